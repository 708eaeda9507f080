// Stand-in for the Meiqia SDK's MQIntentBuilder: builds the intent for the chat stand-in screen.
package com.meiqia.meiqiasdk.util;

import android.content.Context;
import android.content.Intent;

public class MQIntentBuilder {

    private final Context context;

    public MQIntentBuilder(Context context) {
        this.context = context;
    }

    public Intent build() {
        return new Intent(context, ChatStandInActivity.class);
    }
}
