// Stand-in for the Baidu map SDK's PolylineOptions: points, colour and width of a line.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class PolylineOptions extends OverlayOptions {

    private List<LatLng> points = new ArrayList<>();
    private int color;
    private int width;

    public PolylineOptions points(List<LatLng> points) {
        this.points = new ArrayList<>(points);
        return this;
    }

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }

    public PolylineOptions width(int width) {
        this.width = width;
        return this;
    }

    @Override
    Overlay getOverlay() {
        return new Polyline(points, color, width);
    }
}
