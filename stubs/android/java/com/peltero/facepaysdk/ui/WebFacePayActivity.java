// Stand-in for the pay SDK's WebFacePayActivity: face pay is not available here; the screen starts nothing and finishes.
package com.peltero.facepaysdk.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.peltero.facepaysdk.listener.OnFacePayResultListener;

public class WebFacePayActivity extends Activity {

    private static OnFacePayResultListener facePayListener;

    public static void startMe(Context context, String orderInfo, String parentMerchantNo) {
        startMe(context, orderInfo, parentMerchantNo, null);
    }

    public static void startMe(Context context, String orderInfo, String parentMerchantNo, OnFacePayResultListener listener) {
        facePayListener = listener;
        context.startActivity(PaymentActivity.intent(context, WebFacePayActivity.class, orderInfo, parentMerchantNo));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        facePayListener = null;
        finish();
    }
}
