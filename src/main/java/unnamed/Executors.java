package unnamed;

import com.google.android.exoplayer2.upstream.DataSource;

import java.util.Locale;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

/**
 * The player's helpers: the background executor that URL resolving runs on, the User-Agent a URL is played
 * with, and (kind 14) the DataSource factory for rtmp:// URLs in ExoPlayer.
 */
public final class Executors implements DataSource.Factory {
    public static final String CHROME_UA =
            "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Safari/537.36";
    private static final ExecutorService BACKGROUND = java.util.concurrent.Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "player-background");
        thread.setDaemon(true);
        return thread;
    });

    public final int kind;

    public Executors(int kind) {
        this.kind = kind;
    }

    public static Executor background() {
        return BACKGROUND;
    }

    /**
     * The User-Agent for a URL, in the order HttpClient.resolveOneTimePhpUrl uses: the line's agent, the
     * source's player agent, the one chosen in the settings (not "okhttp"), then by the URL's site.
     */
    public static String userAgentFor(String url) {
        String lineUa = AppPreferences.pendingMessage;
        if (lineUa != null && lineUa.length() > 0) {
            return lineUa;
        }
        String sourceUa = AppPreferences.sp.getString("current_source_player_ua", "");
        if (sourceUa != null && sourceUa.length() > 0) {
            return sourceUa;
        }
        String settingUa = AppPreferences.sp.getString("video_player_ua", "okhttp");
        if (settingUa != null && settingUa.length() > 0 && !settingUa.equals("okhttp")) {
            return settingUa;
        }
        String lower = url.toLowerCase(Locale.ROOT);
        if (lower.contains("migu") || lower.contains("1080p.php")) {
            return "VLC/3.0.20 LibVLC/3.0.20";
        }
        return CHROME_UA;
    }

    @Override
    public DataSource createDataSource() {
        // ExoPlayer's rtmp extension is not on the class path: the load fails and the player error switches player
        throw new UnsupportedOperationException("no rtmp data source");
    }
}
