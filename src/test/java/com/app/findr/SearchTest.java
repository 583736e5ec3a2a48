/*
 * Tests the dashboard search screen end to end under Robolectric, against the local backend that
 * AppTestSupport starts. Each test seeds profiles and unread counts by posting JSON straight to
 * that backend. It then launches the app through the splash screen, acts on views, and checks both
 * the rows shown and the last request the backend recorded for an endpoint. A search counts as
 * answered once the backend's last recorded map for "filternew" is a different object from before
 * and busy reports no HTTP call or progress dialog in flight. A static counter gives every test
 * its own id prefix and latitude.
 */
package com.app.findr;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.findr.activity.DashboardActivity;
import com.app.findr.activity.GlobalSearch;
import com.app.findr.activity.SplashActivity;
import com.app.findr.methods.Constant;
import com.app.findr.methods.PrefsHelper;
import com.app.findr.service.ApiClient;
import com.app.findr.service.LocationUpdateService;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.location.places.ui.PlacePickerActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import static com.app.findr.AppTestSupport.backend;
import static com.app.findr.AppTestSupport.click;
import static com.app.findr.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /**
     * Every nearby profile shares this longitude, so the tests place profiles by latitude alone.
     */
    private static final double LNG = 65.4321;
    /**
     * Static, so it keeps rising across the test methods run in this class; each test gets a
     * distinct id and latitude from it.
     */
    private static int counter;
    private String me;
    private double lat;
    private ActivityController<DashboardActivity> controller;
    private DashboardActivity dash;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startBackend();
        counter++;
        // The nanoTime suffix keeps the id distinct even when the same counter value comes round
        // again.
        me = "search-" + counter + "-" + System.nanoTime();
        // For example, counter 1 gives latitude 11.0 and counter 2 gives 12.0, so profiles seeded
        // by different tests sit a whole degree apart.
        lat = 10 + counter;
        // Reports this device's position as (lat, LNG) through the support helper before the app
        // starts reading it.
        AppTestSupport.device(me, lat, LNG);
    }

    @After
    public void tearDown() {
        // Drains pending main-thread work first, so callbacks from this test still see its ad
        // flags before they are reset.
        ShadowLooper.idleMainLooper();
        // These flags are static and would carry into the next test if they were not reset here.
        RewardedVideoAd.noFill = false;
        RewardedVideoAd.closedEarly = false;
    }

    @Test
    public void j4_nearbyResultsShowInGridWithBadgesAndPaging() throws Exception {
        // The user saved by launch is gender 1 looking for 2, so the female profiles match and the
        // gender 1 profile at 105 does not.
        save(me + "-her", "2", "27", lat, LNG);
        save(me + "-him", "1", "33", lat, LNG);
        // The 59 fillers step 0.001 further north each time; with "-her" that gives 60 matching
        // females, three full pages of 20.
        for (int i = 0; i < 59; i++) {
            save(me + "-f" + i, "2", "40", lat + 0.001 * (i + 1), LNG);
        }
        // Only f0 goes offline, which is why row 1 shows the blank dot below.
        backend.profile(me + "-f0").put("online_status", "0");
        // Three unread messages: two from "-her" and one from f0. Their sum is the 3 expected in
        // totalCount.
        for (String from : new String[]{"-her", "-her", "-f0"}) {
            post("saveusercount", "sender_id", me + from, "receiver_id", me, "message_type", "1");
        }
        launch();
        RecyclerView grid = dash.findViewById(R.id.listing);
        // The grid has three columns, and the first page holds 20 rows.
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(20, grid.getAdapter().getItemCount());
        // Row 0 is "-her", who sits at distance zero; row 1 is f0, the nearest filler.
        View her = row(grid, 0), next = row(grid, 1);
        assertEquals("27 F", text(her, R.id.age));
        assertEquals("40 F", text(next, R.id.age));
        assertEquals(R.drawable.circle_green, drawable(her, R.id.online_status));
        assertEquals(R.drawable.circle_blank, drawable(next, R.id.online_status));
        assertEquals("2", text(her, R.id.count));
        assertEquals("1", text(next, R.id.count));
        // A row with no unread messages hides its count badge instead of showing 0.
        assertEquals(View.GONE, row(grid, 2).findViewById(R.id.count).getVisibility());
        assertEquals("3", text(dash.getWindow().getDecorView(), R.id.totalCount));

        // pages 2 and 3 follow the last row; at 60 rows the rewarded video plays, then page 4 is asked for
        nextPages(grid);
        // At least the three pages seen so far; page 4 may add more.
        assertTrue(grid.getAdapter().getItemCount() >= 60);

        // back from the video's ad screen, the loaded pages stay
        Map<String, String> shown = backend.lastRequest("filternew");
        int rows = grid.getAdapter().getItemCount();
        // Pausing and resuming stands in for leaving to the ad screen and coming back.
        controller.pause().resume();
        // Gives any stray search time to reach the backend before the check.
        AppTestSupport.settle(300);
        assertSame(shown, backend.lastRequest("filternew"));
        assertEquals(rows, grid.getAdapter().getItemCount());

        // a new page 1 counts its pages again; a video closed before its end, then none to show, still let page 4 come
        RewardedVideoAd.closedEarly = true;
        RewardedVideoAd.noFill = true;
        // Two fresh searches in a row. Each must again step through pages 2 to 4, which shows that
        // the page count starts over with each page 1.
        for (int pass = 0; pass < 2; pass++) {
            search(() -> click(dash.findViewById(R.id.find)));
            nextPages(grid);
        }
        // the last row bound again asks for no page
        grid.scrollToPosition(grid.getAdapter().getItemCount() - 1);
        // Lets the page request that reaching the end may have sent finish before the baseline is
        // taken.
        assertTrue(waitFor(() -> !busy()));
        shown = backend.lastRequest("filternew");
        int last = grid.getAdapter().getItemCount() - 1;
        // Visits the top, middle and end. For example, with 65 rows last is 64, so positions 0, 32
        // and 64 are bound.
        for (int position : new int[]{0, last / 2, last}) {
            grid.scrollToPosition(position);
            // Idles after each scroll so the rows at that position are actually bound.
            ShadowLooper.idleMainLooper();
        }
        AppTestSupport.settle(300);
        assertSame(shown, backend.lastRequest("filternew"));
    }

    /** Pages 2 to 4 follow the last row; at 60 rows the rewarded video comes first. */
    private void nextPages(RecyclerView grid) {
        // Each pass scrolls to the last row, which binds it and asks for the next page.
        // awaitSearch returns only after a new request, so the page field must equal the loop
        // value: 2, then 3, then 4.
        for (int page = 2; page <= 4; page++) {
            Map<String, String> before = backend.lastRequest("filternew");
            grid.scrollToPosition(grid.getAdapter().getItemCount() - 1);
            awaitSearch(before);
            assertEquals(String.valueOf(page), backend.lastRequest("filternew").get("page"));
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void j4_recycledRowShowsOnlyItsOwnPhotoAndBadge() throws Exception {
        // The couple without photos is 0.001 nearer than the other, so it lands in row 0.
        couple(me + "-none", lat + 0.001);
        couple(me + "-half", lat + 0.002, "couple_image", "half.jpg");
        // Gives only the first couple an unread message, so the two rows differ in badge as well
        // as photo.
        post("saveusercount", "sender_id", me + "-none", "receiver_id", me, "message_type", "1");
        launch();
        // Opens the filter panel. Entry 3 of the "looking for" list is the couple option; the
        // request in j5_findValidatesEachRange shows it is sent as looking_for 4.
        click(dash.findViewById(R.id.setting1));
        RecyclerView looking = dash.findViewById(R.id.category_selected_value_listing);
        click(looking.findViewHolderForAdapterPosition(3).itemView);
        search(() -> click(dash.findViewById(R.id.find)));
        RecyclerView grid = dash.findViewById(R.id.listing);
        RecyclerView.ViewHolder first = grid.findViewHolderForAdapterPosition(0);
        // A couple with no photo at all gets the male-and-female placeholder.
        assertEquals(R.drawable.dummy_maleandfemale, drawable(first.itemView, R.id.image));
        assertEquals("1", text(first.itemView, R.id.count));

        // the row is recycled for the couple with only the second photo and no unread messages
        ((RecyclerView.Adapter) grid.getAdapter()).bindViewHolder(first, 1);
        // Bound to the couple that has only couple_image, the same holder must drop the previous
        // placeholder.
        assertEquals(R.drawable.dummy_noimage, drawable(first.itemView, R.id.image));
        Drawable background = first.itemView.getBackground();
        // The background must fall back to the plain panel colour, because the second couple has
        // no unread messages.
        assertTrue(background instanceof ColorDrawable && ((ColorDrawable) background).getColor() == dash.getColor(R.color.panel));
    }

    @Test
    public void j4_onlineSwitchRefreshOfflineAndBlocked() throws Exception {
        save(me + "-on", "2", "91", lat, LNG);
        save(me + "-off", "2", "92", lat, LNG);
        // Only "-off" is offline, so it appears only while the online filter is off.
        backend.profile(me + "-off").put("online_status", "0");
        launch();
        RecyclerView grid = dash.findViewById(R.id.listing);
        View toggle = dash.findViewById(R.id.fantasy_on_off);
        // The first toggle turns the online filter off (sent as "0"), which brings the offline
        // profile into row 1. The second toggle turns it on again ("1").
        search(() -> click(toggle));
        assertEquals("0", backend.lastRequest("filternew").get("online_filter"));
        assertEquals("92 F", text(row(grid, 1), R.id.age));
        search(() -> click(toggle));
        assertEquals("1", backend.lastRequest("filternew").get("online_filter"));
        // With the filter on, every row on screen must carry the green dot.
        for (int i = 0; i < grid.getChildCount(); i++) {
            assertEquals(R.drawable.circle_green, drawable(grid.getChildAt(i), R.id.online_status));
        }

        save(me + "-new", "2", "93", lat, LNG);
        // Goes through the pull-to-refresh listener, so the profile saved after launch appears on
        // the refreshed page.
        search(() -> refresh(dash.findViewById(R.id.swiperefresh)));
        assertEquals("93 F", text(row(grid, 1), R.id.age));

        ConnectivityManager cm = (ConnectivityManager) dash.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // With no active network, resuming must swap the grid for the error panel.
        shadowOf(cm).setActiveNetworkInfo(null);
        controller.pause().resume();
        assertEquals(View.VISIBLE, dash.findViewById(R.id.error_layout).getVisibility());
        assertEquals(View.GONE, grid.getVisibility());
        assertEquals("No internet connectivity", text(dash.findViewById(R.id.error_layout), R.id.error_message));

        // Restores the saved network so the next refresh can reach the backend.
        shadowOf(cm).setActiveNetworkInfo(network);
        String base = System.getProperty(ApiClient.BASE_URL_PROPERTY);
        int closed;
        // Binds a free port and then closes it, so nothing listens there and the refresh's request
        // fails to connect.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        System.setProperty(ApiClient.BASE_URL_PROPERTY, "http://127.0.0.1:" + closed + "/");
        SwipeRefreshLayout swipe = dash.findViewById(R.id.swiperefresh);
        refresh(swipe);
        assertTrue(waitFor(() -> !busy()));
        // A failed search shows the server error toast and must re-enable pull to refresh.
        assertEquals(dash.getString(R.string.server_error), ShadowToast.getTextOfLatestToast());
        assertTrue("pull to refresh back on after a failed search", swipe.isEnabled());
        // Restores the real base URL so the blocked-account refresh below reaches the backend.
        System.setProperty(ApiClient.BASE_URL_PROPERTY, base);

        // Status "0" on the user's own profile makes the next search answer with the blocked
        // dialog.
        backend.profile(me).put("status", "0");
        refresh(dash.findViewById(R.id.swiperefresh));
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog));
        AlertDialog blocked = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Your account has been blocked by the admin", text(blocked.getWindow().getDecorView(), android.R.id.message));
        // The dialog's neutral button restarts at the splash screen and finishes the dashboard.
        click(blocked.getButton(AlertDialog.BUTTON_NEUTRAL));
        Intent restart = shadowOf(dash).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue(dash.isFinishing());
    }

    @Test
    public void j5_filterFindSavesAndSearchesClearEmpties() throws Exception {
        save(me + "-in", "2", "31", lat, LNG);
        // The 55-year-old falls outside the age range chosen below and comes back only after
        // Clear.
        save(me + "-old", "2", "55", lat, LNG);
        launch();
        click(dash.findViewById(R.id.setting1));
        assertEquals(View.VISIBLE, dash.findViewById(R.id.view).getVisibility());
        // Clicks 25, then 30, then 25 again; the final pick, 25, is the one the label shows.
        choose(R.id.drop_age_min, "25", "30", "25");
        choose(R.id.drop_age_max, "40");
        choose(R.id.drop_height_min, "5'0\"");
        choose(R.id.drop_height_max, "6'0\"");
        // Opening the weight dialog and pressing Done with nothing picked leaves the label empty.
        choose(R.id.drop_weight_min);
        assertEquals("", text(dash.findViewById(R.id.view), R.id.weight_min));
        choose(R.id.drop_body_type, "Slim", "Athletic");
        assertEquals("25", text(dash.findViewById(R.id.view), R.id.age_min));
        // With more than one body type, the label shows the first one followed by "&more...".
        assertEquals("Slim &more...", text(dash.findViewById(R.id.view), R.id.body_type));
        search(() -> click(dash.findViewById(R.id.find)));
        assertEquals(View.GONE, dash.findViewById(R.id.view).getVisibility());
        String[] keys = {"age", "max_age", "height", "max_height", "body_type"};
        // Heights go out as whole inches: 5'0" becomes 60 and 6'0" becomes 72. Body types are
        // joined by a comma.
        assertEquals("25|40|60|72|Slim,Athletic", fields(keys));
        PrefsHelper prefs = new PrefsHelper(dash);
        // The preferences keep the height label as shown, not the inches sent.
        assertEquals("6'0\"", prefs.getPref(Constant.co_height_max, ""));
        assertEquals("Slim,Athletic", prefs.getPref(Constant.co_body_type, ""));
        RecyclerView grid = dash.findViewById(R.id.listing);
        assertEquals("31 F", text(row(grid, 0), R.id.age));
        for (int i = 0; i < grid.getChildCount(); i++) {
            int age = Integer.parseInt(text(grid.getChildAt(i), R.id.age).split(" ")[0]);
            assertTrue(age >= 25 && age <= 40);
        }

        click(dash.findViewById(R.id.setting1));
        // Clear also runs a search, which is why it goes through search.
        search(() -> click(dash.findViewById(R.id.clear)));
        // Five empty values joined by "|"; a key missing from the request would read "null"
        // instead.
        assertEquals("||||", fields(keys));
        // The "x" defaults prove both keys are stored as empty strings rather than removed.
        assertEquals("", prefs.getPref(Constant.co_age_min, "x") + prefs.getPref(Constant.co_body_type, "x"));
        assertEquals("55 F", text(row(grid, 1), R.id.age));
    }

    @Test
    public void j5_findValidatesEachRange() throws Exception {
        launch();
        click(dash.findViewById(R.id.setting1));
        RecyclerView looking = dash.findViewById(R.id.category_selected_value_listing);
        // Choosing the couple entry shows the extra couple range fields that the loop below also
        // checks.
        click(looking.findViewHolderForAdapterPosition(3).itemView);
        assertEquals(View.VISIBLE, dash.findViewById(R.id.couple_search).getVisibility());
        int[][] pairs = {{R.id.drop_age_min, R.id.drop_age_max}, {R.id.drop_height_min, R.id.drop_height_max},
                {R.id.drop_weight_min, R.id.drop_weight_max}, {R.id.couple_drop_age_min, R.id.couple_drop_age_max},
                {R.id.couple_drop_weight_min, R.id.couple_drop_weight_max},
                {R.id.couple_drop_height_min, R.id.couple_drop_height_max}};
        // Each row holds the label used in the toast, a minimum, a maximum below that minimum, and
        // a valid maximum.
        String[][] values = {{"age", "40", "25", "45"}, {"height", "6'0\"", "5'0\"", "6'6\""}, {"weight", "200", "150", "250"},
                {"couple age", "40", "25", "45"}, {"couple weight", "200", "150", "250"}, {"couple height", "6'0\"", "5'0\"", "6'6\""}};
        Map<String, String> before = backend.lastRequest("filternew");
        // For example, for age: minimum 40 and maximum 25 gives the age toast and no new request.
        // Maximum 45 then makes the pair valid, so the next pair's check is the one reached.
        for (int i = 0; i < pairs.length; i++) {
            choose(pairs[i][0], values[i][1]);
            choose(pairs[i][1], values[i][2]);
            click(dash.findViewById(R.id.find));
            assertEquals("Minimum " + values[i][0] + " should not be greater than maximum", ShadowToast.getTextOfLatestToast());
            assertSame(before, backend.lastRequest("filternew"));
            choose(pairs[i][1], values[i][3]);
        }
        search(() -> click(dash.findViewById(R.id.find)));
        // The couple heights 6'0" and 6'6" are sent as 72 and 78 inches.
        assertEquals("4|40|45|72|78", fields("looking_for", "couple_age", "couple_max_age", "couple_height", "couple_max_height"));
    }

    @Test
    public void j5_savedFilterComesBackOnNextLaunch() throws Exception {
        launch();
        click(dash.findViewById(R.id.setting1));
        choose(R.id.drop_age_min, "21");
        choose(R.id.drop_height_min, "4'11\"");
        choose(R.id.drop_height_max, "6'10\"");
        choose(R.id.drop_weight_max, "180");
        search(() -> click(dash.findViewById(R.id.find)));
        // 4'11" is sent as 59 inches and 6'10" as 82.
        assertEquals("59|82", fields("height", "max_height"));

        launch();
        // A fresh launch fills the panel from the saved filter; the weight label gains a " lbs"
        // suffix.
        assertEquals("21|4'11\"|6'10\"|180 lbs", labels());
        search(() -> click(dash.findViewById(R.id.clear)));

        launch();
        // After Clear, the next launch shows all four labels empty.
        assertEquals("|||", labels());
    }

    @Test
    public void j6_globalSearchAroundPickedPlaceThenBackToNearby() throws Exception {
        // For example, counter 1 gives latitude -31, far from every nearby profile, so only
        // "-there" is found around the picked place.
        double placeLat = -30 - counter, placeLng = 150.25;
        save(me + "-there", "2", "94", placeLat, placeLng);
        launch();
        click(dash.findViewById(R.id.location));
        ShadowActivity.IntentForResult open = shadowOf(dash).getNextStartedActivityForResult();
        // The location icon opens GlobalSearch for a result with request code 201.
        assertEquals(201, open.requestCode);
        // Stops the dashboard as it would be while GlobalSearch is on top.
        controller.pause().stop();
        GlobalSearch global = Robolectric.buildActivity(GlobalSearch.class, open.intent).setup().get();
        ShadowActivity.IntentForResult picker = shadowOf(global).getNextStartedActivityForResult();
        assertEquals(PlacePickerActivity.class.getName(), picker.intent.getComponent().getClassName());
        Activity pick = Robolectric.buildActivity(PlacePickerActivity.class, picker.intent).setup().get();
        // The picker's first form child takes text made of coordinates followed by the address;
        // its second child submits it.
        ViewGroup form = (ViewGroup) ((ViewGroup) pick.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText(placeLat + ", " + placeLng + " 1 Harbour Road");
        form.getChildAt(1).performClick();
        // Hands the picker's result back to GlobalSearch, which then posts globalSearch and
        // finishes.
        shadowOf(global).receiveResult(picker.intent, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        assertTrue(waitFor(global::isFinishing));
        assertEquals("1 Harbour Road", text(global.getWindow().getDecorView(), R.id.address));
        assertEquals(Activity.RESULT_OK, shadowOf(global).getResultCode());
        Map<String, String> recorded = backend.lastRequest("globalSearch");
        assertEquals(me + "|" + placeLat + "|" + placeLng + "|1 Harbour Road", recorded.get("device_id") + "|"
                + recorded.get("latitude") + "|" + recorded.get("longitude") + "|" + recorded.get("address"));
        PrefsHelper prefs = new PrefsHelper(dash);
        // The global mode is stored as PAGE_TYPE 1, together with the picked address.
        assertEquals(1, prefs.getPref(Constant.PAGE_TYPE, 0));
        assertEquals("1 Harbour Road", prefs.getPref(Constant.address, ""));

        search(() -> {
            // Restarts the dashboard and delivers the result for request 201, which runs a search
            // in global mode.
            controller.restart();
            shadowOf(dash).receiveResult(open.intent, Activity.RESULT_OK, null);
            controller.resume();
        });
        assertEquals(View.VISIBLE, dash.findViewById(R.id.back).getVisibility());
        // The search uses the picked place's coordinates, with the global flag set to 1.
        assertEquals(placeLat + "|" + placeLng + "|1", fields("latitude", "longitude", "global_serach"));
        assertEquals("94 F", text(row(dash.findViewById(R.id.listing), 0), R.id.age));

        // back in the global mode opens the place search again, and this screen stays for its result
        dash.onBackPressed();
        assertFalse(dash.isFinishing());
        ShadowActivity.IntentForResult again = shadowOf(dash).getNextStartedActivityForResult();
        assertEquals(GlobalSearch.class.getName() + "|201", again.intent.getComponent().getClassName() + "|" + again.requestCode);

        // Moves the device, then clicks the location icon in global mode. This returns to nearby
        // search at the new own position, with the flag 0 and the back button hidden.
        AppTestSupport.device(me, lat + 0.5, LNG);
        search(() -> click(dash.findViewById(R.id.location)));
        assertEquals(View.GONE, dash.findViewById(R.id.back).getVisibility());
        assertEquals((lat + 0.5) + "|" + LNG + "|0", fields("latitude", "longitude", "global_serach"));
    }

    @Test
    public void j16_locationUpdateSendsMovesOverOneMetre() throws Exception {
        // The service reads the device id and last sent position from these preferences.
        save(me, "1", "30", lat, LNG);
        PrefsHelper prefs = new PrefsHelper(RuntimeEnvironment.getApplication());
        prefs.savePref(Constant.DEVICE_ID, me);
        prefs.savePref("saved_current_latitude", String.valueOf(lat));
        prefs.savePref("saved_current_longitude", String.valueOf(LNG));
        ServiceController<LocationUpdateService> service = Robolectric.buildService(LocationUpdateService.class).create().startCommand(0, 1);
        ShadowLooper.idleMainLooper();
        // 0.01 degrees of latitude is about 1.1 km, well over one metre, so an update must be
        // sent.
        AppTestSupport.device(me, lat + 0.01, LNG);
        assertTrue(waitFor(() -> String.valueOf(lat + 0.01).equals(backend.profile(me).get("latitude"))));
        Map<String, String> sent = backend.lastRequest("updatelatlong");
        assertEquals(me + "|" + (lat + 0.01) + "|" + LNG, sent.get("device_id") + "|" + sent.get("latitude") + "|" + sent.get("longitude"));
        // The sent latitude becomes the stored baseline for the next comparison.
        assertEquals(String.valueOf(lat + 0.01), prefs.getPref("saved_current_latitude", ""));

        // 0.000005 degrees of latitude is about half a metre, so no request may follow.
        AppTestSupport.device(me, lat + 0.01 + 0.000005, LNG);
        AppTestSupport.settle(500);
        assertSame(sent, backend.lastRequest("updatelatlong"));

        // a stopped service takes no more fixes
        service.destroy();
        AppTestSupport.device(me, lat + 0.02, LNG);
        AppTestSupport.settle(500);
        assertSame(sent, backend.lastRequest("updatelatlong"));
    }

    private void launch() throws IOException {
        // Re-saves the user's own profile at (lat, LNG) on every launch, as gender 1 looking for
        // 2.
        save(me, "1", "30", lat, LNG);
        Map<String, String> before = backend.lastRequest("filternew");
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // A one-element array lets the lambda hand back the intent it found.
        Intent[] next = new Intent[1];
        assertTrue(waitFor(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null));
        assertEquals(DashboardActivity.class.getName(), next[0].getComponent().getClassName());
        // The dashboard is built from the exact intent the splash screen started, then the test
        // waits for its first search.
        controller = Robolectric.buildActivity(DashboardActivity.class, next[0]).setup();
        dash = controller.get();
        awaitSearch(before);
    }

    /** Picks values in the filter dialog that the drop icon opens (its rows are the app's option list), then Done. */
    private void choose(int dropId, String... values) {
        String name = dash.getResources().getResourceEntryName(dropId);
        // The option list is picked by the drop icon's resource name, checking height first, then
        // weight, then age, and otherwise body type. Height options come from the resource array;
        // the others come from JSON lists stored in preferences. For example, couple_drop_age_min
        // contains "age", so it reads the AGE list.
        List<String> options = name.contains("height") ? Arrays.asList(dash.getResources().getStringArray(R.array.height_array))
                : new Gson().<List<String>>fromJson(new PrefsHelper(dash).getPref(name.contains("weight") ? Constant.WEIGHT
                : name.contains("age") ? Constant.AGE : Constant.BODY_TYPE, ""), new TypeToken<List<String>>() { }.getType());
        click(dash.findViewById(dropId));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(name, dialog.isShowing());
        RecyclerView list = dialog.findViewById(R.id.dailog_list);
        for (String value : values) {
            // A value missing from the list gives -1, and the holder lookup below then fails.
            int pos = options.indexOf(value);
            list.scrollToPosition(pos);
            // A short idle lets the list lay out the scrolled-to row before its holder is looked
            // up.
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            CompoundButton row = list.findViewHolderForAdapterPosition(pos).itemView.findViewById(R.id.txtCheck);
            // Confirms that the dialog's row holds the same value as the option list read above.
            assertEquals(value, row.getText().toString());
            click(row);
        }
        click(dialog.findViewById(R.id.done));
    }

    private void search(Runnable action) {
        // The map is captured before the action runs, so a request sent by the action itself is
        // seen as new.
        Map<String, String> before = backend.lastRequest("filternew");
        action.run();
        awaitSearch(before);
    }

    private void awaitSearch(Map<String, String> before) {
        // Compares by identity, because the backend records each request as a new map. Both
        // conditions must hold: a new request has arrived, and nothing is still in flight.
        assertTrue("search answered", waitFor(() -> backend.lastRequest("filternew") != before && !busy()));
        // Runs the main-thread callbacks that bind the answered rows.
        ShadowLooper.idleMainLooper();
    }

    private static boolean busy() {
        // Counts running and queued calls on the OkHttp dispatcher of ApiClient's client.
        Dispatcher calls = ((OkHttpClient) ApiClient.getClient().callFactory()).dispatcher();
        if (calls.runningCallsCount() + calls.queuedCallsCount() > 0) {
            return true;
        }
        // A progress dialog still showing also counts as busy, even with no call left.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof ProgressDialog && d.isShowing()) {
                return true;
            }
        }
        return false;
    }

    private static String fields(String... keys) {
        // Values are joined in the given key order; for example ("height", "max_height") can give
        // "59|82".
        return Arrays.stream(keys).map(backend.lastRequest("filternew")::get).collect(Collectors.joining("|"));
    }

    /** The filter panel's age, height and weight labels, opened from the filter icon. */
    private String labels() {
        // Opens the filter panel first, so the labels are read as the panel shows them.
        click(dash.findViewById(R.id.setting1));
        View panel = dash.findViewById(R.id.view);
        return text(panel, R.id.age_min) + "|" + text(panel, R.id.height_min) + "|" + text(panel, R.id.height_max) + "|"
                + text(panel, R.id.weight_max);
    }

    /** What SwipeRefreshLayout calls once a pull's spinner animation ends (Robolectric draws no frames). */
    private static void refresh(View layout) {
        try {
            // The listener is a private field of SwipeRefreshLayout, read by reflection and called
            // directly.
            java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            // Fails the test if the field is missing or cannot be read.
            throw new AssertionError(e);
        }
    }

    private static View row(RecyclerView grid, int position) {
        // The position must be laid out; otherwise no holder is found and the call fails.
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static int drawable(View root, int id) {
        // Returns the resource id the image's drawable was created from, so tests can compare it
        // with R.drawable values.
        return shadowOf(((ImageView) root.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static void save(String id, String gender, String age, double lat, double lng) throws IOException {
        // Each profile looks for the other gender: gender "1" looks for "2", and any other value
        // looks for "1". Height and body type are fixed.
        post("saveprofilenew", "device_id", id, "gender", gender, "looking_for", gender.equals("1") ? "2" : "1", "age", age,
                "height", "66", "body_type", "Slim", "latitude", String.valueOf(lat), "longitude", String.valueOf(lng));
    }

    /** A male and female couple; more fields may follow as name, value pairs. */
    private static void couple(String id, double lat, String... more) throws IOException {
        // Gender "4" with looking_for "1". Extra pairs from the caller are appended after these
        // defaults.
        List<String> pairs = new ArrayList<>(Arrays.asList("device_id", id, "gender", "4", "looking_for", "1", "age", "30",
                "couple_age", "28", "latitude", String.valueOf(lat), "longitude", String.valueOf(LNG)));
        pairs.addAll(Arrays.asList(more));
        post("saveprofilenew", pairs.toArray(new String[0]));
    }

    private static void post(String endpoint, String... pairs) throws IOException {
        JsonObject body = new JsonObject();
        // Pairs alternate name and value. An odd count reads past the end and throws.
        for (int i = 0; i < pairs.length; i += 2) {
            body.addProperty(pairs[i], pairs[i + 1]);
        }
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + backend.getListeningPort() + "/" + endpoint).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        // Any status other than 200 fails the calling test at once.
        assertEquals(200, c.getResponseCode());
    }
}
