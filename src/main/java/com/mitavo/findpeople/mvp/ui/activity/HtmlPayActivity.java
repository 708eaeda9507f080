/*
 * Shows one fixed agreement page in a plain WebView with an empty toolbar title. It reads no
 * Intent extras and has no presenter. Its WebSettings match HtmlActivity's, but no WebViewClient
 * is installed here, so link handling stays with the WebView default.
 */
package com.mitavo.findpeople.mvp.ui.activity;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.mitavo.findpeople.R;
import com.mitavo.findpeople.base.BaseActivity;
import com.mitavo.findpeople.base.BasePresenter;
import com.umeng.analytics.MobclickAgent;

public class HtmlPayActivity extends BaseActivity {
    private WebView mHtmlWebView;

    @Override
    protected void initView() {
        mHtmlWebView = (WebView) findViewById(R.id.html_webView);
        initToolbar("");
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
        // LOAD_NO_CACHE makes page loads go to the network instead of the WebView cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);  //设置缓存模式
        webSettings.setAppCacheEnabled(true);   //开启 Application Caches 功能
        webSettings.setBlockNetworkImage(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDefaultTextEncodingName("utf-8");//设置编码格式
        // The address is fixed, so nothing passed in the Intent changes which page opens.
        mHtmlWebView.loadUrl("http://app.example/index/Agreement/pay");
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
        return R.layout.activity_html_pay;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng page name for this screen; onPause passes the same string to close the visit.
        MobclickAgent.onPageStart("支付须知协议"); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("支付须知协议");
        MobclickAgent.onPause(this);
    }
}
