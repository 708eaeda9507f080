/*
 * Shows a general web page. Callers pass a "title" extra for the toolbar and a "url" extra that is
 * loaded into a ProgressWebView, as CourseLocationActivity and LoginActivity do. Umeng tracking
 * uses one fixed page name whatever page is shown. onDestroy detaches and destroys the WebView.
 */
package com.mitavo.findpeople.mvp.ui.activity;

import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;

import com.mitavo.findpeople.R;
import com.mitavo.findpeople.base.BaseActivity;
import com.mitavo.findpeople.base.BasePresenter;
import com.mitavo.findpeople.customview.ProgressWebView;
import com.umeng.analytics.MobclickAgent;

public class HtmlActivity extends BaseActivity {
    private ProgressWebView mHtmlWebView;
    private String title;
    private String url;

    @Override
    protected void initView() {
        mHtmlWebView = (ProgressWebView) findViewById(R.id.html_webView);
        // Both values come from the launching Intent; a missing extra leaves its field null.
        title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
        initToolbar(title);
    }

    @Override
    protected void initData() {

        mHtmlWebView.setVerticalScrollBarEnabled(false);
        mHtmlWebView.setHorizontalScrollBarEnabled(false);
        WebSettings webSettings = mHtmlWebView.getSettings();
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
        // A plain WebViewClient makes links open inside this WebView rather than being handed to
        // another app.
        mHtmlWebView.setWebViewClient(new WebViewClient());
        mHtmlWebView.loadUrl(url);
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
        return R.layout.activity_html;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("用户协议"); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("用户协议");
        MobclickAgent.onPause(this);
    }
    @Override
    protected void onDestroy() {
        // The WebView is removed from its parent before destroy() and then nulled. The null check
        // keeps a repeated call from touching a destroyed view.
        if (mHtmlWebView != null) {
            ((ViewGroup) mHtmlWebView.getParent()).removeView(mHtmlWebView);
            mHtmlWebView.destroy();
            mHtmlWebView = null;
        }
        // super.onDestroy runs only after the WebView cleanup above.
        super.onDestroy();
    }
}
