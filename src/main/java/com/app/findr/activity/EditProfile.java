/*
 * Runs a profile form where the user picks their own attributes and, for couple gender types, a
 * partner's attributes, then submits them to the app's REST API. Launched with a "type" extra of
 * "splash", it starts empty and first creates or signs in a Firebase Auth account. Launched with
 * no extras, it fetches the profile from the server and fills the form from cached preferences.
 * Picks flow from the single-choice and multi-choice dialogs through spinCheck and checkedData
 * into the str* fields, and photos go from picker or camera through the crop screen into photo and
 * couple_photo. SaveDetail validates those fields by genderType, then calls saveProfile, after
 * uploadImage when an own photo exists, which caches the returned profile and opens the dashboard.
 */
package com.app.findr.activity;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.findr.R;
import com.app.findr.adapter.CustomShowAdapter;
import com.app.findr.adapter.LookingAdapter;
import com.app.findr.adapter.ValueAdapter;
import com.app.findr.methods.Constant;
import com.app.findr.methods.Method;
import com.app.findr.methods.PrefsHelper;
import com.app.findr.model.database.Users;
import com.app.findr.model.edit_profile.EditProfileResponse;
import com.app.findr.model.profile.ProfileResponse;
import com.app.findr.model.spinner_checked.CheckedValue;
import com.app.findr.model.spinner_checked.SpinnerCheckbox;
import com.app.findr.service.ApiClient;
import com.app.findr.service.ApiInterface;
import com.app.findr.service.GPSTracker;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.OnProgressListener;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.mancj.slideup.SlideUp;

import eu.janmuller.android.simplecropimage.CropImage;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A single onClick switch on the view id handles every view registered in init, so a newly bound
 * clickable view also needs a setOnClickListener(this) call there and a case in onClick.
 */
public class EditProfile extends AppCompatActivity implements View.OnClickListener {
    private final String TAG = EditProfile.class.getName();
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
    @BindView(R.id.fantasy_filters)
    TextView fantasy_filters;
    @BindView(R.id.couple_age)
    TextView couple_age;
    @BindView(R.id.couple_height)
    TextView couple_height;
    @BindView(R.id.couple_weight)
    TextView couple_weight;
    @BindView(R.id.couple_body_type)
    TextView couple_body_type;
    @BindView(R.id.couple_ethnicity)
    TextView couple_ethnicity;
    @BindView(R.id.couple_fantasy_filters)
    TextView couple_fantasy_filters;
    @BindView(R.id.save)
    ImageView save;
    @BindView(R.id.find)
    Button find;
    @BindView(R.id.gallery)
    Button gallery;
    @BindView(R.id.categoryListing)
    RecyclerView categoryListing;
    @BindView(R.id.looking_for_listing)
    RecyclerView looking_for_listing;
    @BindView(R.id.camera)
    Button camera;
    @BindView(R.id.adView)
    AdView mAdView;
    @BindView(R.id.gallery_couple)
    Button gallery_couple;
    @BindView(R.id.camera_couple)
    Button camera_couple;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.drop_fantasy)
    ImageView drop_fantasy;
    @BindView(R.id.drop_ethnicity)
    ImageView drop_ethnicity;
    @BindView(R.id.drop_body_type)
    ImageView drop_body_type;
    @BindView(R.id.drop_couple_body_type)
    ImageView drop_couple_body_type;
    @BindView(R.id.drop_couple_fantasy)
    ImageView drop_couple_fantasy;
    @BindView(R.id.drop_couple_ethnicity)
    ImageView drop_couple_ethnicity;
    @BindView(R.id.drop_couple_age)
    ImageView drop_couple_age;
    @BindView(R.id.drop_couple_height)
    ImageView drop_couple_height;
    @BindView(R.id.drop_couple_weight)
    ImageView drop_couple_weight;
    @BindView(R.id.drop_height)
    ImageView drop_height;
    @BindView(R.id.drop_weight)
    ImageView drop_weight;
    @BindView(R.id.drop_age)
    ImageView drop_age;
    @BindView(R.id.tittle_gender)
    TextView tittle_gender;
    @BindView(R.id.tittke_edit_proifle)
    TextView tittke_edit_proifle;
    @BindView(R.id.couple_search)
    LinearLayout couple_search;
    @BindView(R.id.couple_tittle)
    TextView couple_tittle;
    @BindView(R.id.txtAgree)
    TextView txtAgree;
    /**
     * Current choices as display text; an empty string means "not chosen", which is exactly what
     * SaveDetail rejects. Heights are kept in the feet form shown in the list and turned into
     * inches only when sent, while weights are bare numbers without the " lbs" suffix the views
     * add.
     */
    String strage = "", strcouple_age = "", strheight = "", strcouple_height = "", strweight = "", strcouple_weight = ""
            , strbodyType = "", strcouple_bodyType = "", strethnicitye = "", strcouple_ethnicity = "", strfantisies = "", strcouple_fantasies = "";
    /**
     * Local file paths of the chosen or cropped images; empty means no new image, and a non-empty
     * path makes saveProfile attach that file as a multipart part.
     */
    String photo = "", couple_photo = "";
    /**
     * Option lists for the dialogs: five are decoded from JSON strings in preferences and the
     * height list comes from a string-array resource.
     */
    ArrayList<String> bodyTypeListArray, ethnicListArray, fantasiesListArray, ageListArray, heightListArray, weightListArray;
    Gson gson;
    PrefsHelper helper;
    /**
     * Null when the activity is started without extras; besides choosing create or edit mode in
     * init, saveProfile uses it to decide whether to cache the coordinates.
     */
    Bundle bundle;
    private Context activity;
    ProgressDialog progressDialog;
    /**
     * One-based "looking for" code as a string, "1" to "6", written by selectionLookingGender,
     * read from preferences in enableEdit and setData, or taken from the save response.
     */
    private String looking_for;
    RecyclerView dailog_list;
    ImageView btnDone;
    /**
     * Rows of whichever dialog is open. The dialog builders clear and refill it, the adapters
     * receive the same objects, and the multi-choice done handler reads their checked flags back,
     * so only one dialog's rows are held at a time.
     */
    ArrayList<CheckedValue> checkedData;
    Dialog dialog;
    /**
     * Index of the preselected row in a single-choice dialog, passed to ValueAdapter; it stays
     * 1001 when the current value is empty or matches no list item.
     */
    int globalPosition;
    @BindView(R.id.progress)
    ProgressBar progress;
    /**
     * Shared holder between the dialogs and their adapters: a dialog stores the field type in it
     * before showing, and the done handlers read the type, and for single choice the value, back
     * out of it.
     */
    SpinnerCheckbox spinCheck;
    @BindView(R.id.borwse_image)
    Button borwse_image;
    @BindView(R.id.couple_browse_image)
    Button couple_browse_image;
    @BindView(R.id.img_slection)
    LinearLayout img_slection;
    @BindView(R.id.img_slection_couple)
    LinearLayout img_slection_couple;
    @BindView(R.id.show_image)
    ImageView show_image;

    @BindView(R.id.couple_show_image)
    ImageView couple_show_image;
    /**
     * Bottom sheet holding the gallery and camera buttons; it starts hidden and is shown by the
     * browse buttons and hidden once an image result arrives.
     */
    private SlideUp slideUp;
    boolean agree;
    @BindView(R.id.view)
    View slideView;
    /**
     * Fixed target file temp.png for the own-photo camera capture; it sits in the external storage
     * root when media is mounted, otherwise in the app's internal files directory.
     */
    private File mFileTemp;
    /**
     * Capture target URI kept between launching a camera intent and handling its result, because
     * request 125 resolves the picture's path from this field rather than from the returned
     * intent.
     */
    Uri fileUri;
    @BindView(R.id.edit)
    ImageView edit;
    @BindView(R.id.checkAgree)
    CheckBox checkAgree;

    FirebaseStorage storage;
    StorageReference storageReference;
    DatabaseReference mDatabase;
    /**
     * Coordinates as strings, sent with every save; init sets them from saved preferences and
     * overwrites them when a location fix is available.
     */
    String latitude, longitude;

    private FirebaseAuth mFirebaseAuth;
    private FirebaseUser mFirebaseUser;


    /**
     * ButterKnife.bind must run before init, since init attaches listeners to and reads the bound
     * views; the temp capture file is also chosen here, before any camera button can be pressed.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);
        ButterKnife.bind(this);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            mFileTemp = new File(Environment.getExternalStorageDirectory(),
                    "temp.png");
        } else {
            mFileTemp = new File(getFilesDir(), "temp.png");
        }
        init();
    }

    private void init() {

        // Firebase is initialised before the Auth and Storage instances are obtained from it, and
        // the current user is read once here.
        FirebaseApp.initializeApp(this);
        mFirebaseAuth = FirebaseAuth.getInstance();
        mFirebaseUser = mFirebaseAuth.getCurrentUser();
        spinCheck = new SpinnerCheckbox();
        checkedData = new ArrayList<>();
        activity = this;
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("Please wait");
        progressDialog.setCancelable(false);

        storage = FirebaseStorage.getInstance();
        storageReference = storage.getReference();

        // Both gender lists get horizontal layout managers now, before any branch below sets their
        // adapters.
        makelistviewHorizontal(categoryListing);
        makelistviewHorizontal(looking_for_listing);
        helper = new PrefsHelper(activity);
        back.setOnClickListener(this);
        age.setOnClickListener(this);
        couple_age.setOnClickListener(this);
        height.setOnClickListener(this);
        couple_height.setOnClickListener(this);
        weight.setOnClickListener(this);
        couple_weight.setOnClickListener(this);
        body_type.setOnClickListener(this);
        couple_body_type.setOnClickListener(this);
        ethnicity.setOnClickListener(this);
        couple_ethnicity.setOnClickListener(this);
        fantasy_filters.setOnClickListener(this);
        couple_fantasy_filters.setOnClickListener(this);
        save.setOnClickListener(this);
        find.setOnClickListener(this);
        gallery.setOnClickListener(this);
        camera.setOnClickListener(this);
        gallery_couple.setOnClickListener(this);
        camera_couple.setOnClickListener(this);
        drop_couple_fantasy.setOnClickListener(this);
        drop_couple_ethnicity.setOnClickListener(this);
        drop_couple_body_type.setOnClickListener(this);
        drop_couple_weight.setOnClickListener(this);
        drop_couple_height.setOnClickListener(this);
        drop_couple_age.setOnClickListener(this);
        drop_age.setOnClickListener(this);
        drop_height.setOnClickListener(this);
        drop_weight.setOnClickListener(this);
        drop_fantasy.setOnClickListener(this);
        drop_ethnicity.setOnClickListener(this);
        drop_body_type.setOnClickListener(this);
        couple_browse_image.setOnClickListener(this);
        borwse_image.setOnClickListener(this);
        edit.setOnClickListener(this);
        Typeface tf1 = Typeface.createFromAsset(activity.getAssets(), "MOCHARY_PERSONAL_USE_ONLY.TTF");
        find.setTypeface(tf1);
        createSlide();

        gson = new Gson();
        // A TypeToken is needed so Gson returns a List<String> rather than raw objects; with a
        // missing preference the empty default decodes to null, so that list field is null.
        Type token = new TypeToken<List<String>>() {
        }.getType();
        heightListArray = new ArrayList<>();
        ageListArray = gson.fromJson(helper.getPref(Constant.AGE, ""), token);
        weightListArray = gson.fromJson(helper.getPref(Constant.WEIGHT, ""), token);
        bodyTypeListArray = gson.fromJson(helper.getPref(Constant.BODY_TYPE, ""), token);
        ethnicListArray = gson.fromJson(helper.getPref(Constant.ETHNICITY, ""), token);
        fantasiesListArray = gson.fromJson(helper.getPref(Constant.FANTASY_FILTER, ""), token);
        // Heights are copied item by item from the resource array into a mutable list used by both
        // height dialogs.
        String[] heightArray = getResources().getStringArray(R.array.height_array);
        for (int i = 0; i < heightArray.length; i++) {
            heightListArray.add(heightArray[i]);
        }
        bundle = getIntent().getExtras();

        // Create mode: only "type" equal to "splash" enters this branch; other non-null extras
        // leave the form without either setup.
        if (bundle != null) {
            if (bundle.getString("type") != null && bundle.getString("type").equals("splash")) {
                back.setVisibility(View.GONE);
                edit.setVisibility(View.GONE);
                save.setVisibility(View.GONE);
                find.setVisibility(View.VISIBLE);
                tittke_edit_proifle.setText("Create your  profile");
                // Both adapters are given "0" and selectionGender(0) and selectionLookingGender(0)
                // are called, so the defaults are genderType 1 and looking_for "1" until the user
                // taps another item.
                categoryListing.setAdapter(new LookingAdapter(activity, "0", "dynamic", "true"));
                looking_for_listing.setAdapter(new LookingAdapter(activity, "0", "no", "true"));
                selectionLookingGender(0);
                selectionGender(0);
                // The terms checkbox is shown unchecked here and must be ticked before SaveDetail
                // lets a save through.
                checkAgree.setChecked(false);
                checkAgree.setVisibility(View.VISIBLE);
                txtAgree.setVisibility(View.VISIBLE);
                // createUser shows the progress dialog before starting the Firebase call, so any
                // synchronous exception must dismiss it here or the non-cancelable dialog would
                // block the screen.
                try {
                    createUser(helper.getPref(Constant.DEVICE_ID, ""));
                }catch (Exception e){
                    if (progressDialog.isShowing()){
                        progressDialog.dismiss();
                    }
                    Log.d(TAG,"init: "+e.toString());
                }
            }
        } else {
            // Edit mode: the terms box is pre-ticked and hidden, enableEdit restores the gender
            // selections from preferences, and getProfileDetail then fills the rest
            // asynchronously.
            find.setVisibility(View.VISIBLE);
            edit.setVisibility(View.GONE);
            save.setVisibility(View.GONE);
            enableEdit();
            checkAgree.setChecked(true);
            checkAgree.setVisibility(View.GONE);
            txtAgree.setVisibility(View.GONE);
            getProfileDetail(helper.getPref(Constant.DEVICE_ID, ""));
        }

        // The terms text is built in both modes, though it is visible only in create mode.
        SpanTheString();

        // Without a fix (or location permission) the saved device position is sent
        latitude = helper.getPref("saved_current_latitude", "0.0");
        longitude = helper.getPref("saved_current_longitude", "0.0");
        // From API 23 a fix is read only when the permission is already held; otherwise request
        // code 100 is sent and onRequestPermissionsResult takes the reading once it is granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 100);
            } else {
                GPSTracker gpsTracker = new GPSTracker(activity);
                if (gpsTracker.canGetLocation()) {
                    // Coordinates become strings by concatenation, so a latitude of 12.5 is sent
                    // as "12.5".
                    latitude = gpsTracker.getLatitude() + "";
                    longitude = gpsTracker.getLongitude() + "";
                }
            }
        } else {
            GPSTracker gpsTracker = new GPSTracker(activity);
            if (gpsTracker.canGetLocation()) {
                latitude = gpsTracker.getLatitude() + "";
                longitude = gpsTracker.getLongitude() + "";
            }
        }
    }

    /**
     * Builds the image-source panel over slideView, hidden at the bottom with gestures on; the
     * listener shows the view while it slides and hides it once the panel reports GONE.
     */
    private void createSlide() {
        slideUp = new SlideUp.Builder(slideView)
                .withListeners(new SlideUp.Listener() {
                    @Override
                    public void onSlide(float percent) {
                        slideView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onVisibilityChanged(int visibility) {
                        if (visibility == View.GONE) {
                            slideView.setVisibility(View.GONE);
                        }
                    }
                })
                .withStartGravity(Gravity.BOTTOM)
                .withLoggingEnabled(true)
                .withGesturesEnabled(true)
                .withStartState(SlideUp.State.HIDDEN)
                .build();
    }

    /**
     * Stores the own photo in Firebase Storage under images/ with a random UUID name, then passes
     * its download URL to saveProfile. Disabling find and showing the progress dialog first blocks
     * a second submit while the upload runs; on success both stay in that state into saveProfile,
     * which checks them before changing them, and on failure both are restored.
     */
    private void uploadImage(Uri filePath) {


        if (find.isEnabled()) {
            find.setEnabled(false);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }

        StorageReference ref = storageReference.child("images/" + UUID.randomUUID().toString());
        ref.putFile(filePath)
                .addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {

                    @Override
                    public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {

                        // The download URL comes from the upload snapshot itself and is sent as
                        // text in the firebase_image field.
                        Uri downloadUri = taskSnapshot.getDownloadUrl();
                        saveProfile(String.valueOf(downloadUri));
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        Toast.makeText(activity, "Failed " + e.getMessage(), Toast.LENGTH_SHORT).show();
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        if (!find.isEnabled()) {
                            find.setEnabled(true);
                        }
                    }
                })
                .addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {
                    @Override
                    public void onProgress(UploadTask.TaskSnapshot taskSnapshot) {
                    }
                });
    }

    /**
     * Signs in with the same generated credentials, and on success writes a Users record under the
     * device id child of NODE_USER; setValue replaces any data already at that child, so each
     * sign-in resets that record.
     */
    private void signIn(final String email, String password) {
        mFirebaseAuth.signInWithEmailAndPassword(email, password)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            Log.d("Splash", "signInWithCustomToken:success" + mFirebaseAuth.getCurrentUser().getEmail());


                            FirebaseDatabase database = FirebaseDatabase.getInstance();
                            DatabaseReference mDatabase = database.getReference(Constant.NODE_USER);


                            mDatabase.push().getKey();
                            Users user = new Users(helper.getPref(Constant.DEVICE_ID, ""), helper.getPref(Constant.DEVICE_ID, ""), "1",
                                    "",
                                    System.currentTimeMillis(), "", "0", "0", System.currentTimeMillis());

                            mDatabase.child(helper.getPref(Constant.DEVICE_ID, "")).setValue(user);


                        } else {
                            // A failed sign-in is only logged; the form stays usable and the save
                            // goes to the REST API regardless of the Firebase state.
                            Log.w("Splash", "signInWithCustomToken:failure", task.getException());
                        }
                    }
                });
    }


    /**
     * Creates a Firebase Auth account for this device. The progress dialog is dismissed on
     * completion whatever the outcome, and a successful creation writes the same Users record that
     * signIn writes.
     */
    private void createUser(final String deviceID) {
        progressDialog.show();
        // The generated e-mail address is the login; the password is this install's own secret
        final String email = deviceID + "@fantasy.com";
        mFirebaseAuth.createUserWithEmailAndPassword(email, Method.chatPassword(activity))
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        progressDialog.dismiss();
                        // Only a successful task writes the record; every other outcome, whatever
                        // caused it, takes the else branch below.
                        if (task.isSuccessful()) {
                            Log.d("Splash", "signInWithCustomToken:success" + mFirebaseAuth.getCurrentUser().getEmail());


                            FirebaseDatabase database = FirebaseDatabase.getInstance();
                            DatabaseReference mDatabase = database.getReference(Constant.NODE_USER);


                            mDatabase.push().getKey();
                            Users user = new Users(helper.getPref(Constant.DEVICE_ID, ""), helper.getPref(Constant.DEVICE_ID, ""), "1",
                                    "",
                                    System.currentTimeMillis(), "", "0", "0", System.currentTimeMillis());

                            mDatabase.child(helper.getPref(Constant.DEVICE_ID, "")).setValue(user);


                        } else {
                            // The account already exists, so sign in instead
                            signIn(email, Method.chatPassword(activity));
                        }
                    }
                });
    }

    /**
     * Hides the two browse buttons and all twelve dropdown arrows, the mirror of the visibility
     * part of enableEdit.
     */
    private void disableEdit() {
        borwse_image.setVisibility(View.GONE);
        couple_browse_image.setVisibility(View.GONE);

        drop_age.setVisibility(View.GONE);
        drop_body_type.setVisibility(View.GONE);
        drop_couple_age.setVisibility(View.GONE);
        drop_height.setVisibility(View.GONE);
        drop_ethnicity.setVisibility(View.GONE);
        drop_couple_ethnicity.setVisibility(View.GONE);
        drop_weight.setVisibility(View.GONE);
        drop_fantasy.setVisibility(View.GONE);
        drop_couple_body_type.setVisibility(View.GONE);
        drop_couple_fantasy.setVisibility(View.GONE);
        drop_couple_height.setVisibility(View.GONE);
        drop_couple_weight.setVisibility(View.GONE);
    }

    /**
     * Shows every browse button and dropdown arrow, then restores the gender and looking-for
     * selections. The preferences hold one-based codes while the adapters use zero-based
     * positions, so a stored gender "4" becomes position 3 and selectionGender(3) sets genderType
     * 4 and shows the partner section. Empty preferences are skipped, while a non-numeric value
     * makes Integer.valueOf throw.
     */
    private void enableEdit() {
        borwse_image.setVisibility(View.VISIBLE);
        couple_browse_image.setVisibility(View.VISIBLE);

        drop_age.setVisibility(View.VISIBLE);
        drop_body_type.setVisibility(View.VISIBLE);
        drop_couple_age.setVisibility(View.VISIBLE);
        drop_couple_ethnicity.setVisibility(View.VISIBLE);
        drop_weight.setVisibility(View.VISIBLE);
        drop_fantasy.setVisibility(View.VISIBLE);
        drop_couple_body_type.setVisibility(View.VISIBLE);
        drop_couple_fantasy.setVisibility(View.VISIBLE);
        drop_couple_height.setVisibility(View.VISIBLE);
        drop_height.setVisibility(View.VISIBLE);
        drop_ethnicity.setVisibility(View.VISIBLE);
        drop_couple_weight.setVisibility(View.VISIBLE);

        gender = helper.getPref(Constant.value_gender, "");
        looking_for = helper.getPref(Constant.Looking_for, "");
        if (!gender.isEmpty()) {
            genderType = Integer.valueOf(gender);
            categoryListing.setAdapter(new LookingAdapter(activity, String.valueOf(genderType - 1), "dynamic", "true"));
            selectionGender(genderType - 1);
        }
        if (!looking_for.isEmpty()) {
            looking_for_listing.setAdapter(new LookingAdapter(activity, String.valueOf(Integer.valueOf(looking_for) - 1), "no", "true"));
            selectionLookingGender(Integer.valueOf(looking_for) - 1);
        }
    }

    /**
     * Fills the form from preferences rather than from the response body, using the response only
     * for the two image names. Stored heights are inches and are shown in feet through inchToFeet.
     * It requires numeric gender and looking-for preferences and at least one user in the
     * response, otherwise Integer.valueOf or get(0) throws out of the callback.
     */
    private void setData(Response<ProfileResponse> response) {

        strage = helper.getPref(Constant.valie_age, "");
        strheight = Method.inchToFeet(helper.getPref(Constant.value_height, ""));
        strweight = helper.getPref(Constant.value_weight, "");
        strbodyType = helper.getPref(Constant.value_body_type, "");
        strethnicitye = helper.getPref(Constant.value_ethnicity, "");
        strfantisies = helper.getPref(Constant.value_fantisies, "");

        strcouple_age = helper.getPref(Constant.value_couple_age, "");
        // An empty partner height stays empty instead of going through inchToFeet, so a single
        // profile keeps a blank field that SaveDetail can detect.
        if (helper.getPref(Constant.value_couple_height, "").equals("")) {
            strcouple_height = "";
        } else {
            strcouple_height = Method.inchToFeet(helper.getPref(Constant.value_couple_height, ""));
        }

        strcouple_weight = helper.getPref(Constant.value_couple_weight, "");
        strcouple_bodyType = helper.getPref(Constant.value_couple_body_type, "");
        strcouple_ethnicity = helper.getPref(Constant.value_couple_ethnicity, "");
        strcouple_fantasies = helper.getPref(Constant.value_couple_fantisies, "");
        gender = helper.getPref(Constant.value_gender, "");
        looking_for = helper.getPref(Constant.Looking_for, "");
        Log.d("lookin_for_before", looking_for);
        tittke_edit_proifle.setText("My profile");
        genderType = Integer.valueOf(gender);
        categoryListing.setAdapter(new LookingAdapter(activity, String.valueOf(genderType - 1), "dynamic", "true"));
        selectionGender(genderType - 1);
        looking_for_listing.setAdapter(new LookingAdapter(activity, String.valueOf(Integer.valueOf(looking_for) - 1), "no", "true"));
        selectionLookingGender(Integer.valueOf(looking_for) - 1);

        String img = helper.getPref(Constant.image, "");
        String couple_img = helper.getPref(Constant.couple_image, "");
        // Server images are addressed as base URL plus admin/public/photos/ plus the stored name;
        // when the name is null the browse button is shown so a photo can be added.
        if (response.body().getUser().get(0).getImage() != null) {
            Glide.with(this)
                    .load(ApiClient.getBaseUrl() + "admin/public/photos/" + response.body().getUser().get(0).getImage())
                    .placeholder(getResources().getDrawable(R.drawable.icon)).error(getResources().getDrawable(R.drawable.icon)).into(show_image);
        } else {
            borwse_image.setVisibility(View.VISIBLE);
        }
        if (response.body().getUser().get(0).getCouple_image() != null) {
            Glide.with(this)
                    .load(ApiClient.getBaseUrl() + "admin/public/photos/" + response.body().getUser().get(0).getCouple_image())
                    .placeholder(getResources().getDrawable(R.drawable.icon)).error(getResources().getDrawable(R.drawable.icon)).into(couple_show_image);
        } else {
            couple_browse_image.setVisibility(View.VISIBLE);
        }

        // A "0" from the server shows as a blank field, but strage still holds "0", which is
        // non-empty and so passes the SaveDetail check.
        if (strage.equals("0")) {
            age.setText("");
        } else {
            age.setText(strage);
        }
        // The raw inch preference is compared with "0" here because strheight has already been
        // converted to feet.
        if (helper.getPref(Constant.value_height, "").equals("0")) {
            height.setText("");
        } else {
            height.setText(strheight);
        }
        // The " lbs" suffix is for display only; strweight keeps the bare number, so "150" is
        // shown as "150 lbs" and sent as "150".
        if (strweight.equals("0")) {
            weight.setText("");
        } else {
            if (!strweight.isEmpty()) {
                weight.setText(strweight + " lbs");
            }
        }

        body_type.setText(strbodyType);
        ethnicity.setText(strethnicitye);

        // Stored fantasies have no trailing comma, so the variant that shows the buffer unchanged
        // is used; "A,B" is shown as "A &more...".
        if (!strfantisies.isEmpty()) {
            StringBuffer buff = new StringBuffer(strfantisies);
            populateFieldWithoutCommaValue(strfantisies, fantasy_filters, buff);
        }


        if (strcouple_age.equals("0")) {
            couple_age.setText("");
        } else {
            couple_age.setText(strcouple_age);
        }
        if (helper.getPref(Constant.value_couple_height, "").equals("0")) {
            couple_height.setText("");
        } else {
            couple_height.setText(strcouple_height);
        }
        if (strcouple_weight.equals("0")) {
            couple_weight.setText("");
        } else {
            if (!strcouple_weight.isEmpty()) {
                couple_weight.setText(strcouple_weight + " lbs");
            }
        }

        couple_body_type.setText(strcouple_bodyType);
        couple_ethnicity.setText(strcouple_ethnicity);

        if (!strcouple_fantasies.isEmpty()) {
            StringBuffer buff = new StringBuffer(strcouple_fantasies);
            populateFieldWithoutCommaValue(strcouple_fantasies, couple_fantasy_filters, buff);

        }


        // Re-selects the capture file by the same rule as onCreate, so the camera target matches
        // the current storage state.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            mFileTemp = new File(Environment.getExternalStorageDirectory(),
                    "temp.png");
        } else {
            mFileTemp = new File(getFilesDir(), "temp.png");
        }


    }

    /**
     * Gives a list a horizontal LinearLayoutManager; a RecyclerView lays out nothing until it has
     * a layout manager.
     */
    private void makelistviewHorizontal(RecyclerView recyclerView) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Makes the text from "terms" to its end a grey underlined link opening TermsActivity with the
     * terms keyword. indexOf gives 29 and the text is 64 characters, so the span covers 29 to 64.
     * LinkMovementMethod is required for the span to receive clicks.
     */
    private void SpanTheString() {
        SpannableString spanTxt;
        String text1 = "I have read and agree to the terms and conditions/privacy policy";
        spanTxt = new SpannableString(text1);
        int startIndex1 = text1.indexOf("terms");
        spanTxt.setSpan(new ClickableSpan() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, TermsActivity.class);
                intent.putExtra("keyword", "terms_and_condition");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#808080"));
                ds.setUnderlineText(true);
            }
        }, startIndex1, text1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        txtAgree.setText(spanTxt);
        txtAgree.setMovementMethod(LinkMovementMethod.getInstance());

    }

    /**
     * Opens a single-choice dialog over listData, preselecting the item equal to values ignoring
     * case. For the list [Average, Slim] and the value "slim", row 1 is checked and globalPosition
     * becomes 1. The done button copies the choice back through setValue.
     */
    private void createDialogValue(ArrayList<String> listData, final String values, final String type) {
        checkedData.clear();
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_show);
        dailog_list = (RecyclerView) dialog.findViewById(R.id.dailog_list);
        btnDone = (ImageView) dialog.findViewById(R.id.done);
        TextView header = (TextView) dialog.findViewById(R.id.header);
        setHeader(type, header);

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        dailog_list.setLayoutManager(layoutManager);
        // The type is stored before the adapter is created, because the done handler reads it back
        // to know which field to fill.
        spinCheck.setType(type);
        // Reset for each dialog so an index from an earlier dialog cannot preselect a row here;
        // with an empty values the loop keeps it at 1001.
        globalPosition = 1001;
        for (int i = 0; i < listData.size(); i++) {
            CheckedValue checkedValue = new CheckedValue();
            checkedValue.setName(listData.get(i));
            if (values.isEmpty()) {
                globalPosition = 1001;
            } else {

                if (listData.get(i).equalsIgnoreCase(values)) {
                    checkedValue.setChecked(true);
                    globalPosition = i;
                }
            }
            checkedData.add(checkedValue);
        }


        dailog_list.setAdapter(new ValueAdapter(activity, checkedData, "single", strbodyType, "body_type", spinCheck, globalPosition));
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Type and value are read before spinCheck is reset, since the reset clears both.
                // A null value empties the field; a non-null value is stored and spinCheck is
                // cleared so a later dialog starts blank.
                String value = spinCheck.getValue();
                String type = spinCheck.getType();
                if (value == null) {
                    setValue(type, "");
                } else {
                    spinCheck.setValue("");
                    spinCheck.setType("");
                    setValue(type, value);
                }
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Writes a chosen value into the field and view matching the dialog type; an unmatched type
     * changes nothing. Weight views get " lbs" only for a non-empty value, so clearing a weight
     * leaves a blank view rather than " lbs".
     */
    private void setValue(String type, String value) {
        if (type.equals(Constant.valie_age)) {
            strage = value;
            age.setText(value);
        } else if (type.equals(Constant.value_weight)) {
            if (value.isEmpty()) {
                weight.setText("" + value);
            } else {
                weight.setText(value + " lbs");
            }
            strweight = value;
        } else if (type.equals(Constant.value_height)) {
            strheight = value;
            height.setText(value);
        } else if (type.equals(Constant.value_body_type)) {
            strbodyType = value;
            body_type.setText(value);
        } else if (type.equals(Constant.value_ethnicity)) {
            strethnicitye = value;
            ethnicity.setText(value);
        } else if (type.equals(Constant.value_couple_age)) {
            strcouple_age = value;
            couple_age.setText(value);
        } else if (type.equals(Constant.value_couple_weight)) {
            strcouple_weight = value;
            couple_weight.setText(value + " lbs");
            if (value.isEmpty()) {
                couple_weight.setText("" + value);
            } else {
                couple_weight.setText(value + " lbs");
            }

        } else if (type.equals(Constant.value_couple_height)) {
            strcouple_height = value;
            couple_height.setText(value);
        } else if (type.equals(Constant.value_couple_body_type)) {
            strcouple_bodyType = value;
            couple_body_type.setText(value);
        } else if (type.equals(Constant.value_couple_ethnicity)) {
            strcouple_ethnicity = value;
            couple_ethnicity.setText(value);
        }

    }

    /**
     * Sets the title from the type, with own and partner variants sharing one title; an unmatched
     * type keeps the layout's own header text.
     */
    private void setHeader(String type, TextView header) {
        if (type.equals(Constant.valie_age) || type.equals(Constant.value_couple_age)) {
            header.setText("Select age");
        } else if (type.equals(Constant.value_height) || type.equals(Constant.value_couple_height)) {
            header.setText("Select height");
        } else if (type.equals(Constant.value_weight) || type.equals(Constant.value_couple_weight)) {
            header.setText("Select weight");
        } else if (type.equals(Constant.value_body_type) || type.equals(Constant.value_couple_body_type)) {
            header.setText("Select body type");
        } else if (type.equals(Constant.value_ethnicity) || type.equals(Constant.value_couple_ethnicity)) {
            header.setText("Select ethnicity");
        }

    }

    /**
     * Opens a multi-choice dialog, pre-checking every list item found in the comma-separated
     * values. On done the checked names are joined with a trailing comma and the last character is
     * cut off, so checking A and B builds "A,B," and stores "A,B". With nothing checked the field
     * and view become empty.
     */
    private void createDialog(ArrayList<String> listData, final String values, String type) {
        checkedData.clear();
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_show);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dailog_list = (RecyclerView) dialog.findViewById(R.id.dailog_list);
        btnDone = (ImageView) dialog.findViewById(R.id.done);
        final TextView header = (TextView) dialog.findViewById(R.id.header);
        header.setText("Select Fantasies");
        // Splitting an empty values string gives one empty item, which pre-checks nothing unless
        // the list itself holds an empty name.
        final List<String> items = Arrays.asList(values.split(","));

        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                StringBuffer buff = new StringBuffer();
                for (int i = 0; i < checkedData.size(); i++) {
                    if (checkedData.get(i).isChecked()) {
                        buff.append(checkedData.get(i).getName() + ",");
                    }
                }

                // The target field is chosen from spinCheck's type when done is clicked; a type
                // matching neither fantasy constant discards the built selection.
                if (spinCheck.getType().equals(Constant.value_fantisies)) {
                    if (buff.toString().isEmpty()) {
                        strfantisies = "";
                        fantasy_filters.setText("");
                    } else {
                        strfantisies = buff.toString().substring(0, buff.toString().length() - 1);
                        populateFieldWithValue(strfantisies, fantasy_filters, buff);
                    }
                } else if (spinCheck.getType().equals(Constant.value_couple_fantisies)) {
                    if (buff.toString().isEmpty()) {
                        strcouple_fantasies = "";
                        couple_fantasy_filters.setText("");
                    } else {
                        strcouple_fantasies = buff.toString().substring(0, buff.toString().length() - 1);
                        populateFieldWithValue(strcouple_fantasies, couple_fantasy_filters, buff);
                    }
                }

            }
        });


        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        dailog_list.setLayoutManager(layoutManager);
        spinCheck.setType(type);
        for (int i = 0; i < listData.size(); i++) {
            CheckedValue checkedValue = new CheckedValue();
            checkedValue.setName(listData.get(i));
            for (int j = 0; j < items.size(); j++) {
                if (listData.get(i).equalsIgnoreCase(items.get(j))) {
                    checkedValue.setChecked(true);
                }
            }
            checkedData.add(checkedValue);
        }

        // These comparisons use the list-key constants, so the "Select Fantasies" title set above
        // stays unless the type equals one of them.
        if (spinCheck.getType().equals(Constant.BODY_TYPE) || spinCheck.getType().equals(Constant.CONSTANT_COUPLE_BODY_TYPE)) {
            header.setText("Select Body type");
        } else if (spinCheck.getType().equals(Constant.ETHNICITY) || spinCheck.getType().equals(Constant.CONSTANT_COUPLE_ETHNICITY)) {
            header.setText("Select Ethnicity");
        } else if (spinCheck.getType().equals(Constant.FANTASY_FILTER) || spinCheck.getType().equals(Constant.CONSTANT_COUPLE_FANTASY_FILTER)) {
            header.setText("Select Fantasies");
        }

        // The adapter gets the same CheckedValue objects that the done handler reads, so ticking a
        // row must change those objects for the choice to be saved.
        dailog_list.setAdapter(new CustomShowAdapter(activity, checkedData, "single", strbodyType, "body_type", spinCheck));

        dialog.show();


    }

    /**
     * Shows a selection whose buffer ends in a comma: one item is shown with the comma cut off, so
     * "Alpha," shows "Alpha", and several show the first item followed by " &more...".
     */
    private void populateFieldWithValue(String str, TextView fantasyFilters, StringBuffer buff) {
        List<String> myArray = Arrays.asList(str.split(","));
        if (myArray.isEmpty()) {
            fantasyFilters.setText("");
        } else if (myArray.size() == 1) {
            fantasyFilters.setText(buff.toString().substring(0, buff.toString().length() - 1));
        } else if (myArray.size() > 1) {
            fantasyFilters.setText(myArray.get(0) + " &" + "more...");
        }
    }

    /**
     * Same display rule for stored values that have no trailing comma, so a single item is shown
     * unchanged.
     */
    private void populateFieldWithoutCommaValue(String str, TextView fantasyFilters, StringBuffer buff) {
        List<String> myArray = Arrays.asList(str.split(","));
        if (myArray.isEmpty()) {
            fantasyFilters.setText("");
        } else if (myArray.size() == 1) {
            fantasyFilters.setText(buff.toString());
        } else if (myArray.size() > 1) {
            fantasyFilters.setText(myArray.get(0) + " &" + "more...");
        }
    }

    /**
     * Routes clicks by view id. Each dropdown arrow opens a dialog with the matching option list,
     * current value and type; save and find both go through SaveDetail; browse buttons open the
     * panel with either the own or the partner source row. Tapping the text fields themselves
     * matches no case and does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            // Switches the screen into edit mode: save and edit are hidden and find becomes the
            // submit button.
            case R.id.edit:
                find.setVisibility(View.VISIBLE);
                save.setVisibility(View.GONE);
                edit.setVisibility(View.GONE);
                enableEdit();
                break;

            case R.id.drop_couple_fantasy:
                createDialog(fantasiesListArray, strcouple_fantasies, Constant.value_couple_fantisies);
                break;
            case R.id.drop_couple_ethnicity:
                createDialogValue(ethnicListArray, strcouple_ethnicity, Constant.value_couple_ethnicity);
                break;
            case R.id.drop_couple_body_type:
                createDialogValue(bodyTypeListArray, strcouple_bodyType, Constant.value_couple_body_type);
                break;
            case R.id.drop_couple_weight:
                createDialogValue(weightListArray, strcouple_weight, Constant.value_couple_weight);
                break;
            case R.id.drop_couple_height:
                createDialogValue(heightListArray, strcouple_height, Constant.value_couple_height);
                break;
            case R.id.drop_couple_age:
                createDialogValue(ageListArray, strcouple_age, Constant.value_couple_age);
                break;
            case R.id.drop_age:
                createDialogValue(ageListArray, strage, Constant.valie_age);
                break;
            case R.id.drop_height:
                createDialogValue(heightListArray, strheight, Constant.value_height);
                break;
            case R.id.drop_weight:
                createDialogValue(weightListArray, strweight, Constant.value_weight);
                break;
            case R.id.drop_fantasy:
                createDialog(fantasiesListArray, strfantisies, Constant.value_fantisies);
                break;
            case R.id.drop_ethnicity:
                createDialogValue(ethnicListArray, strethnicitye, Constant.value_ethnicity);
                break;
            case R.id.drop_body_type:
                createDialogValue(bodyTypeListArray, strbodyType, Constant.value_body_type);
                break;
            case R.id.save:
                SaveDetail();
                break;
            case R.id.find:
                SaveDetail();
                break;
            case R.id.borwse_image:
                slideUp.show();
                img_slection.setVisibility(View.VISIBLE);
                img_slection_couple.setVisibility(View.GONE);
                break;
            case R.id.couple_browse_image:
                slideUp.show();
                img_slection.setVisibility(View.GONE);
                img_slection_couple.setVisibility(View.VISIBLE);
                break;
            // From API 23 the picker opens only once WRITE_EXTERNAL_STORAGE is granted; otherwise
            // code 2 is requested and onRequestPermissionsResult opens the same picker. The result
            // returns as 123 for the own photo, or as 124 from the partner button below, whose
            // request code is 4.
            case R.id.gallery:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 2);
                    } else {
                        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
                        photoPickerIntent.setType("image/*");
                        startActivityForResult(photoPickerIntent, 123);
                    }
                } else {
                    Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
                    photoPickerIntent.setType("image/*");
                    startActivityForResult(photoPickerIntent, 123);
                }
                break;

            case R.id.gallery_couple:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 4);
                    } else {
                        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
                        photoPickerIntent.setType("image/*");
                        startActivityForResult(photoPickerIntent, 124);
                    }
                } else {
                    Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
                    photoPickerIntent.setType("image/*");
                    startActivityForResult(photoPickerIntent, 124);
                }
                break;
            // Own-photo capture into mFileTemp through a FileProvider URI, returning as 126. On
            // API 16 and above the URI travels as clip data with a write grant; below that, the
            // grant is given to each package that can handle the intent.
            case R.id.camera:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                        && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 1);
                } else {
                    Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                    try {

                        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                            // When storage is not mounted fileUri is not set here and keeps
                            // whatever value it already held.
                            fileUri = FileProvider.getUriForFile(activity, "com.app.fantasyfindrapp.provider", mFileTemp);
                        }
                        cameraIntent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, fileUri);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            cameraIntent.setClipData(ClipData.newUri(getContentResolver(), "A photo", fileUri));
                            cameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            cameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        } else {
                            List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(cameraIntent, PackageManager.MATCH_DEFAULT_ONLY);
                            for (ResolveInfo resolveInfo : resInfoList) {
                                String packageName = resolveInfo.activityInfo.packageName;
                                grantUriPermission(packageName, fileUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            }
                        }
                        cameraIntent.putExtra("return-data", true);
                        startActivityForResult(cameraIntent, 126);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                break;
            // Partner capture inserts a new MediaStore image row to get a target URI, kept in
            // fileUri because result 125 reads the path from it; nothing starts when no camera app
            // resolves the intent.
            case R.id.camera_couple:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                        && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 3);
                } else {
                    Intent takePictureIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                    if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                        ContentValues values = new ContentValues(1);
                        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpg");
                        fileUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                        takePictureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        startActivityForResult(takePictureIntent, 125);
                    }
                }
                break;


        }
    }

    /**
     * Creates a new empty .jpg in the app's external pictures folder, named "IMG_" plus a
     * yyyyMMdd_HHmmss stamp plus a random suffix, and records its path in photo.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String imageFileName = "IMG_" + timeStamp + "_";
        File image = File.createTempFile(imageFileName, ".jpg", getExternalFilesDir(Environment.DIRECTORY_PICTURES));
        photo = image.getAbsolutePath();

        return image;
    }

    /**
     * Validates the form for the current genderType and starts the save. Single types 1 to 3 check
     * their own fields and the terms box, clear all partner values so empty couple fields are
     * sent, and upload an own photo first if one exists. Couple types 4 to 6 also need every
     * partner field and save directly, sending any photos as file parts. Any other genderType,
     * such as 0 before a selection, only hides the edit button.
     */
    private void SaveDetail() {


        edit.setVisibility(View.GONE);
        if (Method.isNetworkAvailable(activity)) {
            if (genderType == 1 || genderType == 2 || genderType == 3) {
                if (strage.isEmpty()) {
                    Toast.makeText(activity, "Please select age", Toast.LENGTH_LONG).show();
                } else if (strheight.isEmpty()) {
                    Toast.makeText(activity, "Please select height", Toast.LENGTH_LONG).show();
                } else if (strweight.isEmpty()) {
                    Toast.makeText(activity, "Please select weight", Toast.LENGTH_LONG).show();
                } else if (strbodyType.isEmpty()) {
                    Toast.makeText(activity, "Please select body type", Toast.LENGTH_LONG).show();
                } else if (strethnicitye.isEmpty()) {
                    Toast.makeText(activity, "Please select ethnicity", Toast.LENGTH_LONG).show();
                } else if (strfantisies.isEmpty()) {
                    Toast.makeText(activity, "Please select fantasies", Toast.LENGTH_LONG).show();
                } else if (!checkAgree.isChecked()) {
                    Toast.makeText(activity, "Please agree terms and condition", Toast.LENGTH_LONG).show();
                } else {
                    clearCoupleData();
                    strcouple_age = "";
                    strcouple_height = "";
                    strcouple_weight = "";
                    strcouple_bodyType = "";
                    strcouple_ethnicity = "";
                    strcouple_fantasies = "";
                    couple_photo = "";
                    // With a photo the upload runs first and calls saveProfile with the download
                    // URL; saveProfile then also attaches the same file because photo is still
                    // set.
                    if (!photo.isEmpty()) {
                        Uri file = Uri.fromFile(new File(photo));
                        uploadImage(file);
                    } else {
                        saveProfile("");
                    }
                }
            } else if (genderType == 4 || genderType == 5 || genderType == 6) {
                if (strage.isEmpty()) {
                    Toast.makeText(activity, "Please select age", Toast.LENGTH_LONG).show();
                } else if (strheight.isEmpty()) {
                    Toast.makeText(activity, "Please select height5", Toast.LENGTH_LONG).show();

                } else if (strweight.isEmpty()) {
                    Toast.makeText(activity, "Please select weight", Toast.LENGTH_LONG).show();

                } else if (strbodyType.isEmpty()) {
                    Toast.makeText(activity, "Please select body type", Toast.LENGTH_LONG).show();

                } else if (strethnicitye.isEmpty()) {
                    Toast.makeText(activity, "Please select ethnicity", Toast.LENGTH_LONG).show();

                } else if (strfantisies.isEmpty()) {
                    Toast.makeText(activity, "Please select fantasies", Toast.LENGTH_LONG).show();

                } else if (strcouple_age.isEmpty()) {
                    Toast.makeText(activity, "Please select couple age", Toast.LENGTH_LONG).show();

                } else if (strcouple_height.isEmpty()) {
                    Toast.makeText(activity, "Please select couple height", Toast.LENGTH_LONG).show();

                } else if (strcouple_weight.isEmpty()) {
                    Toast.makeText(activity, "Please select couple weight", Toast.LENGTH_LONG).show();

                } else if (strcouple_bodyType.isEmpty()) {
                    Toast.makeText(activity, "Please select couple body type", Toast.LENGTH_LONG).show();

                } else if (strcouple_ethnicity.isEmpty()) {
                    Toast.makeText(activity, "Please select couple ethnicity", Toast.LENGTH_LONG).show();

                } else if (strcouple_fantasies.isEmpty()) {
                    Toast.makeText(activity, "Please select couple fantasies", Toast.LENGTH_LONG).show();
                } else if (!checkAgree.isChecked()) {
                    Toast.makeText(activity, "Please agree terms and condition", Toast.LENGTH_LONG).show();
                } else {
                    saveProfile("");
                }
            }
        } else {
            Toast.makeText(activity, getString(R.string.no_internet), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Blanks every partner value and the partner photo path, so a single-type save sends empty
     * couple fields and no couple file.
     */
    private void clearCoupleData() {
        strcouple_age = "";
        strcouple_height = "";
        strcouple_weight = "";
        strcouple_bodyType = "";
        strcouple_ethnicity = "";
        strcouple_fantasies = "";
        couple_photo = "";
    }

    /**
     * Only the first grant result is checked, so a request for storage and camera proceeds when
     * storage alone is granted. Codes 1 to 4 replay the camera or gallery action that asked, 100
     * reads the location, and any other granted code finishes the activity; a denial does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (requestCode == 1) {
                Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                if (cameraIntent.resolveActivity(getPackageManager()) != null) {
                    // Result 126 reads mFileTemp, so the camera writes there, as from the camera button
                    fileUri = FileProvider.getUriForFile(activity, "com.app.fantasyfindrapp.provider", mFileTemp);
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                    cameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivityForResult(cameraIntent, 126);
                }
            } else if (requestCode == 2) {
                Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
                photoPickerIntent.setType("image/*");
                startActivityForResult(photoPickerIntent, 123);
            } else if (requestCode == 3) {
                Intent takePictureIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                    ContentValues values = new ContentValues(1);
                    values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpg");
                    fileUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                    takePictureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivityForResult(takePictureIntent, 125);
                }
            } else if (requestCode == 4) {
                Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
                photoPickerIntent.setType("image/*");
                startActivityForResult(photoPickerIntent, 124);
            } else if (requestCode == 100) {
                GPSTracker gpsTracker = new GPSTracker(activity);
                if (gpsTracker.canGetLocation()) {
                    latitude = gpsTracker.getLatitude() + "";
                    longitude = gpsTracker.getLongitude() + "";
                }
            } else {
                finish();
            }
        }
    }

    /**
     * Drives the image flow by request code: gallery results 123 and 124 and camera results 125
     * and 126 resolve a file path and open the crop screen as 127 for the own photo or 128 for the
     * partner photo, and the crop results store and display the cropped file. Any exception in
     * this method is caught and ignored without a message.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        try {
            if (requestCode == 123) {
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        // Method.getPath turns the picker's content URI into a file path, since
                        // the crop screen and the multipart upload both take paths.
                        Uri returnedUri = data.getData();
                        photo = Method.getPath(activity, returnedUri);
                        System.out.println("Image Path : " + photo);
                        slideUp.hide();
                        startCropImage(127, photo);
                    }
                } else if (resultCode == RESULT_CANCELED) {
                    Toast.makeText(activity, "Cancelled", Toast.LENGTH_SHORT).show();
                }
            } else if (requestCode == 124) {
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        Uri returnedUri = data.getData();
                        couple_photo = Method.getPath(activity, returnedUri);
                        slideUp.hide();
                        startCropImage(128, couple_photo);
                    }
                } else if (resultCode == RESULT_CANCELED) {
                    Toast.makeText(activity, "Cancelled", Toast.LENGTH_SHORT).show();
                }
            } else if (requestCode == 125) {
                if (resultCode == RESULT_OK) {
                    // The partner capture path comes from fileUri set when the camera was
                    // launched, because the result intent is not read here.
                    couple_photo = Method.getPath(activity, fileUri);
                    img_slection.setVisibility(View.GONE);
                    slideUp.hide();
                    startCropImage(128, couple_photo);
                }
            } else if (requestCode == 126) {
                if (resultCode == RESULT_OK) {
                    photo = mFileTemp.getPath();
                    System.out.println("Image Path : " + photo);
                    // The uncropped capture is shown at once, and the crop result then replaces
                    // it.
                    Bitmap bitmap = BitmapFactory.decodeFile(mFileTemp.getPath());
                    show_image.setImageBitmap(bitmap);
                    slideUp.hide();

                    startCropImage(127, photo);
                }
            } else if (requestCode == 127) {
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        try {
                            // The crop screen reports its output file in the "image-path" extra;
                            // this replaces photo, so the cropped file rather than the original is
                            // uploaded.
                            photo = data.getStringExtra("image-path");
                            Bitmap imagebitmap = BitmapFactory.decodeFile(photo);
                            show_image.setImageBitmap(imagebitmap);

                        } catch (Exception e) {
                            Toast.makeText(activity, e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                }
            } else if (requestCode == 128) {
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        couple_photo = data.getStringExtra("image-path");
                        Bitmap imagebitmap = BitmapFactory.decodeFile(couple_photo);
                        couple_show_image.setImageBitmap(imagebitmap);

                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Opens the crop screen on a file path with scaling on and a 4 by 4 aspect, giving a square
     * result returned under the given request code.
     */
    private void startCropImage(int code, String path) {
        Intent intent = new Intent(this, CropImage.class);
        intent.putExtra("image-path", path);
        intent.putExtra("scale", true);
        intent.putExtra("aspectX", 4);
        intent.putExtra("aspectY", 4);
        startActivityForResult(intent, code);
    }

    /**
     * Sends the whole profile as multipart form data and, on success, caches the returned profile
     * in preferences and opens the dashboard. Text parts are plain strings: heights go from feet
     * to inches, while empty partner values are sent as empty strings. The find button and
     * progress dialog are guarded by state checks because uploadImage may already have set them.
     */
    private void saveProfile(String path) {
        if (find.isEnabled()) {
            find.setEnabled(false);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        Map<String, RequestBody> hashMap = new HashMap<>();
        hashMap.put("age", RequestBody.create(MediaType.parse("text/plain"), strage));
        hashMap.put("weight", RequestBody.create(MediaType.parse("text/plain"), strweight));
        hashMap.put("height", RequestBody.create(MediaType.parse("text/plain"), Method.feetToInch(strheight)));
        hashMap.put("body_type", RequestBody.create(MediaType.parse("text/plain"), strbodyType));
        hashMap.put("ethnicity", RequestBody.create(MediaType.parse("text/plain"), strethnicitye));
       hashMap.put("fantasy", RequestBody.create(MediaType.parse("text/plain"), strfantisies));

        hashMap.put("couple_age", RequestBody.create(MediaType.parse("text/plain"), strcouple_age));
        hashMap.put("couple_weight", RequestBody.create(MediaType.parse("text/plain"), strcouple_weight));

        // An empty partner height is sent as is rather than through feetToInch, so single profiles
        // post an empty couple_height.
        if (!strcouple_height.isEmpty()) {
            hashMap.put("couple_height", RequestBody.create(MediaType.parse("text/plain"), Method.feetToInch(strcouple_height)));
        } else {
            hashMap.put("couple_height", RequestBody.create(MediaType.parse("text/plain"), strcouple_height));
        }
        hashMap.put("couple_body_type", RequestBody.create(MediaType.parse("text/plain"), strcouple_bodyType));
        hashMap.put("couple_ethnicity", RequestBody.create(MediaType.parse("text/plain"), strcouple_ethnicity));
        hashMap.put("couple_fantasy", RequestBody.create(MediaType.parse("text/plain"), strcouple_fantasies));
        // Empty unless saveProfile was reached from a successful uploadImage, which passes the
        // download URL.
        hashMap.put("firebase_image", RequestBody.create(MediaType.parse("text/plain"), path));
        hashMap.put("firebase_couple_image", RequestBody.create(MediaType.parse("text/plain"), ""));
        // The same genderType code is sent as both gender and couple_gender.
        hashMap.put("couple_gender", RequestBody.create(MediaType.parse("text/plain"), String.valueOf(genderType)));
        hashMap.put("gender", RequestBody.create(MediaType.parse("text/plain"), String.valueOf(genderType)));
        hashMap.put("looking_for", RequestBody.create(MediaType.parse("text/plain"), String.valueOf(looking_for)));

        hashMap.put("latitude", RequestBody.create(MediaType.parse("text/plain"), latitude));
        hashMap.put("longitude", RequestBody.create(MediaType.parse("text/plain"), longitude));
        hashMap.put("device_id", RequestBody.create(MediaType.parse("text/plain"), helper.getPref(Constant.DEVICE_ID, "")));
        hashMap.put("device_token", RequestBody.create(MediaType.parse("text/plain"), helper.getPref("token", "")));
        hashMap.put("device_type", RequestBody.create(MediaType.parse("text/plain"), "1"));
        System.out.print("params                   " + hashMap);

        if (!photo.isEmpty()) {
            File file = new File(photo);

            // The key closes the name quote and adds a filename attribute, so a form-data header
            // written as name="<key>" also names the file pp.png.
            hashMap.put("photo\";filename=\"pp.png\" ", RequestBody.create(MediaType.parse("image"), file));
            // Logs the size in megabytes: 2,097,152 bytes gives 2.0.
            Log.d("file_size", String.valueOf(file.length() / 1024.0 / 1024.0));
        }
        if (!couple_photo.isEmpty()) {
            File file = new File(couple_photo);
            hashMap.put("couple_photo\";filename=\"pp1.png\" ", RequestBody.create(MediaType.parse("image"), file));
            Log.d("file_size", String.valueOf(file.length() / 1024.0 / 1024.0));
        }

        ApiInterface anInterface = ApiClient.getClient().create(ApiInterface.class);
        // Runs asynchronously; the callbacks first restore the find button and dismiss the
        // progress dialog so the form is usable again whatever the result.
        anInterface.save(hashMap).enqueue(new Callback<EditProfileResponse>() {
            @Override
            public void onResponse(Call<EditProfileResponse> call, Response<EditProfileResponse> response) {
                if (!find.isEnabled()) {
                    find.setEnabled(true);
                }
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if (response != null && response.body() != null) {
                    Toast.makeText(activity,response.body().getMessage(),Toast.LENGTH_LONG).show();

                    try {
                        // A status of "true" copies the returned profile into the fields and
                        // preferences; any other status only shows the server message.
                        if (response.body().getStatus().equals("true")) {

                            Toast.makeText(activity, response.body().getMessage(), Toast.LENGTH_LONG).show();
                            strage = response.body().getUserdata().get(0).getAge();
                            strcouple_age = response.body().getUserdata().get(0).getCouple_age();
                            strheight = response.body().getUserdata().get(0).getHeight();
                            strcouple_height = response.body().getUserdata().get(0).getCouple_height();

                            strweight = response.body().getUserdata().get(0).getWeight();
                            strcouple_weight = response.body().getUserdata().get(0).getCouple_weight();
                            strbodyType = response.body().getUserdata().get(0).getBody_type();
                            strcouple_bodyType = response.body().getUserdata().get(0).getCouple_body_type();

                            strethnicitye = response.body().getUserdata().get(0).getEthnicity();
                            strcouple_ethnicity = response.body().getUserdata().get(0).getCouple_ethnicity();

                            strfantisies = response.body().getUserdata().get(0).getFantasy();
                            strcouple_fantasies = response.body().getUserdata().get(0).getCouple_fantasy();

                            gender = response.body().getUserdata().get(0).getGender();
                            looking_for = response.body().getUserdata().get(0).getLooking_for();

                            helper.savePref(Constant.valie_age, response.body().getUserdata().get(0).getAge());
                            helper.savePref(Constant.value_height, response.body().getUserdata().get(0).getHeight());
                            helper.savePref(Constant.value_weight, response.body().getUserdata().get(0).getWeight());
                            helper.savePref(Constant.value_body_type, response.body().getUserdata().get(0).getBody_type());
                            helper.savePref(Constant.value_ethnicity, response.body().getUserdata().get(0).getEthnicity());
                            helper.savePref(Constant.value_fantisies, response.body().getUserdata().get(0).getFantasy());

                            // Null partner values from the server are stored as empty strings, so
                            // later reads with an empty default behave the same as an unset
                            // preference.
                            if (strcouple_age == null) {
                                helper.savePref(Constant.value_couple_age, "");
                            } else {
                                helper.savePref(Constant.value_couple_age, strcouple_age);
                            }
                            if (strcouple_height == null) {
                                helper.savePref(Constant.value_couple_height, "");
                            } else {
                                // The raw response value, in inches, is stored here, because
                                // setData converts stored heights with inchToFeet.
                                helper.savePref(Constant.value_couple_height, response.body().getUserdata().get(0).getCouple_height());
                            }
                            if (strcouple_weight == null) {
                                helper.savePref(Constant.value_couple_weight, "");
                            } else {
                                helper.savePref(Constant.value_couple_weight, strcouple_weight);
                            }
                            if (strcouple_bodyType == null) {
                                helper.savePref(Constant.value_couple_body_type, "");
                            } else {
                                helper.savePref(Constant.value_couple_body_type, strcouple_bodyType);
                            }
                            if (strcouple_ethnicity == null) {
                                helper.savePref(Constant.value_couple_ethnicity, "");
                            } else {
                                helper.savePref(Constant.value_couple_ethnicity, strcouple_ethnicity);
                            }
                            if (strcouple_fantasies == null) {
                                helper.savePref(Constant.value_couple_fantisies, "");
                            } else {
                                helper.savePref(Constant.value_couple_fantisies, response.body().getUserdata().get(0).getCouple_fantasy());
                            }


                            helper.savePref(Constant.value_gender, response.body().getUserdata().get(0).getGender());
                            Log.d("looking_for", looking_for);
                            helper.savePref(Constant.Looking_for, looking_for);


                            helper.savePref(Constant.image, response.body().getUserdata().get(0).getImage());
                            if (response.body().getUserdata().get(0).getCouple_image() == null) {
                                helper.savePref(Constant.couple_image, "");
                            } else {
                                helper.savePref(Constant.couple_image, response.body().getUserdata().get(0).getCouple_image());
                            }
                            // Coordinates are cached only when the activity was launched with
                            // extras.
                            if (bundle != null) {
                                helper.savePref(Constant.latitude, latitude);
                                helper.savePref(Constant.longitude, longitude);
                            }

                            // Subscribes to a messaging topic named by the returned device id
                            // before moving to the dashboard and finishing this screen.
                            FirebaseMessaging.getInstance().subscribeToTopic(response.body().getUserdata().get(0).getDevice_id());

                            Intent intent = new Intent(activity, DashboardActivity.class);
                            startActivity(intent);
                            finish();

                        } else {
                            Toast.makeText(activity, response.body().getMessage(), Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        Toast.makeText(activity, getString(R.string.server_error), Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(activity, getString(R.string.server_error), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<EditProfileResponse> call, Throwable t) {
                Toast.makeText(activity, getString(R.string.server_error), Toast.LENGTH_LONG).show();
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if (!find.isEnabled()) {
                    find.setEnabled(true);
                }
            }
        });
    }

    /**
     * gender holds the one-based code as text from preferences or the response; genderType is its
     * number, 1 to 6, and stays 0 until a selection or restore sets it.
     */
    String gender;
    int genderType;

    /**
     * Maps a zero-based list position to genderType position + 1. Positions 0 to 2 are single
     * profiles and hide the partner section; 3 to 5 are couples and show it with matching titles.
     * A position outside 0 to 5 changes nothing.
     */
    public void selectionGender(int position) {
        if (position == 0) {
            genderType = 1;
            couple_search.setVisibility(View.GONE);
            tittle_gender.setText("My Profile (Male)");

        } else if (position == 1) {
            genderType = 2;
            couple_search.setVisibility(View.GONE);
            tittle_gender.setText("My Profile (Female)");

        } else if (position == 2) {
            genderType = 3;
            couple_search.setVisibility(View.GONE);
            tittle_gender.setText("My Profile(Trans)");

        } else if (position == 3) {
            genderType = 4;
            couple_search.setVisibility(View.VISIBLE);
            tittle_gender.setText("My Profile (Male)");
            couple_tittle.setText("My Partner's Profile (Female)");
        } else if (position == 4) {
            genderType = 5;
            couple_search.setVisibility(View.VISIBLE);
            tittle_gender.setText("My Profile (Male)");
            couple_tittle.setText("My Partner's Profile (Male)");
        } else if (position == 5) {
            genderType = 6;
            couple_search.setVisibility(View.VISIBLE);
            tittle_gender.setText("My Profile (Female)");
            couple_tittle.setText("My Partner's Profile (Female)");
        }
    }


    /**
     * Posts {"device_id": id} to fetch the profile and hands a "true" status to setData. Another
     * status is ignored, a missing body shows the server error, and a transport failure is only
     * logged, so the form stays blank in those cases.
     */
    private void getProfileDetail(String deviceID) {
        try {
            ApiInterface anInterface = ApiClient.getClient().create(ApiInterface.class);

            JsonObject obj = new JsonObject();
            obj.addProperty("device_id", deviceID);

            Log.d("request", obj.toString());
            anInterface.getProfile(obj).enqueue(new Callback<ProfileResponse>() {
                @Override
                public void onResponse(Call<ProfileResponse> call, Response<ProfileResponse> response) {
                    if (response != null && response.body() != null) {

                        if (response.body().getStatus().equals("true")) {
                            setData(response);
                        }
                    } else {
                        Toast.makeText(activity, getString(R.string.server_error), Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(Call<ProfileResponse> call, Throwable t) {
                    Log.d("error", "" + t.getMessage());

                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Maps a zero-based list position to the one-based code as text, so position 2 gives "3";
     * positions outside 0 to 5 leave looking_for unchanged.
     */
    public void selectionLookingGender(int position) {
        switch (position) {
            case 0:
                looking_for = "1";
                break;
            case 1:
                looking_for = "2";
                break;
            case 2:
                looking_for = "3";
                break;
            case 3:
                looking_for = "4";
                break;
            case 4:
                looking_for = "5";
                break;
            case 5:
                looking_for = "6";
                break;
        }
    }
}
