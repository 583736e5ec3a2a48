/*
 * Reads one cached position when constructed and never asks for a new fix. The getters only report
 * that snapshot, so a fresh position needs a new instance.
 */
package com.app.findr.service;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * The device's last known position from the GPS provider, else the network provider.
 */
public class GPSTracker {

    private Location location;

    public GPSTracker(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            // getLastKnownLocation returns null when GPS has no cached fix; only then is the
            // network provider tried.
            if (location == null) {
                location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
        } catch (SecurityException e) {
            // no location permission: no position
        }
    }

    public boolean canGetLocation() {
        return location != null;
    }

    public double getLatitude() {
        // Returns 0.0 when there is no fix, and 0.0 is also a real coordinate, so call
        // canGetLocation first.
        return location != null ? location.getLatitude() : 0.0;
    }

    public double getLongitude() {
        return location != null ? location.getLongitude() : 0.0;
    }
}
