// Stand-in for the Meiqia SDK's MQManager: the chat service is not reachable here, so there is no session to close.
package com.meiqia.core;

import android.content.Context;

public class MQManager {

    private static final MQManager instance = new MQManager();

    public static MQManager getInstance(Context context) {
        return instance;
    }

    public void closeMeiqiaService() {
    }
}
