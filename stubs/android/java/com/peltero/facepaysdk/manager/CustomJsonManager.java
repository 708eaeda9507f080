// Stand-in for the pay SDK's CustomJsonManager: holds the custom JSON WalletManager.setCustom writes.
package com.peltero.facepaysdk.manager;

public class CustomJsonManager {

    private static final CustomJsonManager instance = new CustomJsonManager();
    private String customJson;

    public static CustomJsonManager getInstance() {
        return instance;
    }

    public void setCustomJson(String customJson) {
        this.customJson = customJson;
    }
}
