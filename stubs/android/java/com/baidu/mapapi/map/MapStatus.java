// Stand-in for the Baidu map SDK's MapStatus: the map's target and zoom; toString() gives the "target lat: ..\ntarget lng: ..\ntarget screen x" text LocationFragment parses.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatus {

    public final LatLng target;
    public final float zoom;

    MapStatus(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    @Override
    public String toString() {
        double latitude = target == null ? 0 : target.latitude;
        double longitude = target == null ? 0 : target.longitude;
        return "target lat: " + latitude + "\n"
                + "target lng: " + longitude + "\n"
                + "target screen x: 0\n"
                + "target screen y: 0\n"
                + "zoom: " + zoom + "\n";
    }

    public static class Builder {

        private LatLng target;
        private float zoom;

        public Builder target(LatLng target) {
            this.target = target;
            return this;
        }

        public Builder zoom(float zoom) {
            this.zoom = zoom;
            return this;
        }

        public MapStatus build() {
            return new MapStatus(target, zoom);
        }
    }
}
