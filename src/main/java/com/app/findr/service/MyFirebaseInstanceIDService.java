/*
 * Stores the Firebase Instance ID token through PrefsHelper under the key token whenever
 * onTokenRefresh reports a new one, then passes the same token to sendRegistrationToServer.
 */
package com.app.findr.service;

import android.util.Log;

import com.app.findr.methods.PrefsHelper;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    private static final String TAG = "MyFirebaseIIDService";
    PrefsHelper helper;

    @Override
    public void onTokenRefresh() {
        // Built from the application context on each refresh.
        helper = new PrefsHelper(getApplicationContext());
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.d(TAG, "Refreshed token received");
        helper.savePref("token", refreshedToken);
        sendRegistrationToServer(refreshedToken);
    }

    private void sendRegistrationToServer(String token) {
    }

}
