// Stand-in for the pay SDK's WebFacePayFullActivity: full-screen face pay is not available here; the screen starts nothing and finishes.
package com.peltero.facepaysdk.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class WebFacePayFullActivity extends Activity {

    public static void startMe(Context context, String orderInfo, String parentMerchantNo) {
        context.startActivity(PaymentActivity.intent(context, WebFacePayFullActivity.class, orderInfo, parentMerchantNo));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
