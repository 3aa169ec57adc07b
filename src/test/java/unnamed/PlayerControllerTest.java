package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

import kotlin.Unit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** PlayerController with the IJK stand-in against a playlist served on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class PlayerControllerTest {
    /**
     * Callbacks may arrive on other threads while await is reading the list; a copy-on-write list
     * lets the reads run alongside those adds.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();
    private final CountDownLatch hang = new CountDownLatch(1);
    private HttpServer server;
    private String base;
    private PlayerController player;

    @Before
    public void setUp() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // With no executor, handlers run on the server's own dispatching thread, so the blocked
        // handler would hold up every other request.
        server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        server.createContext("/live.m3u8", ex -> reply(ex, 200,
                "#EXTM3U\n#EXT-X-TARGETDURATION:2\n#EXTINF:2.0,\nseg0.ts\n#EXT-X-ENDLIST\n"));
        server.createContext("/live.php", ex -> {
            ex.getResponseHeaders().add("Location", "/live.m3u8");
            // A 302 with a relative Location sends the client on to the playlist.
            reply(ex, 302, "");
        });
        server.createContext("/hang.m3u8", ex -> {
            try {
                hang.await();
            } catch (InterruptedException ignored) {
            }
            reply(ex, 404, "");
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();

        // LegacyApplication.onCreate has initialised AppPreferences
        AppPreferences.sp.edit().putInt("player_type", 1).putString("player_order", "ijk,vlc,exo")
                .putInt("play_timeout_switch_line", 2).commit();
        player = new PlayerController(RuntimeEnvironment.getApplication());
        player.preparedCallback = () -> add("prepared");
        player.errorCallback = (what, extra) -> add("error " + what + " " + extra);
        player.onPlayerSwitch = (type, label) -> add("switch " + type + " " + label);
    }

    @After
    public void tearDown() {
        // Releasing the latch first frees any handler thread still waiting, before the player and
        // the server are shut down.
        hang.countDown();
        player.release();
        server.stop(0);
    }

    /**
     * The callbacks are Kotlin functions returning Unit, so the Java lambdas have to return
     * Unit.INSTANCE.
     */
    private Unit add(String event) {
        events.add(event);
        return Unit.INSTANCE;
    }

    private static void reply(HttpExchange ex, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        // In the JDK server a length of -1 means no body, whereas 0 would mean a chunked body of
        // unknown length.
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Runs the main looper (50 ms of its clock per step) until an event starts with the prefix. */
    private String await(String prefix) throws InterruptedException {
        // 400 rounds, each with 20 ms of real sleep (about 8 s in all) and 50 ms on the looper
        // clock (20 s of posted delays in all).
        for (int i = 0; i < 400; i++) {
            for (String event : events) {
                if (event.startsWith(prefix)) {
                    return event;
                }
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        throw new AssertionError("no " + prefix + " in " + events);
    }

    @Test
    public void phpLineIsResolvedThroughTheRedirectAndReportsPrepared() throws Exception {
        player.play(base + "/live.php?id=1", false);
        await("prepared");
        // lastUrl holds the redirect's target, not the .php address that was asked for.
        assertEquals(base + "/live.m3u8", player.lastUrl);
        assertTrue(player.isPrepared() && player.isPlaying());
        // 2000 ms matches the single 2.0-second EXTINF entry in the playlist.
        assertEquals(2000L, player.duration());
    }

    @Test
    public void unreadableLineSwitchesToTheNextPlayerThenReportsTheError() throws Exception {
        // No context matches /missing.m3u8, so the JDK server answers 404.
        player.play(base + "/missing.m3u8", false);
        // LibVLC's native library does not load here: its failure switches on to ExoPlayer
        assertEquals("switch 2 VLC", await("switch 2"));
        assertEquals("switch 3 ExoPlayer", await("switch 3"));
        await("error -1 ");
        // Every player in the order was tried, and preparation never succeeded.
        assertTrue(player.triedPlayers.containsAll(java.util.Arrays.asList(1, 2, 3)));
        assertTrue(!events.contains("prepared"));
    }

    @Test
    public void lineSwitchTimeoutFiresWhenPlaybackDoesNotStart() throws Exception {
        player.play(base + "/hang.m3u8", false);
        // The hang handler never answers during the test, so this error can only come from the
        // timeout. The timeout is reached by await moving the looper clock forward, not by waiting
        // real seconds.
        assertEquals("error 1 -110", await("error"));
    }
}
