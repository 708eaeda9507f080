/*
 * Receives the callbacks the WeChat app sends back to this package. onCreate builds the API with
 * the app id held by PreferenceUUID and passes the launching intent to handleIntent, which calls
 * onResp with the result; onResp then closes the activity.
 */
package com.mitavo.findpeople.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager;

import com.mitavo.findpeople.utils.PreferenceUUID;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;
    public int WX_LOGIN=1;
    private SendAuth.Resp resp;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        api = WXAPIFactory.createWXAPI(this, PreferenceUUID.getInstence().getAppid());
        api.handleIntent(this.getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        // A mini-program launch result carries the app-parameter text in extMsg; it is read into a
        // local here and passed nowhere else.
        if (baseResp.getType() ==ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM){

            WXLaunchMiniProgram.Resp launchMiniProgramResp = (WXLaunchMiniProgram.Resp) baseResp;
            String extraData =launchMiniProgramResp.extMsg; //对应小程序组件 <button open-type="launchApp"absource="LINE" app-parameter="LISTENER"></button> 中的app-parameter 属性
        }
        // Responses whose type equals WX_LOGIN (1) are cast to SendAuth.Resp. Every other type,
        // including the mini-program launch handled above, takes the else branch.
        if (baseResp.getType() == WX_LOGIN) {
            resp = (SendAuth.Resp) baseResp;
            int errCode=resp.errCode;
        } else {
            // 微信分享 调用
            System.out.println("------------分享回调------------");

            int errCode=baseResp.errCode;
        }
        // Finishing in every case means the activity never stays open after one response is
        // handled.
        finish();
    }


}
