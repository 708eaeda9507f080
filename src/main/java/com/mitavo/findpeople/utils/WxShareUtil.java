/*
 * Builds a WeChat OpenSDK webpage message with a title, a description and a thumbnail, then sends
 * it to the chosen scene. The send goes through an IWXAPI made from the share app id stored in
 * PreferenceUUID. Each call creates and registers a fresh IWXAPI, so putWeixinShareAppid must have
 * run first or the app id is null.
 */
package com.mitavo.findpeople.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Shares a web page to a WeChat friend or to Moments with the stored share app id.
 */
public class WxShareUtil {
    /**
     * Pass one of these two as scene: a friend chat or the Moments timeline.
     */
    public static final int WECHAT_FRIEND = SendMessageToWX.Req.WXSceneSession;
    public static final int WECHAT_MOMENT = SendMessageToWX.Req.WXSceneTimeline;

    public static void WxUrlShare(Context context, String url, String title, String description, Bitmap thumb, int scene) {
        String appId = PreferenceUUID.getInstence().getWeixinShareAppid();
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId, true);
        api.registerApp(appId);

        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        // setThumbImage compresses the bitmap into the message. WeChat refuses thumbnails over its
        // size limit, so pass a small image.
        msg.setThumbImage(thumb);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // transaction tags the request so a reply can be matched to it. The millisecond time
        // suffix makes successive tags differ.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        req.scene = scene;
        api.sendReq(req);
    }
}
