// Stand-in for the Baidu map SDK's BaiduMapOptions: holds the options the app sets.
package com.baidu.mapapi.map;

public class BaiduMapOptions {

    private boolean compassEnabled = true;

    public BaiduMapOptions compassEnabled(boolean enabled) {
        compassEnabled = enabled;
        return this;
    }
}
