/*
 * Both tests share one setup. It enables both voice features, starts MainActivity offline,
 * registers its voice receivers and loads channels from a fresh BackendServer until CCTV-1 plays.
 * Each test then builds a voice service with Robolectric and drives its commands directly. For the
 * listener commands, the service starts an activity with a "command" extra, which
 * deliverStartedIntent hands to the running activity through newIntent.
 */
package uk.garralio.mytv.legacy.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.iflytek.xiri.AppService;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import stub.backend.BackendServer;
import uk.garralio.mytv.legacy.iflytek.IflytekLiveService;
import uk.garralio.mytv.legacy.sharjeck.AIOpenService;
import unnamed.AppPreferences;

/** Voice commands reach MainActivity behind the licence check: its channels loaded by its own loader. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityVoiceTest {
    private BackendServer backend;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void loadChannels() throws Exception {
        backend = BackendServer.start(0);
        String url = backend.baseUrl();
        AppPreferences.config = new JSONObject().put("backend_url", url).put("backup_url1", url).put("backup_url2", url);
        AppPreferences.sp.edit().putBoolean("iflytek_voice_enabled", true).putBoolean("sharjeck_voice_enabled", true).commit();
        // Started offline, so no licence check runs; then what runs once it has passed.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        activity.setupViews();
        activity.registerVoiceReceivers();
        activity.reloadChannels();
        // Up to 400 rounds. Each moves the looper clock 25 ms and sleeps 25 ms, until the first
        // channel is playing.
        for (int i = 0; i < 400 && activity.currentChannelName == null; i++) {
            idle(25);
            Thread.sleep(25);
        }
        assertEquals("CCTV-1", activity.currentChannelName);
    }

    @After
    public void stop() {
        controller.pause().stop().destroy();
        backend.stop();
    }

    @Test
    public void iflytekNumberAndNextSwitchChannel() throws Exception {
        IflytekLiveService service = Robolectric.buildService(IflytekLiveService.class).create().get();
        service.onBind(new Intent());
        // The uploaded channel list is read only after 2.1 s of looper time has passed since the
        // bind.
        idle(2100);
        assertEquals("CCTV-5", service.getTVChannels().get(1).name);
        // number is a string that counts from 1, so list index 1 carries number "2".
        assertEquals("2", service.getTVChannels().get(1).number);

        AppService.ITVLiveListener assistant = service.getTVLiveListener();
        assistant.onChangeChannel(2);
        deliverStartedIntent();
        assertEquals("CCTV-5", activity.currentChannelName);
        assertEquals("CCTV-5", service.getLiveChannel());

        // One command per 500 ms.
        idle(600);
        // Both the looper clock and the wall clock move 600 ms, so the 500 ms gap has passed
        // whichever clock the limit reads.
        Thread.sleep(600);
        assistant.onNextChannel();
        deliverStartedIntent();
        assertEquals("CCTV-1", activity.currentChannelName);

        // A number from another group: the uploaded list's third channel.
        idle(600);
        Thread.sleep(600);
        assistant.onChangeChannel(3);
        deliverStartedIntent();
        assertEquals("湖南卫视", activity.currentChannelName);
    }

    @Test
    public void sharjeckCommandSwitchesToMatchingChannel() {
        // The spoken text travels in the "common" extra; startCommand runs the intent the way
        // Android does for a started service.
        Intent command = new Intent("com.peasun.aispeech.action.live").putExtra("common", "切换到央视五套");
        Robolectric.buildService(AIOpenService.class, command).create().startCommand(0, 1);
        // No started intent is delivered by hand here; the channel must change within 100 ms of
        // looper time.
        idle(100);
        assertEquals("CCTV-5", activity.currentChannelName);
    }

    /** Android hands the service's intent to the running single-top MainActivity. */
    private void deliverStartedIntent() {
        // Skips started intents that have no "command" extra; the test fails if the queue runs out
        // first.
        idle(10);
        Intent started;
        do {
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertNotNull(started);
        } while (!started.hasExtra("command"));
        // newIntent runs onNewIntent on the same activity, as single-top delivery does, instead of
        // building a new one.
        controller.newIntent(started);
        idle(10);
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
