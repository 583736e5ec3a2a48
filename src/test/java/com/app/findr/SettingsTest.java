/*
 * Tests the settings entries, the token refresh service, the database wipe screen and the upload
 * profile screen under Robolectric. Each test builds its activity or service directly and inspects
 * the intents it starts through Robolectric shadows. exists checks a Firebase node with a one-shot
 * value listener and waits until it answers.
 */
package com.app.findr;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.app.findr.activity.BlockList;
import com.app.findr.activity.DeleteAllDb;
import com.app.findr.activity.EditProfile;
import com.app.findr.activity.ProfileUploadActivity;
import com.app.findr.activity.SettingActivity;
import com.app.findr.activity.TermsActivity;
import com.app.findr.methods.Constant;
import com.app.findr.methods.PrefsHelper;
import com.app.findr.service.MyFirebaseInstanceIDService;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.app.findr.AppTestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void j14_settingsEntriesOpenTheirScreens() {
        SettingActivity s = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Intent edit = started(s, R.id.edit_profile);
        assertEquals(EditProfile.class.getName(), edit.getComponent().getClassName());
        // Edit profile opens with no extras at all.
        assertNull(edit.getExtras());
        assertEquals(BlockList.class.getName(), started(s, R.id.manage_block_user).getComponent().getClassName());
        // Support opens a chooser that wraps a SENDTO intent with a mailto address.
        Intent chooser = started(s, R.id.support);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        // Terms and privacy both open TermsActivity, and both are expected to load the same
        // Constant.terms_condition page.
        for (int entry : new int[]{R.id.term_and_condition, R.id.privacy_policy}) {
            Intent terms = started(s, entry);
            assertEquals(TermsActivity.class.getName(), terms.getComponent().getClassName());
            Activity t = Robolectric.buildActivity(TermsActivity.class, terms).setup().get();
            assertEquals(Constant.terms_condition, shadowOf((WebView) t.findViewById(R.id.content)).getLastLoadedUrl());
        }
    }

    @Test
    public void j17_refreshedTokenStoredInPrefs() {
        Robolectric.buildService(MyFirebaseInstanceIDService.class).create().startCommand(0, 1);
        String token = new PrefsHelper(RuntimeEnvironment.getApplication()).getPref("token", "");
        // After a token refresh, the stored token must be non-empty and equal to the instance's
        // current token.
        assertFalse(token.isEmpty());
        assertEquals(FirebaseInstanceId.getInstance().getToken(), token);
    }

    @Test
    public void j18_deleteButtonsWipeChatMessageAndEverything() {
        FirebaseDatabase db = FirebaseDatabase.getInstance();
        // Seeds one value under each of the three nodes.
        db.getReference(Constant.NODE_CHAT).child("t1-a").child("t1-b").setValue("hi");
        db.getReference(Constant.NODE_MESSAGE).child("t1-m").setValue("hello");
        db.getReference(Constant.NODE_USER).child("t1-u").setValue("user");
        Activity d = Robolectric.buildActivity(DeleteAllDb.class).setup().get();
        // Each button must empty only its own node. The node it leaves is checked before the next
        // button runs.
        click(d.findViewById(R.id.deleteChat));
        assertFalse(exists(Constant.NODE_CHAT));
        assertTrue(exists(Constant.NODE_MESSAGE));
        click(d.findViewById(R.id.deleteMessage));
        assertFalse(exists(Constant.NODE_MESSAGE));
        assertTrue(exists(Constant.NODE_USER));
        click(d.findViewById(R.id.deleteAll));
        assertFalse(exists(Constant.NODE_USER));
    }

    @Test
    public void j19_uploadProfileScreenShowsItsLayout() {
        Activity a = Robolectric.buildActivity(ProfileUploadActivity.class).setup().get();
        assertTrue(AppTestSupport.texts(a.getWindow().getDecorView()).contains("Upload profile"));
    }

    private static Intent started(Activity from, int entry) {
        click(from.findViewById(entry));
        // Returns the intent the click started, or null if it started none.
        return shadowOf(from).getNextStartedActivity();
    }

    private static boolean exists(String node) {
        // Stays null until the listener answers, which is what the wait below polls for.
        Boolean[] found = new Boolean[1];
        FirebaseDatabase.getInstance().getReference(node).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                found[0] = snapshot.exists();
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        // If no answer comes within the wait, found[0] is still null and unboxing it on return
        // throws.
        AppTestSupport.waitFor(() -> found[0] != null);
        return found[0];
    }
}
