/*
 * Robolectric tests of app start and profile creation: how the splash screen routes new and known
 * devices, restores filters and handles blocked, rejected-photo and offline cases, and how the
 * edit screen validates, picks and crops a photo, and saves. Tests run in name order. launch
 * registers a device position with AppTestSupport and then starts the splash screen, and next
 * polls for the intent it starts. createScreen chains the two into the create-profile screen, and
 * choose and row drive its pick-list dialogs. The static helpers only build requests, read text or
 * poll; any state they touch lives in the backend, preferences or Firebase.
 */
package com.app.findr;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.findr.activity.DashboardActivity;
import com.app.findr.activity.EditProfile;
import com.app.findr.activity.SplashActivity;
import com.app.findr.activity.TermsActivity;
import com.app.findr.methods.Constant;
import com.app.findr.methods.Method;
import com.app.findr.methods.PrefsHelper;
import com.app.findr.service.ApiClient;
import com.app.findr.service.ApiInterface;
import com.google.firebase.auth.FirebaseAuth;

import eu.janmuller.android.simplecropimage.CropImage;

import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import static com.app.findr.AppTestSupport.backend;
import static com.app.findr.AppTestSupport.click;
import static com.app.findr.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LaunchTest {

    /**
     * Field and value pairs for send; height 68 inches appears on screen as 5'8" and the fantasy
     * list as "Travel &more...".
     */
    static final String[] PROFILE = {"gender", "2", "looking_for", "1", "age", "30", "height", "68", "weight", "150",
            "body_type", "Slim", "ethnicity", "Asian", "fantasy", "Travel,Music", "latitude", "40.0", "longitude", "-74.0"};

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startBackend();
    }

    @Test
    public void j1_launchRegistersNewAndKnownDevices() throws Exception {
        // An unknown device is sent to the edit screen with type "splash", after the splash sent a
        // "gender" request for it.
        String fresh = id("new");
        Intent next = next(launch(fresh));
        assertEquals(EditProfile.class.getName(), next.getComponent().getClassName());
        assertEquals("splash", next.getStringExtra("type"));
        assertEquals(fresh, backend.lastRequest("gender").get("device_id"));

        String known = id("known");
        // A known device has a profile and a Firebase account with the app's chat password;
        // signing out forces the splash screen to sign in again.
        send(known, PROFILE);
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(known + Constant.TESTUSER, Method.chatPassword(RuntimeEnvironment.getApplication()));
        FirebaseAuth.getInstance().signOut();
        assertEquals(DashboardActivity.class.getName(), next(launch(known)).getComponent().getClassName());
        assertEquals(known + Constant.TESTUSER, FirebaseAuth.getInstance().getCurrentUser().getEmail());
        PrefsHelper p = prefs();
        // Launch copies the profile into preferences; the stored age list contains "18" as a
        // quoted item.
        assertTrue(p.getPref(Constant.AGE, "").contains("\"18\""));
        assertTrue(p.getPref(Constant.FANTASY_FILTER, "").contains("Travel"));
        assertEquals("30", p.getPref(Constant.valie_age, ""));
        assertEquals("68", p.getPref(Constant.value_height, ""));
        assertEquals("2", p.getPref(Constant.value_gender, ""));
        assertEquals("1", p.getPref(Constant.Looking_for, ""));
    }

    @Test
    public void rule_savedFilterRestoredAtLaunch() throws Exception {
        String id = id("filter");
        send(id, PROFILE);
        // A saved search for this device; the next launch must restore it into the co_*
        // preferences.
        api().search(parts(id, "looking_for", "1", "age", "25", "max_age", "40", "height", "60", "max_height", "72",
                "fantasy", "Music", "couple_height", "62", "couple_max_height", "70", "couple_weight", "110",
                "couple_max_weight", "190", "couple_fantasy", "Travel", "latitude", "40", "longitude", "-74"), "1").execute();
        next(launch(id));
        PrefsHelper p = prefs();
        // Heights in inches are restored as feet and inches: 60 to 5'0", 72 to 6'0", 62 to 5'2",
        // 70 to 5'10"; a filter that was never set comes back as "".
        assertEquals("25", p.getPref(Constant.co_age_min, ""));
        assertEquals("5'0\"", p.getPref(Constant.co_height_min, ""));
        assertEquals("6'0\"", p.getPref(Constant.co_height_max, ""));
        assertEquals("Music", p.getPref(Constant.co_fantasy, ""));
        assertEquals("5'2\"", p.getPref(Constant.co_couple_height_min, ""));
        assertEquals("5'10\"", p.getPref(Constant.co_couple_height_max, ""));
        assertEquals("110", p.getPref(Constant.co_couple_weight_min, ""));
        assertEquals("190", p.getPref(Constant.co_couple_weight_max, ""));
        assertEquals("Travel", p.getPref(Constant.co_couple_fantasy, ""));
        assertEquals("", p.getPref(Constant.co_couple_ethnicity, ""));
    }

    @Test
    public void rule_launchBranches_blockedRejectedPhotoOffline() throws Exception {
        String blocked = id("blocked");
        send(blocked, PROFILE);
        // A profile status of "0" makes the splash screen show a dialog whose message mentions
        // being blocked.
        backend.profile(blocked).put("status", "0");
        launch(blocked);
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertTrue(message.getText().toString().contains("blocked"));

        String rejected = id("photo");
        send(rejected, PROFILE);
        // A rejected photo raises notification 0 carrying the rejection message while the launch
        // still moves on.
        backend.profile(rejected).put("image_status", "1");
        backend.profile(rejected).put("image_status_msg", "Your photo was rejected");
        next(launch(rejected));
        Context app = RuntimeEnvironment.getApplication();
        Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
        assertEquals("Your photo was rejected", String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)));

        // With no active network the splash screen shows the no-internet toast and sends nothing,
        // so the last "gender" request still belongs to an earlier launch in this test.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        String offline = id("offline");
        launch(offline);
        assertEquals(app.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());
        assertTrue(!offline.equals(backend.lastRequest("gender").get("device_id")));
    }

    @Test
    public void j2_createProfileSavesWithPhotoAndOpensDashboard() throws Exception {
        String id = id("create");
        EditProfile e = createScreen(id);
        assertEquals("Create your  profile", text(e, R.id.tittke_edit_proifle));
        FirebaseAuth auth = FirebaseAuth.getInstance();
        // The account is created with the app's chat password, not with the device-based string.
        assertFalse(auth.signInWithEmailAndPassword(id + Constant.TESTUSER, id + Constant.TESTUSER).isSuccessful());
        assertTrue(auth.signInWithEmailAndPassword(id + Constant.TESTUSER, Method.chatPassword(e)).isSuccessful());
        RecyclerView category = e.findViewById(R.id.categoryListing);
        // row also clicks: category 3 opens the partner section and category 1 closes it again.
        row(category, 3);
        assertEquals(View.VISIBLE, e.findViewById(R.id.couple_search).getVisibility());
        assertEquals("My Partner's Profile (Female)", text(e, R.id.couple_tittle));
        row(category, 1);
        assertEquals(View.GONE, e.findViewById(R.id.couple_search).getVisibility());
        assertEquals("My Profile (Female)", text(e, R.id.tittle_gender));
        row(e.findViewById(R.id.looking_for_listing), 0);
        fill(e);

        // The first clickable span in the agreement text opens the terms screen; ticking the box
        // records agreement.
        TextView agree = e.findViewById(R.id.txtAgree);
        ((Spanned) agree.getText()).getSpans(0, agree.length(), ClickableSpan.class)[0].onClick(agree);
        assertEquals(TermsActivity.class.getName(), shadowOf(e).getNextStartedActivity().getComponent().getClassName());
        click(e.findViewById(R.id.checkAgree));

        click(e.findViewById(R.id.borwse_image));
        click(e.findViewById(R.id.gallery));
        Intent pick = shadowOf(e).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // An 80x60 JPEG is returned as the picked image; the screen then starts the crop screen,
        // whose result is fed back by hand.
        File jpeg = new File(e.getExternalFilesDir(null), "pick.jpg");
        ImageIO.write(new BufferedImage(80, 60, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
        shadowOf(e).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(jpeg)));
        Intent cropping = shadowOf(e).getNextStartedActivityForResult().intent;
        Activity crop = Robolectric.buildActivity(CropImage.class, cropping).create().get();
        shadowOf(e).receiveResult(cropping, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        assertNotNull(((ImageView) e.findViewById(R.id.show_image)).getDrawable());

        // Moving the cropped file away makes the save fail: a "Failed..." toast, the button
        // enabled again and no progress dialog left showing.
        shadowOf(e).clearNextStartedActivities();
        File cropped = new File(shadowOf(crop).getResultIntent().getStringExtra("image-path")), away = new File(cropped + ".away");
        assertTrue(cropped.renameTo(away));
        click(e.findViewById(R.id.find));
        assertTrue(waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Failed")));
        assertTrue(e.findViewById(R.id.find).isEnabled());
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
        // With the file back, saving succeeds and the request carries the chosen values, with
        // fantasies in row order and the photo uploaded.
        assertTrue(away.renameTo(cropped));
        click(e.findViewById(R.id.find));
        assertEquals(DashboardActivity.class.getName(), next(e).getComponent().getClassName());
        Map<String, String> sent = backend.lastRequest("saveprofilenew");
        assertEquals(id, sent.get("device_id"));
        assertEquals("2", sent.get("gender"));
        assertEquals("1", sent.get("looking_for"));
        assertEquals("30", sent.get("age"));
        assertEquals("68", sent.get("height"));
        assertEquals("150", sent.get("weight"));
        assertEquals("Romance,Travel", sent.get("fantasy"));
        assertEquals("pp.png", sent.get("photo"));
        assertTrue(backend.photo(backend.profile(id).get("image")).length() > 0);
        assertEquals("30", prefs().getPref(Constant.valie_age, ""));
    }

    @Test
    public void rule_createProfileNeedsEveryFieldAndAgreement() throws Exception {
        String id = id("rule");
        EditProfile e = createScreen(id);
        // Validation reports the missing age first; after fill, agreement is still required and
        // nothing reaches the backend.
        click(e.findViewById(R.id.find));
        assertEquals("Please select age", ShadowToast.getTextOfLatestToast());
        fill(e);
        click(e.findViewById(R.id.find));
        assertEquals("Please agree terms and condition", ShadowToast.getTextOfLatestToast());
        AppTestSupport.settle(200);
        assertNull(backend.profile(id));
    }

    @Test
    public void j3_editProfileShowsAndSavesTheProfile() throws Exception {
        String id = id("edit");
        send(id, PROFILE);
        next(launch(id));
        // Built without an intent, so the screen loads the existing profile rather than the create
        // flow.
        EditProfile e = Robolectric.buildActivity(EditProfile.class).setup().get();
        waitFor(() -> "My profile".equals(text(e, R.id.tittke_edit_proifle)));
        assertEquals("My profile", text(e, R.id.tittke_edit_proifle));
        assertEquals("My Profile (Female)", text(e, R.id.tittle_gender));
        assertEquals("30", text(e, R.id.age));
        assertEquals("5'8\"", text(e, R.id.height));
        assertEquals("150 lbs", text(e, R.id.weight));
        assertEquals("Slim", text(e, R.id.body_type));
        assertEquals("Travel &more...", text(e, R.id.fantasy_filters));
        // Age rows run from 18 upwards (row 12 gives 30, row 15 gives 33), and saving keeps the
        // unchanged height.
        assertEquals("33", choose(e, R.id.drop_age, 15));
        click(e.findViewById(R.id.find));
        assertEquals(DashboardActivity.class.getName(), next(e).getComponent().getClassName());
        assertEquals("33", backend.profile(id).get("age"));
        assertEquals("68", backend.profile(id).get("height"));

        // With no GPS fix the save still goes through and sends the latitude stored at launch,
        // 40.0.
        shadowOf((LocationManager) e.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        EditProfile noFix = Robolectric.buildActivity(EditProfile.class).setup().get();
        waitFor(() -> "My profile".equals(text(noFix, R.id.tittke_edit_proifle)));
        click(noFix.findViewById(R.id.find));
        assertEquals(DashboardActivity.class.getName(), next(noFix).getComponent().getClassName());
        assertEquals("40.0", backend.profile(id).get("latitude"));
    }

    @Test
    public void rule_cameraPhotoTakenAfterStoragePermissionIsCropped() throws Exception {
        // Cleared before and after, so this test's folders are used and the next test does not
        // inherit them.
        forgetFileProviderRoots();
        try {
            EditProfile e = createScreen(id("camera"));
            Application app = RuntimeEnvironment.getApplication();
            // A stand-alone activity accepting ACTION_IMAGE_CAPTURE, so the capture intent has
            // something to resolve to.
            ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Shoot");
            shadowOf(app.getPackageManager()).addActivityIfNotPresent(camera);
            IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
            capture.addCategory(Intent.CATEGORY_DEFAULT);
            shadowOf(app.getPackageManager()).addIntentFilterForActivity(camera, capture);
            // Storage is denied on the first tap; granting it and replaying the result with
            // request code 1 must then start the capture.
            shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            click(e.findViewById(R.id.borwse_image));
            click(e.findViewById(R.id.camera));
            shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            e.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
            Intent shoot = shadowOf(e).getNextStartedActivityForResult().intent;
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shoot.getAction());
            // The output file is temp.png in external storage when mounted, otherwise in the app's
            // files folder, handed over through FileProvider.
            File photo = new File(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                    ? Environment.getExternalStorageDirectory() : app.getFilesDir(), "temp.png");
            assertEquals(FileProvider.getUriForFile(app, "com.app.fantasyfindrapp.provider", photo), shoot.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
            // The JPEG is written where the camera would have saved it; the capture result itself
            // carries no data.
            ImageIO.write(new BufferedImage(80, 60, BufferedImage.TYPE_INT_RGB), "jpg", photo);
            shadowOf(e).receiveResult(shoot, Activity.RESULT_OK, new Intent());
            Intent cropping = shadowOf(e).getNextStartedActivityForResult().intent;
            Activity crop = Robolectric.buildActivity(CropImage.class, cropping).create().get();
            assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
            shadowOf(e).receiveResult(cropping, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
            assertNotNull(((BitmapDrawable) ((ImageView) e.findViewById(R.id.show_image)).getDrawable()).getBitmap());
        } finally {
            forgetFileProviderRoots();
        }
    }

    /** FileProvider keeps the first roots it reads for good, and each test has folders of its own: forget them. */
    static void forgetFileProviderRoots() throws Exception {
        // sCache is a private static field, so it is reached by reflection and emptied.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    static String id(String job) {
        // Gives ids such as "t1-new-1a2b3c4d": the job name plus the first 8 characters of a
        // random UUID.
        return "t1-" + job + "-" + UUID.randomUUID().toString().substring(0, 8);
    }

    static Activity launch(String deviceId) {
        // Registers the device at 40.0, -74.0 before the splash screen starts.
        AppTestSupport.device(deviceId, 40.0, -74.0);
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    static Intent next(Activity from) {
        Intent[] next = new Intent[1];
        // Unlike ChatTest's version it does not assert, so it returns null if nothing starts
        // before waitFor gives up.
        waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    static PrefsHelper prefs() {
        return new PrefsHelper(RuntimeEnvironment.getApplication());
    }

    static ApiInterface api() {
        return ApiClient.getClient().create(ApiInterface.class);
    }

    static Map<String, RequestBody> parts(String deviceId, String... fields) {
        Map<String, RequestBody> map = new HashMap<>();
        // device_id is put first, so a "device_id" pair in fields would replace it.
        map.put("device_id", RequestBody.create(MediaType.parse("text/plain"), deviceId));
        for (int i = 0; i < fields.length; i += 2) {
            map.put(fields[i], RequestBody.create(MediaType.parse("text/plain"), fields[i + 1]));
        }
        return map;
    }

    static void send(String deviceId, String... profile) throws Exception {
        // The response is not checked; callers rely on the backend storing the profile.
        api().save(parts(deviceId, profile)).execute();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static View row(RecyclerView list, int position) {
        // Scrolls so the holder exists, idles so layout runs, then clicks the row; every call
        // therefore also selects it.
        list.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        click(row);
        return row;
    }

    /** Opens a value dialog, ticks the rows, presses done; returns the last row's text. */
    static String choose(Activity a, int drop, int... rows) {
        // Rows are ticked in the order given, so for fantasy rows 0 and 2 the returned text is row
        // 2's.
        click(a.findViewById(drop));
        Dialog d = ShadowDialog.getLatestDialog();
        String last = null;
        for (int r : rows) {
            last = ((TextView) row(d.findViewById(R.id.dailog_list), r)).getText().toString();
        }
        click(d.findViewById(R.id.done));
        return last;
    }

    static EditProfile createScreen(String deviceId) {
        // The splash screen's own intent (type "splash") is what puts the edit screen into create
        // mode.
        EditProfile e = Robolectric.buildActivity(EditProfile.class, next(launch(deviceId))).setup().get();
        AppTestSupport.settle(100);
        return e;
    }

    static void fill(EditProfile e) {
        // Row 12 gives age 30, row 20 height 5'8" and row 12 weight 150; fantasy rows 0 and 2 show
        // as "Romance &more...".
        assertEquals("30", choose(e, R.id.drop_age, 12));
        assertEquals("5'8\"", choose(e, R.id.drop_height, 20));
        assertEquals("150", choose(e, R.id.drop_weight, 12));
        choose(e, R.id.drop_body_type, 1);
        choose(e, R.id.drop_ethnicity, 0);
        choose(e, R.id.drop_fantasy, 0, 2);
        assertEquals("30", text(e, R.id.age));
        assertEquals("150 lbs", text(e, R.id.weight));
        assertEquals("Romance &more...", text(e, R.id.fantasy_filters));
    }
}
