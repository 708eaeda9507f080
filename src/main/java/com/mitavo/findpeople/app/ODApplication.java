/*
 * Stores the running Application in a static field during onCreate, so context() works only after
 * that point, and starts Fresco once at launch.
 */
package com.mitavo.findpeople.app;

import android.app.Application;
import android.content.Context;

import com.facebook.drawee.backends.pipeline.Fresco;

public class ODApplication extends Application {
    private static ODApplication instance;

    public static Context context() {
        return instance.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Fresco.initialize(this);
    }
}
