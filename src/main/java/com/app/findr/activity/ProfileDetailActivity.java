/*
 * Shows another user's profile, passed in the launching Intent as a serialized User under "item".
 * It fills the stat fields, loads the photo or a placeholder chosen by gender, and lists fantasy
 * tags in a two-column grid. It also shows a distance computed from the device location against
 * the user's stored coordinates. On API 23+ the location read waits for the runtime permission and
 * runs again in onRequestPermissionsResult once granted; a denial closes the screen. While
 * resumed, a badge receiver and the Firebase connection are active, and onPause releases both.
 * Tapping message makes sure chat entries exist both ways before opening ChatMessageActivity, and
 * tapping the photo opens it full size in a dialog.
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
import android.widget.ScrollView;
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
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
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

public class ProfileDetailActivity extends AppCompatActivity implements View.OnClickListener {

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
    @BindView(R.id.scroll)
    ScrollView scroll;
    @BindView(R.id.count)
    TextView count;
    @BindView(R.id.adView)
    AdView mAdView;


    /**
     * Written only by containsName when it finds a match; it then holds the message count of that
     * matched entry, and keeps its previous value when nothing matches.
     */
    private static int countNum;

    NotiPrefsHelper notiPrefsHelper;

    String gender;
    User data;
    String myId, otherId;
    PrefsHelper helper;
    ProgressDialog progressDialog;

    private String latitude, longitude;
    int position;

    Dialog imageDialog;

    /**
     * Refreshes the unread badge whenever a broadcast arrives whose action is the package name. It
     * is registered in onResume and unregistered in onPause, so it only fires while this screen is
     * in front.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            setCount();
        }
    };


    private ArrayList<Count> countList = new ArrayList<>();

    /**
     * Scans the list in order and stops at the first Count whose device id equals name. It copies
     * that entry's message count into the static countNum and returns true. An empty list or no
     * match returns false and leaves countNum as it was.
     */
    private static boolean containsName(final List<Count> list, final String name) {
        for (Count object : list) {
            if (object.getDeviceId().equals(name)) {
                countNum = object.getMessage_count();
                return true;
            }
        }

        return false;

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_profile);

        ButterKnife.bind(this);

        AdRequest adRequest = new AdRequest.Builder()
                .build();

        mAdView.loadAd(adRequest);

        // The launching Intent must carry a User under "item", because data is dereferenced below
        // without a check.
        data = (User) this.getIntent().getSerializableExtra("item");

        // Created once and reused by every message tap: it is shown before the Firebase lookups
        // and dismissed in each of their callbacks.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait");

        helper = new PrefsHelper(this);
        notiPrefsHelper = new NotiPrefsHelper(this);

        // All four taps go to this activity's onClick, which dispatches on the view id.
        back.setOnClickListener(this);
        next.setOnClickListener(this);
        message.setOnClickListener(this);
        linear.setOnClickListener(this);
        fantasy_list.setLayoutManager(new GridLayoutManager(this, 2));

        gender = data.getGender();

        age.setText(data.getAge() + " Yrs");
        // Height is held in inches and turned into display text by Method.inchToFeet.
        height.setText(Method.inchToFeet(data.getHeight()));
        weight.setText(data.getWeight() + " lbs");
        body_type.setText(data.getBody_type());
        ethnicity.setText(data.getEthnicity());

        // The image name is appended to the photo base path, and the no-image drawable serves as
        // both placeholder and error image. When there is no image name, the gender code picks one
        // of six placeholder drawables. Any other code leaves the layout's default image.
        if (data.getImage() != null) {
            Picasso.with(this).load(ApiClient.getBaseUrl() + "admin/public/photos/" + data.getImage())
                    .placeholder(getResources().getDrawable(R.drawable.dummy_noimage))
                    .error(getResources().getDrawable(R.drawable.dummy_noimage)).into(linear);
        } else {
            if (data.getGender().equals("1")) {
                linear.setImageResource(R.drawable.dummy_male);
            } else if (data.getGender().equals("2")) {
                linear.setImageResource(R.drawable.dummy_female);
            } else if (data.getGender().equals("3")) {
                linear.setImageResource(R.drawable.dummy_trans);
            } else if (data.getGender().equals("4")) {
                linear.setImageResource(R.drawable.dummy_maleandfemale);
            } else if (data.getGender().equals("5")) {
                linear.setImageResource(R.drawable.dummy_maleandmale);
            } else if (data.getGender().equals("6")) {
                linear.setImageResource(R.drawable.dummy_femaleandfemale);
            }
        }

        // The gender string must parse as an int here; setGender then picks the title and whether
        // the next button shows.
        setGender(Integer.parseInt(gender));

        if (data.getFantasy() != null) {
            // The comma-separated string becomes one grid cell per item, with no trimming, so "a,
            // b" gives "a" and " b". A null string sets no adapter and the grid stays empty.
            List<String> fantasy = Arrays.asList(data.getFantasy().split(","));

            fantasy_list.setAdapter(new TextViewAdapter(this, fantasy));
        }
        // Defaults to an empty string when no device id has been saved; it is used as a path
        // segment in the chat node.
        myId = helper.getPref(Constant.DEVICE_ID, "");

        // Concatenating with "" turns the device id into a String whatever its type, so a null id
        // becomes the text "null".
        otherId = "" + data.getDevice_id();

        // The saved device position stands in until the tracker supplies a fix.
        latitude = helper.getPref("saved_current_latitude", "0.0");
        longitude = helper.getPref("saved_current_longitude", "0.0");

        // Request code 100 matches the case in onRequestPermissionsResult, which repeats this
        // distance calculation once the user grants access.
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 100);

            } else {
                GPSTracker gpsTracker = new GPSTracker(this);

                // The coordinates are kept as strings and parsed back with Double.valueOf; the
                // tracker's fix replaces the saved position only when it can supply a location.
                if (gpsTracker.canGetLocation()) {
                    latitude = "" + gpsTracker.getLatitude();
                    longitude = "" + gpsTracker.getLongitude();
                }
                // The distance is in metres, truncated by the cast, and shown in whole miles.
                int meters = (int) Method.distanceInMeter(Double.valueOf(latitude), Double.valueOf(longitude), Double.valueOf(data.getLatitude()), Double.valueOf(data.getLongitude()));

                distance.setText(String.valueOf(Method.metersToMiles(meters)) + " miles");
            }
        } else {
            // Below API 23 the permission is granted at install, so the location is read straight
            // away.
            GPSTracker gpsTracker = new GPSTracker(this);

            if (gpsTracker.canGetLocation()) {
                latitude = "" + gpsTracker.getLatitude();
                longitude = "" + gpsTracker.getLongitude();
            }
            int meters = (int) Method.distanceInMeter(Double.valueOf(latitude), Double.valueOf(longitude), Double.valueOf(data.getLatitude()), Double.valueOf(data.getLongitude()));

            distance.setText(String.valueOf(Method.metersToMiles(meters)) + " miles");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the first result is checked, since exactly one permission was requested; a denial
        // (or an interrupted request, with no results) closes the activity.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            switch (requestCode) {
                case 100:
                    GPSTracker gpsTracker = new GPSTracker(this);

                    if (gpsTracker.canGetLocation()) {
                        latitude = "" + gpsTracker.getLatitude();
                        longitude = "" + gpsTracker.getLongitude();
                    }
                    int meters = (int) Method.distanceInMeter(Double.valueOf(latitude), Double.valueOf(longitude), Double.valueOf(data.getLatitude()), Double.valueOf(data.getLongitude()));

                    distance.setText(String.valueOf(Method.metersToMiles(meters)) + " miles");
                    break;

            }
        } else {

            finish();

        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        IntentFilter intentFilter = new IntentFilter();

        // Senders must broadcast with the package name as the action, or the badge here will not
        // refresh.
        intentFilter.addAction(getPackageName());

        registerReceiver(receiver, intentFilter);

        // Reconnects the database client that onPause took offline, so chat lookups and listeners
        // work again.
        if (FirebaseDatabase.getInstance() != null) {
            FirebaseDatabase.getInstance().goOnline();
        }
        // Any exception from setCount is swallowed, so a badge problem cannot stop the resume.
        try {
            setCount();
        } catch (Exception e) {

        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        unregisterReceiver(receiver);

        if (FirebaseDatabase.getInstance() != null) {
            FirebaseDatabase.getInstance().goOffline();
        }
    }

    /**
     * Reads the unread count stored under CHATBADGE plus otherId, with 0 as the default. For
     * example, 3 shows "3" and 0 hides the badge. It relies on otherId, which onCreate sets before
     * onResume first runs.
     */
    private void setCount() {
        int messageCount = notiPrefsHelper.getPref(Constant.CHATBADGE + otherId, 0);
        if (messageCount != 0) {
            count.setVisibility(View.VISIBLE);
            count.setText(String.valueOf(messageCount));
        } else {
            count.setVisibility(View.GONE);
        }

    }

    /**
     * Codes 1–3 hide the next button, and codes 4–6 show it with a His or Her title. Any other
     * code leaves the title and the button as the layout defines them.
     */
    private void setGender(int gender) {
        switch (gender) {
            case 1:

                tittle.setText("His Profile");
                next.setVisibility(View.GONE);
                break;
            case 2:

                tittle.setText("Her Profile");
                next.setVisibility(View.GONE);
                break;
            case 3:

                tittle.setText("Profile");
                next.setVisibility(View.GONE);

                break;
            case 4:

                tittle.setText("His Profile");
                next.setVisibility(View.VISIBLE);
                break;
            case 5:

                tittle.setText("His Profile");
                next.setVisibility(View.VISIBLE);
                break;
            case 6:

                tittle.setText("Her Profile");
                next.setVisibility(View.VISIBLE);
                break;


        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.next:
                Intent intent = new Intent(this, ProfileDetailNextActivity.class);
                // The same User object is forwarded so the next screen shows the rest of this
                // profile.
                intent.putExtra("item", data);
                startActivity(intent);

                break;
            case R.id.message:

                // Stays up until one of the Firebase callbacks below dismisses it, which also
                // blocks repeated taps while the lookups run.
                progressDialog.show();

                DatabaseReference mDatabase = FirebaseDatabase.getInstance().getReference(Constant.NODE_CHAT);

                // Make sure both chat nodes (mine -> other, other -> mine) exist before opening the chat
                Query queryRef = mDatabase.child(myId).child(otherId);
                // Keeps this path cached locally and kept in sync, so later reads of it can be
                // answered from the cache.
                queryRef.keepSynced(true);
                // A single-value listener reads the path once and then detaches, so each tap
                // triggers one lookup chain.
                queryRef.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot snapshot) {
                        // The myId to otherId entry already exists, so only the reverse entry may
                        // still need writing.
                        if (snapshot.exists()) {

                            DatabaseReference mDatabase = FirebaseDatabase.getInstance().getReference(Constant.NODE_CHAT);

                            mDatabase.child(otherId).child(myId).addListenerForSingleValueEvent(new ValueEventListener() {
                                @Override
                                public void onDataChange(DataSnapshot snapshot) {

                                    if (snapshot.exists()) {
                                        progressDialog.dismiss();
                                        Intent intent = new Intent(ProfileDetailActivity.this, ChatMessageActivity.class);

                                        intent.putExtra("myId", myId);
                                        intent.putExtra("otherId", otherId);
                                        intent.putExtra("back", "kk");

                                        startActivity(intent);
                                    } else {
                                        progressDialog.dismiss();

                                        String sender_id = myId;

                                        // The entry written under otherId/myId carries myId in its
                                        // first two slots and the current time in both timestamp
                                        // slots. The write is not awaited; the chat opens at once.
                                        Users currentUserNode = new Users(myId, myId, "1", "", System.currentTimeMillis(), "", "0", "0", System.currentTimeMillis());
                                        mDatabase.child(otherId).child(myId).setValue(currentUserNode);

                                        Intent intent = new Intent(ProfileDetailActivity.this, ChatMessageActivity.class);

                                        intent.putExtra("myId", myId);
                                        intent.putExtra("otherId", otherId);
                                        intent.putExtra("back", "kk");

                                        startActivity(intent);
                                    }
                                }

                                @Override
                                public void onCancelled(DatabaseError databaseError) {
                                    // Failure only hides the progress dialog; the chat is not
                                    // opened.
                                    progressDialog.dismiss();
                                }
                            });


                        } else {
                            // Neither entry is known yet. The myId to otherId entry is written
                            // first, then the reverse one is checked exactly as in the branch
                            // above.
                            String sender_id = myId;


                            // Mirrors the reverse entry: here otherId fills the first two slots,
                            // because this row describes the other user under my id.
                            Users currentUserNode = new Users(otherId, otherId, "1", "", System.currentTimeMillis(), "", "0", "0", System.currentTimeMillis());
                            mDatabase.child(myId).child(otherId).setValue(currentUserNode);

                            // This local comes after the write above, which still used the outer
                            // reference from the click handler; both point at the same chat node.
                            DatabaseReference mDatabase = FirebaseDatabase.getInstance().getReference(Constant.NODE_CHAT);

                            mDatabase.child(otherId).child(myId).addListenerForSingleValueEvent(new ValueEventListener() {
                                @Override
                                public void onDataChange(DataSnapshot snapshot) {

                                    if (snapshot.exists()) {
                                        progressDialog.dismiss();
                                        Intent intent = new Intent(ProfileDetailActivity.this, ChatMessageActivity.class);

                                        intent.putExtra("myId", myId);
                                        intent.putExtra("otherId", otherId);
                                        intent.putExtra("back", "kk");

                                        startActivity(intent);
                                    } else {
                                        progressDialog.dismiss();

                                        String sender_id = myId;


                                        Users currentUserNode = new Users(myId, myId, "1", "", System.currentTimeMillis(), "", "0", "0", System.currentTimeMillis());
                                        mDatabase.child(otherId).child(myId).setValue(currentUserNode);

                                        Intent intent = new Intent(ProfileDetailActivity.this, ChatMessageActivity.class);

                                        intent.putExtra("myId", myId);
                                        intent.putExtra("otherId", otherId);
                                        intent.putExtra("back", "kk");

                                        startActivity(intent);
                                    }
                                }

                                @Override
                                public void onCancelled(DatabaseError databaseError) {
                                    progressDialog.dismiss();
                                }
                            });

                        }
                    }

                    // Dismissing on failure keeps the dialog from staying on screen when the first
                    // read is rejected.
                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        progressDialog.dismiss();

                    }
                });
                break;
            case R.id.linear:
                if (data != null) {
                    // The dialog only opens for a non-empty image name, so tapping a gender
                    // placeholder does nothing.
                    if (data.getImage() != null && !data.getImage().isEmpty()) {
                        // A new dialog is built on every tap and kept in the field so the close
                        // listener can dismiss that same instance.
                        imageDialog = new Dialog(this);

                        imageDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                        imageDialog.setContentView(R.layout.image);

                        ImageView image = (ImageView) imageDialog.findViewById(R.id.image);
                        ImageView close = (ImageView) imageDialog.findViewById(R.id.close);

                        // The loading drawable stands in while the full photo downloads and stays
                        // there if the load fails.
                        Picasso.with(this).load(ApiClient.getBaseUrl() + "admin/public/photos/" + data.getImage())
                                .placeholder(getResources().getDrawable(R.drawable.loading))
                                .error(getResources().getDrawable(R.drawable.loading)).into(image);

                        close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                imageDialog.dismiss();
                            }
                        });

                        imageDialog.show();

                    }
                }
                break;


        }
    }
}
