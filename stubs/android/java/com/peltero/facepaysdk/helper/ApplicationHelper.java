// Stand-in for the pay SDK's ApplicationHelper: keeps the application context the SDK was started with.
package com.peltero.facepaysdk.helper;

import android.content.Context;

public class ApplicationHelper {

    private static final ApplicationHelper instance = new ApplicationHelper();
    private Context context;

    public static ApplicationHelper getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context;
    }
}
