/*
 * Turns a latitude and longitude into a street address off the main thread and reports it to a
 * Handler. Each call starts a new thread that asks the platform Geocoder for one address and
 * copies some of its parts into static fields. That thread then posts one Message with what = 1,
 * carrying postal_code, address, weatherinfo and state in its Bundle.
 */
package com.app.findr.service;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class LocationAddress {
    private static final String TAG = "greensteam.myutils.LocationAddress";

    /**
     * Static, so every call shares them: a lookup that finds nothing still sends the postal_code
     * and state from the last lookup that did, or null if none has.
     */
    private static String postalCode , weatherInfo , state;


    public static void getAddressFromLocation(final double latitude, final double longitude,
                                              final Context context, final Handler handler) {
        Thread thread = new Thread() {
            @Override
            public void run() {
                Geocoder geocoder = new Geocoder(context, Locale.getDefault());
                String result = null;
                try {
                    // This lookup blocks, so it runs on this thread rather than the caller's; with
                    // at most one result requested, only the first match is used.
                    List<Address> addressList = geocoder.getFromLocation(
                            latitude, longitude, 1);
                    if (addressList != null && addressList.size() > 0) {
                        Address address = addressList.get(0);
                        StringBuilder sb = new StringBuilder();
                        for (int i = 0; i < address.getMaxAddressLineIndex(); i++) {
                            sb.append(address.getAddressLine(i)).append("");
                        }
                        sb.append(address.getLocality()).append(" ").append(address.getPostalCode()).append(" ").append(" " +  address.getCountryName());
                        // Only the first address line becomes the address sent to the handler.
                        result = address.getAddressLine(0);
                        postalCode = address.getPostalCode();
                        state =  address.getAdminArea();
                        // Example: locality Leeds and country United Kingdom give "Leeds ,United
                        // Kingdom"; a missing part appears as null in the text.
                        weatherInfo = address.getLocality() + " ," + address.getCountryName();
                    }
                } catch (IOException ignored) {
                } finally {
                    // the handler is always notified, with an empty address when none was found
                    Message message = Message.obtain();
                    // The handler's looper decides which thread receives the message; sendToTarget
                    // posts to it, so the caller sees the result there.
                    message.setTarget(handler);
                    if (result != null) {
                        message.what = 1;
                        Bundle bundle = new Bundle();
                        bundle.putString("postal_code", postalCode);
                        bundle.putString("address", result);
                        bundle.putString("weatherinfo", weatherInfo);
                        bundle.putString("state", state);
                        message.setData(bundle);
                        message.sendToTarget();
                    } else {
                        message.what = 1;
                        Bundle bundle = new Bundle();
                        weatherInfo = "";
                        bundle.putString("postal_code", postalCode);
                        bundle.putString("address", "");
                        bundle.putString("weatherinfo", weatherInfo);
                        bundle.putString("state", state);
                        message.setData(bundle);
                        message.sendToTarget();
                    }
                }
            }
        };
        thread.start();
    }
}
