/*
 * Drives the redeem-code screen and the blocked screen under Robolectric against one local
 * BackendServer shared by the whole class. The server starts once before the first test and stops
 * after the last. Before each test the app config sends the main URL and both backup URLs to that
 * server, so every request the activities make lands there. waitUntil runs main-looper tasks while
 * background work finishes, and submit uses it to press confirm and wait for the redeem request to
 * settle. The redeem test expects the server to refuse every code it is sent.
 */
package uk.garralio.mytv.legacy.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.backend.BackendServer;
import uk.garralio.mytv.legacy.R;
import unnamed.AppPreferences;

/** Redeem screen against the stand-in backend, which refuses every code; the blocked screen. */
@RunWith(RobolectricTestRunner.class)
public class RedeemCodeActivityTest {
    static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = BackendServer.start(0);
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Before
    public void pointAtBackend() throws Exception {
        // The config is replaced by a fresh JSONObject, so nothing set by an earlier test
        // survives. All three URLs name the same server, so a fallback from the main URL to a
        // backup still reaches it.
        AppPreferences.config = new JSONObject().put("backend_url", backend.baseUrl())
                .put("backup_url1", backend.baseUrl()).put("backup_url2", backend.baseUrl());
    }

    /**
     * Polls on the test thread. Each pass runs the queued main-looper tasks, which delivers
     * callbacks posted by background work, and then sleeps 10 ms of real time so background
     * threads can progress. The test fails once 15 seconds of wall-clock time have passed.
     */
    static void waitUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * The first assert requires that isRedeeming is already true when performClick returns,
     * meaning the click starts the request synchronously. The wait then lasts until the request
     * settles and the flag clears.
     */
    static void submit(RedeemCodeActivity act) throws InterruptedException {
        act.findViewById(R.id.btn_confirm).performClick();
        assertTrue(act.isRedeeming);
        waitUntil(() -> !act.isRedeeming);
    }

    @Test
    public void refusalsAreShownAndFiveLockTheKeypad() throws Exception {
        // setup() takes the activity through create, start and resume. The wait for non-empty
        // account text shows that the account lookup has come back from the server.
        RedeemCodeActivity act = Robolectric.buildActivity(RedeemCodeActivity.class).setup().get();
        waitUntil(() -> act.accountText.getText().length() > 0);
        assertEquals("账号: 普通会员", act.accountText.getText().toString());
        assertEquals(View.VISIBLE, act.contactInfoText.getVisibility());
        assertTrue(act.findViewById(R.id.save_btn).isFocused());

        // Keys 1, 2, 3 and 0 followed by delete remove the last digit, which leaves 123.
        for (int id : new int[]{R.id.btn_1, R.id.btn_2, R.id.btn_3, R.id.btn_0}) act.findViewById(id).performClick();
        act.findViewById(R.id.btn_delete).performClick();
        assertEquals("123", act.codeDisplay.getText().toString());
        submit(act);
        assertEquals("卡密无效或已被使用", act.messageText.getText().toString());
        // The first refusal shows its message but does not start the lockout countdown.
        assertFalse(act.isCountingDown);

        // Attempts two to five. After the fifth refusal failedAttempts is 5 and the countdown has
        // begun.
        for (int i = 2; i <= 5; i++) submit(act);
        assertEquals(5, act.failedAttempts);
        assertTrue(act.isCountingDown);
        // During the countdown the on-screen key, the hardware digit key and confirm are all
        // ignored. No request starts, and the code stays 123.
        act.findViewById(R.id.btn_9).performClick();
        act.onKeyDown(KeyEvent.KEYCODE_7, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_7));
        act.findViewById(R.id.btn_confirm).performClick();
        assertFalse(act.isRedeeming);
        assertEquals("123", act.codeDisplay.getText().toString());

        assertEquals("错误次数过多，请 60 秒后重试", act.messageText.getText().toString());
        // The paused looper clock is moved 61 s ahead, one second past the 60 in the message, so
        // the countdown ends. Digits are accepted again, and the code becomes 1239.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertFalse(act.isCountingDown);
        act.findViewById(R.id.btn_9).performClick();
        assertEquals("1239", act.codeDisplay.getText().toString());
    }

    @Test
    public void blockedScreenShowsItsMessageAndIgnoresBack() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BlockedActivity.class)
                .putExtra("blocked_message", "设备已被停用");
        BlockedActivity act = Robolectric.buildActivity(BlockedActivity.class, intent).setup().get();
        // The first child of the content frame is the screen's root layout. The title text sits at
        // index 0 and the message from the intent extra at index 1.
        ViewGroup root = (ViewGroup) ((ViewGroup) act.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("未授权", ((TextView) root.getChildAt(0)).getText().toString());
        assertEquals("设备已被停用", ((TextView) root.getChildAt(1)).getText().toString());
        // onKeyDown returns true for back, which consumes the key, and the activity does not start
        // finishing.
        assertTrue(act.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(act.isFinishing());
    }
}
