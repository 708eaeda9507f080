/*
 * Lazily created single instance with no fields, whose helpers wrap startActivity,
 * startActivityForResult and setResult for Intents that are plain or carry a Bundle.
 */
package com.mitavo.findpeople.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class IntentUtils {
    private static IntentUtils intentUtils;

    /**
     * Created on first call and reused after that. Since the object holds no fields, every
     * instance behaves the same.
     */
    public static IntentUtils getInstence() {
        if (intentUtils == null) {
            intentUtils = new IntentUtils();
        }
        return intentUtils;
    }

    public void intent(Context context, Class<?> cls) {
        // Pass an Activity here. Starting from a non-Activity context without
        // FLAG_ACTIVITY_NEW_TASK, which is not added here, throws on current Android.
        context.startActivity(new Intent(context, cls));
    }

    public void intent(Context context, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public void startActivityForResult(Activity activity, Class<?> cls, int requestCode) {
        // The answer comes back to activity.onActivityResult with the same requestCode, for
        // example from a screen that ends through setResult below.
        activity.startActivityForResult(new Intent(activity, cls), requestCode);
    }

    /**
     * Hands the bundle back to the starting screen under resultCode and closes this one.
     */
    public void setResult(Activity activity, Bundle bundle, int resultCode) {
        Intent intent = new Intent();
        intent.putExtras(bundle);
        // setResult must come before finish so the result travels with the closing screen.
        activity.setResult(resultCode, intent);
        activity.finish();
    }
}
