// Stand-in for the Baidu location SDK's BDLocation: one fix from Android's LocationManager with its geocoded address.
package com.baidu.location;

import android.location.Location;

public class BDLocation {

    private final Location location;
    private final Address address;

    BDLocation(Location location, String address) {
        this.location = location;
        this.address = new Address(address);
    }

    public double getLatitude() {
        return location.getLatitude();
    }

    public double getLongitude() {
        return location.getLongitude();
    }

    public float getRadius() {
        return location.getAccuracy();
    }

    public float getDirection() {
        return location.getBearing();
    }

    public Address getAddress() {
        return address;
    }
}
