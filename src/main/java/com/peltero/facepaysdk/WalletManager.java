/*
 * Entry point of the SDK. Callers configure it through setters that write into the
 * EnvironmentManager, CustomJsonManager and FaceSelectManager singletons, then call a start
 * method. Each start method checks its arguments, initializes ApplicationHelper with the
 * application context and launches one of several activities with the order data and listener.
 * Which face-pay screen opens depends on the style stored when the call is made, so configuration
 * must come before starting.
 */
package com.peltero.facepaysdk;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.peltero.auth.IpUtil;
import com.peltero.facepaysdk.helper.ApplicationHelper;
import com.peltero.facepaysdk.listener.OnAuthResultListener;
import com.peltero.facepaysdk.listener.OnFacePayResultListener;
import com.peltero.facepaysdk.listener.OnPayResultListener;
import com.peltero.facepaysdk.listener.OnVerfyResultListener;
import com.peltero.facepaysdk.manager.CustomJsonManager;
import com.peltero.facepaysdk.manager.EnvironmentManager;
import com.peltero.facepaysdk.manager.FaceSelectEnum;
import com.peltero.facepaysdk.manager.FaceSelectManager;
import com.peltero.facepaysdk.model.PayWay;
import com.peltero.facepaysdk.ui.AuthPortraitActivity;
import com.peltero.facepaysdk.ui.PaymentActivity;
import com.peltero.facepaysdk.ui.WebFacePayActivity;
import com.peltero.facepaysdk.ui.WebFacePayFullActivity;
import com.peltero.facepaysdk.ui.WebPortraitActivity;

public class WalletManager {

    /**
     * 获取本类在内存中唯一的一份引用
     *
     * @return 返回内存里唯一的一份钱包sdk的实例
     */
    public static WalletManager getInstance() {

        // initIp runs on every getInstance call, not just the first.
        IpUtil.initIp();

        // The holder class is initialized on first access, so the instance is created lazily, and
        // JVM class initialization makes that creation happen once across threads.
        return SingleHolder.instance;
    }

    private static class SingleHolder {
        static final WalletManager instance = new WalletManager();
    }


    //Application上下文对象
    private Application mContext;


    /**
     * Settings live in the manager singletons rather than in this object, so they apply
     * process-wide to every later start call.
     */
    public void setCurrentEnvironment(int currentEnvironment) {
        EnvironmentManager.getInstance().setCurrentEnvironment(currentEnvironment);
    }

    public void setStyle(int style) {
        EnvironmentManager.getInstance().setCurrentStyle(style);
    }

    public void setFaceClarity(int faceClarity) {
        EnvironmentManager.getInstance().setFaceClarity(faceClarity);
    }

    public void setWxAppId(String appId) {
        EnvironmentManager.getInstance().setWxAppid(appId);
    }

    public void setWxOriginalId(String WxOriginalId) {
        EnvironmentManager.getInstance().setWxOriginalId(WxOriginalId);
    }

    public void setMiniProgramTest(boolean miniProgramTypeTest) {
        EnvironmentManager.getInstance().setMiniProgramTypeTest(miniProgramTypeTest);
    }

    /**
     * The custom JSON text is stored as given; it is not parsed here.
     */
    public void setCustom(String customJson) {
        CustomJsonManager.getInstance().setCustomJson(customJson);
    }

    public void setBackDim(boolean isDim) {
        EnvironmentManager.getInstance().setBackDim(isDim);
    }

    /**
     * Stored through a static method of FaceSelectManager rather than on an instance.
     */
    public void setSelect(FaceSelectEnum select) {
        FaceSelectManager.setSelect(select);
    }


    public void startWebFacePay(Context context, final String orderInfo, final String
            parentMerchantNo) {
        // Only context and orderInfo are checked; parentMerchantNo is passed on as given and may
        // be null or empty.
        if (null == context) {
            throw new IllegalArgumentException("valid contenxt is required");
        }

        if (TextUtils.isEmpty(orderInfo)) {
            throw new IllegalArgumentException("valid orderInfo is required");
        }

        // The application context is passed, so the helper never receives the caller's activity.
        ApplicationHelper.getInstance().init(context.getApplicationContext());

        // 0 为默认样式
        if (EnvironmentManager.getInstance().getStyle() == 0) {
            WebFacePayActivity.startMe(context, orderInfo, parentMerchantNo);
        } else {
            WebFacePayFullActivity.startMe(context, orderInfo, parentMerchantNo);
        }

    }

    /**
     * @param context          上下文对象
     * @param orderInfo        后台下发的orderInfo
     * @param parentMerchantNo 自己后台与米糖生成的商户号
     * @param listener         处理结果回调
     */
    public void startWebFacePay(Context context,final String orderInfo,
                                final String parentMerchantNo, OnFacePayResultListener listener) {

        if (null == context) {
            throw new IllegalArgumentException("valid contenxt is required");
        }

        if (TextUtils.isEmpty(orderInfo)) {
            throw new IllegalArgumentException("valid orderInfo is required");
        }

        ApplicationHelper.getInstance().init(context.getApplicationContext());
        // Unlike the overload without a listener, a nonzero style here opens PaymentActivity
        // instead of WebFacePayFullActivity.
        if (EnvironmentManager.getInstance().getStyle() == 0) {
            WebFacePayActivity.startMe(context, orderInfo, parentMerchantNo,
                    listener);
        } else {
            PaymentActivity.startMe(context, orderInfo, parentMerchantNo,
                    listener);
        }
    }



    public void startWebFace(Context context,final String orderInfo,
                                final String parentMerchantNo, OnFacePayResultListener listener) {

        if (null == context) {
            throw new IllegalArgumentException("valid contenxt is required");
        }

        if (TextUtils.isEmpty(orderInfo)) {
            throw new IllegalArgumentException("valid orderInfo is required");
        }

        ApplicationHelper.getInstance().init(context.getApplicationContext());
        // Same checks as the listener form of startWebFacePay, but a nonzero style opens
        // WebPortraitActivity.
        if (EnvironmentManager.getInstance().getStyle() == 0) {
            WebFacePayActivity.startMe(context, orderInfo, parentMerchantNo,
                    listener);
        } else {
            WebPortraitActivity.startMe(context, orderInfo, parentMerchantNo,listener);
        }
    }
    /**
     * @param context          上下文对象
     * @param orderInfo        后台下发的orderInfo
     * @param parentMerchantNo 自己后台与米糖生成的商户号
     * @param listener         处理结果回调
     */
    public void startPay(Context context, final String orderInfo,
                         final String parentMerchantNo, OnPayResultListener listener) {

        if (null == context) {
            throw new IllegalArgumentException("valid contenxt is required");
        }

        if (TextUtils.isEmpty(orderInfo)) {
            throw new IllegalArgumentException("valid orderInfo is required");
        }

        ApplicationHelper.getInstance().init(context.getApplicationContext());

        // No style check: this always opens PaymentActivity, whatever setStyle stored.
        PaymentActivity.startMe(context, orderInfo, parentMerchantNo,
                listener);
    }

    /**
     * @param context          上下文对象
     * @param orderInfo        后台下发的orderInfo
     * @param parentMerchantNo 自己后台与米糖生成的商户号
     * @param listener         处理结果回调
     */
    public void startPay(Context context, PayWay payWay, final String orderInfo,
                         final String parentMerchantNo, OnPayResultListener listener) {

        if (null == context) {
            throw new IllegalArgumentException("valid contenxt is required");
        }

        if (TextUtils.isEmpty(orderInfo)) {
            throw new IllegalArgumentException("valid orderInfo is required");
        }

        ApplicationHelper.getInstance().init(context.getApplicationContext());

        // The chosen PayWay is forwarded to PaymentActivity along with the order data.
        PaymentActivity.startMe(context, payWay, orderInfo, parentMerchantNo,
                listener);
    }

    /**
     * @param context          上下文对象
     * @param orderInfo        后台下发的orderInfo
     * @param parentMerchantNo 自己后台与米糖生成的商户号
     * @param listener         处理结果回调
     */
    public void startAuth(Context context, final String orderInfo,
                          final String parentMerchantNo, OnAuthResultListener listener) {
        if (null == context) {
            throw new IllegalArgumentException("valid contenxt is required");
        }

        if (TextUtils.isEmpty(orderInfo)) {
            throw new IllegalArgumentException("valid orderInfo is required");
        }

        // Auth and verify also require parentMerchantNo, which the payment methods do not check.
        if (TextUtils.isEmpty(parentMerchantNo)) {
            throw new IllegalArgumentException("valid parentMerchantNo is required");
        }

        ApplicationHelper.getInstance().init(context.getApplicationContext());

        AuthPortraitActivity.startMe(context, orderInfo, parentMerchantNo,
                listener);
    }

    /**
     * @param context          上下文对象
     * @param orderInfo        后台下发的orderInfo
     * @param parentMerchantNo 自己后台与米糖生成的商户号
     * @param listener         处理结果回调
     */
    public void startVerfy(Context context, final String orderInfo,
                           final String parentMerchantNo, OnVerfyResultListener listener) {
        if (null == context) {
            throw new IllegalArgumentException("valid contenxt is required");
        }

        if (TextUtils.isEmpty(orderInfo)) {
            throw new IllegalArgumentException("valid orderInfo is required");
        }

        if (TextUtils.isEmpty(parentMerchantNo)) {
            throw new IllegalArgumentException("valid parentMerchantNo is required");
        }

        ApplicationHelper.getInstance().init(context.getApplicationContext());

        // startAuth and startVerfy both open AuthPortraitActivity with the same arguments; they
        // differ only in the listener type passed.
        AuthPortraitActivity.startMe(context, orderInfo, parentMerchantNo,
                listener);
    }

}
