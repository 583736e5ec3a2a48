/*
 * Shows another user's profile, passed in as a serialized User extra, with header photo, stats,
 * fantasy tags and distance, and opens a chat with that user. onCreate reads the User, the device
 * location and the local device id. onResume reconnects Firebase, registers the badge receiver and
 * refreshes the unread count, and onPause takes Firebase offline. The message button checks both
 * directions of the chat node, writes whichever entry is missing, then starts ChatMessageActivity.
 * myId and otherId are only set at the end of onCreate, and setCount and the chat lookup both read
 * them later.
 */
package com.app.findr.activity;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.findr.R;
import com.app.findr.adapter.TextViewAdapter;
import com.app.findr.methods.Constant;
import com.app.findr.methods.Method;
import com.app.findr.methods.NotiPrefsHelper;
import com.app.findr.methods.PrefsHelper;
import com.app.findr.model.badge.Count;
import com.app.findr.model.database.Users;
import com.app.findr.model.profile.User;
import com.app.findr.service.ApiClient;
import com.app.findr.service.GPSTracker;
import com.bumptech.glide.Glide;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ProfileDetailNextActivity extends AppCompatActivity implements View.OnClickListener {
    @BindView(R.id.linear)
    ImageView linear;
    @BindView(R.id.message)
    ImageView message;
    @BindView(R.id.age)
    TextView age;
    @BindView(R.id.height)
    TextView height;
    @BindView(R.id.weight)
    TextView weight;
    @BindView(R.id.body_type)
    TextView body_type;
    @BindView(R.id.ethnicity)
    TextView ethnicity;
    @BindView(R.id.distance)
    TextView distance;
    @BindView(R.id.fantasy_list)
    RecyclerView fantasy_list;
    @BindView(R.id.tittle)
    TextView tittle;
    @BindView(R.id.next)
    TextView next;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.count)
    TextView count;

    /**
     * Refreshes the badge whenever a broadcast arrives whose action matches the filter registered
     * in onResume (the app's package name); the intent's contents are ignored.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            setCount();
        }
    };

    /**
     * Device coordinates kept as strings, first the saved device position, then GPSTracker's when it
     * reports it can get a location, then parsed back with Double.valueOf for the distance.
     */
    private String longitude,latitude;
    /**
     * myId comes from PrefsHelper under Constant.DEVICE_ID, or an empty string when unset, and
     * otherId comes from the viewed User; together they name both chat nodes and the badge key.
     */
    String myId,otherId;

    /**
     * Recreated on every tap of the header photo and dismissed by its close button.
     */
    Dialog imageDialog;
    /**
     * Gender code kept as a string; setGender parses it as an int, so a non-numeric value makes
     * parseInt throw NumberFormatException.
     */
    String gender;
    User data;
    /**
     * Shown for the whole chat lookup and dismissed on every completion and cancel path.
     */
    private ProgressDialog progressDialog;

    private ArrayList<Count> countList;

    public ProfileDetailNextActivity() {
        countList = new ArrayList<>();
    }

    /**
     * Static, so the value written by containsName is shared by every instance of this activity
     * and stays until the next match overwrites it.
     */
    private static int countNum;

    // Stores the matching entry's message count in countNum.
    private static boolean containsName(final List<Count> list, final String name){
        for (Count item : list) {
            if (item.getDeviceId().equals(name)) {
                countNum = item.getMessage_count();
                return true;
            }
        }
        return false;
    }

    PrefsHelper helper;

    int position;

    NotiPrefsHelper notiPrefsHelper;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        // Binding must follow setContentView so the annotated views exist in the inflated layout.
        ButterKnife.bind(this);

        // The caller must put a User under the key item, because every later step uses data
        // without a null check.
        data = (User) getIntent().getSerializableExtra("item");

        next.setVisibility(View.GONE);

        back.setOnClickListener(this);
        message.setOnClickListener(this);
        linear.setOnClickListener(this);

        helper = new PrefsHelper(this);
        notiPrefsHelper = new NotiPrefsHelper(this);

        // Two-column grid for the fantasy tags.
        fantasy_list.setLayoutManager(new GridLayoutManager(this,2));

        gender = data.getGender();

        // Age and weight get fixed unit suffixes, and height is formatted by Method.inchToFeet.
        age.setText(data.getCouple_age()+" Yrs");
        height.setText(Method.inchToFeet(data.getCouple_height()));
        weight.setText(data.getCouple_weight() + " lbs");
        body_type.setText(data.getCouple_body_type());
        ethnicity.setText(data.getCouple_ethnicity());

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait");

        // Picasso loads the named photo asynchronously and shows the loading drawable while
        // pending and on error; with no image name the no-image drawable is set directly.
        if (data.getCouple_image() != null) {
            Picasso.with(this)
                    .load(ApiClient.getBaseUrl() + "admin/public/photos/" + data.getCouple_image())
                    .placeholder(getResources().getDrawable(R.drawable.loading))
                    .error(getResources().getDrawable(R.drawable.loading))
                    .into(linear);
        }
        else linear.setImageResource(R.drawable.dummy_noimage);

        // Codes other than 4, 5 and 6 leave the title as the layout defines it.
        setGender(Integer.parseInt(gender));

        if (data.getCouple_fantasy() != null) {
            // Splits on commas without trimming, so "a, b" yields "a" and " b"; Arrays.asList
            // returns a fixed-size list backed by the split array.
            List<String> fantasy = Arrays.asList(data.getCouple_fantasy().split(","));
            fantasy_list.setAdapter(new TextViewAdapter(this,fantasy));
        }

        latitude = helper.getPref("saved_current_latitude", "0.0");
        longitude = helper.getPref("saved_current_longitude", "0.0");

        // Runtime location permission applies only from API 23; older versions grant it at install
        // and go straight to the else branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) !=
                    PackageManager.PERMISSION_GRANTED) {
                // Request code 100 is the value onRequestPermissionsResult matches before it
                // computes the distance.
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        100);
            }
            else {
                GPSTracker gps = new GPSTracker(this);

                if (gps.canGetLocation()) {
                    latitude = "" + gps.getLatitude();
                    longitude = "" + gps.getLongitude();
                }

                // Takes Method.distanceInMeter's result for this device and the User's stored
                // coordinates in metres, truncated by the int cast, and shows it in whole miles.
                int meters = (int) Method.
                        distanceInMeter(Double.valueOf(latitude),Double.valueOf(longitude),
                                Double.valueOf(data.getLatitude()),Double.valueOf(data.getLongitude()));
                distance.setText(String.valueOf(Method.metersToMiles(meters))+" miles");

            }
        }
        else {
            GPSTracker gps = new GPSTracker(this);

            if (gps.canGetLocation()) {
                latitude = "" + gps.getLatitude();
                longitude = "" + gps.getLongitude();
            }

            int meters = (int) Method.
                    distanceInMeter(Double.valueOf(latitude),Double.valueOf(longitude),
                            Double.valueOf(data.getLatitude()),Double.valueOf(data.getLongitude()));
            distance.setText(String.valueOf(Method.metersToMiles(meters))+" miles");
        }

        // These ids feed the badge key in setCount and both chat node paths.
        myId = helper.getPref(Constant.DEVICE_ID,"");
        // String concatenation turns the device id into text whatever its type.
        otherId = data.getDevice_id()+"";
    }

    /**
     * Maps gender codes to the header title: 4 and 6 give Her Profile, 5 gives His Profile, and
     * each case keeps next hidden.
     */
    private void setGender(int type) {
        switch (type) {
            case 4: tittle.setText("Her Profile");
                next.setVisibility(View.GONE);
                break;
            case 5: tittle.setText("His Profile");
                next.setVisibility(View.GONE);
                break;
            case 6: tittle.setText("Her Profile");
                next.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(getPackageName());

        registerReceiver(receiver, intentFilter);

        // The connection is opened here and closed in onPause, so Firebase reaches the server only
        // while this screen is in the foreground.
        final FirebaseDatabase database = FirebaseDatabase.getInstance();
        if (database != null) {
            database.goOnline();
        }

        // Refreshes on every return to the screen, because the stored count may have changed while
        // paused.
        setCount();
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(receiver);
        final FirebaseDatabase database = FirebaseDatabase.getInstance();
        if (database != null) {
            database.goOffline();
        }
    }

    private void setCount() {
        // Reads the count stored under Constant.CHATBADGE followed by otherId, defaulting to 0;
        // zero hides the badge and any other value shows it, so a stored 3 shows the text 3.
        int count = notiPrefsHelper.getPref(Constant.CHATBADGE+otherId, 0);

        if (count == 0) {
            this.count.setVisibility(View.GONE);
        }else{
            this.count.setVisibility(View.VISIBLE);
            this.count.setText(String.valueOf(count));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the first result is checked because only one permission is requested; a denial
        // (or an interrupted request, with no results) closes the screen.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            switch (requestCode) {
                case 100:
                    // Repeats the location and distance steps from onCreate now that the
                    // permission is granted.
                    GPSTracker gps = new GPSTracker(this);

                    if (gps.canGetLocation()) {
                        latitude = "" + gps.getLatitude();
                        longitude = "" + gps.getLongitude();
                    }

                    int meters = (int) Method.
                            distanceInMeter(Double.valueOf(latitude),Double.valueOf(longitude),
                                    Double.valueOf(data.getLatitude()),Double.valueOf(data.getLongitude()));
                    distance.setText(String.valueOf(Method.metersToMiles(meters))+" miles");

                    break;
            }
        }
        else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linear:
                // Tapping the photo does nothing when the User has no image name.
                if (data.getCouple_image() != null) {
                    imageDialog = new Dialog(this);
                    imageDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    imageDialog.setContentView(R.layout.image);

                    ImageView image = (ImageView) imageDialog.findViewById(R.id.image);
                    ImageView close = (ImageView) imageDialog.findViewById(R.id.close);

                    Glide.with(this)
                            .load(ApiClient.getBaseUrl() + "admin/public/photos/" + data.getCouple_image())
                            .placeholder(getResources().getDrawable(R.drawable.loading))
                            .error(getResources().getDrawable(R.drawable.loading))
                            .into(image);


                    close.setOnClickListener(v1 -> imageDialog.dismiss());

                    imageDialog.show();
                }
                break;
            case R.id.back:
                finish();
            break;
            case R.id.message:
                // Shown before the asynchronous lookup; each listener below dismisses it.
                progressDialog.show();

                DatabaseReference mDatabase = FirebaseDatabase.getInstance()
                        .getReference(Constant.NODE_CHAT);

                // First checks this user's own entry for the other user at NODE_CHAT/myId/otherId.
                Query query = mDatabase.child(myId).child(otherId);
                // keepSynced keeps this location mirrored in Firebase's local cache.
                query.keepSynced(true);
                query.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        // The own entry already exists, so only the reverse entry at
                        // NODE_CHAT/otherId/myId still needs checking.
                        if (dataSnapshot.exists()) {
                            final DatabaseReference databaseReferenceForChat = FirebaseDatabase.getInstance()
                                    .getReference(Constant.NODE_CHAT);
                            databaseReferenceForChat.child(otherId).child(myId)
                                    .addListenerForSingleValueEvent(new ValueEventListener() {
                                        @Override
                                        public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                                            // Both entries exist, so the chat opens without any
                                            // write.
                                            if (dataSnapshot.exists()) {
                                                progressDialog.dismiss();

                                                Intent intent = new Intent(ProfileDetailNextActivity.this,ChatMessageActivity.class);
                                                intent.putExtra("myId",myId);
                                                intent.putExtra("otherId",otherId);
                                                intent.putExtra("back","kk");
                                                startActivity(intent);
                                            } else {
                                                progressDialog.dismiss();

                                                // Builds the reverse entry with myId in both leading
                                                // fields and the current time in both timestamp
                                                // fields.
                                                Users users = new Users(myId, myId, "1",
                                                        "", System.currentTimeMillis(), "","0",
                                                        "0", System.currentTimeMillis());

                                                // The write is not awaited; the chat activity starts
                                                // as soon as setValue is issued.
                                                databaseReferenceForChat.child(otherId).child(myId)
                                                        .setValue(users);

                                                Intent intent = new Intent(ProfileDetailNextActivity.this,ChatMessageActivity.class);
                                                intent.putExtra("myId",myId);
                                                intent.putExtra("otherId",otherId);
                                                intent.putExtra("back","kk");
                                                startActivity(intent);
                                            }
                                        }
                                        @Override
                                        public void onCancelled(@NonNull DatabaseError databaseError) {
                                           progressDialog.dismiss();
                                        }
                                    });


                        } else {
                            // The own entry is missing, so it is written first, with otherId in
                            // both leading fields and the current time in both timestamps.
                            Users users = new Users(otherId, otherId, "1",
                                    "", System.currentTimeMillis(), "","0",
                                    "0", System.currentTimeMillis());

                            mDatabase.child(myId).child(otherId)
                                    .setValue(users);

                            final DatabaseReference databaseReferenceForChat = FirebaseDatabase.getInstance()
                                    .getReference(Constant.NODE_CHAT);

                            // The reverse entry is then checked and created exactly as in the
                            // branch above, so both directions exist once the chat opens.
                            databaseReferenceForChat.child(otherId).child(myId)
                                    .addListenerForSingleValueEvent(new ValueEventListener() {
                                        @Override
                                        public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                                            if (dataSnapshot.exists()) {
                                                progressDialog.dismiss();

                                                Intent intent = new Intent(ProfileDetailNextActivity.this,ChatMessageActivity.class);
                                                intent.putExtra("myId",myId);
                                                intent.putExtra("otherId",otherId);
                                                intent.putExtra("back","kk");
                                                startActivity(intent);
                                            } else {
                                                progressDialog.dismiss();

                                                Users users = new Users(myId, myId, "1",
                                                        "", System.currentTimeMillis(), "","0",
                                                        "0", System.currentTimeMillis());

                                                databaseReferenceForChat.child(otherId).child(myId)
                                                        .setValue(users);

                                                Intent intent = new Intent(ProfileDetailNextActivity.this,ChatMessageActivity.class);
                                                intent.putExtra("myId",myId);
                                                intent.putExtra("otherId",otherId);
                                                intent.putExtra("back","kk");
                                                startActivity(intent);
                                            }
                                        }

                                        @Override
                                        public void onCancelled(@NonNull DatabaseError databaseError) {
                                            progressDialog.dismiss();
                                        }
                                    });
                        }
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {
                        progressDialog.dismiss();
                    }
                });
                break;
        }
    }
}
