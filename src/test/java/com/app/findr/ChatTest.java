/*
 * Robolectric tests that drive the profile, chat, report, block and chat-list screens against the
 * backend started by AppTestSupport and the Firebase database. setUp gives each test its own
 * device id and stores it as the app's DEVICE_ID, so every helper that builds a path from "me"
 * depends on it having run. Other users are seeded through the API's save call (save, json, api)
 * or written straight into Firebase (entry). Results are read back through one-shot listeners
 * polled with waitFor (value, field, only) and through the backend's recorded requests (request,
 * reason). RecyclerView rows are bound by hand with row, and the text, drawable and stats helpers
 * read what a screen shows.
 */
package com.app.findr;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.app.findr.activity.BlockList;
import com.app.findr.activity.ChatActivity;
import com.app.findr.activity.ChatMessageActivity;
import com.app.findr.activity.DashboardActivity;
import com.app.findr.activity.ProfileDetailActivity;
import com.app.findr.activity.ProfileDetailNextActivity;
import com.app.findr.activity.SettingActivity;
import com.app.findr.activity.SplashActivity;
import com.app.findr.methods.Constant;
import com.app.findr.methods.PrefsHelper;
import com.app.findr.model.database.Users;
import com.app.findr.model.profile.User;
import com.app.findr.service.ApiClient;
import com.app.findr.service.ApiInterface;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import static com.app.findr.AppTestSupport.backend;
import static com.app.findr.AppTestSupport.click;
import static com.app.findr.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    /**
     * Every device and seeded profile starts at these coordinates; tests place the other user 0.05
     * degrees further north so the shown distance is not zero.
     */
    private static final double LAT = 48.8566, LNG = 2.3522;
    /**
     * Combined with System.nanoTime in setUp, so each test gets a device id that no earlier test
     * has used.
     */
    private static int counter;
    /**
     * Device id of the user under test; Firebase paths such as "chat/<me>/<other>" and
     * "message/<me>_<other>" are built from it.
     */
    private String me;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Started first because the device registration below and every helper talk to this
        // backend.
        AppTestSupport.startBackend();
        // Gives ids such as "chat-1-<nanos>"; other users are derived by appending a suffix such
        // as "-o" or "-pair".
        me = "chat-" + (++counter) + "-" + System.nanoTime();
        AppTestSupport.device(me, LAT, LNG);
        app = RuntimeEnvironment.getApplication();
        // The app reads the current user from this pref; j13 later swaps it for an id with no
        // chats to reach the empty list.
        new PrefsHelper(app).savePref(Constant.DEVICE_ID, me);
    }

    @After
    public void tearDown() {
        // Runs whatever is still queued on the main looper so callbacks left over from this test
        // do not fire during the next one.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void j7_profileDetailFromDashboard() throws Exception {
        String other = me + "-pair";
        // The pairing below (gender 1 looking for 4, other gender 4 with couple_* fields) is what
        // makes the detail screen show "His Profile" and the partner screen "Her Profile".
        save(me, "gender", "1", "looking_for", "4", "age", "35");
        save(other, "gender", "4", "looking_for", "1", "age", "30", "height", "67", "weight", "160", "body_type", "Athletic",
                "ethnicity", "Asian", "fantasy", "Travel,Music", "image", other + ".png", "couple_age", "28", "couple_height", "62",
                "couple_weight", "120", "couple_body_type", "Slim", "couple_ethnicity", "White", "couple_fantasy", "Dancing",
                "latitude", String.valueOf(LAT + 0.05));
        // A 37x23 PNG stored under the name given in "image"; showsPhoto checks exactly these
        // dimensions, so a placeholder image can never satisfy it.
        ImageIO.write(new BufferedImage(37, 23, BufferedImage.TYPE_INT_RGB), "png", backend.photo(other + ".png"));
        // Two message counts from other to me; the detail screen's badge is expected to read "2".
        for (int i = 0; i < 2; i++) {
            api().manageCount(json("sender_id", other, "receiver_id", me, "message_type", "1")).execute();
        }
        // The splash screen picks the next screen on its own; next() polls until that intent
        // appears.
        Activity splash = launch(SplashActivity.class, null);
        Intent toDash = next(splash);
        assertEquals(DashboardActivity.class.getName(), toDash.getComponent().getClassName());
        DashboardActivity dash = launch(DashboardActivity.class, toDash);
        RecyclerView grid = dash.findViewById(R.id.listing);
        // The dashboard grid fills asynchronously, so the test waits for a non-empty adapter
        // before binding its first row.
        assertTrue(waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0));
        // Clicking the bound row's "linear" view starts the detail screen with the other user as
        // the serializable "item" extra.
        click(row(grid, 0).findViewById(R.id.linear));
        Intent detail = next(dash);
        assertEquals(other, ((User) detail.getSerializableExtra("item")).getDevice_id());
        Activity profile = launch(ProfileDetailActivity.class, detail);

        float[] meters = new float[1];
        // Distance is computed the same way the screen shows it: metres divided by 1609.344 and
        // truncated, e.g. 0.05 degrees of latitude is about 5560 m, about 3.45 miles, shown as "3
        // miles".
        Location.distanceBetween(LAT, LNG, LAT + 0.05, LNG, meters);
        String miles = (int) (meters[0] / 1609.344) + " miles";
        // stats reads title, age, height, weight, body type, ethnicity and distance in that order;
        // height 67 inches shows as 5'7".
        assertEquals(Arrays.asList("His Profile", "30 Yrs", "5'7\"", "160 lbs", "Athletic", "Asian", miles),
                stats(profile));
        RecyclerView fantasies = profile.findViewById(R.id.fantasy_list);
        assertEquals(2, fantasies.getAdapter().getItemCount());
        assertEquals("Music", text(row(fantasies, 1), R.id.text));
        assertEquals(View.VISIBLE, profile.findViewById(R.id.count).getVisibility());
        assertEquals("2", text(profile, R.id.count));
        // The photo is loaded asynchronously, so showsPhoto keeps advancing the clock until the
        // stored bitmap is shown.
        assertTrue(showsPhoto(profile.findViewById(R.id.linear)));

        // Tapping the photo opens a dialog that shows the same full photo.
        click(profile.findViewById(R.id.linear));
        Dialog photo = ShadowDialog.getLatestDialog();
        assertTrue(photo.isShowing());
        assertTrue(showsPhoto(photo.findViewById(R.id.image)));

        // The partner screen is filled from the couple_* fields but keeps the same distance, and
        // it has no further "next".
        click(profile.findViewById(R.id.next));
        Activity partner = AppTestSupport.nextStarted(profile, ProfileDetailNextActivity.class);
        assertEquals(Arrays.asList("Her Profile", "28 Yrs", "5'2\"", "120 lbs", "Slim", "White", miles),
                stats(partner));
        assertEquals("Dancing", text(row((RecyclerView) partner.findViewById(R.id.fantasy_list), 0), R.id.text));
        assertEquals(View.GONE, partner.findViewById(R.id.next).getVisibility());
    }

    @Test
    public void rule_profileDetailWithoutLocationFix() throws Exception {
        String other = me + "-nofix";
        // Only the fields this test checks are set; the other user again sits 0.05 degrees north.
        save(other, "gender", "5", "age", "30", "height", "70", "couple_height", "66", "latitude", String.valueOf(LAT + 0.05));
        User user = api().getProfile(json("device_id", other)).execute().body().getUser().get(0);
        // With no GPS fix, both detail screens must fall back to these saved coordinates and still
        // show the same miles.
        new PrefsHelper(app).savePref("saved_current_latitude", String.valueOf(LAT));
        new PrefsHelper(app).savePref("saved_current_longitude", String.valueOf(LNG));
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        float[] meters = new float[1];
        Location.distanceBetween(LAT, LNG, LAT + 0.05, LNG, meters);
        String miles = (int) (meters[0] / 1609.344) + " miles";
        Intent detail = new Intent(app, ProfileDetailActivity.class).putExtra("item", user);
        Activity profile = launch(ProfileDetailActivity.class, detail);
        assertEquals(miles, text(profile, R.id.distance));
        click(profile.findViewById(R.id.next));
        ActivityController<ProfileDetailNextActivity> partner =
                Robolectric.buildActivity(ProfileDetailNextActivity.class, shadowOf(profile).getNextStartedActivity()).setup();
        assertEquals(miles, text(partner.get(), R.id.distance));
        // Counts receivers for an intent whose action is the package name; after pause there is
        // one fewer, so the partner screen unregisters its receiver when paused.
        Intent badge = new Intent(app.getPackageName());
        int listening = shadowOf(app).getReceiversForIntent(badge).size();
        partner.pause();
        assertEquals(listening - 1, shadowOf(app).getReceiversForIntent(badge).size());

        // Launching with fine location denied makes the screen ask; granting and replaying the
        // result with request code 100 must still fill in the distance.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ProfileDetailActivity asking = launch(ProfileDetailActivity.class, detail);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        asking.onRequestPermissionsResult(100, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(miles, text(asking, R.id.distance));
    }

    @Test
    public void j8_messageIconCreatesBothEntriesAndOpensChat() throws Exception {
        String other = me + "-o";
        save(other, "gender", "2", "looking_for", "1", "age", "25", "height", "64", "weight", "120");
        User user = api().getProfile(json("device_id", other)).execute().body().getUser().get(0);
        Activity profile = launch(ProfileDetailActivity.class, new Intent(app, ProfileDetailActivity.class).putExtra("item", user));
        // The message icon must write a chat entry under each user (each pointing at the other)
        // and open the chat with myId and otherId set.
        click(profile.findViewById(R.id.message));
        Intent open = next(profile);
        assertEquals(ChatMessageActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(me, open.getStringExtra("myId"));
        assertEquals(other, open.getStringExtra("otherId"));
        assertEquals(other, field("chat/" + me + "/" + other, "user_id"));
        assertEquals(me, field("chat/" + other + "/" + me, "user_id"));
        launch(ChatMessageActivity.class, open);
        // Opening the chat marks my entry as read; idling lets that write's callback run before
        // the check.
        ShadowLooper.idleMainLooper();
        assertEquals("1", field("chat/" + me + "/" + other, "is_read"));
    }

    @Test
    public void j9_textChatBothWays() {
        String other = me + "-o";
        ChatMessageActivity mine = chat(me, other);
        View submit = mine.findViewById(R.id.submit);
        EditText input = mine.findViewById(R.id.input);
        // Submit stays disabled for empty and whitespace-only input and is enabled only once real
        // text is typed.
        assertFalse(submit.isEnabled());
        input.setText("   ");
        assertFalse(submit.isEnabled());
        input.setText("Hello");
        assertTrue(submit.isEnabled());
        click(submit);
        // Sending clears the input and writes the message into both thread nodes, each of which
        // holds exactly one child afterwards.
        assertEquals("", input.getText().toString());
        assertEquals("Hello", only("message/" + me + "_" + other).get("message"));
        assertEquals("Hello", only("message/" + other + "_" + me).get("message"));
        assertEquals("Hello", field("chat/" + me + "/" + other, "last_message"));
        assertEquals("Hello", field("chat/" + other + "/" + me, "last_message"));
        // Sending also posts a message count to the backend; waitFor is needed because that call
        // completes off the main thread.
        assertTrue(waitFor(() -> {
            Map<String, String> r = backend.lastRequest("saveusercount");
            return r != null && me.equals(r.get("sender_id")) && other.equals(r.get("receiver_id")) && "1".equals(r.get("message_type"));
        }));
        RecyclerView myList = mine.findViewById(R.id.message_list);
        // My own message uses the outgoing layout, starts as "Unread" and is dated "Today".
        View sent = row(myList, 0);
        assertEquals(View.VISIBLE, sent.findViewById(R.id.linearOut).getVisibility());
        assertEquals("Hello", text(sent, R.id.from_message));
        assertEquals("Unread", text(sent, R.id.tv_read));
        assertEquals("Today", text(sent, R.id.date));

        // The smiley button opens a popup of emoji; clicking the first one appends its character
        // to the input.
        click(mine.findViewById(R.id.smiley));
        ViewGroup panel = (ViewGroup) shadowOf(app).getLatestPopupWindow().getContentView();
        click(panel.getChildAt(0));
        assertEquals(new String(Character.toChars(0x1F600)), input.getText().toString());

        // Opening the same chat as the other user shows my message as incoming and flips my row to
        // "Read"; row rebinds position 0, so it shows the current state.
        ChatMessageActivity theirs = chat(other, me);
        RecyclerView theirList = theirs.findViewById(R.id.message_list);
        assertEquals(1, theirList.getAdapter().getItemCount());
        View received = row(theirList, 0);
        assertEquals(View.VISIBLE, received.findViewById(R.id.linearIn).getVisibility());
        assertEquals("Hello", text(received, R.id.to_message));
        assertEquals("Read", text(row(myList, 0), R.id.tv_read));

        ((EditText) theirs.findViewById(R.id.input)).setText("Hi back");
        click(theirs.findViewById(R.id.submit));
        assertEquals(2, myList.getAdapter().getItemCount());
        View reply = row(myList, 1);
        assertEquals(View.VISIBLE, reply.findViewById(R.id.linearIn).getVisibility());
        assertEquals("Hi back", text(reply, R.id.to_message));
    }

    @Test
    public void j12_reportBlockUnblockAndWipe() {
        // "mine" is my chat entry and "thread" my copy of the message thread; the other side's
        // copies are built inline.
        String other = me + "-o", mine = "chat/" + me + "/" + other, thread = "message/" + me + "_" + other;
        ChatMessageActivity chat = chat(me, other);
        send(chat, "one");
        menu(chat, R.id.report);
        Dialog report = ShadowDialog.getLatestDialog();
        ((EditText) report.findViewById(R.id.editText)).setText("spam");
        click(report.findViewById(R.id.done));
        assertTrue(waitFor(() -> "spam".equals(reason(other))));
        assertTrue(waitFor(() -> "Thank you, your report has been sent".equals(ShadowToast.getTextOfLatestToast())));

        // Self-destruct deletes both thread copies, blanks last_message in both entries and
        // empties the visible list.
        click(chat.findViewById(R.id.destruct));
        assertNull(value(thread));
        assertNull(value("message/" + other + "_" + me));
        assertEquals("", field(mine, "last_message"));
        assertEquals("", field("chat/" + other + "/" + me, "last_message"));
        assertEquals(0, ((RecyclerView) chat.findViewById(R.id.message_list)).getAdapter().getItemCount());

        // Blocking also removes the thread and sends the user back to the dashboard.
        send(chat, "two");
        block(chat);
        assertNull(value(thread));
        assertEquals(DashboardActivity.class.getName(), next(chat).getComponent().getClassName());

        ChatMessageActivity again = chat(me, other);
        // After a block, the menu entry reads "Unblock"; choosing it sends unblockuser and resets
        // block_status to "0".
        assertEquals("Unblock", blockTitle(again));
        menu(again, R.id.block);
        assertTrue(waitFor(() -> request("unblockuser", other) && "0".equals(field(mine, "block_status"))));
        assertEquals("Block", blockTitle(again));

        block(again);
        ChatMessageActivity blocked = chat(me, other);
        // Sending in a blocked chat raises a confirmation prompt instead of sending; confirming
        // unblocks, yet the message is not stored.
        send(blocked, "three");
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        // Compared by identity below, so any newer unblockuser request counts even if its fields
        // are the same as this one's.
        Map<String, String> before = backend.lastRequest("unblockuser");
        click(prompt.getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(waitFor(() -> backend.lastRequest("unblockuser") != before && "0".equals(field(mine, "block_status"))));
        assertEquals("Block", blockTitle(blocked));
        assertNull(value(thread));
    }

    @Test
    public void rule_reportWithEmptyReasonSendsNothing() {
        ChatMessageActivity chat = chat(me, me + "-o");
        menu(chat, R.id.report);
        Dialog report = ShadowDialog.getLatestDialog();
        click(report.findViewById(R.id.done));
        assertEquals("Please enter report reason", ShadowToast.getTextOfLatestToast());
        assertTrue(report.isShowing());
        // Gives a report call, if one were started, time to reach the backend before asserting
        // that none did.
        AppTestSupport.settle(300);
        assertNull(reason(me + "-o"));
    }

    @Test
    public void j13_chatListTabsStarAndOpen() throws Exception {
        String zed = "zed-" + me, amy = "amy-" + me;
        long now = System.currentTimeMillis();
        // Four entries: zed is a favourite, bob has an empty last message and cat is blocked, so
        // only zed and amy should be listed.
        entry(zed, "first", now - 3000, "0", "1");
        entry(amy, "second", now - 1000, "0", "0");
        entry("bob-" + me, "", now - 2000, "0", "0");
        entry("cat-" + me, "blocked", now - 1500, "1", "0");
        // zed also gets a profile, so tapping its avatar can open the profile screen with a User.
        save(zed, "gender", "1", "looking_for", "2", "age", "41", "height", "70", "weight", "180");
        ChatActivity list = launch(ChatActivity.class, null);
        ShadowLooper.idleMainLooper();
        RecyclerView all = list.findViewById(R.id.list), fav = list.findViewById(R.id.favorite_list);
        // Rows come out in ascending time order: zed (now-3000) before amy (now-1000).
        assertEquals(2, all.getAdapter().getItemCount());
        assertEquals("first", text(row(all, 0), R.id.message));
        assertEquals("second", text(row(all, 1), R.id.message));
        assertEquals(R.drawable.star_on, drawable(row(all, 0), R.id.favorite));

        // The favourites tab holds only zed; tapping its star clears favorite_status in Firebase
        // and removes it from the tab.
        click(list.findViewById(R.id.linear_favorite));
        assertEquals(View.VISIBLE, fav.getVisibility());
        assertEquals(1, fav.getAdapter().getItemCount());
        assertEquals("first", text(row(fav, 0), R.id.message));
        click(row(fav, 0).findViewById(R.id.favorite));
        assertEquals("0", field("chat/" + me + "/" + zed, "favorite_status"));
        assertEquals(0, fav.getAdapter().getItemCount());

        click(list.findViewById(R.id.linear_all));
        assertEquals(R.drawable.star_off, drawable(row(all, 0), R.id.favorite));
        // The row body opens the chat and the avatar opens the profile detail, both for zed.
        click(row(all, 0).findViewById(R.id.linear));
        Intent open = next(list);
        assertEquals(ChatMessageActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(zed, open.getStringExtra("otherId"));
        click(row(all, 0).findViewById(R.id.image));
        assertEquals(zed, ((User) next(list).getSerializableExtra("item")).getDevice_id());

        // An id with no chat node: the loading dialog must be closed and each tab shows its own
        // empty message.
        new PrefsHelper(app).savePref(Constant.DEVICE_ID, me + "-none");
        ChatActivity empty = launch(ChatActivity.class, null);
        ShadowLooper.idleMainLooper();
        // "dialog" is a private field of the activity, so it is read by reflection.
        assertFalse(((Dialog) ReflectionHelpers.getField(empty, "dialog")).isShowing());
        assertEquals("No Messages", text(empty, R.id.error_message));
        assertEquals(View.VISIBLE, empty.findViewById(R.id.error_message).getVisibility());
        click(empty.findViewById(R.id.linear_favorite));
        assertEquals("No Favorite Messages", text(empty, R.id.error_message));
        click(empty.findViewById(R.id.linear_all));
        assertEquals("No Messages", text(empty, R.id.error_message));
        assertEquals(View.VISIBLE, empty.findViewById(R.id.error_message).getVisibility());
    }

    @Test
    public void rule_favouritesRebuiltFromAllList() {
        long now = System.currentTimeMillis();
        entry("a-" + me, "hello a", now - 2000, "0", "0");
        entry("b-" + me, "hello b", now - 1000, "0", "1");
        ChatActivity list = launch(ChatActivity.class, null);
        ShadowLooper.idleMainLooper();
        RecyclerView all = list.findViewById(R.id.list), fav = list.findViewById(R.id.favorite_list);
        // Row 0 is "a"; starring it while b is already a favourite must give a favourites tab with
        // both, rebuilt from the all list in its order.
        click(row(all, 0).findViewById(R.id.favorite));
        assertEquals("1", field("chat/" + me + "/a-" + me, "favorite_status"));
        click(list.findViewById(R.id.linear_favorite));
        assertEquals(2, fav.getAdapter().getItemCount());
        assertEquals("hello a", text(row(fav, 0), R.id.message));
        assertEquals("hello b", text(row(fav, 1), R.id.message));
    }

    @Test
    public void rule_chatListAddsANewChatOnceAfterReturning() {
        long now = System.currentTimeMillis();
        entry("a-" + me, "hello a", now - 2000, "0", "0");
        ActivityController<ChatActivity> screen = Robolectric.buildActivity(ChatActivity.class).setup();
        // Two full leave-and-return cycles before a new chat is written; the list must then gain
        // that chat once, giving exactly two rows.
        for (int i = 0; i < 2; i++) {
            ShadowLooper.idleMainLooper();
            screen.pause().stop().restart().start().resume();
        }
        entry("b-" + me, "hello b", now - 1000, "0", "0");
        ShadowLooper.idleMainLooper();
        RecyclerView all = screen.get().findViewById(R.id.list);
        assertEquals(2, all.getAdapter().getItemCount());
        assertEquals("hello b", text(row(all, 1), R.id.message));
    }

    @Test
    public void j15_blockedUsersListedAndUnblocked() {
        String x = me + "-x";
        // x is blocked, while y is a normal entry that must not appear in the block list.
        block(chat(me, x));
        entry(me + "-y", "hi", System.currentTimeMillis(), "0", "0");
        SettingActivity settings = launch(SettingActivity.class, null);
        click(settings.findViewById(R.id.manage_block_user));
        BlockList blocked = (BlockList) AppTestSupport.nextStarted(settings, BlockList.class);
        ShadowLooper.idleMainLooper();
        RecyclerView list = blocked.findViewById(R.id.list);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(x, text(row(list, 0), R.id.user_id));
        click(row(list, 0).findViewById(R.id.unblock));
        // Unblocking goes through the backend, so the test waits for the row to disappear before
        // checking the request and Firebase.
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 0));
        assertTrue(request("unblockuser", x));
        assertEquals("0", field("chat/" + me + "/" + x, "block_status"));
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.VISIBLE, blocked.findViewById(R.id.error_message).getVisibility());
        assertEquals("No blocked users", text(blocked, R.id.error_message));
    }

    /**
     * Opens a chat screen and waits for the new message-count request it sends with my id as
     * receiver, so callers start from a screen that has finished opening.
     */
    private ChatMessageActivity chat(String my, String other) {
        Intent intent = new Intent(app, ChatMessageActivity.class).putExtra("myId", my).putExtra("otherId", other)
                .putExtra("back", "kk");
        Map<String, String> before = backend.lastRequest("saveusercount");
        ChatMessageActivity chat = launch(ChatMessageActivity.class, intent);
        assertTrue(waitFor(() -> backend.lastRequest("saveusercount") != before
                && my.equals(backend.lastRequest("saveusercount").get("receiver_id"))));
        return chat;
    }

    private static <T extends Activity> T launch(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume, so its views are ready on
        // return.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void send(Activity chat, String message) {
        ((EditText) chat.findViewById(R.id.input)).setText(message);
        click(chat.findViewById(R.id.submit));
    }

    /**
     * Opens the overflow popup, calls its click listener directly with the chosen item, then idles
     * so work posted by the handler runs.
     */
    private static void menu(Activity chat, int item) {
        click(chat.findViewById(R.id.abuse));
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
        ShadowLooper.idleMainLooper();
    }

    /**
     * Opening the popup also refreshes its titles; the block item reads "Block" or "Unblock".
     */
    private static String blockTitle(Activity chat) {
        click(chat.findViewById(R.id.abuse));
        return ShadowPopupMenu.getLatestPopupMenu().getMenu().findItem(R.id.block).getTitle().toString();
    }

    /**
     * Confirms the block prompt, then waits until the screen finishes before checking the backend
     * request and block_status "1".
     */
    private void block(Activity chat) {
        String other = chat.getIntent().getStringExtra("otherId");
        menu(chat, R.id.block);
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(waitFor(chat::isFinishing));
        assertTrue(request("blockuser", other));
        assertEquals("1", field("chat/" + me + "/" + other, "block_status"));
    }

    private String reason(String other) {
        // Holds the backend's lock while filtering its report list; returns the first reason from
        // me about other, or null.
        synchronized (backend) {
            return backend.reports().stream().filter(r -> me.equals(r.get("user_device_id"))
                    && other.equals(r.get("customer_device_id"))).map(r -> r.get("report_reason")).findFirst().orElse(null);
        }
    }

    /**
     * True only if the last request to the endpoint went from me to the given user.
     */
    private boolean request(String endpoint, String to) {
        Map<String, String> r = backend.lastRequest(endpoint);
        return r != null && me.equals(r.get("from_user_id")) && to.equals(r.get("to_user_id"));
    }

    /**
     * Writes a user node plus my chat entry for that user; updateChildren merges these fields into
     * whatever the entry already holds.
     */
    private void entry(String other, String last, long time, String block, String favourite) {
        FirebaseDatabase.getInstance().getReference(Constant.NODE_USER).child(other)
                .setValue(new Users(other, other, "1", "", time, "", "0", "0", time));
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", other);
        map.put("from_user", other);
        map.put("last_message", last);
        map.put("time", time);
        // time is stored both as a number and as a string under time_stamp.
        map.put("time_stamp", String.valueOf(time));
        map.put("block_status", block);
        map.put("favorite_status", favourite);
        FirebaseDatabase.getInstance().getReference(Constant.NODE_CHAT).child(me).child(other).updateChildren(map);
    }

    private static Object value(String path) {
        // out[1] marks that a reply arrived, so a missing node (null value) can be told apart from
        // no reply yet; onCancelled sets nothing, so the assert then fails on timeout.
        Object[] out = new Object[2];
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                out[0] = snapshot.getValue();
                out[1] = true;
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        assertTrue(waitFor(() -> out[1] != null));
        return out[0];
    }

    private static Object field(String path, String key) {
        // Returns null when the node does not exist.
        Map<?, ?> node = (Map<?, ?>) value(path);
        return node == null ? null : node.get(key);
    }

    private static Map<?, ?> only(String path) {
        Map<?, ?> thread = (Map<?, ?>) value(path);
        // A thread node holds one child per message; this asserts there is exactly one and returns
        // that message's map.
        assertEquals(1, thread.size());
        return (Map<?, ?>) thread.values().iterator().next();
    }

    private static Intent next(Activity from) {
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so successive calls yield started
        // intents in order.
        assertTrue(waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null));
        return next[0];
    }

    @SuppressWarnings("unchecked")
    private static View row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static List<String> stats(Activity profile) {
        List<String> out = new ArrayList<>();
        for (int id : new int[]{R.id.tittle, R.id.age, R.id.height, R.id.weight, R.id.body_type, R.id.ethnicity, R.id.distance}) {
            out.add(text(profile, id));
        }
        return out;
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static int drawable(View root, int id) {
        // Returns the resource id the drawable was built from, so it can be compared with
        // R.drawable values.
        return shadowOf(((ImageView) root.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Waits until the view shows the 37x23 photo stored on the backend (the placeholders are plain shapes). Picasso
     * hands on what it loaded in batches 200 ms apart, so the clock is moved on while waiting.
     */
    private static boolean showsPhoto(ImageView view) {
        return waitFor(() -> {
            // Each poll moves the main looper clock 50 ms, so a 200 ms batch is released after
            // about four polls.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            Drawable shown = view.getDrawable();
            return shown instanceof BitmapDrawable && ((BitmapDrawable) shown).getBitmap().getWidth() == 37
                    && ((BitmapDrawable) shown).getBitmap().getHeight() == 23;
        });
    }

    private static JsonObject json(String... pairs) {
        // Arguments are key, value pairs; an odd count throws ArrayIndexOutOfBoundsException on
        // the last key.
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            o.addProperty(pairs[i], pairs[i + 1]);
        }
        return o;
    }

    private static ApiInterface api() {
        return ApiClient.getClient().create(ApiInterface.class);
    }

    private static void save(String id, String... fields) throws IOException {
        // The base fields go in first, so fields passed by the caller (e.g. a different latitude)
        // overwrite them.
        Map<String, RequestBody> form = new HashMap<>();
        String[] base = {"device_id", id, "latitude", String.valueOf(LAT), "longitude", String.valueOf(LNG)};
        for (String[] pairs : new String[][]{base, fields}) {
            for (int i = 0; i < pairs.length; i += 2) {
                form.put(pairs[i], RequestBody.create(MediaType.parse("text/plain"), pairs[i + 1]));
            }
        }
        // Fails the test unless the backend answers with status "true".
        assertEquals("true", api().save(form).execute().body().getStatus());
    }
}
