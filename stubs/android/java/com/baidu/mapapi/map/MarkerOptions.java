// Stand-in for the Baidu map SDK's MarkerOptions: position, icon and z-index of a marker.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MarkerOptions extends OverlayOptions {

    private LatLng position;
    private BitmapDescriptor icon;
    private int zIndex;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions zIndex(int zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    @Override
    Overlay getOverlay() {
        Marker marker = new Marker(position, icon);
        marker.setZIndex(zIndex);
        return marker;
    }
}
