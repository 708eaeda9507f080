// Stand-in for the Meiqia SDK's chat screen: says the customer service chat is not reachable here.
package com.meiqia.meiqiasdk.util;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class ChatStandInActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        textView.setText("客服服务在此环境不可用");
        textView.setGravity(Gravity.CENTER);
        setContentView(textView);
    }
}
