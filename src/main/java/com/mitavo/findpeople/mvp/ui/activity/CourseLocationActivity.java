/*
 * Shows a help screen with three clickable rows: the first calls BatteryUtil.addWhite, the second
 * calls PermissionPageUtils.ApplicationInfo, and the third builds a query from the device
 * manufacturer and OS major version and opens it in HtmlActivity. No presenter is used. Umeng page
 * and duration tracking starts in onResume and ends in onPause.
 */
package com.mitavo.findpeople.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.mitavo.findpeople.R;
import com.mitavo.findpeople.base.BaseActivity;
import com.mitavo.findpeople.base.BasePresenter;
import com.mitavo.findpeople.utils.BatteryUtil;
import com.mitavo.findpeople.utils.PermissionPageUtils;
import com.umeng.analytics.MobclickAgent;

import job.time.part.com.utils.Tools;

public class CourseLocationActivity extends BaseActivity {


    private TextView mCourseDianchi;
    private TextView mCourseYunxing;
    private TextView mCourseDetail;

    @Override
    protected void initView() {
        mCourseDianchi = (TextView) findViewById(R.id.course_dianchi);
        mCourseYunxing = (TextView) findViewById(R.id.course_yunxing);
        mCourseDetail = (TextView) findViewById(R.id.course_detail);
        initToolbar("定位权限设置");
    }

    @Override
    protected void initData() {
        // 申请加入电池优化白名单
        mCourseDianchi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BatteryUtil.addWhite(CourseLocationActivity.this);
            }
        });

        // 打开应用权限设置页面
        mCourseYunxing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissionPageUtils.ApplicationInfo(CourseLocationActivity.this);
            }
        });
        mCourseDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stays null unless the manufacturer string is non-empty. String concatenation
                // below then writes the literal text "null" into the pe parameter.
                String phoneBrand = null;
                String manufacturer = Tools.getManufacturer();
                String osVersion = Tools.getPhoneOSVersion();
                if (!manufacturer.equals("") & !manufacturer.equals(null)) {
                    phoneBrand = manufacturer;
                }
                // Keeps only the part before the first dot, so "10.0.1" becomes "10" (indexOf
                // gives 2, then substring(0, 2)). A version with no dot, such as "9", passes
                // through unchanged. An empty version becomes null and is sent as "null".
                if (!osVersion.equals("") & !osVersion.equals(null)) {
                    if (osVersion.contains(".")) {
                        osVersion = osVersion.substring(0, osVersion.indexOf("."));
                    }
                } else {
                    osVersion = null;
                }
                // HtmlActivity reads the "title" and "url" extras in its initView, so these key
                // names must match there.
                Intent intent = new Intent(CourseLocationActivity.this, HtmlActivity.class);
                intent.putExtra("title", "定位权限设置");
                intent.putExtra("url", "http://app.example/gl/index/index?pe=" + phoneBrand + "&pv=" + osVersion);
                startActivity(intent);
            }
        });

    }

    @Override
    public void startIntent() {

    }

    /**
     * With no presenter, nothing in this screen may use mPresenter.
     */
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_course_location;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("定位教程页面"); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Uses the same page name as onPageStart in onResume, so the two calls pair up.
        MobclickAgent.onPageEnd("定位教程页面");
        MobclickAgent.onPause(this);
    }
}
