/*
 * Shows a three-page image pager with the toolbar hidden. Tapping the last page calls
 * changePrivacyState on PreferenceUUID, opens LoginActivity and finishes this screen. initView
 * builds the ImageView list and hands it to GuideAdapter. initData attaches the click listener to
 * mGuideAdapter, so it must run after initView has created the adapter.
 */
package com.mitavo.findpeople.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.mitavo.findpeople.R;
import com.mitavo.findpeople.adapter.GuideAdapter;
import com.mitavo.findpeople.base.BaseActivity;
import com.mitavo.findpeople.base.BasePresenter;
import com.mitavo.findpeople.utils.PreferenceUUID;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class GuideActivity extends BaseActivity {

    private ViewPager mGuideViewpager;
    private GuideAdapter mGuideAdapter;

    @Override
    protected void initView() {
        setToolBarVisible(false);
        mGuideViewpager = (ViewPager) findViewById(R.id.guide_viewpager);
        // Page order follows this array. Its length of 3 sets the page count, and its last index,
        // 2, is the page the click listener treats as the final one.
        int[] res = new int[]{R.drawable.yindao1, R.drawable.yindao2, R.drawable.yindao3};
        ArrayList<ImageView> list = new ArrayList<>();
        for (int i = 0; i < res.length; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setImageResource(res[i]);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            list.add(imageView);
        }
        mGuideAdapter = new GuideAdapter();
        // A limit of 3 pages on each side of the current one keeps all three guide pages alive
        // while swiping.
        mGuideViewpager.setOffscreenPageLimit(3);
        mGuideViewpager.setCurrentItem(0);
        mGuideViewpager.setAdapter(mGuideAdapter);
        mGuideAdapter.setData(list);
    }

    private void enterLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        // finish removes the guide from the back stack, so Back from the login screen does not
        // return here.
        finish();
    }

    @Override
    protected void initData() {
        mGuideAdapter.setOnItemClickListener(new GuideAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Only a tap on index 2, the third image, does anything; taps on earlier pages are
                // ignored. This number must change if res gains or loses images.
                if (position == 2) {
                    PreferenceUUID.getInstence().changePrivacyState();
                    enterLogin();
                }
            }
        });
    }

    @Override
    public void startIntent() {

    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_guide;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("引导页"); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("引导页");
        MobclickAgent.onPause(this);
    }
}
