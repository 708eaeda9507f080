/*
 * Settings screen built on BaseActivity with no presenter. initView finds the logout label and
 * titles the toolbar, then setListener attaches the click handler. The label therefore has to be
 * found before the listener is set.
 */
package com.mitavo.findpeople.mvp.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.mitavo.findpeople.R;
import com.mitavo.findpeople.base.BaseActivity;
import com.mitavo.findpeople.base.BasePresenter;
import com.mitavo.findpeople.utils.PreferenceUUID;

/**
 * Settings: one entry, "退出登录", which clears the stored login and goes to the login screen.
 */
public class SettingActivity extends BaseActivity {

    private TextView mSettingTvLogout;

    @Override
    protected void initView() {
        mSettingTvLogout = (TextView) findViewById(R.id.setting_tv_logout);
        // Sets the toolbar title to the Chinese for "Settings".
        initToolbar("设置");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {
        super.setListener();
        mSettingTvLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // loginOut removes only isLogin, userId and userPhone, while privacyState, isVip
                // and the other keys stay, so the next launch skips the guide. apply updates
                // memory at once, so reStartLogin already sees the user as logged out.
                PreferenceUUID.getInstence().loginOut();
                reStartLogin();
            }
        });
    }

    @Override
    public void startIntent() {

    }

    @Override
    protected BasePresenter createPresenter() {
        // Returns null because this screen makes no presenter calls.
        return null;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_setting;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }
}
