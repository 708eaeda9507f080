// Stand-in for the pay SDK's PaymentActivity: a billing stand-in, never paid; it answers FAIL with the chosen (or the order's first) pay way and finishes.
package com.peltero.facepaysdk.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.peltero.facepaysdk.listener.OnFacePayResultListener;
import com.peltero.facepaysdk.listener.OnPayResultListener;
import com.peltero.facepaysdk.model.PayResult;
import com.peltero.facepaysdk.model.PayWay;
import com.peltero.facepaysdk.model.ResultStatus;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentActivity extends Activity {

    static final String EXTRA_ORDER_INFO = "orderInfo";
    static final String EXTRA_PARENT_MERCHANT_NO = "parentMerchantNo";
    private static final String EXTRA_PAY_WAY = "payWay";

    private static OnPayResultListener payListener;
    private static OnFacePayResultListener facePayListener;

    public static void startMe(Context context, String orderInfo, String parentMerchantNo, OnPayResultListener listener) {
        startMe(context, null, orderInfo, parentMerchantNo, listener);
    }

    public static void startMe(Context context, PayWay payWay, String orderInfo, String parentMerchantNo, OnPayResultListener listener) {
        payListener = listener;
        facePayListener = null;
        context.startActivity(intent(context, PaymentActivity.class, orderInfo, parentMerchantNo).putExtra(EXTRA_PAY_WAY, payWay));
    }

    public static void startMe(Context context, String orderInfo, String parentMerchantNo, OnFacePayResultListener listener) {
        payListener = null;
        facePayListener = listener;
        context.startActivity(intent(context, PaymentActivity.class, orderInfo, parentMerchantNo));
    }

    static Intent intent(Context context, Class<? extends Activity> screen, String orderInfo, String parentMerchantNo) {
        Intent intent = new Intent(context, screen);
        intent.putExtra(EXTRA_ORDER_INFO, orderInfo);
        intent.putExtra(EXTRA_PARENT_MERCHANT_NO, parentMerchantNo);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OnPayResultListener listener = payListener;
        payListener = null;
        facePayListener = null;
        if (listener != null) {
            PayWay payWay = (PayWay) getIntent().getSerializableExtra(EXTRA_PAY_WAY);
            if (payWay == null) {
                payWay = firstPayWay(getIntent().getStringExtra(EXTRA_ORDER_INFO));
            }
            listener.payResult(new PayResult(ResultStatus.FAIL, payWay));
        }
        finish();
    }

    private static PayWay firstPayWay(String orderInfo) {
        try {
            return PayWay.valueOf(new JSONObject(orderInfo).getJSONArray("payWays").getJSONObject(0).getString("payWay"));
        } catch (JSONException | IllegalArgumentException e) {
            return null;
        }
    }
}
