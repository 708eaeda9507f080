// Stand-in for the Baidu map SDK's OverlayOptions: options that produce an overlay when added to the map.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {

    abstract Overlay getOverlay();
}
