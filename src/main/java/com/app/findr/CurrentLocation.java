/*
 * Builds a GPSTracker on each call and saves its latitude and longitude as strings under two
 * literal preference keys, only when canGetLocation is true. When it is false nothing is written
 * and the previously saved pair stays.
 */
package com.app.findr;

import android.content.Context;

import com.app.findr.methods.PrefsHelper;
import com.app.findr.service.GPSTracker;

/**
 * Refreshes the saved device position that the nearby search uses.
 */
public class CurrentLocation {

    private Context context;

    public CurrentLocation(Context context) {
        this.context = context;
    }

    public void getCurrentLocation() {
        GPSTracker tracker = new GPSTracker(context);
        if (tracker.canGetLocation()) {
            PrefsHelper helper = new PrefsHelper(context);
            helper.savePref("saved_current_latitude", String.valueOf(tracker.getLatitude()));
            helper.savePref("saved_current_longitude", String.valueOf(tracker.getLongitude()));
        }
    }
}
