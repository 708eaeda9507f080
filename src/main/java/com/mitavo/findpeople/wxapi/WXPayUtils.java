/*
 * Starts an in-app payment through the Tencent OpenSDK. weiXinPay takes a WxPayEntity, lazily
 * creates and registers one shared IWXAPI with its app id, and checks that the client app is
 * installed. It then copies the order fields into a PayReq and sends it. The API object is only
 * created on the first call, so app ids passed later are not registered.
 */
package com.mitavo.findpeople.wxapi;

import android.widget.Toast;

import com.mitavo.findpeople.app.ODApplication;
import com.mitavo.findpeople.mvp.entity.pay.WxPayEntity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayUtils {
    private static IWXAPI iwxapi;

    public static IWXAPI getWXAPI(String appId) {
        if (iwxapi == null) {
            iwxapi = WXAPIFactory.createWXAPI(ODApplication.context(), null);
            iwxapi.registerApp(appId);
        }
        return iwxapi;
    }

    /**
     * Relies on getWXAPI having run first, because it dereferences the static iwxapi.
     */
    private static boolean judgeCanGo() {
        if (!iwxapi.isWXAppInstalled()) {
            Toast.makeText(ODApplication.context(), "请先安装微信应用", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }




    public static void weiXinPay(WxPayEntity  wxPayEntity) {
        if (wxPayEntity == null) {
            return;
        }
        WXPayUtils.getWXAPI(wxPayEntity.getData().getAppid());
        if (!WXPayUtils.judgeCanGo()) {
            return;
        }
        PayReq request = new PayReq();
        request.appId = wxPayEntity.getData().getAppid();
        request.partnerId = wxPayEntity.getData().getPartnerid();
        request.prepayId = wxPayEntity.getData().getPrepayid();
        request.nonceStr = wxPayEntity.getData().getNoncestr();
        request.timeStamp = wxPayEntity.getData().getTimestamp();
        request.packageValue = wxPayEntity.getData().getPackageX();
        request.sign = wxPayEntity.getData().getSign();
        iwxapi.sendReq(request);
    }
}
