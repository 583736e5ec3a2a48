/*
 * Runs as a started service that tracks the device location and pushes it to the server when it
 * has moved. onStartCommand builds a GoogleApiClient for the fused location provider and connects
 * it, and onConnected then requests high-accuracy updates. Each update runs updateUI, which reads
 * the position from GPSTracker, compares it with the last position kept in preferences and calls
 * updatelatlong when it moved more than a metre. mRequestingLocationUpdates keeps updates from
 * being requested or removed twice, and onDestroy removes them and disconnects.
 */
package com.app.findr.service;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.widget.Toast;

import com.app.findr.R;
import com.app.findr.methods.Constant;
import com.app.findr.methods.Method;
import com.app.findr.methods.PrefsHelper;
import com.app.findr.model.GenricResponse;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LocationUpdateService extends Service implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener ,
        LocationListener {
    /**
     * 10000 ms asks for a fix about every 10 seconds; the fastest interval derived below is half
     * of that, 5000 ms, the shortest gap between fixes the service accepts.
     */
    public static final long UPDATE_INTERVAL_IN_MILLISECONDS = 10000;
    public static final long FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS = UPDATE_INTERVAL_IN_MILLISECONDS / 2;
    protected static final String TAG = "LocationUpdateService";
    /**
     * Set false in onStartCommand before any client exists, so startLocationUpdates and
     * stopLocationUpdates never unbox a null; being static, it is shared by every reader of the
     * class.
     */
    public static Boolean mRequestingLocationUpdates;
    public static boolean updatesStarted = false;
    protected LocationRequest mLocationRequest;
    protected GoogleApiClient mGoogleApiClient;
    protected Location mCurrentLocation;
    protected String mLastUpdateTime;
    PrefsHelper helper;

    Context context;

    public interface UpdateLAtlong {
        void LatLong(String latitude, String longitude);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d("LOC", "Service init...");
        // A start while running lets the old client and its updates go first.
        if (mGoogleApiClient != null) {
            stopLocationUpdates();
            mGoogleApiClient.disconnect();
        }
        // Cleared before the new client is built so that onConnected can request updates again.
        mRequestingLocationUpdates = false;
        mLastUpdateTime = "";
        buildGoogleApiClient();
        // With the flag just cleared this check does not pass here; updates start from onConnected
        // once the connection completes.
        if (mGoogleApiClient.isConnected() && mRequestingLocationUpdates) {
            startLocationUpdates();
        }
        // If the process is killed, the system restarts the service and hands the last intent back
        // to onStartCommand, which builds a fresh client.
        return Service.START_REDELIVER_INTENT;
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        startLocationUpdates();
    }

    @Override
    public void onConnectionSuspended(int cause) {
        Log.i(TAG, "Connection suspended==");
        // On reconnect onConnected fires again; while the flag is still set, startLocationUpdates
        // returns at once, so no second request is made.
        mGoogleApiClient.connect();
    }


    @Override
    public void onLocationChanged(Location mCurrentLocation) {
        // The delivered location is stored, but updateUI takes its coordinates from a new
        // GPSTracker rather than from this fix.
        this.mCurrentLocation = mCurrentLocation;
        updateUI();
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        Log.i(TAG, "Connection failed: ConnectionResult.getErrorCode() = " + result.getErrorCode());
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    protected synchronized void buildGoogleApiClient() {
        Log.i(TAG, "Building GoogleApiClient===");
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
        // connect inside this call returns before the connection completes, so mLocationRequest is
        // set before onConnected uses it.
        createLocationRequest();
    }

    private void updateUI() {
        // helper is recreated on each fix and must be set before updateLatLong runs, because that
        // method reads the device id from it.
        helper = new PrefsHelper(this);
        GPSTracker tracker = new GPSTracker(this);
        Double currLat = tracker.getLatitude();
        Double currLong = tracker.getLongitude();
        String savedLat = helper.getPref("saved_current_latitude", "0.0");
        String savedLong = helper.getPref("saved_current_longitude", "0.0");

        // "0.0" is the default when nothing has been saved, so the first non-zero fix is saved and
        // sent with no distance check.
        if ((savedLat.equals("0.0")) || (savedLong.equals("0.0"))) {
            if (!(currLat.equals(0.0)) && !(currLong.equals(0.0))) {
                helper.savePref("saved_current_latitude", String.valueOf(currLat));
                helper.savePref("saved_current_longitude", String.valueOf(currLong));
                updateLatLong(currLat, currLong);
            }
        } else {
            if (!(currLat.equals(0.0)) && !(currLong.equals(0.0))) {

                // The current fix is saved before the distance test, so the next comparison is
                // against the latest fix, not against the last one sent.
                helper.savePref("saved_current_latitude", String.valueOf(currLat));
                helper.savePref("saved_current_longitude", String.valueOf(currLong));

                // The cast truncates: 1.9 m becomes 1 and is not sent, while 2.3 m becomes 2 and
                // is sent.
                int distance = (int) Method.distanceInMeter(currLat, currLong, Double.valueOf(savedLat), Double.valueOf(savedLong));

                if (distance > 1) {
                    helper.savePref("saved_current_latitude", String.valueOf(currLat));
                    helper.savePref("saved_current_longitude", String.valueOf(currLong));
                    updateLatLong(currLat, currLong);
                }
            }
        }
    }

    private void updateLatLong(Double currLat, Double currLong) {
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        JsonObject object = new JsonObject();
        object.addProperty("device_id", helper.getPref(Constant.DEVICE_ID, ""));
        object.addProperty("latitude", String.valueOf(currLat));
        object.addProperty("longitude", String.valueOf(currLong));
        Log.d("request", object.toString());
        // enqueue runs the request in the background; on Android, Retrofit delivers the callbacks
        // on the main thread, which the Toast needs.
        apiInterface.updatelatlong(object).enqueue(new Callback<GenricResponse>() {
            @Override
            public void onResponse(Call<GenricResponse> call, Response<GenricResponse> response) {

                if (response != null && response.body() != null) {
                    if (response.body().getStatus().equals("true")) {
                    }
                } else {
                    // A missing body, as with an error status or an empty reply, shows a toast.
                    Toast.makeText(context, getString(R.string.server_error), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<GenricResponse> call, Throwable t) {
                // Some throwables carry no message; Log.d throws on a null one.
                Log.d("error", "" + t.getMessage());
            }
        });
    }

    @SuppressLint("RestrictedApi")
    protected void createLocationRequest() {
        mGoogleApiClient.connect();
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(UPDATE_INTERVAL_IN_MILLISECONDS);
        mLocationRequest.setFastestInterval(FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    protected void startLocationUpdates() {
        if (!mRequestingLocationUpdates) {
            mRequestingLocationUpdates = true;
        } else {
            return;
        }
        // Either fine or coarse location permission is enough to go on.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
        Log.i(TAG, " startLocationUpdates===");
        updatesStarted = true;
    }

    protected void stopLocationUpdates() {
        if (mRequestingLocationUpdates) {
            mRequestingLocationUpdates = false;
        } else {
            return;
        }
        Log.d(TAG, "stopLocationUpdates();==");
        // One last position check runs while updates are still registered, so a final move can
        // still be sent.
        updateUI();
        LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A stopped service takes no more fixes: its updates are removed and the client let go.
        stopLocationUpdates();
        mGoogleApiClient.disconnect();
    }
}
