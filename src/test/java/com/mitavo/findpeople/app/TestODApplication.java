package com.mitavo.findpeople.app;

import com.facebook.soloader.SoLoader;

/**
 * Robolectric picks this class as the application under test: SoLoader has no native library dir here, so its test
 * mode is set before ODApplication initialises Fresco.
 */
public class TestODApplication extends ODApplication {
    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
