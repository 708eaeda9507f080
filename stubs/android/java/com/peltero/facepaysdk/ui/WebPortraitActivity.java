// Stand-in for the pay SDK's WebPortraitActivity: face capture is not available here; the screen starts nothing and finishes.
package com.peltero.facepaysdk.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.peltero.facepaysdk.listener.OnFacePayResultListener;

public class WebPortraitActivity extends Activity {

    private static OnFacePayResultListener facePayListener;

    public static void startMe(Context context, String orderInfo, String parentMerchantNo, OnFacePayResultListener listener) {
        facePayListener = listener;
        context.startActivity(PaymentActivity.intent(context, WebPortraitActivity.class, orderInfo, parentMerchantNo));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        facePayListener = null;
        finish();
    }
}
