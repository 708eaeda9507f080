/*
 * Receives the WeChat Pay result, turns its error code into a status, and posts both as a sticky
 * WxPayEvent on the default EventBus, so a subscriber that registers later still gets it. onCreate
 * and onNewIntent each pass their intent to the IWXAPI, which calls back onResp.
 */
package com.mitavo.findpeople.wxapi;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.mitavo.findpeople.eventbus.WxPayEvent;
import com.mitavo.findpeople.utils.PreferenceUUID;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * 支付回调
 */
public class WXPayEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {

    private IWXAPI api;
    private int errCode,status;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When no app id is stored, api stays null and the launching intent is not handled.
        if (PreferenceUUID.getInstence().getAppid()!=null){
            api = WXAPIFactory.createWXAPI(this, PreferenceUUID.getInstence().getAppid());
            api.handleIntent(getIntent(), this);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the newest intent when the activity is reused instead
        // of recreated.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Only pay responses post an event and finish; other response types leave the activity
        // open.
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // Maps errCode to status as 0→0, -2→2 and -1 or any other code→3.
            if (baseResp.errCode == 0){
                errCode=0;
                status=0;

            }else if (baseResp.errCode == -1){
                errCode=-1;
                status=3;
            }else if (baseResp.errCode == -2){
                errCode=-2;
                status=2;//取消
            }else {
                errCode=baseResp.errCode;
                status=3;
            }
            EventBus.getDefault().postSticky(new WxPayEvent(errCode,status));
            finish();
        }
    }
}
