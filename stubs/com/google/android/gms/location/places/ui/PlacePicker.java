// Stand-in for Google Places' PlacePicker (places library and its map UI not served): opens PlacePickerActivity
// and reads the place it returns.
package com.google.android.gms.location.places.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.location.places.Place;
import com.google.android.gms.maps.model.LatLng;

public class PlacePicker {

    public static Place getPlace(Intent intent, Context context) {
        return new Place(new LatLng(intent.getDoubleExtra(PlacePickerActivity.EXTRA_LATITUDE, 0),
                intent.getDoubleExtra(PlacePickerActivity.EXTRA_LONGITUDE, 0)),
                intent.getStringExtra(PlacePickerActivity.EXTRA_ADDRESS));
    }

    public static class IntentBuilder {
        public Intent build(Activity activity) {
            return new Intent(activity, PlacePickerActivity.class);
        }
    }
}
