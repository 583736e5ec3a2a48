/*
 * Launch screen that reads the telephony device id and sends it to the backend, which returns the
 * user's profile, saved filters and reference lists. On Android 6.0+ it first asks at runtime for
 * phone-state and fine-location permission, and the result comes back through
 * onRequestPermissionsResult. The Retrofit call is enqueued, so all further work runs later in its
 * callback. That callback clears PrefsHelper and refills it with lists, search location, filter
 * ranges and profile values, then routes the user. With no profile the user goes to EditProfile;
 * otherwise to DashboardActivity, after a Firebase email/password sign-in when no Firebase user
 * was cached.
 */
package com.app.findr.activity;

import android.Manifest;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;

import com.app.findr.R;
import com.app.findr.methods.Constant;
import com.app.findr.methods.Method;
import com.app.findr.methods.PrefsHelper;
import com.app.findr.model.info.Information;
import com.app.findr.service.ApiClient;
import com.app.findr.service.ApiInterface;
import com.app.findr.service.GPSTracker;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashActivity extends AppCompatActivity {


    /**
     * Request code for the runtime permission request; onRequestPermissionsResult acts only on
     * results carrying this value.
     */
    private int PERMISSION_DEVICE_ID = 4;
    private String deviceId;
    /**
     * Holds this activity as a Context so the anonymous Retrofit callback can use it, since "this"
     * inside the callback is the callback object.
     */
    private Context activity;
    @BindView(R.id.image)
    ImageView image;
    private PrefsHelper helper;
    private FirebaseAuth mFirebaseAuth;
    /**
     * Read once in onCreate and not refreshed later; when the API response arrives, its nullness
     * alone decides whether signIn runs before the dashboard opens.
     */
    private FirebaseUser mFirebaseUser;
    private static final int SIGN_IN_REQUEST_CODE = 4;

    /**
     * Each path through here ends in one of three ways: callGenderApi is called, a no-internet
     * toast is shown, or permissions are requested. In the last case the flow continues in
     * onRequestPermissionsResult. In every case the activity waits on the splash until a callback
     * acts.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        FirebaseMessaging.getInstance().subscribeToTopic("pushNotifications");
        FirebaseApp.initializeApp(this);
        mFirebaseAuth = FirebaseAuth.getInstance();
        mFirebaseUser = mFirebaseAuth.getCurrentUser();
        helper = new PrefsHelper(activity);

        // Runtime permission prompts exist only from API 23; below that, permissions are granted
        // at install, so the id can be read at once.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Only READ_PHONE_STATE is checked. Fine location is requested in the same prompt, but
            // its result does not decide whether the flow continues.
            if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE)
                    != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION}, PERMISSION_DEVICE_ID);
            } else {
                TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                // getDeviceId needs READ_PHONE_STATE. The value read here becomes the key sent to
                // the backend and the base of the Firebase login id.
                deviceId = telephonyManager.getDeviceId();
                Method.Log("deviceId", SplashActivity.class.getName(), deviceId);
                // With no network the toast is shown and nothing retries; the user stays on the
                // splash screen.
                if (Method.isNetworkAvailable(activity)) {
                    callGenderApi(deviceId);
                } else {
                    Toast.makeText(activity, getString(R.string.no_internet), Toast.LENGTH_LONG).show();
                }
            }
        } else {
            TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            deviceId = telephonyManager.getDeviceId();
            Method.Log("deviceId", SplashActivity.class.getName(), deviceId);
            if (Method.isNetworkAvailable(activity)) {
                callGenderApi(deviceId);
            } else {
                Toast.makeText(activity, getString(R.string.no_internet), Toast.LENGTH_LONG).show();
            }
        }


    }

    /**
     * Prepares the local store and sends the request. The device id is saved under both DEVICE_ID
     * and "token", then sent as both "device_id" and "device_token". Every result is handled in
     * the enqueued callback, on the main thread, after this method has already returned.
     */
    private void callGenderApi(String deviceId) {
        try {
            // Must come before the saves below, or they would be erased; it also stops values from
            // an earlier session surviving into this one.
            helper.clearAllPref();
            helper.savePref(Constant.DEVICE_ID, deviceId);
            helper.savePref("token", deviceId);
            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            JsonObject jsObj = new JsonObject();
            jsObj.addProperty("device_id", deviceId);
            jsObj.addProperty("device_token", deviceId);
            Log.d("request", jsObj.toString());
            // Asynchronous: onResponse runs for any HTTP reply, error codes included, while
            // onFailure runs only when no reply could be obtained or parsed.
            apiInterface.getGender(jsObj).enqueue(new Callback<Information>() {
                @Override
                public void onResponse(Call<Information> call, Response<Information> response) {
                    // Written before the body is checked, so it is set even when the reply turns
                    // out to be an error.
                    helper.savePref(Constant.online_status_outside, "1");
                    // The tracker's current position is always saved under the saved_current_*
                    // keys. It also becomes the search location when the response carries no
                    // global search record.
                    GPSTracker tracker = new GPSTracker(activity);
                    helper.savePref("saved_current_latitude", String.valueOf(tracker.getLatitude()));
                    helper.savePref("saved_current_longitude", String.valueOf(tracker.getLongitude()));
                    // Retrofit gives a null body for non-2xx replies, so those end in the
                    // server-error toast below.
                    if (response != null && response.body() != null) {
                        // Status is a string compared with "true"; any other value goes to the
                        // message dialog.
                        if (response.body().getStatus().equals("true")) {

                            // Reference lists are turned into JSON strings by Gson so they fit
                            // string preferences; a reader must parse them back with the same
                            // types.
                            Gson gson = new Gson();
                            helper.savePref(Constant.AGE, gson.toJson(response.body().getAge()));
                            helper.savePref(Constant.WEIGHT, gson.toJson(response.body().getWeight()));
                            helper.savePref(Constant.BODY_TYPE, gson.toJson(response.body().getBody_type()));
                            helper.savePref(Constant.ETHNICITY, gson.toJson(response.body().getEthinicity()));
                            helper.savePref(Constant.FANTASY_FILTER, gson.toJson(response.body().getFantasy()));
                            helper.savePref(Constant.PAGE_TYPE, 0);
                            // The first global search record supplies latitude, longitude and
                            // address. When the list is empty the GPS position is used instead and
                            // no address key is written.
                            if (response.body().getGlobalSearchRecord().isEmpty()) {
                                helper.savePref(Constant.latitude, String.valueOf(tracker.getLatitude()));
                                helper.savePref(Constant.longitude, String.valueOf(tracker.getLongitude()));
                            } else {
                                helper.savePref(Constant.latitude, response.body().getGlobalSearchRecord().get(0).getLatitude());
                                helper.savePref(Constant.longitude, response.body().getGlobalSearchRecord().get(0).getLongitude());
                                helper.savePref(Constant.address, response.body().getGlobalSearchRecord().get(0).getAddress());
                            }

                            // Only the first filtered-key entry is read. Each field is copied only
                            // when non-null, and since the store was cleared above, a missing
                            // field leaves its key absent rather than holding an old value.
                            if (!response.body().getFilteredKey().isEmpty()) {
                                if (response.body().getFilteredKey().get(0).getAge() != null) {
                                    helper.savePref(Constant.co_age_min, response.body().getFilteredKey().get(0).getAge());
                                }

                                if (response.body().getFilteredKey().get(0).getMax_age() != null) {
                                    helper.savePref(Constant.co_age_max, response.body().getFilteredKey().get(0).getMax_age());
                                }
                                if (response.body().getFilteredKey().get(0).getWeight() != null) {
                                    helper.savePref(Constant.co_weight_min, response.body().getFilteredKey().get(0).getWeight());
                                }

                                if (response.body().getFilteredKey().get(0).getMax_weight() != null) {
                                    helper.savePref(Constant.co_weight_max, response.body().getFilteredKey().get(0).getMax_weight());
                                }
                                if (response.body().getFilteredKey().get(0).getHeight() != null) {
                                    // Filter heights pass through Method.inchToFeet before saving,
                                    // unlike the other filter values, which are stored exactly as
                                    // received.
                                    helper.savePref(Constant.co_height_min, Method.inchToFeet(response.body().getFilteredKey().get(0).getHeight()));
                                }
                                if (response.body().getFilteredKey().get(0).getMax_height() != null) {
                                    helper.savePref(Constant.co_height_max, Method.inchToFeet(response.body().getFilteredKey().get(0).getMax_height()));
                                }
                                if (response.body().getFilteredKey().get(0).getBody_type() != null) {
                                    helper.savePref(Constant.co_body_type, response.body().getFilteredKey().get(0).getBody_type());
                                }
                                if (response.body().getFilteredKey().get(0).getEthnicity() != null) {
                                    helper.savePref(Constant.co_ethnicity, response.body().getFilteredKey().get(0).getEthnicity());
                                }
                                if (response.body().getFilteredKey().get(0).getFantasy() != null) {
                                    helper.savePref(Constant.co_fantasy, response.body().getFilteredKey().get(0).getFantasy());
                                }

                                // The couple_* fields follow the same null-skip rule, each saved
                                // under its own co_couple_* key.
                                if (response.body().getFilteredKey().get(0).getCouple_age() != null) {
                                    helper.savePref(Constant.co_couple_age_min, response.body().getFilteredKey().get(0).getCouple_age());
                                }

                                if (response.body().getFilteredKey().get(0).getCouple_max_age() != null) {
                                    helper.savePref(Constant.co_couple_age_max, response.body().getFilteredKey().get(0).getCouple_max_age());
                                }
                                if (response.body().getFilteredKey().get(0).getCouple_weight() != null) {
                                    helper.savePref(Constant.co_couple_weight_min, response.body().getFilteredKey().get(0).getCouple_weight());
                                }
                                if (response.body().getFilteredKey().get(0).getCouple_max_weight() != null) {
                                    helper.savePref(Constant.co_couple_weight_max, response.body().getFilteredKey().get(0).getCouple_max_weight());
                                }

                                if (response.body().getFilteredKey().get(0).getCouple_height() != null) {
                                    helper.savePref(Constant.co_couple_height_min, Method.inchToFeet(response.body().getFilteredKey().get(0).getCouple_height()));
                                }
                                if (response.body().getFilteredKey().get(0).getCouple_max_height() != null) {
                                    helper.savePref(Constant.co_couple_height_max, Method.inchToFeet(response.body().getFilteredKey().get(0).getCouple_max_height()));
                                }
                                if (response.body().getFilteredKey().get(0).getCouple_body_type() != null) {
                                    helper.savePref(Constant.co_couple_body_type, response.body().getFilteredKey().get(0).getCouple_body_type());
                                }
                                if (response.body().getFilteredKey().get(0).getCouple_ethnicity() != null) {
                                    helper.savePref(Constant.co_couple_ethnicity, response.body().getFilteredKey().get(0).getCouple_ethnicity());
                                }
                                if (response.body().getFilteredKey().get(0).getCouple_fantasy() != null) {
                                    helper.savePref(Constant.co_couple_fantasy, response.body().getFilteredKey().get(0).getCouple_fantasy());
                                }

                            }


                            // Whether a profile entry exists decides the route. A non-empty list
                            // saves the profile values and continues toward the dashboard, while
                            // an empty list opens EditProfile.
                            if (!response.body().getUser_profile().isEmpty()) {
                                if (response.body().getUser_profile().get(0).getAge() != null) {
                                    helper.savePref(Constant.valie_age, response.body().getUser_profile().get(0).getAge());
                                }

                                if (response.body().getUser_profile().get(0).getHeight() != null) {
                                    // Profile heights are stored raw, whereas the filter heights
                                    // above go through inchToFeet, so the two kinds of key hold
                                    // different forms.
                                    helper.savePref(Constant.value_height, response.body().getUser_profile().get(0).getHeight());
                                }

                                if (response.body().getUser_profile().get(0).getWeight() != null) {
                                    helper.savePref(Constant.value_weight, response.body().getUser_profile().get(0).getWeight());
                                }

                                if (response.body().getUser_profile().get(0).getBody_type() != null) {
                                    helper.savePref(Constant.value_body_type, response.body().getUser_profile().get(0).getBody_type());
                                }

                                if (response.body().getUser_profile().get(0).getEthnicity() != null) {
                                    helper.savePref(Constant.value_ethnicity, response.body().getUser_profile().get(0).getEthnicity());
                                }
                                if (response.body().getUser_profile().get(0).getFantasy() != null) {
                                    helper.savePref(Constant.value_fantisies, response.body().getUser_profile().get(0).getFantasy());
                                }

                                if (response.body().getUser_profile().get(0).getCouple_age() != null) {
                                    helper.savePref(Constant.value_couple_age, response.body().getUser_profile().get(0).getCouple_age());
                                }

                                if (response.body().getUser_profile().get(0).getCouple_height() != null) {
                                    helper.savePref(Constant.value_couple_height, response.body().getUser_profile().get(0).getCouple_height());
                                }

                                if (response.body().getUser_profile().get(0).getCouple_weight() != null) {
                                    helper.savePref(Constant.value_couple_weight, response.body().getUser_profile().get(0).getCouple_weight());
                                }
                                if (response.body().getUser_profile().get(0).getCouple_body_type() != null) {
                                    helper.savePref(Constant.value_couple_body_type, response.body().getUser_profile().get(0).getCouple_body_type());
                                }

                                if (response.body().getUser_profile().get(0).getCouple_ethnicity() != null) {
                                    helper.savePref(Constant.value_couple_ethnicity, response.body().getUser_profile().get(0).getCouple_ethnicity());
                                }
                                if (response.body().getUser_profile().get(0).getCouple_fantasy() != null) {
                                    helper.savePref(Constant.value_couple_fantisies, response.body().getUser_profile().get(0).getCouple_fantasy());
                                }

                                if (response.body().getUser_profile().get(0).getGender() != null) {
                                    helper.savePref(Constant.value_gender, response.body().getUser_profile().get(0).getGender());
                                }

                                if (response.body().getUser_profile().get(0).getImage() != null) {
                                    helper.savePref(Constant.image, response.body().getUser_profile().get(0).getImage());
                                }
                                if (response.body().getUser_profile().get(0).getCouple_image() != null) {
                                    helper.savePref(Constant.couple_image, response.body().getUser_profile().get(0).getCouple_image());
                                }
                                if (response.body().getUser_profile().get(0).getLooking_for() != null) {
                                    helper.savePref(Constant.Looking_for, response.body().getUser_profile().get(0).getLooking_for());
                                }

                                helper.savePref(Constant.online_status_outside, "1");

                                // Subscribes to a messaging topic named after the profile's device
                                // id, so pushes sent to that topic reach this install.
                                FirebaseMessaging.getInstance().subscribeToTopic(response.body().getUser_profile().get(0).getDevice_id());
                                // An image status of "1" raises a local notification with the
                                // server's text; tapping it opens EditProfile.
                                if (response.body().getImage_status().equals("1")) {
                                    sendNotification(response.body().getImage_status_msg());
                                }
                                // Sign-in runs only when no Firebase user was cached at launch.
                                // The login id is the stored device id with Constant.TESTUSER
                                // appended.
                                if (mFirebaseUser == null) {
                                    // Firebase login is derived from the stored device id; the password is this install's secret
                                    String id= helper.getPref(Constant.DEVICE_ID,"")+Constant.TESTUSER;
                                    signIn(id, Method.chatPassword(activity));
                                } else {
                                    helper.savePref(Constant.online_status_outside, "1");
                                    Intent intent = new Intent(SplashActivity.this, DashboardActivity.class);
                                    // Together with finish(), these flags keep the splash off the
                                    // back stack, so pressing back from the dashboard does not
                                    // return here.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                    finish();
                                }
                            } else {
                                // The "type" extra is set to "splash" to tell EditProfile which
                                // screen opened it.
                                Intent i = new Intent(SplashActivity.this, EditProfile.class);
                                i.putExtra("type", "splash");
                                startActivity(i);
                                finish();
                            }
                            // Runs on both routes, because startActivity and finish do not stop
                            // this method; on the sign-in route it runs before sign-in completes.
                            // Integer.parseInt throws if the version string is not a plain
                            // integer.
                            helper.savePref(Constant.VERSION, Integer.parseInt(response.body().getAndroid_version()));

                        } else {
                            // A status other than "true" shows the server's message in a dialog,
                            // and the activity stays on the splash.
                            Method.showAlertDialog(SplashActivity.this, "", response.body().getMessage());
                        }
                    } else {
                        Toast.makeText(activity, getString(R.string.server_error), Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(Call<Information> call, Throwable t) {
                    // Network or parsing failures only log and toast; there is no retry and no
                    // navigation.
                    Log.d("error", "" + t.getMessage());
                    Toast.makeText(activity, getString(R.string.server_error), Toast.LENGTH_LONG).show();

                }
            });
        } catch (Exception e) {

        }
    }


    private void startNewActivity() {
    }

    /**
     * Posts a notification with the app name as title, msg as text, the default notification sound
     * and auto-cancel on tap. Because the id is a fixed 0, a later call replaces the earlier
     * notification instead of adding another.
     */
    private void sendNotification(String msg) {
        Intent intent = new Intent(this, EditProfile.class);

        // FLAG_ONE_SHOT lets this PendingIntent be sent only once, so a second tap on the same
        // notification cannot open EditProfile again.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_ONE_SHOT);

        Bitmap lrgImg = BitmapFactory.decodeResource(getResources(), R.drawable.icon);
        Uri notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(getNotificationIcon())
                .setLargeIcon(lrgImg)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(msg)
                .setAutoCancel(true)
                .setSound(notificationSound)
                .setContentIntent(contentIntent);

        NotificationManager mNotificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.notify(0, mBuilder.build());
    }

    private int getNotificationIcon() {
        boolean useWhiteIcon = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
        return useWhiteIcon ? R.drawable.icon : R.drawable.icon;
    }

    /**
     * The outcome is read again through checkSelfPermission rather than from grantResults, so
     * READ_PHONE_STATE alone decides. A grant repeats the same read-id-then-call flow as onCreate;
     * a denial closes this activity and shows a toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_DEVICE_ID) {
            // The SDK check guards checkSelfPermission, which exists only from API 23; the request
            // itself is sent only on such devices.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    && checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                deviceId = telephonyManager.getDeviceId();
                Method.Log("deviceId", SplashActivity.class.getName(), deviceId);
                if (Method.isNetworkAvailable(activity)) {
                    callGenderApi(deviceId);
                } else {
                    Toast.makeText(activity, getString(R.string.no_internet), Toast.LENGTH_LONG).show();
                }
            } else {
                finish();
                Toast.makeText(this, "The app requires your permission, please go to app setting and enable the Contact's permission", Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Signs in to Firebase with email and password. The listener is bound to this activity, so it
     * is detached when the activity stops. Success and failure both open DashboardActivity and
     * finish the splash, so a failed sign-in is only logged as a warning.
     */
    private void signIn(String email, String password) {
        mFirebaseAuth.signInWithEmailAndPassword(email, password)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            // After a successful task, getCurrentUser is set, so its email can be
                            // read here.
                            Log.d("Splash", "signInWithCustomToken:success" + mFirebaseAuth.getCurrentUser().getEmail());
                            Intent intent = new Intent(SplashActivity.this, DashboardActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            finish();
                        } else {
                            Log.w("Splash", "signInWithCustomToken:failure", task.getException());
                            Intent intent = new Intent(SplashActivity.this, DashboardActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            finish();
                        }
                    }
                });
    }
}
