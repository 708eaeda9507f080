// Stand-in for the Baidu location SDK's LocationClient: GPS fixes from Android's LocationManager every scan span, address from android.location.Geocoder.
package com.baidu.location;

import android.content.Context;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private final Context context;
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final LocationListener fixListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            deliver(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public LocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            // Only the GPS provider is asked, using scanSpan as the interval, so a span of 0 means
            // continuous updates. The Baidu SDK also uses network positioning, and treats a span
            // under 1000 ms as a single fix.
            manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, option.scanSpan, 0, fixListener, Looper.getMainLooper());
            started = true;
            final Location last = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (last != null) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (started) {
                            deliver(last);
                        }
                    }
                });
            }
        } catch (SecurityException e) {
            // no location permission: no fixes
        }
    }

    public void stop() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        manager.removeUpdates(fixListener);
        started = false;
    }

    private void deliver(Location location) {
        // Latitude and longitude stay raw Android values, and coorType is ignored.
        BDLocation bdLocation = new BDLocation(location, option.isNeedAddress ? addressOf(location) : "");
        for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
            listener.onReceiveLocation(bdLocation);
        }
    }

    private String addressOf(Location location) {
        try {
            List<android.location.Address> addresses = new Geocoder(context).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (addresses != null && !addresses.isEmpty() && addresses.get(0).getMaxAddressLineIndex() >= 0) {
                return addresses.get(0).getAddressLine(0);
            }
        } catch (Exception e) {
            // no geocoder service or network
        }
        return "";
    }
}
