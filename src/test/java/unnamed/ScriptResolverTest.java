package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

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
import uk.garralio.mytv.legacy.R;
import uk.garralio.mytv.legacy.activities.MainActivity;
import uk.garralio.mytv.legacy.data.ChannelGroup;

/** javascript:// lines of the served list (group 脚本), run in the WebView stand-in, behind the licence check. */
@RunWith(RobolectricTestRunner.class)
public class ScriptResolverTest {
    private BackendServer server;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start(0);
        String url = server.baseUrl();
        AppPreferences.config = new JSONObject().put("backend_url", url).put("backup_url1", url).put("backup_url2", url);
        // Started offline, so no licence check runs; then what runs once it has passed.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        activity.setupViews();
        activity.reloadChannels();
        await(() -> activity.currentUrl != null);
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        server.stop();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    private int scriptGroup() {
        int g = 0;
        for (ChannelGroup group : activity.getVisibleGroups()) {
            if (group.getName().equals("脚本")) return g;
            g++;
        }
        throw new AssertionError("no 脚本 group");
    }

    @Test
    public void scriptLinePlaysTheUrlItReturns() throws Exception {
        String stream = server.baseUrl() + "/live/jsdemo/1.m3u8";
        assertTrue(activity.selectChannel(scriptGroup(), 0));
        await(() -> stream.equals(activity.player.currentUrl));
        assertEquals(stream, activity.currentUrl);
    }

    @Test
    public void scriptErrorIsShown() throws Exception {
        assertTrue(activity.selectChannel(scriptGroup(), 1));
        TextView error = activity.findViewById(R.id.error_text);
        await(() -> activity.errorLayout.getVisibility() == View.VISIBLE);
        assertEquals("JS源解析失败：频道已下线", error.getText().toString());
    }
}
