// Stand-in for the pay SDK's AuthPortraitActivity: authentication and verification are not available here; the screen starts nothing and finishes.
package com.peltero.facepaysdk.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.peltero.facepaysdk.listener.OnAuthResultListener;
import com.peltero.facepaysdk.listener.OnVerfyResultListener;

public class AuthPortraitActivity extends Activity {

    private static OnAuthResultListener authListener;
    private static OnVerfyResultListener verfyListener;

    public static void startMe(Context context, String orderInfo, String parentMerchantNo, OnAuthResultListener listener) {
        authListener = listener;
        verfyListener = null;
        context.startActivity(PaymentActivity.intent(context, AuthPortraitActivity.class, orderInfo, parentMerchantNo));
    }

    public static void startMe(Context context, String orderInfo, String parentMerchantNo, OnVerfyResultListener listener) {
        authListener = null;
        verfyListener = listener;
        context.startActivity(PaymentActivity.intent(context, AuthPortraitActivity.class, orderInfo, parentMerchantNo));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        authListener = null;
        verfyListener = null;
        finish();
    }
}
