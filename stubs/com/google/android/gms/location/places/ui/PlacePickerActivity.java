// Stand-in for Google Places' place picker screen (places library not served): an address resolved with Geocoder,
// or the last known device position; returns RESULT_OK with latitude, longitude and address extras.
package com.google.android.gms.location.places.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class PlacePickerActivity extends Activity {
    public static final String EXTRA_LATITUDE = "latitude";
    public static final String EXTRA_LONGITUDE = "longitude";
    public static final String EXTRA_ADDRESS = "address";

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
        List<Address> found = null;
        try {
            if (!text.isEmpty()) {
                found = new Geocoder(this, Locale.getDefault()).getFromLocationName(text, 1);
            }
        } catch (IOException e) {
        }
        if (found == null || found.isEmpty()) {
            Toast.makeText(this, "Place not found", Toast.LENGTH_SHORT).show();
            return;
        }
        Address place = found.get(0);
        String line = place.getMaxAddressLineIndex() >= 0 ? place.getAddressLine(0) : text;
        finishWith(place.getLatitude(), place.getLongitude(), line);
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
        String line = best.getLatitude() + ", " + best.getLongitude();
        try {
            List<Address> found = new Geocoder(this, Locale.getDefault()).getFromLocation(best.getLatitude(), best.getLongitude(), 1);
            if (found != null && !found.isEmpty() && found.get(0).getMaxAddressLineIndex() >= 0) {
                line = found.get(0).getAddressLine(0);
            }
        } catch (IOException e) {
        }
        finishWith(best.getLatitude(), best.getLongitude(), line);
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
