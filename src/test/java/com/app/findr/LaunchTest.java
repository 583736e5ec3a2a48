package com.app.findr;

import android.app.Activity;
import android.content.Intent;

import com.app.findr.activity.DashboardActivity;
import com.app.findr.activity.EditProfile;
import com.app.findr.activity.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startBackend();
    }

    @Test
    public void j1_newDeviceOpensCreateProfile() {
        AppTestSupport.device("launch-new", 40.0, -74.0);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent[] next = new Intent[1];
        AppTestSupport.waitFor(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        assertNotNull(next[0]);
        assertEquals(EditProfile.class.getName(), next[0].getComponent().getClassName());
        assertEquals("splash", next[0].getStringExtra("type"));
        assertNotNull(AppTestSupport.backend.lastRequest("gender"));
    }
}
