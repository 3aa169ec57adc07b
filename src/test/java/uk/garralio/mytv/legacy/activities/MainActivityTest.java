package uk.garralio.mytv.legacy.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stub.backend.BackendServer;
import unnamed.AppPreferences;

/** The main screen's start: licence check, and behind it config, channels and first play. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private BackendServer server;
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start(0);
        pointBackendAt(server.baseUrl());
    }

    @After
    public void tearDown() {
        if (controller != null) controller.pause().stop().destroy();
        server.stop();
    }

    private static void pointBackendAt(String url) throws Exception {
        AppPreferences.config = new JSONObject().put("backend_url", url).put("backup_url1", url).put("backup_url2", url);
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    @Test
    public void notLicensedGoesToRedeem() throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        await(activity::isFinishing);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("uk.garralio.mytv.legacy.activities.RedeemCodeActivity", next.getComponent().getClassName());
    }

    @Test
    public void failingUserInfoShowsErrorWithRetry() throws Exception {
        int deadPort;
        try (ServerSocket s = new ServerSocket(0)) {
            deadPort = s.getLocalPort();
        }
        pointBackendAt("http://127.0.0.1:" + deadPort);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        await(() -> activity.errorLayout.getVisibility() == View.VISIBLE);
        assertTrue(!activity.isFinishing());
        assertNotNull(activity.findViewById(uk.garralio.mytv.legacy.R.id.btn_retry));
    }

    @Test
    public void channelsLoadAndFirstChannelPlays() throws Exception {
        // Started offline, so no licence check runs; then what runs once it has passed.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        activity.setupViews();
        activity.reloadChannels();
        await(() -> activity.currentUrl != null);
        assertTrue(activity.channelData.getGroups().size() > 1);
        String first = activity.channelData.getGroups().get(0).getChannels().get(0).getUrlList().get(0);
        assertEquals(first, activity.currentUrl);
        assertEquals(first, activity.player.currentUrl);
        assertTrue(first.startsWith(server.baseUrl()));
    }
}
