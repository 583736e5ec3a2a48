// Stand-in for Google Play services' LocationRequest (client library not served): how often to locate.
package com.google.android.gms.location;

public class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 100;

    long interval;

    public LocationRequest setInterval(long millis) {
        interval = millis;
        return this;
    }

    public LocationRequest setFastestInterval(long millis) {
        // LocationManager has no separate fastest rate: the interval alone paces the updates.
        return this;
    }

    public LocationRequest setPriority(int priority) {
        // Only high accuracy is asked for: FusedLocationProviderApi always uses GPS and the network provider.
        return this;
    }
}
