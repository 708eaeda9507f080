/*
 * Provides a phone-number login screen. initData asks LoginPresenter for device info and the about
 * data; the about reply saves the wechat_appid value into PreferenceUUID. The login button checks
 * the number and the agreement checkbox before calling mPresenter.login. The result comes back in
 * updatelogin: code 200 saves a UserDaoEntity for the phone through DbController and opens
 * MainActivity, and any other code shows the server message in a DialogAttention. The phone field
 * links the click to the reply, because updatelogin reads it after the request returns.
 */
package com.mitavo.findpeople.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mitavo.findpeople.R;
import com.mitavo.findpeople.base.BaseActivity;
import com.mitavo.findpeople.customview.DialogAttention;
import com.mitavo.findpeople.greendao.DbController;
import com.mitavo.findpeople.mvp.contract.login.LoginContract;
import com.mitavo.findpeople.mvp.entity.AboutEntity;
import com.mitavo.findpeople.mvp.entity.AndroidInfoEntity;
import com.mitavo.findpeople.mvp.entity.LoginEntity;
import com.mitavo.findpeople.mvp.entity.UserDaoEntity;
import com.mitavo.findpeople.mvp.entity.base.ResponseData;
import com.mitavo.findpeople.mvp.presenter.login.LoginPresenter;
import com.mitavo.findpeople.utils.PreferenceUUID;
import com.umeng.analytics.MobclickAgent;

import job.time.part.com.ui.InputFilteEditText;
import job.time.part.com.utils.DateUtils;
import job.time.part.com.utils.RegularUtils;

public class LoginActivity extends BaseActivity<LoginPresenter> implements LoginContract.ILoginView {


    private InputFilteEditText mLoginInputPhone;
    private LinearLayout mLoginLinearPhone;
    private TextView mLoginTvTip;
    private Button mLoginButton;
    private LinearLayout mLoginLinearAgreement;
    private TextView mLoginTvAgreement;
    private TextView mLoginTvPrivacy;
    private RelativeLayout mLoginRelativeWelcome;
    private CheckBox mLoginCkAgreement;
    /**
     * Set on each login click and read in updatelogin, so it holds the number that was submitted,
     * not whatever the input shows when the reply arrives.
     */
    private String phone;

    private DbController mDbController;

    @Override
    protected void initView() {
        mLoginInputPhone = (InputFilteEditText) findViewById(R.id.login_input_phone);
        mLoginLinearPhone = (LinearLayout) findViewById(R.id.login_linear_phone);
        mLoginTvTip = (TextView) findViewById(R.id.login_tv_tip);
        mLoginButton = (Button) findViewById(R.id.login_button);
        mLoginTvAgreement = (TextView) findViewById(R.id.login_tv_agreement);
        mLoginTvPrivacy = (TextView) findViewById(R.id.login_tv_privacy);
        mLoginLinearAgreement = (LinearLayout) findViewById(R.id.login_linear_agreement);
        mLoginRelativeWelcome = (RelativeLayout) findViewById(R.id.login_relative_welcome);
        mLoginCkAgreement = (CheckBox) findViewById(R.id.login_ck_agreement);
        setToolBarVisible(false);
        //友盟统计事件
        MobclickAgent.onEvent(this, "login_in");
    }

    @Override
    protected void initData() {
        // Must be set here before any login reply arrives, because updatelogin writes through it.
        mDbController = DbController.getInstance(this);
        mPresenter.androidInfo(this);
        mPresenter.getAbout();
    }

    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    protected void setListener() {
        super.setListener();
        mLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: empty input, then RegularUtils.isMobileNumber, then the
                // agreement checkbox. A login request is sent only when all three pass; otherwise
                // a toast names the first failed check.
                phone = mLoginInputPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    showToast("请输入您的手机号");
                } else if (!RegularUtils.isMobileNumber(phone)) {
                    showToast("请输入正确的手机号");
                } else {
                    boolean tag = mLoginCkAgreement.isChecked();
                    if (tag) {
                        mPresenter.login(phone);
                    } else {
                        showToast("请阅读并同意协议");
                    }
                }
            }
        });

        // Both the agreement and privacy links open HtmlActivity with an empty toolbar title and
        // the same agreement address.
        mLoginTvAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivity.this, HtmlActivity.class);
                intent.putExtra("title", "");
                intent.putExtra("url", "http://app.example/index/Agreement/index");
                startActivity(intent);
            }
        });
        mLoginTvPrivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivity.this, HtmlActivity.class);
                intent.putExtra("title", "");
                intent.putExtra("url", "http://app.example/index/Agreement/index");
                startActivity(intent);
            }
        });

    }

    @Override
    public void startIntent() {

    }


    @Override
    protected int getLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
    }

    @Override
    public void updatelogin(LoginEntity loginEntity) {
        // Only code 200 counts as success. The server message is shown as a toast on success and
        // in a dialog otherwise.
        if (loginEntity.getCode() == 200) {
            MobclickAgent.onEvent(this, "login_success");
            showToast(loginEntity.getMsg());
            String date = DateUtils.getDate();

            // The record stores the submitted phone, a fixed nickname and the date from
            // DateUtils.getDate. insertOrReplace overwrites a row with the same key instead of
            // adding a duplicate.
            UserDaoEntity userDaoEntity = new UserDaoEntity();
            userDaoEntity.setPhone(phone);
            userDaoEntity.setNickName("我自己");
            userDaoEntity.setDate(date);
            mDbController.insertOrReplace(userDaoEntity);

            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            // finish removes the login screen, so Back from MainActivity does not return to it.
            finish();
        } else {
            initDialogTip(loginEntity.getMsg());
        }
    }

    private void initDialogTip(String info) {
        DialogAttention dialogTip = new DialogAttention(this, info);
        dialogTip.show();
    }

    /**
     * The device-info reply is not used by this screen, and neither is the addPosition reply
     * below.
     */
    @Override
    public void updateandroidInfo(AndroidInfoEntity androidInfoEntity) {

    }

    @Override
    public void updateaddPosition(ResponseData responseData) {

    }

    @Override
    public void updategetAbout(AboutEntity aboutEntity) {
        // The app id is saved only when a non-null entity arrives; it is taken from the entity's
        // data.
        if (aboutEntity != null) {
            PreferenceUUID.getInstence().putWeixinShareAppid(aboutEntity.getData().getWechat_appid());
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("登录页面"); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("登录页面");
        MobclickAgent.onPause(this);
    }
}
