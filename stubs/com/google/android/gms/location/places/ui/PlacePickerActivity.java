// Stand-in for Google Places' place picker screen (places library not served): a place typed as "latitude, longitude"
// with an optional name after it (e.g. "35.6595, 139.7005 Shibuya"), or the last known device position; returns
// RESULT_OK with latitude, longitude and address extras (the name, else the coordinates' text).
package com.google.android.gms.location.places.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PlacePickerActivity extends Activity {
    public static final String EXTRA_LATITUDE = "latitude";
    public static final String EXTRA_LONGITUDE = "longitude";
    public static final String EXTRA_ADDRESS = "address";
    static final Pattern PLACE = Pattern.compile("(-?\\d+(?:\\.\\d+)?)\\s*,\\s*(-?\\d+(?:\\.\\d+)?)\\s*(.*)");

    private EditText address;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        address = new EditText(this);
        address.setHint("Address");
        layout.addView(address);
        Button find = new Button(this);
        find.setText("Select this address");
        find.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pickAddress(address.getText().toString().trim());
            }
        });
        layout.addView(find);
        Button current = new Button(this);
        current.setText("Use current location");
        current.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pickCurrentLocation();
            }
        });
        layout.addView(current);
        setContentView(layout);
    }

    private void pickAddress(String text) {
        Matcher place = PLACE.matcher(text);
        double latitude = Double.NaN, longitude = Double.NaN;
        if (place.matches()) {
            latitude = Double.parseDouble(place.group(1));
            longitude = Double.parseDouble(place.group(2));
        }
        if (!(Math.abs(latitude) <= 90 && Math.abs(longitude) <= 180)) {
            Toast.makeText(this, "Place not found", Toast.LENGTH_SHORT).show();
            return;
        }
        finishWith(latitude, longitude, place.group(3).isEmpty() ? place.group(1) + ", " + place.group(2) : place.group(3));
    }

    @SuppressWarnings("MissingPermission")
    private void pickCurrentLocation() {
        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        for (String provider : manager.getProviders(true)) {
            Location fix = manager.getLastKnownLocation(provider);
            if (fix != null && (best == null || fix.getTime() > best.getTime())) {
                best = fix;
            }
        }
        if (best == null) {
            Toast.makeText(this, "Current location not known", Toast.LENGTH_SHORT).show();
            return;
        }
        finishWith(best.getLatitude(), best.getLongitude(), best.getLatitude() + ", " + best.getLongitude());
    }

    private void finishWith(double latitude, double longitude, String line) {
        Intent data = new Intent();
        data.putExtra(EXTRA_LATITUDE, latitude);
        data.putExtra(EXTRA_LONGITUDE, longitude);
        data.putExtra(EXTRA_ADDRESS, line);
        setResult(RESULT_OK, data);
        finish();
    }
}
