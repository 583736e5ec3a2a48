/*
 * Shows a three-column grid of user profiles that a search API returns page by page, narrowed by
 * age, height and weight ranges and by multi-choice body type, ethnicity and fantasy lists, for
 * one person or a couple. The filter lives in string fields that pick-list dialogs in a slide-up
 * panel edit; saveSeachData writes them to PrefsHelper under co_* keys, and setValue or
 * showFilterData read them back. searchFindr sends those fields with the location, mode and online
 * prefs, fills the data list that every DashboardAdapter here is built on, and updates the chat
 * badge totals. The adapter asks for later pages through pageListener, which can show a rewarded
 * video first; ad callbacks set isAdCalled so the next onResume keeps the loaded pages instead of
 * reloading page 1.
 */
package com.app.findr.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.findr.CurrentLocation;
import com.app.findr.R;
import com.app.findr.adapter.CustomShowAdapter;
import com.app.findr.adapter.DashboardAdapter;
import com.app.findr.adapter.LookingAdapter;
import com.app.findr.adapter.ValueAdapter;
import com.app.findr.methods.Constant;
import com.app.findr.methods.Method;
import com.app.findr.methods.NotiPrefsHelper;
import com.app.findr.methods.PrefsHelper;
import com.app.findr.model.GenricResponse;
import com.app.findr.model.dashboard_response.Count_data;
import com.app.findr.model.dashboard_response.DashboardResponse;
import com.app.findr.model.dashboard_response.FilteredData;
import com.app.findr.model.profile.ProfileResponse;
import com.app.findr.model.spinner_checked.CheckedValue;
import com.app.findr.model.spinner_checked.SpinnerCheckbox;
import com.app.findr.service.ApiClient;
import com.app.findr.service.ApiInterface;
import com.app.findr.service.LocationUpdateService;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.mancj.slideup.SlideUp;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

/**
 * All filter arrows, toolbar icons and the Find and Clear buttons go through the one onClick
 * switch. LatLong is the callback from LocationUpdateService and has an empty body here. The
 * RewardedVideoAdListener callbacks drive the ad step that can stand between the grid and its next
 * page.
 */
public class DashboardActivity extends AppCompatActivity implements View.OnClickListener, LocationUpdateService.UpdateLAtlong, RewardedVideoAdListener {

    /**
     * Gets a new LookingAdapter each time setValue or showFilterData runs. makelistviewHorizontal
     * gives it a horizontal layout manager when the filter panel opens from setting1.
     */
    @BindView(R.id.category_selected_value_listing)
    RecyclerView category_selected_value_listing;
    @BindView(R.id.couple_tittle)
    TextView couple_tittle;
    @BindView(R.id.tittle_gender)
    TextView tittle_gender;
    @BindView(R.id.find)
    Button btnFind;
    @BindView(R.id.body_type)
    TextView body_type;
    @BindView(R.id.ethnicity)
    TextView ethnicity;
    @BindView(R.id.fantasy_filters)
    TextView fantasy_filters;
    @BindView(R.id.age_min)
    TextView age_min;
    @BindView(R.id.age_max)
    TextView age_max;
    @BindView(R.id.drop_age_min)
    ImageView drop_age_min;
    @BindView(R.id.drop_age_max)
    ImageView drop_age_max;
    @BindView(R.id.drop_body_type)
    ImageView drop_body_type;
    @BindView(R.id.drop_fantasy)
    ImageView drop_fantasy;
    @BindView(R.id.drop_ethnicity)
    ImageView drop_ethnicity;
    @BindView(R.id.weight_min)
    TextView weight_min;
    @BindView(R.id.weight_max)
    TextView weight_max;
    @BindView(R.id.couple_weight_min)
    TextView couple_weight_min;
    @BindView(R.id.couple_weight_max)
    TextView couple_weight_max;
    @BindView(R.id.height_min)
    TextView height_min;
    @BindView(R.id.height_max)
    TextView height_max;
    @BindView(R.id.couple_height_min)
    TextView couple_height_min;
    @BindView(R.id.couple_height_max)
    TextView couple_height_max;
    @BindView(R.id.couple_age_min)
    TextView couple_age_min;
    @BindView(R.id.couple_age_max)
    TextView couple_age_max;
    @BindView(R.id.drop_weight_min)
    ImageView drop_weight_min;
    @BindView(R.id.drop_weight_max)
    ImageView drop_weight_max;
    @BindView(R.id.couple_drop_weight_min)
    ImageView couple_drop_weight_min;
    @BindView(R.id.couple_drop_weight_max)
    ImageView couple_drop_weight_max;
    @BindView(R.id.drop_height_min)
    ImageView drop_height_min;
    @BindView(R.id.drop_height_max)
    ImageView drop_height_max;
    @BindView(R.id.couple_drop_height_min)
    ImageView couple_drop_height_min;
    @BindView(R.id.couple_drop_height_max)
    ImageView couple_drop_height_max;
    @BindView(R.id.couple_drop_age_min)
    ImageView couple_drop_age_min;
    @BindView(R.id.couple_drop_age_max)
    ImageView couple_drop_age_max;
    @BindView(R.id.drop_couple_ethnicity)
    ImageView drop_couple_ethnicity;
    @BindView(R.id.drop_couple_body_type)
    ImageView drop_couple_body_type;
    @BindView(R.id.drop_couple_fantasy)
    ImageView drop_couple_fantasy;
    /**
     * Shared by the dialogs and their adapters. createDialog and createDialogValue set its type,
     * and createDialogValue also sets its value, before the adapter gets it. The Done handlers
     * read the type back to pick the field to write, so the type must be set before the dialog is
     * shown.
     */
    SpinnerCheckbox spinCheck;
    /**
     * One list reused by both kinds of dialog. Each dialog opening clears it and then adds one
     * CheckedValue per option, so it only ever holds the state of the dialog opened last.
     */
    ArrayList<CheckedValue> checkedData;
    String online_status;
    @BindView(R.id.chat)
    ImageView chat;
    /**
     * Read from the firsttime pref in onCreate. While it is false the show_custom hint is shown;
     * showFilterData stores true, so from the next launch the hint stays hidden.
     */
    boolean firstTime;
    @BindView(R.id.couple_body_type)
    TextView couple_body_type;
    @BindView(R.id.couple_ethnicity)
    TextView couple_ethnicity;
    @BindView(R.id.couple_fantasy_filters)
    TextView couple_fantasy_filters;
    private static final int PERMISSION_REQUEST_LOCATION = 12231;
    @BindView(R.id.show_custom)
    LinearLayout show_custom;
    @BindView(R.id.view)
    LinearLayout view;
    /**
     * Wraps the `view` panel. createSlide builds it hidden. showFilterData shows it and turns
     * pull-to-refresh off; close1 and saveSeachData turn pull-to-refresh back on when they hide
     * it.
     */
    private SlideUp slideUp;
    ImageView close1;
    @BindView(R.id.fantasy_on_off)
    CheckBox fantasy_on_off;
    @BindView(R.id.totalCount)
    TextView txtTotalCount;
    @BindView(R.id.setting1)
    ImageView setting1;
    @BindView(R.id.relative)
    RelativeLayout relative;
    @BindView(R.id.location)
    ImageView location;
    @BindView(R.id.error_layout)
    LinearLayout error_layout;
    @BindView(R.id.error_image)
    ImageView error_image;
    @BindView(R.id.swiperefresh)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.progress)
    ProgressBar progress;
    @BindView(R.id.adView)
    AdView mAdView;
    @BindView(R.id.error_message)
    TextView error_message;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.listing)
    RecyclerView listing;
    @BindView(R.id.clear)
    Button clear;
    @BindView(R.id.setting)
    ImageView setting;
    /**
     * Rebuilt in many places, always over the same `data` list and with pageListener. The note in
     * searchFindr says a new adapter counts pages again from page 1, so rebuilding it anywhere but
     * a page 1 load restarts that count while the list keeps its items.
     */
    DashboardAdapter adapter;
    Context activity;
    PrefsHelper helper;
    NotiPrefsHelper notiPrefsHelper;
    /**
     * looking_for holds 1 to 6, as set by selectionGender, and is sent as "looking_for".
     * globalPosition is the row index given to ValueAdapter by createDialogValue.
     */
    int looking_for, globalPosition, genderType;
    /**
     * The body type, age, ethnicity, weight and fantasy lists are parsed in onCreate from JSON
     * string arrays stored in prefs. heightListArray comes from the height_array resource. These
     * lists are the options the pick-list dialogs offer.
     */
    ArrayList<String> bodyTypeListArray;
    ArrayList<String> ageListArray;
    ArrayList<String> heightInchListArray;
    ArrayList<String> ethnicListArray;
    ArrayList<String> weightListArray;
    ArrayList<String> fantasiesListArray;
    ArrayList<String> heightListArray;
    /**
     * One progress dialog for searchFindr and getProfileDetail; each shows it before its request
     * and dismisses it in both callbacks.
     */
    ProgressDialog pd;
    /**
     * The list every DashboardAdapter displays. A page 1 answer clears it before adding; any other
     * page appends, so it grows by one page per later request.
     */
    ArrayList<FilteredData> data;
    /**
     * Holds the per-device counts from the last "true" search answer; searchFindr adds them into
     * the badge prefs.
     */
    ArrayList<Count_data> countData;
    ArrayList<FilteredData> replicateData;

    /**
     * Reassigned by each dialog opening. The Done listeners use the field, so they dismiss
     * whichever dialog was opened last.
     */
    Dialog dialog;
    RecyclerView dailog_list;
    ImageView btnDone;
    /**
     * Reused by the Setting, Back and back-key paths to hold the intent they start.
     */
    Intent in = null;
    /**
     * Shown only for couple choices, positions 3 to 5 in selectionGender.
     */
    @BindView(R.id.couple_search)
    LinearLayout couple_search;

    // TODO-----variables for search Data
    String strbodyType = "";
    /**
     * These fields hold the panel's current values, which may not be saved yet. An empty string
     * means no limit and is still sent, as an empty part. Heights are kept as the height_array
     * display strings and are converted with Method.feetToInch only when sent or checked. Weights
     * are kept as bare numbers; only the text views add " lbs".
     */
    String strcouple_bodyType = "";

    String strethnicitye = "";
    String strcouple_ethnicity = "";

    String strfantisies = "";
    String strcouple_fantasies = "";

    String str_age_min = "";
    String str_age_max = "";

    String str_height_min = "";
    String str_height_max = "";

    String str_weight_min = "";
    String str_weight_max = "";

    String str_couple_age_max = "";
    String str_couple_age_min = "";

    String str_couple_height_max = "";
    String str_couple_height_min = "";

    String str_couple_weight_max = "";
    String str_couple_weight_min = "";

    int totalCount;
    /**
     * Set to a fixed string in onCreate and compared in GetVersionCode.onPostExecute with the text
     * read from the store page.
     */
    String currentVersion;

    /**
     * The page of the last request started, stored by searchFindr. onRewardedVideoAdClosed
     * compares it with mPage. Example: with pages up to 2 loaded, position 120 arrives for page 3,
     * so mPage is 3 and this is still 2. If the video is closed early, 2 differs from 3 and page 3
     * is requested. If the video completes, page 3 is requested there, this becomes 3, and the
     * close asks for nothing more.
     */
    int globalPageNo = 1;

    /**
     * Binds the views, starts the ads, makes the storage folder, reads the option lists and mode
     * prefs, builds the slide panel and wires the listeners, then starts the version check. It
     * sends no search itself; the first page comes from onResume through callService.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        // Must run before any bound view is used, starting with mAdView just below.
        ButterKnife.bind(this);
        // Builds mRewardedVideoAd, which pageListener calls isLoaded on, so it has to exist before
        // the grid can ask for pages.
        loadRewardedVideoAd();
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

       /*
         * Application required the permission at run time only  for the version >=23
         * */
        if (Build.VERSION.SDK_INT >= 23) {
            // Method.createDirectory runs in every branch, even just after the request and before
            // the user answers. onRequestPermissionsResult calls it again once the first
            // permission is granted.
            if (checkSelfPermission(WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // Asks for storage and camera together. onRequestPermissionsResult does not check
                // the request code, so it reacts the same way to any request.
                requestPermissions(new String[]{WRITE_EXTERNAL_STORAGE, CAMERA}, 6);
                Method.createDirectory();
            } else {
                Method.createDirectory();
            }
        } else {
            Method.createDirectory();
        }
        checkedData = new ArrayList<>();
        spinCheck = new SpinnerCheckbox();
        activity = this;
        pd = new ProgressDialog(activity);
        pd.setMessage("Please wait");
        helper = new PrefsHelper(activity);
        notiPrefsHelper = new NotiPrefsHelper(activity);
        // Integer.parseInt requires the Looking_for pref to hold a number; an empty or non-numeric
        // value throws NumberFormatException and onCreate stops here.
        looking_for = Integer.parseInt(helper.getPref(Constant.Looking_for, ""));
        firstTime = helper.getPref(Constant.firsttime, false);
        // TODO----Shows the custom layout for saving the searching Filter
        if (!firstTime) {
            show_custom.setVisibility(View.VISIBLE);

        } else {
            // TODO----Hides the layout for searching the Data
            show_custom.setVisibility(View.GONE);
        }
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the List<String> element type at run time, so
        // Gson builds lists of strings from the stored JSON.
        Type type = new TypeToken<List<String>>() {
        }.getType();

        ageListArray = gson.fromJson(helper.getPref(Constant.AGE, ""), type);

        bodyTypeListArray = gson.fromJson(helper.getPref(Constant.BODY_TYPE, ""), type);
        weightListArray = gson.fromJson(helper.getPref(Constant.WEIGHT, ""), type);
        ethnicListArray = gson.fromJson(helper.getPref(Constant.ETHNICITY, ""), type);
        fantasiesListArray = gson.fromJson(helper.getPref(Constant.FANTASY_FILTER, ""), type);

        // Copied into an ArrayList because createDialogValue takes ArrayList, while the resource
        // gives an array.
        heightListArray = new ArrayList<>();
        String[] heights = getResources().getStringArray(R.array.height_array);
        for (int i = 0; i < heights.length; i++) {
            heightListArray.add(heights[i]);
        }

        // Needs the bound `view`. It must run before close1 and the Find handler use slideUp.
        createSlide();
        data = new ArrayList<>();
        countData = new ArrayList<>();
        replicateData = new ArrayList<>();
        listing.setLayoutManager(new GridLayoutManager(activity, 3));
        setting.setOnClickListener(this);
        setting1.setOnClickListener(this);
        chat.setOnClickListener(this);
        location.setOnClickListener(this);
        btnFind.setOnClickListener(this);
        close1 = findViewById(R.id.close1);
        clear.setOnClickListener(this);
        // close1 is looked up directly rather than bound. Its handler turns pull-to-refresh back
        // on, which showFilterData turned off when it opened the panel.
        close1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (slideUp.isVisible()) {
                    refreshLayout.setEnabled(true);
                    slideUp.hide();
                }
            }
        });
        Typeface font2 = Typeface.createFromAsset(activity.getAssets(), "MOCHARY_PERSONAL_USE_ONLY.TTF");
        btnFind.setTypeface(font2);
        drop_age_min.setOnClickListener(this);
        drop_age_max.setOnClickListener(this);
        drop_weight_max.setOnClickListener(this);
        drop_weight_min.setOnClickListener(this);
        drop_height_min.setOnClickListener(this);
        drop_height_max.setOnClickListener(this);
        couple_drop_age_min.setOnClickListener(this);
        couple_drop_age_max.setOnClickListener(this);
        couple_drop_weight_max.setOnClickListener(this);
        couple_drop_weight_min.setOnClickListener(this);
        couple_drop_height_min.setOnClickListener(this);
        couple_drop_height_max.setOnClickListener(this);
        // The two branches differ only in the value saved. "1" or "0" goes to online_status, which
        // searchFindr sends as online_filter. callService then reloads the saved filter into the
        // fields and asks for page 1, so unsaved panel edits are dropped.
        fantasy_on_off.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (fantasy_on_off.isChecked()) {
                    // A new adapter over `data` restarts the page count before callService's page
                    // 1 request.
                    listing.getRecycledViewPool().clear();
                    adapter = new DashboardAdapter(activity, data, pageListener);
                    listing.setAdapter(adapter);
                    helper.savePref(Constant.online_status, "1");
                    callService();
                } else {
                    listing.getRecycledViewPool().clear();
                    adapter = new DashboardAdapter(activity, data, pageListener);
                    listing.setAdapter(adapter);
                    helper.savePref(Constant.online_status, "0");
                    callService();
                }

            }
        });
        drop_couple_fantasy.setOnClickListener(this);
        drop_couple_ethnicity.setOnClickListener(this);
        drop_couple_body_type.setOnClickListener(this);
        drop_fantasy.setOnClickListener(this);
        drop_ethnicity.setOnClickListener(this);
        drop_body_type.setOnClickListener(this);
        back.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Unlike callService, this does not reload the fields from prefs first, so a pull
                // sends whatever the panel holds, saved or not.
                if (Method.isNetworkAvailable(activity)) {
                    listing.getRecycledViewPool().clear();
                    adapter = new DashboardAdapter(activity, data, pageListener);
                    listing.setAdapter(adapter);
                    searchFindr(1);
                } else {
                    Toast.makeText(activity, getString(R.string.no_internet), Toast.LENGTH_LONG).show();
                }


            }
        });


        // GetVersionCode runs its network read off the main thread. Any exception thrown while
        // starting it is swallowed here, and nothing else in onCreate depends on it.
        try {
            currentVersion = "1.0.0";
            Log.d("update", "Current version" + currentVersion);
            new GetVersionCode().execute();

        } catch (Exception e) {

        }
    }

    /*
     * Callback for Getting Permissions
     * At run time
     * */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        // If request is cancelled, the result arrays are empty.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            Method.createDirectory();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void onPause() {
        // Pairs with registerReceiver in onResume. Android throws IllegalArgumentException when
        // unregistering a receiver that is not registered, so the two calls must stay balanced.
        super.onPause();
        unregisterReceiver(receiver);
    }

    // TODO----- Refreshes the badge count and the list when the broadcast arrives
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context arg0, Intent arg1) {
            // Reads the total that searchFindr stores. GONE is used here for zero or less, while
            // onResume uses INVISIBLE for zero.
            int count = notiPrefsHelper.getPref(Constant.TOTAL_COUNT, 0);
            if (count > 0) {
                txtTotalCount.setVisibility(View.VISIBLE);
                txtTotalCount.setText(String.valueOf(count));
            } else {
                txtTotalCount.setVisibility(View.GONE);
            }
            // Rebuilds the adapter over the same data and sends no request, so the grid redraws
            // with what is already loaded.
            listing.getRecycledViewPool().clear();
            adapter = new DashboardAdapter(activity, data, pageListener);
            listing.setAdapter(adapter);
        }
    };


    /**
     * Obtained once from MobileAds and loaded again after each close in onRewardedVideoAdClosed.
     * isAdCalled is set by the ad callbacks and read and reset by onResume.
     */
    RewardedVideoAd mRewardedVideoAd;
    boolean isAdCalled = false;
    InterstitialAd mInterstitialAd;

    /**
     * Loads the rewarded video and the interstitial, with ad unit ids taken from string resources.
     * The interstitial listener loads a new ad on every close, so each later Find tap can show
     * one.
     */
    private void loadRewardedVideoAd() {
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);


        mRewardedVideoAd.loadAd(getString(R.string.admob_rewarded_id),
                new AdRequest.Builder().build());
        mRewardedVideoAd.setRewardedVideoAdListener(this);

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.admob_interstial_id));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.setAdListener(new AdListener(){
            @Override
            public void onAdClosed() {
                // Marks the resume that follows the ad so that onResume keeps the grid as it is.
                isAdCalled = true;
                mInterstitialAd.loadAd(new  AdRequest.Builder().build());
            }
            @Override
            public void onAdFailedToLoad(int i) {

            }

            @Override
            public void onAdLeftApplication() {
                isAdCalled = true;
            }

            @Override
            public void onAdOpened() {
                isAdCalled = true;
            }

            @Override
            public void onAdLoaded() {

            }
        });
    }

    /**
     * Shows the interstitial only when one is loaded; otherwise it logs, and the Find handler
     * carries on either way.
     */
    private void showInstementialAd(){
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            Log.d("TAG", "The interstitial wasn't loaded yet.");
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // TODO----broadcast receiver for getting updated data
        IntentFilter mIntentFilter = new IntentFilter();
        // The filter's only action is the package name, so only broadcasts sent with that exact
        // action reach the receiver.
        mIntentFilter.addAction(getPackageName());
        registerReceiver(receiver, mIntentFilter);
        // PAGE_TYPE 0 hides back; any other value shows it. onBackPressed and the back icon reset
        // it to 0 and open GlobalSearch.
        if (helper.getPref(Constant.PAGE_TYPE, 0) == 0) {
            back.setVisibility(View.GONE);
        } else {
            back.setVisibility(View.VISIBLE);
        }

        // Shows the stored chat total; zero hides it with INVISIBLE, which keeps its place in the
        // layout.
        int count = notiPrefsHelper.getPref(Constant.TOTAL_COUNT, 0);
        if (count != 0) {
            txtTotalCount.setVisibility(View.VISIBLE);
            txtTotalCount.setText(String.valueOf(count));
        } else {
            txtTotalCount.setVisibility(View.INVISIBLE);
        }

        // Every ad callback sets isAdCalled to true. On the resume that follows an ad this block
        // does not run: the adapter is not rebuilt, the switch is not resynced from prefs, the
        // location service is not checked and the loaded pages are kept. The flag is then reset,
        // so the next resume runs the block again.
        if(!isAdCalled) {
            Log.d("RewardTest", "OnPause Called");
            isAdCalled = false;
            listing.getRecycledViewPool().clear();
            adapter = new DashboardAdapter(activity, data, pageListener);
            listing.setAdapter(adapter);
            String online_status = helper.getPref(Constant.online_status, "1");
            // The default "1" leaves the switch checked when the pref was never saved.
            if (helper.getPref(Constant.online_status, "1").equals("1")) {
                fantasy_on_off.setChecked(true);
            } else {
                fantasy_on_off.setChecked(false);
            }
            // The icon chosen here is also state: the location click handler compares the current
            // drawable with currentloc to decide whether to go back to nearby mode or open
            // GlobalSearch.
            if (helper.getPref(Constant.PAGE_TYPE, 0) == 0) {
                location.setImageResource(R.drawable.ic_location);

            } else {
                location.setImageResource(R.drawable.currentloc);
            }
            /*
             * Check if the service is running or not
             * */
            if (!Method.isServiceRunning(LocationUpdateService.class, this)) {
                startService(new Intent(activity, LocationUpdateService.class));
            }

            // Each return to this screen but from an ad reloads page 1 from the saved filter.
            callService();
        } else {
            isAdCalled = false;
        }
    }

    /*
     * Calling the search service
     * */
    private void callService() {

        if (Method.isNetworkAvailable(activity)) {
            error_layout.setVisibility(View.GONE);
            listing.setVisibility(View.VISIBLE);
            setValue();
            searchFindr(1);
        } else {
            error_message.setText("No internet connectivity");
            error_image.setImageResource(R.drawable.disconect);
            error_layout.setVisibility(View.VISIBLE);
            listing.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 201 is the request code used every time GlobalSearch is started here. On RESULT_OK the
        // back icon is shown, and clearFilter wipes the saved filter and loads page 1.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 201) {
            back.setVisibility(View.VISIBLE);
            clearFilter();
        }
    }

    // TODO----- Methode for searching data from server
    /*
     * Calling the searching api
     * @page: page number to load; page 1 clears the previous data list
     * */
    public void searchFindr(final int page) {
        // Pull-to-refresh, the grid and the panel container are turned off for the whole request;
        // both callbacks turn them back on. globalPageNo is stored at once so the rewarded video
        // callbacks can tell which page was asked for.
        refreshLayout.setEnabled(false);
        globalPageNo = page;

        Log.d("position_gg",String.valueOf(globalPageNo));
        pd.show();
        listing.setNestedScrollingEnabled(false);
        listing.setEnabled(false);
        relative.setClickable(false);
        relative.setEnabled(false);

        String latitude, longitude;
        // PAGE_TYPE 0 uses the saved_current_* coordinates. Any other value uses the latitude and
        // longitude prefs.
        if (helper.getPref(Constant.PAGE_TYPE, 0) == 0) {
            latitude = helper.getPref("saved_current_latitude", "");
            longitude = helper.getPref("saved_current_longitude", "");
        } else {
            latitude = helper.getPref(Constant.latitude, "");
            longitude = helper.getPref(Constant.longitude, "");
        }

        // The default here is empty, while onResume shows the switch on when the pref is missing,
        // so online_filter is sent empty until the switch saves a value.
        String online_status = helper.getPref(Constant.online_status, "");

        // TODO----Parameters for searching Finder
        Map<String, RequestBody> params = new HashMap<>();
        // Every value goes as a text/plain part. Empty fields are still sent, as empty parts, not
        // left out.
        params.put("age", RequestBody.create(MediaType.parse("text/plain"), str_age_min));
        params.put("max_age", RequestBody.create(MediaType.parse("text/plain"), str_age_max));
        params.put("weight", RequestBody.create(MediaType.parse("text/plain"), str_weight_min));
        params.put("max_weight", RequestBody.create(MediaType.parse("text/plain"), str_weight_max));
        // feetToInch is called only on a non-empty height, so an empty height is sent empty. The
        // other three heights follow the same rule.
        if (!(str_height_min.isEmpty())) {
            params.put("height", RequestBody.create(MediaType.parse("text/plain"), Method.feetToInch(str_height_min)));
        } else {
            params.put("height", RequestBody.create(MediaType.parse("text/plain"), str_height_min));
        }
        if (!(str_height_max.isEmpty())) {
            params.put("max_height", RequestBody.create(MediaType.parse("text/plain"), Method.feetToInch(str_height_max)));
        } else {
            params.put("max_height", RequestBody.create(MediaType.parse("text/plain"), str_height_max));
        }
        params.put("body_type", RequestBody.create(MediaType.parse("text/plain"), strbodyType));
        params.put("ethnicity", RequestBody.create(MediaType.parse("text/plain"), strethnicitye));
        params.put("fantasy", RequestBody.create(MediaType.parse("text/plain"), strfantisies));
        params.put("couple_age", RequestBody.create(MediaType.parse("text/plain"), str_couple_age_min));
        params.put("couple_max_age", RequestBody.create(MediaType.parse("text/plain"), str_couple_age_max));
        params.put("couple_weight", RequestBody.create(MediaType.parse("text/plain"), str_couple_weight_min));
        params.put("couple_max_weight", RequestBody.create(MediaType.parse("text/plain"), str_couple_weight_max));
        if (!(str_couple_height_min.isEmpty())) {
            params.put("couple_height", RequestBody.create(MediaType.parse("text/plain"), Method.feetToInch(str_couple_height_min)));
        } else {
            params.put("couple_height", RequestBody.create(MediaType.parse("text/plain"), str_couple_height_min));
        }
        if (!(str_couple_height_max.isEmpty())) {
            params.put("couple_max_height", RequestBody.create(MediaType.parse("text/plain"), Method.feetToInch(str_couple_height_max)));
        } else {
            params.put("couple_max_height", RequestBody.create(MediaType.parse("text/plain"), str_couple_height_max));
        }
        params.put("couple_body_type", RequestBody.create(MediaType.parse("text/plain"), strcouple_bodyType));
        params.put("couple_ethnicity", RequestBody.create(MediaType.parse("text/plain"), strcouple_ethnicity));
        params.put("couple_fantasy", RequestBody.create(MediaType.parse("text/plain"), strcouple_fantasies));
        params.put("firebase_image", RequestBody.create(MediaType.parse("text/plain"), ""));
        params.put("firebase_couple_image", RequestBody.create(MediaType.parse("text/plain"), ""));

        // your_gender and gender are both filled from the same value_gender pref.
        params.put("your_gender", RequestBody.create(MediaType.parse("text/plain"), helper.getPref(Constant.value_gender, "")));
        params.put("gender", RequestBody.create(MediaType.parse("text/plain"), helper.getPref(Constant.value_gender, "")));
        params.put("looking_for", RequestBody.create(MediaType.parse("text/plain"), String.valueOf(looking_for)));
        params.put("latitude", RequestBody.create(MediaType.parse("text/plain"), latitude));
        params.put("longitude", RequestBody.create(MediaType.parse("text/plain"), longitude));
        params.put("device_id", RequestBody.create(MediaType.parse("text/plain"), helper.getPref(Constant.DEVICE_ID, "")));
        params.put("online_filter", RequestBody.create(MediaType.parse("text/plain"), online_status));
        // PAGE_TYPE is sent as its decimal text.
        params.put("global_serach", RequestBody.create(MediaType.parse("text/plain"), String.valueOf(helper.getPref(Constant.PAGE_TYPE, 0))));
        System.out.print("params                   " + params);

        // The progress dialog shows the load, so the swipe spinner is stopped at once.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }

        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);

        // The page number goes as its own argument beside the multipart map.
        Call<DashboardResponse> call = apiService.search(params,String.valueOf(page));
        call.enqueue(new Callback<DashboardResponse>() {
            @Override
            public void onResponse(@NonNull Call<DashboardResponse> call, @NonNull Response<DashboardResponse> response) {
                // Dismissed first, so neither a parse error nor a failed status leaves the dialog
                // on screen.
                pd.dismiss();

                // This runs before the status is read, so a page 1 answer whose status is not
                // "true" still leaves the grid empty.
                if (page == 1) {
                    data.clear();
                    listing.getRecycledViewPool().clear();
                    // A new adapter counts the pages again from this page 1.
                    adapter = new DashboardAdapter(activity, data, pageListener);
                    listing.setAdapter(adapter);
                }
                replicateData.clear();
                refreshLayout.setRefreshing(false);
                listing.setNestedScrollingEnabled(true);
                listing.setEnabled(true);
                relative.setClickable(true);
                relative.setEnabled(true);
                if (response != null) {

                    // Any exception in this block, including a null body or null lists, shows the
                    // server error and turns pull-to-refresh back on.
                    try {
                        // The status is compared as the string "true". A null body or null field
                        // throws and lands in the catch below.
                        if (response.body().getStatus().equals("true")) {
                            data.addAll(response.body().getFilteredData());
                            replicateData.addAll(response.body().getFilteredData());
                            // countData is replaced by this answer's counts.
                            // notiPrefsHelper.clearAllPref runs before the badge loop reads and
                            // saves its values.
                            countData.clear();
                            countData.addAll(response.body().getCount_data());
                            notiPrefsHelper.clearAllPref();

                            // Both branches show the error layout only when the whole list is
                            // still empty. Example: page 2 comes back empty while page 1 gave 30
                            // items, so data holds 30 and the grid stays visible. Only a page that
                            // added items calls notifyDataSetChanged.
                            if (response.body().getFilteredData().isEmpty()) {
                                if (data.isEmpty()) {
                                    error_layout.setVisibility(View.VISIBLE);
                                    listing.setVisibility(View.GONE);
                                } else {
                                    error_layout.setVisibility(View.GONE);
                                    listing.setVisibility(View.VISIBLE);
                                }

                            } else {
                                if (data.isEmpty()) {
                                    error_layout.setVisibility(View.VISIBLE);
                                    listing.setVisibility(View.GONE);
                                } else {
                                    error_layout.setVisibility(View.GONE);
                                    listing.setVisibility(View.VISIBLE);
                                    listing.getRecycledViewPool().clear();
                                    // addAll changed the list the adapter holds, so it must be
                                    // told to redraw.
                                    adapter.notifyDataSetChanged();
                                }

                            }

                            // Pull-to-refresh is turned back on here on a "true" status, and on a
                            // failure or an unreadable answer. searchFindr turns it off at the start
                            // of every request.
                            if (!refreshLayout.isEnabled()) {
                                refreshLayout.setEnabled(true);
                            }


                            // A local total that shadows the field. Example: counts "2" for one
                            // device and "3" for another raise each device's stored CHATBADGE
                            // value by its own count, save 5 as TOTAL_COUNT and show 5 on the
                            // badge. A non-numeric count makes Integer.parseInt throw, and the
                            // catch shows the server error.
                            int totalCount = 0;
                            for (int i = 0; i < countData.size(); i++) {
                                int badgeCount = notiPrefsHelper.getPref(Constant.CHATBADGE + countData.get(i).getDevice_id(), 0);
                                String count = countData.get(i).getValue();
                                badgeCount = badgeCount + Integer.parseInt(count);
                                //Counting badges
                                notiPrefsHelper.savePref(Constant.CHATBADGE + countData.get(i).getDevice_id(), badgeCount);
                                //Total count
                                totalCount = totalCount + Integer.parseInt(count);
                            }
                            notiPrefsHelper.savePref(Constant.TOTAL_COUNT, totalCount);
                            if (totalCount > 0) {
                                txtTotalCount.setVisibility(View.VISIBLE);
                                txtTotalCount.setText(String.valueOf(totalCount));
                            } else {
                                txtTotalCount.setVisibility(View.GONE);
                            }


                        } else {
                            // Only a message containing "blocked" gets a response, an OK dialog
                            // that restarts at SplashActivity. Any other message shows nothing.
                            if (response.body().getMessage().contains("blocked")) {
                                AlertDialog alertDialog = new AlertDialog.Builder(
                                        activity).create();

                                // Setting Dialog Title
                                alertDialog.setTitle("");

                                // Setting Dialog Message
                                alertDialog.setMessage(response.body().getMessage());

                                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent in = new Intent(activity, SplashActivity.class);
                                        // CLEAR_TASK together with NEW_TASK removes this
                                        // activity and everything below it, so back cannot return
                                        // to the dashboard.
                                        in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(in);
                                        finish();
                                    }
                                });
                                alertDialog.show();
                            }

                        }
                    } catch (Exception e) {
                        // An error after the list was changed keeps whatever was already added to
                        // data.
                        Toast.makeText(activity, getString(R.string.server_error), Toast.LENGTH_LONG).show();
                        refreshLayout.setEnabled(true);
                    }
                } else {
                    Toast.makeText(activity, getString(R.string.server_error), Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onFailure(@NonNull Call<DashboardResponse> call, @NonNull Throwable t) {
                // On a transport failure the grid and panel are re-enabled and the progress dialog
                // is dismissed. The data list is left as it was, so a failed later page keeps the
                // earlier items.
                Toast.makeText(activity, getString(R.string.server_error), Toast.LENGTH_LONG).show();
                if (!refreshLayout.isEnabled()) {
                    refreshLayout.setEnabled(true);
                }
                listing.setNestedScrollingEnabled(true);
                listing.setEnabled(true);
                relative.setClickable(true);
                relative.setEnabled(true);
                pd.dismiss();
            }
        });

    }

    /**
     * Called only after checkValidation passed. Writes the current fields to the co_* keys that
     * setValue and showFilterData read, so the next callService, for example on resume, sends this
     * filter. It also turns pull-to-refresh back on and makes the Find button usable.
     */
    private void saveSeachData() {
        if (slideUp.isVisible()) {
            slideUp.hide();
        }
        refreshLayout.setEnabled(true);
        helper.savePref(Constant.co_age_min, str_age_min);
        helper.savePref(Constant.co_age_max, str_age_max);
        helper.savePref(Constant.co_weight_min, str_weight_min);
        helper.savePref(Constant.co_weight_max, str_weight_max);
        helper.savePref(Constant.co_height_min, str_height_min);
        helper.savePref(Constant.co_height_max, str_height_max);
        helper.savePref(Constant.co_body_type, strbodyType);
        helper.savePref(Constant.co_ethnicity, strethnicitye);
        helper.savePref(Constant.co_fantasy, strfantisies);
        helper.savePref(Constant.co_couple_age_min, str_couple_age_min);
        helper.savePref(Constant.co_couple_age_max, str_couple_age_max);
        helper.savePref(Constant.co_couple_weight_min, str_couple_weight_min);
        helper.savePref(Constant.co_couple_weight_max, str_couple_weight_max);
        helper.savePref(Constant.co_couple_height_min, str_couple_height_min);
        helper.savePref(Constant.co_couple_height_max, str_couple_height_max);
        helper.savePref(Constant.co_couple_body_type, strcouple_bodyType);
        helper.savePref(Constant.co_couple_ethnicity, strcouple_ethnicity);
        helper.savePref(Constant.co_couple_fantasy, strcouple_fantasies);
        // Stored as text and read back with Integer.parseInt by onCreate and setValue.
        helper.savePref(Constant.Looking_for, String.valueOf(looking_for));
        btnFind.setEnabled(true);
        btnFind.setClickable(true);
        btnFind.setFocusable(true);

    }

    // TODO----- Method for loading the saved search values
    public void setValue() {
        // Builds a fresh PrefsHelper on each call and replaces the field.
        helper = new PrefsHelper(activity);

        str_age_min = helper.getPref(Constant.co_age_min, "");
        str_age_max = helper.getPref(Constant.co_age_max, "");
        str_weight_min = helper.getPref(Constant.co_weight_min, "");
        str_weight_max = helper.getPref(Constant.co_weight_max, "");
        // A height is overwritten only when the saved value is not empty, while every other field
        // takes the saved value even when it is "". A height picked but not saved therefore
        // survives callService; an unsaved age does not.
        if (!(helper.getPref(Constant.co_height_min, "").isEmpty())) {
            str_height_min = helper.getPref(Constant.co_height_min, "");
        }
        if (!(helper.getPref(Constant.co_height_max, "").isEmpty())) {
            str_height_max = helper.getPref(Constant.co_height_max, "");
        }
        strbodyType = helper.getPref(Constant.co_body_type, "");
        strethnicitye = helper.getPref(Constant.co_ethnicity, "");
        strfantisies = helper.getPref(Constant.co_fantasy, "");
        str_couple_age_min = helper.getPref(Constant.co_couple_age_min, "");
        str_couple_age_max = helper.getPref(Constant.co_couple_age_max, "");
        str_couple_weight_min = helper.getPref(Constant.co_couple_weight_min, "");
        str_couple_weight_max = helper.getPref(Constant.co_couple_weight_max, "");
        if (!(helper.getPref(Constant.co_couple_height_min, "").isEmpty())) {
            str_couple_height_min = helper.getPref(Constant.co_couple_height_min, "");
        }
        if (!(helper.getPref(Constant.co_couple_height_max, "").isEmpty())) {
            str_couple_height_max = helper.getPref(Constant.co_couple_height_max, "");
        }
        strcouple_bodyType = helper.getPref(Constant.co_couple_body_type, "");
        strcouple_ethnicity = helper.getPref(Constant.co_couple_ethnicity, "");
        strcouple_fantasies = helper.getPref(Constant.co_couple_fantasy, "");
        if (helper.getPref(Constant.Looking_for, "").isEmpty()) {
            looking_for = 1;
            category_selected_value_listing.setAdapter(new LookingAdapter(activity, String.valueOf(looking_for - 1), "dynamic", "true"));
            selectionGender(looking_for);
        } else {
            // The stored value is one above the position used by LookingAdapter and
            // selectionGender. Example: a stored "4" gives the adapter "3", and selectionGender(3)
            // sets looking_for back to 4 and shows the couple section.
            looking_for = Integer.parseInt(helper.getPref(Constant.Looking_for, ""));
            category_selected_value_listing.setAdapter(new LookingAdapter(activity, String.valueOf(looking_for - 1), "dynamic", "true"));
            selectionGender(looking_for - 1);
        }

    }

    // TODO----- Method for setting the searched value
    private void showFilterData() {
        // Unlike setValue, every field, the heights included, is loaded from prefs
        // unconditionally, so opening the panel drops unsaved edits.
        str_age_min = helper.getPref(Constant.co_age_min, "");
        str_age_max = helper.getPref(Constant.co_age_max, "");
        str_weight_min = helper.getPref(Constant.co_weight_min, "");
        str_weight_max = helper.getPref(Constant.co_weight_max, "");
        str_height_min = helper.getPref(Constant.co_height_min, "");
        str_height_max = helper.getPref(Constant.co_height_max, "");
        strbodyType = helper.getPref(Constant.co_body_type, "");
        strethnicitye = helper.getPref(Constant.co_ethnicity, "");
        strfantisies = helper.getPref(Constant.co_fantasy, "");
        str_couple_age_min = helper.getPref(Constant.co_couple_age_min, "");
        str_couple_age_max = helper.getPref(Constant.co_couple_age_max, "");
        str_couple_weight_min = helper.getPref(Constant.co_couple_weight_min, "");
        str_couple_weight_max = helper.getPref(Constant.co_couple_weight_max, "");
        str_couple_height_min = helper.getPref(Constant.co_couple_height_min, "");
        str_couple_height_max = helper.getPref(Constant.co_couple_height_max, "");
        strcouple_bodyType = helper.getPref(Constant.co_couple_body_type, "");
        strcouple_ethnicity = helper.getPref(Constant.co_couple_ethnicity, "");
        strcouple_fantasies = helper.getPref(Constant.co_couple_fantasy, "");

        age_min.setText(str_age_min);
        age_max.setText(str_age_max);
        // Weights show with " lbs" when set. The fields keep the bare number that checkValidation
        // parses.
        if (!str_weight_min.isEmpty()) {
            weight_min.setText(str_weight_min + " lbs");
        } else {
            weight_min.setText("");
        }
        if (!str_weight_max.isEmpty()) {
            weight_max.setText(str_weight_max + " lbs");
        } else {
            weight_max.setText("");
        }
        if (!str_height_min.isEmpty()) {
            height_min.setText(str_height_min);
        } else {
            height_min.setText("");
        }
        if (!str_height_max.isEmpty()) {
            height_max.setText(str_height_max);
        } else {
            height_max.setText("");
        }

        body_type.setText(strbodyType);
        ethnicity.setText(strethnicitye);
        couple_age_min.setText(str_couple_age_min);
        couple_age_max.setText(str_couple_age_max);
        if (!str_couple_weight_min.isEmpty()) {
            couple_weight_min.setText(str_couple_weight_min + " lbs");
        } else {
            couple_weight_min.setText("");
        }
        if (!str_couple_weight_max.isEmpty()) {
            couple_weight_max.setText(str_couple_weight_max + " lbs");
        } else {
            couple_weight_max.setText("");
        }
        if (!str_couple_height_min.isEmpty()) {
            couple_height_min.setText(str_couple_height_min);
        } else {
            couple_height_min.setText("");
        }
        if (!str_couple_height_max.isEmpty()) {
            couple_height_max.setText(str_couple_height_max);
        } else {
            couple_height_max.setText("");
        }
        couple_body_type.setText(strcouple_bodyType);
        couple_ethnicity.setText(strcouple_bodyType);
        // Multi-choice values are stored comma-joined. For example "A,B" shows as "A &more..." and
        // "A" shows as "A".
        if (!strfantisies.isEmpty()) {
            populateFieldWithServerValue(strfantisies, fantasy_filters, new StringBuffer(strfantisies));
        } else {

            fantasy_filters.setText("");
        }
        if (!strcouple_fantasies.isEmpty()) {
            populateFieldWithServerValue(strcouple_fantasies, couple_fantasy_filters, new StringBuffer(strcouple_fantasies));
        } else {
            couple_fantasy_filters.setText("");
        }

        if (!strbodyType.isEmpty()) {
            populateFieldWithServerValue(strbodyType, body_type, new StringBuffer(strbodyType));
        } else {
            body_type.setText("");
        }
        if (!strcouple_bodyType.isEmpty()) {
            populateFieldWithServerValue(strcouple_bodyType, couple_body_type, new StringBuffer(strcouple_bodyType));
        } else {
            couple_body_type.setText("");
        }
        if (!strethnicitye.isEmpty()) {
            populateFieldWithServerValue(strethnicitye, ethnicity, new StringBuffer(strethnicitye));
        } else {

            ethnicity.setText("");
        }
        if (!strcouple_ethnicity.isEmpty()) {
            populateFieldWithServerValue(strcouple_ethnicity, couple_ethnicity, new StringBuffer(strcouple_ethnicity));
        } else {
            couple_ethnicity.setText("");
        }


        if (helper.getPref(Constant.Looking_for, "").isEmpty()) {
            looking_for = 1;
            category_selected_value_listing.setAdapter(new LookingAdapter(activity, String.valueOf(looking_for - 1), "dynamic", "true"));
            selectionGender(looking_for);
        } else {
            looking_for = Integer.parseInt(helper.getPref(Constant.Looking_for, ""));
            category_selected_value_listing.setAdapter(new LookingAdapter(activity, String.valueOf(looking_for - 1), "dynamic", "true"));
            selectionGender(looking_for - 1);
        }
        // Marks the panel as seen, so onCreate keeps show_custom hidden from now on.
        // Pull-to-refresh stays off until the panel is closed or the filter saved.
        helper.savePref(Constant.firsttime, true);
        show_custom.setVisibility(View.GONE);
        slideUp.show();
        refreshLayout.setEnabled(false);
    }

    /**
     * Maps positions 0 to 5 to looking_for 1 to 6. Positions 3 to 5 also show the couple section
     * and set both titles; positions 0 to 2 hide it and leave couple_tittle as it was. Any other
     * position changes nothing.
     */
    public void selectionGender(int position) {
        switch (position) {
            case 0:
                looking_for = 1;
                couple_search.setVisibility(View.GONE);
                tittle_gender.setText("His Profile(Male)");
                break;
            case 1:
                looking_for = 2;
                couple_search.setVisibility(View.GONE);
                tittle_gender.setText("Her Profile(Female)");
                break;
            case 2:
                looking_for = 3;
                couple_search.setVisibility(View.GONE);
                tittle_gender.setText("Profile(Trans)");

                break;
            case 3:
                looking_for = 4;
                couple_search.setVisibility(View.VISIBLE);
                tittle_gender.setText("His Profile(Male)");
                couple_tittle.setText("Her Profile(Female)");
                break;
            case 4:
                looking_for = 5;
                couple_search.setVisibility(View.VISIBLE);
                tittle_gender.setText("His Profile(Male)");
                couple_tittle.setText("His Profile(Male)");
                break;
            case 5:
                looking_for = 6;
                couple_search.setVisibility(View.VISIBLE);
                tittle_gender.setText("Her Profile(Female)");
                couple_tittle.setText("Her Profile(Female)");
                break;

        }
    }

    // TODO----Create multiple selection dialog for body type, ethnicity and fantasies
    private void createDialog(ArrayList<String> values, String type, String typeR) {
        checkedData.clear();
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_show);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dailog_list = dialog.findViewById(R.id.dailog_list);
        btnDone = dialog.findViewById(R.id.done);
        TextView header = dialog.findViewById(R.id.header);
        List<String> items = Arrays.asList(type.split(","));
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Builds a comma-joined list of the checked names with a trailing comma. Example:
                // checked A and B give "A,B,", and the substring drops the last comma so the field
                // holds "A,B". Nothing checked leaves the builder empty, and the field and text
                // are cleared.
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < checkedData.size(); i++) {
                    if (checkedData.get(i).isChecked()) {
                        sb.append(checkedData.get(i).getName() + ",");
                    }
                }

                // createDialog sets spinCheck's type before the dialog is shown. It decides which of
                // the six fields the selection is written to.
                if (spinCheck.getType().equals(Constant.BODY_TYPE)) {
                    if (sb.toString().isEmpty()) {
                        body_type.setText("");
                        strbodyType = "";

                    } else {
                        strbodyType = sb.toString().substring(0, sb.toString().length() - 1);
                        populateFieldWithValue(strbodyType, body_type, sb);
                    }
                } else if (spinCheck.getType().equals(Constant.ETHNICITY)) {
                    if (sb.toString().isEmpty()) {
                        ethnicity.setText("");
                        strethnicitye = "";
                    } else {
                        strethnicitye = sb.toString().substring(0, sb.toString().length() - 1);
                        populateFieldWithValue(strethnicitye, ethnicity, sb);
                    }
                } else if (spinCheck.getType().equals(Constant.FANTASY_FILTER)) {
                    if (sb.toString().isEmpty()) {
                        fantasy_filters.setText("");
                        strfantisies = "";
                    } else {
                        strfantisies = sb.toString().substring(0, sb.toString().length() - 1);
                        populateFieldWithValue(strfantisies, fantasy_filters, sb);
                    }
                } else if (spinCheck.getType().equals(Constant.CONSTANT_COUPLE_BODY_TYPE)) {
                    if (sb.toString().isEmpty()) {
                        couple_body_type.setText("");
                        strcouple_bodyType = "";
                    } else {
                        strcouple_bodyType = sb.toString().substring(0, sb.toString().length() - 1);
                        populateFieldWithValue(strcouple_bodyType, couple_body_type, sb);
                    }
                } else if (spinCheck.getType().equals(Constant.CONSTANT_COUPLE_ETHNICITY)) {
                    if (sb.toString().isEmpty()) {
                        couple_ethnicity.setText("");
                        strcouple_ethnicity = "";
                    } else {
                        strcouple_ethnicity = sb.toString().substring(0, sb.toString().length() - 1);
                        populateFieldWithValue(strcouple_ethnicity, couple_ethnicity, sb);
                    }
                } else if (spinCheck.getType().equals(Constant.CONSTANT_COUPLE_FANTASY_FILTER)) {
                    if (sb.toString().isEmpty()) {
                        couple_fantasy_filters.setText("");
                        strcouple_fantasies = "";
                    } else {
                        strcouple_fantasies = sb.toString().substring(0, sb.toString().length() - 1);
                        populateFieldWithValue(strcouple_fantasies, couple_fantasy_filters, sb);
                    }
                }
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        dailog_list.setLayoutManager(layoutManager);
        // The type must be on spinCheck before the adapter is built and before Done is tapped,
        // because the Done handler chooses the field from it.
        spinCheck.setType(typeR);
        CheckedValue field;
        for (int i = 0; i < values.size(); i++) {
            field = new CheckedValue();
            field.setName(values.get(i));
            for (int j = 0; j < items.size(); j++) {
                if (values.get(i).equalsIgnoreCase(items.get(j))) {
                    field.setChecked(true);
                }
            }
            checkedData.add(field);
        }
        // Single and couple keys share one header for each kind of list.
        if (spinCheck.getType().equals(Constant.BODY_TYPE) || spinCheck.getType().equals(Constant.CONSTANT_COUPLE_BODY_TYPE)) {
            header.setText("Select Body type");

        } else if (spinCheck.getType().equals(Constant.ETHNICITY) || spinCheck.getType().equals(Constant.CONSTANT_COUPLE_ETHNICITY)) {
            header.setText("Select Ethnicity");
        } else if (spinCheck.getType().equals(Constant.FANTASY_FILTER) || spinCheck.getType().equals(Constant.CONSTANT_COUPLE_FANTASY_FILTER)) {
            header.setText("Select Fantasies");
        }
        dailog_list.setAdapter(new CustomShowAdapter(activity, checkedData, "single", strbodyType, "body_type", spinCheck));
        dialog.show();
    }

    // TODO----Shows the single selection dialog for age, height and weight
    private void createDialogValue(ArrayList<String> values, String value, String type) {
        checkedData.clear();
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_show);
        dailog_list = dialog.findViewById(R.id.dailog_list);
        btnDone = dialog.findViewById(R.id.done);
        TextView header = dialog.findViewById(R.id.header);
        setHeader(type, header);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        dailog_list.setLayoutManager(layoutManager);
        spinCheck.setType(type);
        // Done with no tap keeps this field's value, not one picked in an earlier dialog.
        spinCheck.setValue(value);


        CheckedValue field;
        for (int i = 0; i < values.size(); i++) {
            field = new CheckedValue();
            field.setName(values.get(i));
            if (value.isEmpty()) {
                globalPosition = 1001;
            } else {
                if (values.get(i).equalsIgnoreCase(value)) {
                    field.setChecked(true);
                    globalPosition = i;
                }
            }

            checkedData.add(field);

        }
        dailog_list.setAdapter(new ValueAdapter(activity, checkedData, "single", strbodyType, "body_type", spinCheck, globalPosition));
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Takes the value held on spinCheck when Done is tapped; null is written as "",
                // which clears the limit.
                String tittle = spinCheck.getValue();
                String type = spinCheck.getType();
                if (tittle == null) {
                    setValue(type, "");

                } else {
                    setValue(type, tittle);
                }


                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Dispatches on the same co_* keys that saveSeachData uses, so each dialog writes the field
     * that the save step reads. Weights get " lbs" only on screen. A key that matches none of the
     * twelve leaves everything unchanged.
     */
    private void setValue(String type, String tittle) {
        if (type.equals(Constant.co_age_max)) {
            age_max.setText(tittle);
            str_age_max = tittle;
        } else if (type.equals(Constant.co_age_min)) {
            age_min.setText(tittle);
            str_age_min = tittle;
        } else if (type.equals(Constant.co_height_max)) {
            height_max.setText(tittle);
            str_height_max = tittle;
        } else if (type.equals(Constant.co_height_min)) {
            height_min.setText(tittle);
            str_height_min = tittle;
        } else if (type.equals(Constant.co_weight_min)) {

            if (tittle.isEmpty()) {
                weight_min.setText("");
            } else {
                weight_min.setText(tittle + " lbs");
            }

            str_weight_min = tittle;
        } else if (type.equals(Constant.co_weight_max)) {
            if (tittle.isEmpty()) {
                weight_max.setText("");
            } else {
                weight_max.setText(tittle + " lbs");
            }
            str_weight_max = tittle;
        } else if (type.equals(Constant.co_couple_age_max)) {
            couple_age_max.setText(tittle);
            str_couple_age_max = tittle;
        } else if (type.equals(Constant.co_couple_age_min)) {
            couple_age_min.setText(tittle);
            str_couple_age_min = tittle;
        } else if (type.equals(Constant.co_couple_weight_min)) {
            if (tittle.isEmpty()) {
                couple_weight_min.setText("");
            } else {
                couple_weight_min.setText(tittle + " lbs");
            }
            str_couple_weight_min = tittle;
        } else if (type.equals(Constant.co_couple_weight_max)) {
            if (tittle.isEmpty()) {
                couple_weight_max.setText("");
            } else {
                couple_weight_max.setText(tittle + " lbs");
            }
            str_couple_weight_max = tittle;
        } else if (type.equals(Constant.co_couple_height_max)) {
            couple_height_max.setText(tittle);
            str_couple_height_max = tittle;
        } else if (type.equals(Constant.co_couple_height_min)) {
            couple_height_min.setText(tittle);
            str_couple_height_min = tittle;
        }
    }

    /**
     * The header shows the key constant's own text after "Select ", so changing a key constant
     * also changes the header the user sees.
     */
    private void setHeader(String type, TextView header) {
        if (type.equals(Constant.co_age_max)) {
            header.setText("Select " + Constant.co_age_max);
        } else if (type.equals(Constant.co_age_min)) {
            header.setText("Select " + Constant.co_age_min);
        } else if (type.equals(Constant.co_height_max)) {
            header.setText("Select " + Constant.co_height_max);
        } else if (type.equals(Constant.co_height_min)) {
            header.setText("Select " + Constant.co_height_min);
        } else if (type.equals(Constant.co_weight_min)) {
            header.setText("Select " + Constant.co_weight_min);
        } else if (type.equals(Constant.co_weight_max)) {
            header.setText("Select " + Constant.co_weight_max);
        } else if (type.equals(Constant.co_couple_age_max)) {
            header.setText("Select " + Constant.co_couple_age_max);
        } else if (type.equals(Constant.co_couple_age_min)) {
            header.setText("Select " + Constant.co_couple_age_min);
        } else if (type.equals(Constant.co_couple_weight_min)) {
            header.setText("Select " + Constant.co_couple_weight_min);
        } else if (type.equals(Constant.co_couple_weight_max)) {
            header.setText("Select " + Constant.co_couple_weight_max);
        } else if (type.equals(Constant.co_couple_height_max)) {
            header.setText("Select " + Constant.co_couple_height_max);
        } else if (type.equals(Constant.co_couple_height_min)) {
            header.setText("Select " + Constant.co_couple_height_min);
        }

    }

    // TODO---- set the dialog value to textview
    private void populateFieldWithValue(String value, TextView textView, StringBuffer sb) {

        List<String> items = Arrays.asList(value.split(","));
        if (items.isEmpty()) {
            textView.setText("");
        } else if (items.size() == 1) {

            textView.setText(sb.toString().substring(0, sb.toString().length() - 1));
        } else if (items.size() > 1) {

            textView.setText(items.get(0) + " &more...");

        }

    }

    // TODO----Reset searching value and search again
    public void clearFilter() {
        str_age_min = "";
        str_age_max = "";
        str_weight_min = "";
        str_weight_max = "";
        str_height_min = "";
        str_height_max = "";

        str_couple_age_min = "";
        str_couple_age_max = "";
        str_couple_weight_min = "";
        str_couple_weight_max = "";
        str_couple_height_min = "";
        str_couple_height_max = "";
        strbodyType = "";

        strcouple_bodyType = "";
        strethnicitye = "";
        strcouple_ethnicity = "";
        strfantisies = "";
        strcouple_fantasies = "";

        helper.savePref(Constant.co_age_min, str_age_min);
        helper.savePref(Constant.co_age_max, str_age_max);
        helper.savePref(Constant.co_weight_min, str_weight_min);
        helper.savePref(Constant.co_weight_max, str_couple_weight_max);
        helper.savePref(Constant.co_height_min, str_height_min);
        helper.savePref(Constant.co_height_max, str_height_max);
        helper.savePref(Constant.co_body_type, strbodyType);
        helper.savePref(Constant.co_ethnicity, strethnicitye);
        helper.savePref(Constant.co_fantasy, strfantisies);
        helper.savePref(Constant.co_couple_age_min, str_couple_age_min);
        helper.savePref(Constant.co_couple_age_max, str_couple_age_max);
        helper.savePref(Constant.co_couple_weight_min, str_couple_weight_min);
        helper.savePref(Constant.co_couple_weight_max, str_couple_weight_max);
        helper.savePref(Constant.co_couple_height_min, str_couple_height_min);
        helper.savePref(Constant.co_couple_height_max, str_couple_height_max);
        helper.savePref(Constant.co_couple_body_type, strcouple_bodyType);
        helper.savePref(Constant.co_couple_ethnicity, strcouple_ethnicity);
        helper.savePref(Constant.co_couple_fantasy, strcouple_ethnicity);
        if (slideUp.isVisible()) {
            slideUp.hide();
        }

        searchFindr(1);
    }

    /**
     * Used for stored values, which carry no trailing comma, so a single choice is shown whole,
     * unlike populateFieldWithValue.
     */
    private void populateFieldWithServerValue(String value, TextView textView, StringBuffer sb) {

        List<String> items = Arrays.asList(value.split(","));
        if (items.isEmpty()) {
            textView.setText("");
        } else if (items.size() == 1) {

            textView.setText(sb.toString());
        } else if (items.size() > 1) {

            textView.setText(items.get(0) + " &more...");

        }

    }

    // TODO----- This method creates the slide shown on click of the filter icon
    private void createSlide() {
        // The panel starts hidden at the bottom, and swipe gestures can move it. The listener
        // makes `view` visible as soon as it slides and hides it again when the panel reports
        // GONE.
        slideUp = new SlideUp.Builder(view)
                .withListeners(new SlideUp.Listener() {
                    @Override
                    public void onSlide(float percent) {
                        view.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onVisibilityChanged(int visibility) {
                        if (visibility == View.GONE) {
                            view.setVisibility(View.GONE);
                        }
                    }
                })
                .withStartGravity(Gravity.BOTTOM)
                .withLoggingEnabled(true)
                .withGesturesEnabled(true)
                .withStartState(SlideUp.State.HIDDEN)
                .build();
    }

    // TODO----- Method to update the status of user to 0 and 1 according -----//
    private void updateStatus(final int status) {
        // Posts the device id and the new status. online_status is saved only when the answer's
        // status is "true". If building or sending the request throws, the switch is toggled back.
        try {
            progress.setVisibility(View.VISIBLE);
            String device_id = helper.getPref(Constant.DEVICE_ID, "");
            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("device_id", device_id);
            jsonObject.addProperty("status", String.valueOf(status));
            Log.d("request", jsonObject.toString());
            Call<GenricResponse> call = apiInterface.getStatusUpdate(jsonObject);
            call.enqueue(new Callback<GenricResponse>() {
                @Override
                public void onResponse(@NonNull Call<GenricResponse> call, @NonNull Response<GenricResponse> response) {

                    progress.setVisibility(View.GONE);
                    if (response != null && response.body() != null) {
                        if (response.body().getStatus().equals("true")) {
                            helper.savePref(Constant.online_status, String.valueOf(status));

                        } else {

                            Toast.makeText(activity, response.body().getMessage(), Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(activity, getString(R.string.server_error), Toast.LENGTH_LONG);

                    }
                }

                @Override
                public void onFailure(@NonNull Call<GenricResponse> call, @NonNull Throwable t) {
                    //Log error here since request failed

                    Log.d("error", "" + t.getMessage());
                    Toast.makeText(activity, getString(R.string.server_error), Toast.LENGTH_LONG);

                    progress.setVisibility(View.GONE);
                }
            });
        } catch (Exception e) {
            fantasy_on_off.toggle();
        }
    }

    /**
     * Opens ProfileDetailActivity with the grid position as the "position" extra.
     */
    public void goForProfile(int pos) {
        Intent in = new Intent(activity, ProfileDetailActivity.class);
        in.putExtra("position", pos);
        startActivity(in);

    }

    /**
     * Sets a new horizontal LinearLayoutManager on the given list each time the panel is opened.
     */
    private void makelistviewHorizontal(RecyclerView category_selected_value_listing) {
        LinearLayoutManager layoutManagers = new LinearLayoutManager(activity);
        layoutManagers.setOrientation(OrientationHelper.HORIZONTAL);
        category_selected_value_listing.setLayoutManager(layoutManagers);
    }

    @Override
    public void onBackPressed() {
        // Leaving the global mode with back resets PAGE_TYPE to nearby and opens GlobalSearch for
        // a result with code 201, so this screen stays to receive it. Otherwise back closes it.
        if (helper.getPref(Constant.PAGE_TYPE, 0) == 1) {
            helper.savePref(Constant.PAGE_TYPE, 0);
            in = new Intent(activity, GlobalSearch.class);
            startActivityForResult(in, 201);
        } else {
            super.onBackPressed();
        }
    }


    @Override
    public void onClick(View view) {
        // One handler for every click wired in onCreate except close1 and the online switch, which
        // have their own.
        switch (view.getId()) {

            case R.id.setting:
                in = new Intent(activity, SettingActivity.class);
                startActivity(in);
                break;
            case R.id.setting1:
                // The list is made horizontal before showFilterData gives it a new adapter and
                // shows the panel.
                makelistviewHorizontal(category_selected_value_listing);
                showFilterData();
                break;
            case R.id.chat:
                Intent inn = new Intent(activity, ChatActivity.class);
                startActivity(inn);

                break;
            case R.id.find:
                // The interstitial is shown before the network and range checks, so it can appear
                // even when the search is then refused.
                showInstementialAd();
                if (Method.isNetworkAvailable(activity)) {


                    // On a failed check the message is shown and neither prefs nor the grid
                    // change. On success the filter is saved first, and page 1 is then sent from
                    // the same fields.
                    String msg = checkValidation();
                    if (msg.isEmpty()) {
                        if (slideUp.isVisible()) {
                            slideUp.hide();
                        }
                        saveSeachData();
                        searchFindr(1);
                    } else {
                        Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(activity, getString(R.string.no_internet), Toast.LENGTH_LONG).show();
                }


                break;
            case R.id.drop_age_min:
                createDialogValue(ageListArray, str_age_min, Constant.co_age_min);
                break;
            case R.id.location:
                // The currentloc icon means global mode, as set in onResume. Tapping it fetches
                // the current location, sets PAGE_TYPE back to 0 and reloads page 1, which reads
                // the saved_current_* coordinates. Any other icon opens GlobalSearch for a result.
                if (location.getDrawable().getConstantState() == getResources().getDrawable(R.drawable.currentloc).getConstantState()) {
                    if (Method.isNetworkAvailable(activity)) {
                        CurrentLocation cl = new CurrentLocation(activity);
                        cl.getCurrentLocation();
                        helper.savePref(Constant.PAGE_TYPE, 0);
                        location.setImageResource(R.drawable.ic_location);
                        back.setVisibility(View.GONE);

                        searchFindr(1);
                    } else {
                        Toast.makeText(activity, getString(R.string.no_internet), Toast.LENGTH_LONG).show();
                    }

                } else {
                    Intent in = new Intent(activity, GlobalSearch.class);
                    startActivityForResult(in, 201);
                }
                break;
            case R.id.clear:
                if (Method.isNetworkAvailable(activity)) {
                    clearFilter();
                } else {
                    Toast.makeText(activity, getString(R.string.no_internet), Toast.LENGTH_LONG).show();
                }
                break;
            // Each arrow passes its option list, the field's current value and its co_* key; the
            // key alone decides which field the Done tap writes.
            case R.id.couple_drop_age_min:
                createDialogValue(ageListArray, str_couple_age_min, Constant.co_couple_age_min);
                break;
            case R.id.drop_age_max:
                createDialogValue(ageListArray, str_age_max, Constant.co_age_max);
                break;
            case R.id.couple_drop_age_max:
                createDialogValue(ageListArray, str_couple_age_max, Constant.co_couple_age_max);
                break;
            case R.id.drop_weight_min:
                createDialogValue(weightListArray, str_weight_min, Constant.co_weight_min);
                break;
            case R.id.drop_weight_max:
                createDialogValue(weightListArray, str_weight_max, Constant.co_weight_max);
                break;
            case R.id.couple_drop_weight_min:
                createDialogValue(weightListArray, str_couple_weight_min, Constant.co_couple_weight_min);
                break;
            case R.id.couple_drop_weight_max:
                createDialogValue(weightListArray, str_couple_weight_max, Constant.co_couple_weight_max);
                break;
            case R.id.drop_height_min:
                createDialogValue(heightListArray, str_height_min, Constant.co_height_min);
                break;
            case R.id.drop_height_max:
                createDialogValue(heightListArray, str_height_max, Constant.co_height_max);
                break;
            case R.id.couple_drop_height_min:
                createDialogValue(heightListArray, str_couple_height_min, Constant.co_couple_height_min);
                break;
            case R.id.couple_drop_height_max:
                createDialogValue(heightListArray, str_couple_height_max, Constant.co_couple_height_max);
                break;
            // The multi-choice arrows pass the current comma-joined value and the key of the
            // single or couple field it belongs to.
            case R.id.drop_fantasy:
                createDialog(fantasiesListArray, strfantisies, Constant.FANTASY_FILTER);
                break;
            case R.id.drop_ethnicity:
                createDialog(ethnicListArray, strethnicitye, Constant.ETHNICITY);
                break;
            case R.id.drop_body_type:
                createDialog(bodyTypeListArray, strbodyType, Constant.BODY_TYPE);
                break;
            case R.id.drop_couple_ethnicity:
                createDialog(ethnicListArray, strcouple_ethnicity, Constant.CONSTANT_COUPLE_ETHNICITY);
                break;
            case R.id.drop_couple_body_type:
                createDialog(bodyTypeListArray, strcouple_bodyType, Constant.CONSTANT_COUPLE_BODY_TYPE);
                break;
            case R.id.drop_couple_fantasy:
                createDialog(fantasiesListArray, strcouple_fantasies, Constant.CONSTANT_COUPLE_FANTASY_FILTER);
                break;
            case R.id.back:
                // Same steps as the back key in global mode: reset PAGE_TYPE to 0 and open
                // GlobalSearch for result 201.
                helper.savePref(Constant.PAGE_TYPE, 0);
                in = new Intent(activity, GlobalSearch.class);
                startActivityForResult(in, 201);
                break;
            default:
                break;
        }
    }

    /**
     * Checks six min/max pairs in a fixed order (age, height, weight, couple age, couple weight,
     * couple height) and returns the first message, or "" when all pass. A pair is compared only
     * when both ends are set. Example: min age "40" and max age "30" give 40 > 30, so the age
     * message is returned. Ages and weights must be integer strings for Integer.parseInt; heights
     * are compared after feetToInch.
     */
    private String checkValidation() {
        if (!str_age_min.isEmpty() && !str_age_max.isEmpty()) {
            if (Integer.parseInt(str_age_min) > Integer.parseInt(str_age_max)) {
                return "Minimum age should not be greater than maximum";
            }
        }
        if (!str_height_min.isEmpty() && !str_height_max.isEmpty()) {
            if (Integer.parseInt(Method.feetToInch(str_height_min)) > Integer.parseInt(Method.feetToInch(str_height_max))) {
                return "Minimum height should not be greater than maximum";
            }
        }
        if (!str_weight_min.isEmpty() && !str_weight_max.isEmpty()) {
            if (Integer.parseInt(str_weight_min) > Integer.parseInt(str_weight_max)) {
                return "Minimum weight should not be greater than maximum";
            }
        }

        if (!str_couple_age_min.isEmpty() && !str_couple_age_max.isEmpty()) {
            if (Integer.parseInt(str_couple_age_min) > Integer.parseInt(str_couple_age_max)) {
                return "Minimum couple age should not be greater than maximum";
            }
        }
        if (!str_couple_weight_min.isEmpty() && !str_couple_weight_max.isEmpty()) {
            if (Integer.parseInt(str_couple_weight_min) > Integer.parseInt(str_couple_weight_max)) {
                return "Minimum couple weight should not be greater than maximum";
            }
        }
        if (!str_couple_height_min.isEmpty() && !str_couple_height_max.isEmpty()) {
            if (Integer.parseInt(Method.feetToInch(str_couple_height_min)) > Integer.parseInt(Method.feetToInch(str_couple_height_max))) {
                return "Minimum couple height should not be greater than maximum";
            }
        }

        return "";

    }


    // Every 60th item shows a rewarded video before the next page is loaded
    DashboardAdapter.PageListener pageListener = new DashboardAdapter.PageListener() {
        @Override
        public void onPageScroll(int pageNo,int position) {
            mPage = pageNo;
            // Positions that are a multiple of 60, including 0, show the rewarded video instead of
            // requesting the page when one is loaded. The page for those positions is then
            // requested from onRewardedVideoCompleted, or from onRewardedVideoAdClosed when the
            // video is closed before its end; both use mPage. For example, reaching position 120
            // on page 3 stores 3 and waits for the video.
            if(position%60 == 0 && mRewardedVideoAd.isLoaded())
            mRewardedVideoAd.show();
            else
            searchFindr(pageNo);
        }
    };
    /**
     * The page held back while a rewarded video plays; both onRewardedVideoCompleted and
     * onRewardedVideoAdClosed request it.
     */
    int mPage;


    // TODO----- Method for getting details od users profile
    public void openProfile(FilteredData item) {
        if (Method.isNetworkAvailable(activity)) {
            getProfileDetail(item.getDevice_id());
        } else {
            Toast.makeText(activity, getString(R.string.no_internet), Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Posts the device id. On "true" it opens ProfileDetailActivity with the first user of the
     * answer as the "item" extra. A "blocked" message gives the same restart dialog as
     * searchFindr, any other message is shown as a toast, and a missing body shows the server
     * error. A transport failure only dismisses the progress dialog.
     */
    private void getProfileDetail(final String device_id) {
        try {
            pd.show();
            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("device_id", device_id);
            Log.d("request", jsonObject.toString());
            Call<ProfileResponse> call = apiInterface.getProfile(jsonObject);
            call.enqueue(new Callback<ProfileResponse>() {
                @Override
                public void onResponse(@NonNull Call<ProfileResponse> call, @NonNull Response<ProfileResponse> response) {
                    pd.dismiss();

                    if (response != null && response.body() != null) {
                        if (response.body().getStatus().equals("true")) {
                            Intent in = new Intent(activity, ProfileDetailActivity.class);
                            in.putExtra("item", response.body().getUser().get(0));
                            startActivity(in);
                        } else {
                            if (response.body().getMessage().contains("blocked")) {
                                AlertDialog alertDialog = new AlertDialog.Builder(
                                        activity).create();

                                // Setting Dialog Title
                                alertDialog.setTitle("");

                                // Setting Dialog Message
                                alertDialog.setMessage(response.body().getMessage());

                                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent in = new Intent(activity, SplashActivity.class);
                                        in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(in);
                                        finish();
                                    }
                                });
                                alertDialog.show();
                            } else {
                                Toast.makeText(activity, response.body().getMessage(), Toast.LENGTH_LONG).show();
                            }


                        }
                    } else {
                        Toast.makeText(activity, getString(R.string.server_error), Toast.LENGTH_LONG).show();

                    }
                }

                @Override
                public void onFailure(@NonNull Call<ProfileResponse> call, @NonNull Throwable t) {
                    //Log error here since request failed
                    Log.d("error", "" + t.getMessage());
                    pd.dismiss();

                }
            });
        } catch (Exception e) {
            pd.dismiss();
        }
    }

    @Override
    public void LatLong(String latitude, String longitude) {

    }

    @Override
    public void onRewardedVideoAdLoaded() {

    }

    @Override
    public void onRewardedVideoAdOpened() {
        // This and the other rewarded callbacks that set isAdCalled stop the next onResume from
        // reloading page 1 and dropping the loaded pages.
        isAdCalled = true;
    }

    @Override
    public void onRewardedVideoStarted() {
        isAdCalled = true;
    }

    @Override
    public void onRewardedVideoAdClosed() {
        // Loads the next video, so a later position that is a multiple of 60 can show one.
        mRewardedVideoAd.loadAd(getString(R.string.admob_rewarded_id), new AdRequest.Builder().build());
        isAdCalled = true;
        // A video closed before its end did not request the held page.
        if (globalPageNo != mPage) {
            searchFindr(mPage);
        }
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        isAdCalled = true;
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {

    }

    @Override
    public void onRewardedVideoCompleted() {
        isAdCalled = true;
        // Requests the held page; this sets globalPageNo to mPage, so the close callback that
        // follows sends no second request.
        searchFindr(mPage);
    }


    // TODO----for checking the new version
    private class GetVersionCode extends AsyncTask<Void, String, String> {
        @Override
        protected String doInBackground(Void... voids) {

            String newVersion = null;
            try {
                Document document = Jsoup.connect("https://play.google.com/store/apps/details?id=" + getPackageName() + "&hl=it")
                        .timeout(30000)
                        .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                        .referrer("http://www.google.com")
                        .get();
                Elements element = document.select(".hAyfc .htlgb");
                newVersion = element.get(7).ownText();
            } catch (Exception e) {
                return newVersion;
            }
            return newVersion;
        }

        @Override
        protected void onPostExecute(String onlineVersion) {
            super.onPostExecute(onlineVersion);
            // A null result means nothing was read and no comparison is made. Otherwise the text
            // is compared with the fixed currentVersion.
            if (onlineVersion != null && !currentVersion.equals(onlineVersion)) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                    }
                });
            }
        }
    }



}
