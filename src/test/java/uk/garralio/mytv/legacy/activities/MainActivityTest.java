/*
 * Each test starts a fresh BackendServer, points every backend URL in the config at it, builds
 * MainActivity and polls the main looper with await until the expected state appears. The first
 * two tests take the online start path: no licence leads to the redeem screen, and an unreachable
 * backend leads to the error layout. The rest use loadedActivity and cover playing, keys, the
 * panels and the splash.
 */
package uk.garralio.mytv.legacy.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import java.time.Duration;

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
import org.robolectric.shadows.ShadowToast;

import stub.backend.BackendServer;
import uk.garralio.mytv.legacy.data.EpgUtils;
import unnamed.AppPreferences;
import unnamed.EpgSelection;

/** The main screen's start: licence check, and behind it config, channels and first play. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private BackendServer server;
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        // The tests reach the server only through baseUrl().
        server = BackendServer.start(0);
        // The marquee's endless animation would keep moving the looper's clock.
        android.animation.ValueAnimator.setDurationScale(0f);
        pointBackendAt(server.baseUrl());
    }

    @After
    public void tearDown() {
        // controller is still null when a test fails before building the activity.
        if (controller != null) controller.pause().stop().destroy();
        server.stop();
    }

    private static void pointBackendAt(String url) throws Exception {
        // The backup URLs are set too, so every URL in the config leads to the same server.
        AppPreferences.config = new JSONObject().put("backend_url", url).put("backup_url1", url).put("backup_url2", url);
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // At most 400 polls. Each idles the main looper and sleeps 25 ms so background threads can
        // post, about 10 s in all. The final assert gives a plain "timed out" failure.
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
        // Finishing is the sign the start path left this screen; the activity it started is then
        // read from the shadow.
        await(activity::isFinishing);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("uk.garralio.mytv.legacy.activities.RedeemCodeActivity", next.getComponent().getClassName());
    }

    @Test
    public void failingUserInfoShowsErrorWithRetry() throws Exception {
        int deadPort;
        // Binding port 0 and closing at once gives a port that most likely has no listener, so
        // requests to it fail to connect.
        try (ServerSocket s = new ServerSocket(0)) {
            deadPort = s.getLocalPort();
        }
        pointBackendAt("http://127.0.0.1:" + deadPort);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        await(() -> activity.errorLayout.getVisibility() == View.VISIBLE);
        // Unlike the unlicensed case, the activity stays open and offers a retry button.
        assertTrue(!activity.isFinishing());
        assertNotNull(activity.findViewById(uk.garralio.mytv.legacy.R.id.btn_retry));
    }

    /** Started offline, so no licence check runs; then what runs once it has passed. */
    private MainActivity loadedActivity() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        activity.setupViews();
        activity.reloadChannels();
        // currentUrl turns non-null once a channel has been picked for play, which marks the end
        // of loading.
        await(() -> activity.currentUrl != null);
        // The stand-in's ad config shows a splash ad, which takes the keys while it is up.
        await(() -> activity.splashAdLayout.getVisibility() == View.VISIBLE);
        // Hidden directly rather than with a key, so later key presses reach channel handling.
        activity.hideSplashAd();
        return activity;
    }

    private static String line(MainActivity activity, int group, int channel) {
        return activity.channelData.getGroups().get(group).getChannels().get(channel).getUrlList().get(0);
    }

    /**
     * Down, then up, then idle, so handlers posted by the key run before the assertions.
     */
    private static void key(MainActivity activity, int code) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void channelsLoadAndFirstChannelPlays() throws Exception {
        MainActivity activity = loadedActivity();
        assertTrue(activity.channelData.getGroups().size() > 1);
        String first = line(activity, 0, 0);
        assertEquals(first, activity.currentUrl);
        assertEquals(first, activity.player.currentUrl);
        assertTrue(first.startsWith(server.baseUrl()));

        // 浙江卫视's line has its own UA (http-user-agent), which wins over the source's.
        AppPreferences.sp.edit().putString("current_source_player_ua", "source-ua").commit();
        // The first argument is a group index, as the later call with getVisibleGroups().size() -
        // 1 shows.
        assertTrue(activity.selectChannel(1, 1));
        assertEquals(server.baseUrl() + "/live/zhejiang/1.m3u8", activity.player.currentUrl);
        // "okhttp" comes from the line itself, so the source-level value set just above is not
        // used.
        assertEquals("okhttp", activity.player.customUserAgent);
    }

    @Test
    public void keysSwitchChannelsAndNumbersAreChecked() throws Exception {
        MainActivity activity = loadedActivity();
        key(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(1, activity.channelIndex2);
        assertEquals(line(activity, 0, 1), activity.currentUrl);

        key(activity, KeyEvent.KEYCODE_1);
        // Idling 3 s of looper time lets any wait for further digits pass. Digit 1 then selects
        // index 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(0, activity.channelIndex2);
        assertEquals(line(activity, 0, 0), activity.currentUrl);

        // Channel number 99 is rejected with a toast, and the channel index stays at 0.
        key(activity, KeyEvent.KEYCODE_9);
        key(activity, KeyEvent.KEYCODE_9);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("频道号无效", ShadowToast.getTextOfLatestToast());
        assertEquals(0, activity.channelIndex2);

        // A channel's error (the served 脚本 group's broken script) leaves the keys working.
        assertTrue(activity.selectChannel(activity.getVisibleGroups().size() - 1, 1));
        await(() -> activity.errorLayout.getVisibility() == View.VISIBLE);
        // After the error, the down key clears the error layout and the key handling keeps
        // working.
        key(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(View.GONE, activity.errorLayout.getVisibility());
        assertEquals(0, activity.channelIndex2);
    }

    @Test
    public void panelListsGroupsAndPastProgrammePlaysCatchUp() throws Exception {
        MainActivity activity = loadedActivity();
        // The centre key opens the panel. The group list holds every group, and the channel list
        // shows group 0's channels.
        key(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(activity.canToggleFavorite);
        assertEquals(activity.channelData.getGroups().size(), activity.groupList.getAdapter().getItemCount());
        assertEquals(activity.channelData.getGroups().get(0).getChannels().size(),
                activity.channelList.getAdapter().getItemCount());

        // EPG data loads in the background, so the panel is opened only once CCTV-1 has
        // programmes.
        await(() -> !EpgUtils.INSTANCE.getChannelProgrammes("CCTV-1").isEmpty());
        activity.showEpgPanel();
        EpgSelection epg = activity.adapter;
        // currentIndex is the programme on now, so the one before it is past; this needs
        // currentIndex to be at least 1.
        int past = epg.currentIndex - 1;
        // The row is created and bound by hand, so the click runs the adapter's own handler
        // without RecyclerView layout.
        EpgSelection.Row row = epg.onCreateViewHolder(activity.epgList, 0);
        epg.onBindViewHolder(row, past);
        row.getText().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Catch-up plays the channel's first URL with a playseek query; the failure message shows
        // the URL actually set.
        assertTrue(activity.currentUrl, activity.currentUrl.startsWith(line(activity, 0, 0) + "?playseek="));
    }

    @Test
    public void splashSkipEndsTheSplash() throws Exception {
        MainActivity activity = loadedActivity();
        // true means a splash is shown again after the one hidden in loadedActivity.
        assertTrue(MainActivity.tryShowSplashAd(activity));
        await(() -> activity.splashAdLayout.getVisibility() == View.VISIBLE);
        key(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(View.GONE, activity.splashAdLayout.getVisibility());
    }
}
