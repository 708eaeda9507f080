/*
 * Shows a tutorial screen with a WebView and three tab-like text views: mUseTvAdd, mUseTvSee and
 * mUseTvSos load the same endpoint with type 1, 2 or 3. A fourth view, mUseTvShare, starts
 * sharing. Tab highlight is kept with setSelected: each tab click selects its own view and clears
 * the other two. Sharing goes through AboutPresenter. A logged-in click requests addPosition(13)
 * and getAbout, and the reply arrives in updategetAbout, which passes the share URL, title and
 * description to WxShareUtil. A logged-out user is sent to reStartLogin instead.
 */
package com.mitavo.findpeople.mvp.ui.activity;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.mitavo.findpeople.R;
import com.mitavo.findpeople.base.BaseActivity;
import com.mitavo.findpeople.mvp.contract.AboutContract;
import com.mitavo.findpeople.mvp.entity.AboutEntity;
import com.mitavo.findpeople.mvp.entity.base.ResponseData;
import com.mitavo.findpeople.mvp.presenter.AboutPresenter;
import com.mitavo.findpeople.utils.PreferenceUUID;
import com.mitavo.findpeople.utils.WxShareUtil;
import com.umeng.analytics.MobclickAgent;

public class CourseUseActivity extends BaseActivity<AboutPresenter> implements AboutContract.IAboutView {

    private WebView mHtmlWebView;
    private String title;
    private String url;
    private TextView mUseTvShare;
    private TextView mUseTvAdd;
    private TextView mUseTvSee;
    private TextView mUseTvSos;

    private String description;
    private String imageUrl;

    @Override
    protected void initView() {
        mUseTvShare = (TextView) findViewById(R.id.use_tv_share);
        mUseTvAdd = (TextView) findViewById(R.id.use_tv_add);
        mUseTvSee = (TextView) findViewById(R.id.use_tv_see);
        mUseTvSos = (TextView) findViewById(R.id.use_tv_sos);
        mHtmlWebView = (WebView) findViewById(R.id.html_webView);
        initToolbar("使用教程");
        // Marks the first tab as selected so the highlight matches the type=1 page that initData
        // loads.
        mUseTvAdd.setSelected(true);
    }

    @Override
    protected void initData() {
        mHtmlWebView.setVerticalScrollBarEnabled(false);
        mHtmlWebView.setHorizontalScrollBarEnabled(false);
        WebSettings webSettings = mHtmlWebView.getSettings();
        // JavaScript and DOM storage are enabled for the loaded page. Zoom is off, and the wide
        // viewport with overview mode fits the page to the screen width.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(false);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setDomStorageEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);  //设置缓存模式
        webSettings.setAppCacheEnabled(true);   //开启 Application Caches 功能
        webSettings.setBlockNetworkImage(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDefaultTextEncodingName("utf-8");//设置编码格式
        // The current time in milliseconds is appended as a timestamp parameter, so every load
        // requests a distinct URL. Together with LOAD_NO_CACHE, this keeps an earlier copy from
        // being reused.
        String time = String.valueOf(System.currentTimeMillis());
        mHtmlWebView.loadUrl("http://app.example/api/vest?type=1&timestamp=" + time);
    }

    @Override
    protected void setListener() {
        super.setListener();
        mUseTvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing needs a logged-in user; otherwise reStartLogin is called and no
                // presenter request is made.
                if (!PreferenceUUID.getInstence().isUserLogin()) {
                    reStartLogin();
                } else {
                    // addPosition(13) is sent before getAbout. The share itself happens only
                    // later, when the presenter calls updategetAbout.
                    mPresenter.addPosition(13);
                    mPresenter.getAbout();
                }

            }
        });
        mUseTvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tab click selects itself, clears the other two and reloads the page with
                // its own type value and a fresh timestamp.
                mUseTvAdd.setSelected(true);
                mUseTvSee.setSelected(false);
                mUseTvSos.setSelected(false);
                String time = String.valueOf(System.currentTimeMillis());
                mHtmlWebView.loadUrl("http://app.example/api/vest?type=1&timestamp=" + time);
            }
        });
        mUseTvSee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mUseTvSee.setSelected(true);
                mUseTvAdd.setSelected(false);
                mUseTvSos.setSelected(false);
                String time = String.valueOf(System.currentTimeMillis());
                mHtmlWebView.loadUrl("http://app.example/api/vest?type=2&timestamp=" + time);
            }
        });
        mUseTvSos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mUseTvSos.setSelected(true);
                mUseTvAdd.setSelected(false);
                mUseTvSee.setSelected(false);
                String time = String.valueOf(System.currentTimeMillis());
                mHtmlWebView.loadUrl("http://app.example/api/vest?type=3&timestamp=" + time);
            }
        });
    }

    @Override
    public void startIntent() {
    }

    @Override
    protected AboutPresenter createPresenter() {
        return new AboutPresenter(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_course_use;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }

    @Override
    public void updategetAbout(AboutEntity entity) {
        // These locals shadow the fields of the same name; the fields are left unchanged.
        String url = entity.getData().getShare_url();
        String title = entity.getData().getShare_title();
        String description = entity.getData().getShare_describe();
        entity.getData().getShare_img();

        // Sharing happens only when the share URL is non-null. The bitmap passed is always the
        // icon_logo drawable decoded from local resources, and WECHAT_FRIEND is the target.
        if (entity.getData().getShare_url() != null) {
            WxShareUtil.WxUrlShare(this, url, title, description, BitmapFactory.decodeResource(getResources(), R.drawable.icon_logo), WxShareUtil.WECHAT_FRIEND);
        }
    }

    /**
     * The addPosition reply is not used by this screen.
     */
    @Override
    public void updateaddPosition(ResponseData responseData) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("使用教程页面"); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("使用教程页面");
        MobclickAgent.onPause(this);
    }
}
