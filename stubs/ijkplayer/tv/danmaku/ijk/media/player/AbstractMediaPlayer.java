// Stand-in for ijkplayer's AbstractMediaPlayer (tv.danmaku.ijk.media.player is not served). No renderer is
// rebuilt: prepareAsync opens the data source (http/https, or a local file) on a worker thread and reports
// prepared, or an error when it cannot be read; the player then keeps playing state, position and duration
// (an HLS playlist with #EXT-X-ENDLIST has the sum of its segments as duration, anything else is live).
package tv.danmaku.ijk.media.player;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceHolder;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public abstract class AbstractMediaPlayer implements IMediaPlayer {
    private static final int READ_LIMIT = 64 * 1024;

    protected final Map<String, String> requestHeaders = new HashMap<>();
    private final Handler handler;
    private String dataSource;
    private volatile int generation;
    private boolean prepared;
    private boolean playing;
    private long positionMs;
    private long startedAtMs;
    private long durationMs;
    private final Runnable completion = this::complete;

    private OnPreparedListener onPreparedListener;
    private OnErrorListener onErrorListener;
    private OnInfoListener onInfoListener;
    private OnBufferingUpdateListener onBufferingUpdateListener;
    private OnCompletionListener onCompletionListener;

    protected AbstractMediaPlayer() {
        Looper looper = Looper.myLooper();
        this.handler = new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    public void setDataSource(String path) throws IOException {
        this.dataSource = path;
    }

    public void setDataSource(String path, Map<String, String> headers) throws IOException {
        this.dataSource = path;
        if (headers != null) {
            requestHeaders.putAll(headers);
        }
    }

    @Override
    public void setDataSource(Context context, Uri uri) throws IOException {
        setDataSource(uri.toString());
    }

    @Override
    public void setDataSource(Context context, Uri uri, Map<String, String> headers) throws IOException {
        setDataSource(uri.toString(), headers);
    }

    @Override
    public void setDisplay(SurfaceHolder holder) {
        // nothing is drawn by the stand-in
    }

    @Override
    public void setAudioStreamType(int streamType) {
    }

    /** The User-Agent sent when the headers name none. */
    protected String defaultUserAgent() {
        return null;
    }

    @Override
    public void prepareAsync() {
        if (dataSource == null) {
            throw new IllegalStateException("no data source");
        }
        final int token = ++generation;
        final String source = dataSource;
        final Map<String, String> headers = new HashMap<>(requestHeaders);
        Thread worker = new Thread(() -> {
            long duration = -1L;
            try {
                // Only the first 64 KiB are read, and any non-empty body counts as prepared, since
                // nothing is demuxed or decoded as in ijkplayer.
                duration = durationOf(read(source, headers));
            } catch (IOException | RuntimeException e) {
                duration = -1L;
            }
            final long result = duration;
            handler.post(() -> {
                if (token != generation) {
                    return;
                }
                if (result < 0L) {
                    OnErrorListener listener = onErrorListener;
                    if (listener != null) {
                        // Every failure arrives as this one pair and the listener's return value
                        // is ignored, whereas Android's MediaPlayer goes on to
                        // OnCompletionListener after a false return.
                        listener.onError(this, MEDIA_ERROR_UNKNOWN, MEDIA_ERROR_IO);
                    }
                } else {
                    prepared = true;
                    durationMs = result;
                    positionMs = 0L;
                    OnPreparedListener listener = onPreparedListener;
                    if (listener != null) {
                        listener.onPrepared(this);
                    }
                }
            });
        }, "ijk-stand-in");
        worker.setDaemon(true);
        worker.start();
    }

    private byte[] read(String source, Map<String, String> headers) throws IOException {
        String lower = source.toLowerCase();
        InputStream in;
        HttpURLConnection connection = null;
        if (lower.startsWith("http://") || lower.startsWith("https://")) {
            connection = (HttpURLConnection) new URL(source).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setInstanceFollowRedirects(true);
            String ua = defaultUserAgent();
            if (ua != null) {
                connection.setRequestProperty("User-Agent", ua);
            }
            for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            if (connection.getResponseCode() >= 400) {
                connection.disconnect();
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            in = connection.getInputStream();
        } else if (lower.startsWith("file://") || source.startsWith("/")) {
            in = new FileInputStream(lower.startsWith("file://") ? Uri.parse(source).getPath() : source);
        } else {
            throw new IOException("cannot open " + source);
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while (out.size() < READ_LIMIT && (n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            if (out.size() == 0) {
                throw new IOException("empty stream");
            }
            return out.toByteArray();
        } finally {
            in.close();
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static long durationOf(byte[] head) {
        String text = new String(head, StandardCharsets.UTF_8);
        if (!text.trim().startsWith("#EXTM3U") || !text.contains("#EXT-X-ENDLIST")) {
            return 0L;
        }
        double seconds = 0;
        for (String line : text.split("\n")) {
            if (line.startsWith("#EXTINF:")) {
                String value = line.substring(8);
                int comma = value.indexOf(',');
                seconds += Double.parseDouble((comma >= 0 ? value.substring(0, comma) : value).trim());
            }
        }
        return (long) (seconds * 1000);
    }

    @Override
    public void start() {
        if (!prepared || playing) {
            return;
        }
        playing = true;
        startedAtMs = SystemClock.uptimeMillis();
        scheduleCompletion();
    }

    private void scheduleCompletion() {
        handler.removeCallbacks(completion);
        if (playing && durationMs > 0L) {
            // Completion is a timer for the time left, not the end of decoded media; at a duration
            // of 0 it never fires.
            handler.postDelayed(completion, Math.max(0L, durationMs - positionMs));
        }
    }

    private void complete() {
        positionMs = durationMs;
        playing = false;
        OnCompletionListener listener = onCompletionListener;
        if (listener != null) {
            listener.onCompletion(this);
        }
    }

    @Override
    public void stop() {
        positionMs = getCurrentPosition();
        playing = false;
        prepared = false;
        handler.removeCallbacks(completion);
    }

    @Override
    public void reset() {
        stop();
        generation++;
        dataSource = null;
        requestHeaders.clear();
        positionMs = 0L;
        durationMs = 0L;
    }

    @Override
    public void release() {
        // Release here is only a reset, so the object can be given a new source and prepared
        // again, unlike a released real player.
        reset();
    }

    @Override
    public long getDuration() {
        return durationMs;
    }

    @Override
    public long getCurrentPosition() {
        if (!playing) {
            return positionMs;
        }
        // Position is wall-clock time since start or the last seek, so no buffering stall ever
        // holds it back.
        long position = positionMs + SystemClock.uptimeMillis() - startedAtMs;
        return durationMs > 0L ? Math.min(position, durationMs) : position;
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public void seekTo(long positionMs) {
        this.positionMs = Math.max(0L, durationMs > 0L ? Math.min(positionMs, durationMs) : positionMs);
        startedAtMs = SystemClock.uptimeMillis();
        scheduleCompletion();
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        this.onPreparedListener = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        this.onErrorListener = listener;
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        // This listener and the buffering-update one are kept but never called, so no
        // MEDIA_INFO_BUFFERING_START/END or percent reaches the app.
        this.onInfoListener = listener;
    }

    @Override
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        this.onBufferingUpdateListener = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        this.onCompletionListener = listener;
    }
}
