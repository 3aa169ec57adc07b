/*
 * Plays a stream URL through one of four engines, identified by type numbers as loadPlayerOrder
 * maps them: 0 the platform MediaPlayer, 1 IJK, 2 VLC and 3 ExoPlayer. Types 0 and 1 go through
 * the shared AbstractMediaPlayer field, while VLC and ExoPlayer have their own fields. play
 * normalises the URL and resets or keeps the per-URL attempt state, then either hands the URL to a
 * background UrlResolveTask or calls startPlayback. startPlayback releases every engine and calls
 * playWithBestPlayer, which picks an engine and builds request headers from the source header
 * text, the "ua" query parameter and stored preferences. Errors feed tryAutoSwitch and
 * switchToNextPlayer, which walk loadPlayerOrder while skipping types already in triedPlayers. A
 * switch timer started by play is cancelled by stop, release and onReady, and the query methods
 * read whichever engine field is set.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.BaseMediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;
import kotlin.ranges.RangesKt;
import kotlin.sequences.Sequence;
import kotlin.text.Charsets;
import kotlin.text.CharsKt;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

import org.videolan.libvlc.IVLCVout;
import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaPlayer;

import tv.danmaku.ijk.media.player.AbstractMediaPlayer;
import tv.danmaku.ijk.media.player.AndroidMediaPlayer;
import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

import uk.garralio.mytv.legacy.data.HttpClient;

public final class PlayerController {

    public final Context appContext;
    public final Handler mainHandler;
    /**
     * Engine currently selected, using the same numbers as loadPlayerOrder. play reloads it from
     * the "player_type" preference unless keepState is true, switchToNextPlayer overwrites it with
     * the next candidate, and createPlayer can drop it to 0 when the IJK library cannot be
     * created.
     */
    public int playerType;

    public final int BUFFER_LEVEL;
    public final int PLAYER_FLAGS;
    /**
     * Static, so one failure is shared by every controller in the process. playWithVlc sets it on
     * any Throwable, after which playWithBestPlayer stops preferring VLC for rtsp and rtmp URLs
     * and its VLC case marks VLC as tried without attempting it; nothing in this class sets it
     * back to false.
     */
    public static boolean vlcUnavailable = false;

    /**
     * URL as rewritten by play (spaces encoded, http upgraded), recorded right after dispatch;
     * tryAutoSwitch restarts this value on the next engine and does nothing while it is null.
     */
    public String currentUrl;
    /**
     * URL most recently handed to startPlayback, which retryPlayback schedules again; it can
     * differ from currentUrl when a background task replaces the URL before playback starts.
     */
    public String lastUrl;

    public AbstractMediaPlayer mediaPlayer;
    public ExoPlayer exoPlayer;
    public ExoPlayerListener exoListener;
    public LibVLC vlcLibrary;
    public MediaPlayer vlcPlayer;
    public SurfaceView surfaceView;
    public SurfaceHolder surfaceHolder;
    /**
     * Set once switchToNextPlayer has queued a switch. While it is true, switchToNextPlayer and
     * tryAutoSwitch return true without queuing again, so a burst of error callbacks leads to a
     * single switch; only play with keepState false clears it.
     */
    public boolean autoSwitching;
    public String userAgent = "";
    /**
     * One-shot user agent override: playWithBestPlayer uses customUserAgent only when this flag is
     * set and the text is non-empty, then clears both fields, so the override applies to a single
     * attempt.
     */
    public boolean useCustomUa;
    public String customUserAgent = "";
    /**
     * Enabled by playWithBestPlayer for certain hosts and cleared by a fresh play; retryPlayback
     * refuses to schedule anything while it is false.
     */
    public boolean retryEnabled;
    /**
     * Retries scheduled for the current URL; retryPlayback resets it to 0 when it reaches 50, and
     * a fresh play also resets it.
     */
    public int retryCount;
    public int maxRetries = 3;
    /**
     * Wall-clock time in milliseconds of the last scheduled retry; starting at 0, the first retry
     * always passes the 500 ms spacing check.
     */
    public long lastRetryTime;
    public int retryAttempts;
    public int failureCount;
    /**
     * Delayed restart that startPlayback posts on mainHandler; release and startPlayback remove it
     * before anything else happens, so this field never holds more than one queued restart.
     */
    public UrlPlayRunnable pendingRetry;
    public String pendingUrl;
    /**
     * Delay in milliseconds between releasing a native AbstractMediaPlayer and starting the next
     * one in startPlayback.
     */
    public final long retryDelayMs = 100L;

    /**
     * Boxed Integer player types already attempted for the current URL, so switchToNextPlayer
     * never repeats one. play clears it when keepState is false and then adds the current type.
     */
    public final LinkedHashSet triedPlayers;

    /**
     * Type that was in effect when the current URL was first played; switchToNextPlayer restores
     * playerType to it once every candidate has been tried.
     */
    public int lastPlayerType = 1;


    /**
     * Handler that owns the SwitchTimeoutTask posted by play. A new handler is created on each
     * timed play, and cancelSwitchTimer removes all of its callbacks and drops it.
     */
    public Handler switchTimeoutHandler = null;
    public boolean switchPending = false;

    public Function2 infoCallback;

    public Function0 completionCallback;
    public Function2 onPlayerSwitch;
    public Function0 preparedCallback;
    /**
     * Receives (-1, -1) from playWithBestPlayer when the AbstractMediaPlayer path cannot be set up
     * or prepared.
     */
    public Function2 errorCallback;
    /**
     * Cleared by release; the getter of the same name reads it.
     */
    public boolean isPrepared;

    static {
        new Executors(27);
    }

    /**
     * Reads the length in milliseconds from the first engine present: exoPlayer if set, else
     * vlcPlayer when playerType is 2, else mediaPlayer. A live ExoPlayer item reports
     * C.TIME_UNSET, so the result is 0; a missing engine or a thrown exception also gives 0, which
     * hasDuration treats as unseekable.
     */
    public final long getDuration() {
        long result = 0L;

        try {
            ExoPlayer player = this.exoPlayer;
            long duration;
            if (player != null) {
                duration = player.getDuration();
            } else if (this.playerType == 2) {
                MediaPlayer vlc = this.vlcPlayer;
                duration = vlc != null ? vlc.getLength() : 0L;
            } else {
                IMediaPlayer media = this.mediaPlayer;
                duration = media != null ? media.getDuration() : 0L;
            }

            // negative values and TIME_UNSET mean the duration is unknown
            if (duration >= 0L && duration != -9223372036854775807L) {
                result = duration;
            }
        } catch (Exception e) {
        }

        return result;
    }

    /**
     * Same engine order as getDuration; negative positions are raised to 0 and an exception gives
     * 0, so callers always receive a non-negative value.
     */
    public final long getCurrentPosition() {
        long position = 0L;
        try {
            ExoPlayer player = this.exoPlayer;
            long result;
            if (player != null) {
                result = player.getCurrentPosition();
            } else if (this.playerType == 2) {
                MediaPlayer vlc = this.vlcPlayer;
                result = vlc != null ? vlc.getTime() : 0L;
            } else {
                IMediaPlayer media = this.mediaPlayer;
                result = media != null ? media.getCurrentPosition() : 0L;
            }

            position = RangesKt.coerceAtLeast(result, 0L);
        } catch (Exception e) {
        }
        return position;
    }

    /**
     * Asks only the engine chosen by the same order as getDuration: if exoPlayer is set, VLC and
     * mediaPlayer are not consulted even when playerType names them. A null engine or an exception
     * gives false.
     */
    public final boolean isPlaying() {
        boolean result = false;
        try {
            ExoPlayer p = this.exoPlayer;
            if (p != null) {
                if (!p.isPlaying()) {
                    return result;
                }
            } else if (this.playerType == 2) {
                MediaPlayer vlc = this.vlcPlayer;
                if (vlc == null || !vlc.isPlaying()) {
                    return result;
                }
            } else {
                IMediaPlayer media = this.mediaPlayer;
                if (media == null || !media.isPlaying()) {
                    return result;
                }
            }

            result = true;
        } catch (Exception e) {
        }

        return result;
    }

    /**
     * For ExoPlayer the item must be seekable, not live and have a positive duration; for the
     * other engines a positive getDuration is enough. seekTo and isLive both depend on this
     * answer.
     */
    public final boolean hasDuration() {
        boolean result = false;

        try {
            boolean seekable;
            ExoPlayer player = this.exoPlayer;
            if (player != null) {
                seekable = player.isCurrentMediaItemSeekable() && !player.isCurrentMediaItemLive() && this.getDuration() > 0L;
            } else if (this.playerType == 2) {
                seekable = this.getDuration() > 0L;
            } else {
                seekable = this.getDuration() > 0L;
            }

            if (seekable) {
                result = true;
            }
        } catch (Exception e) {
        }

        return result;
    }

    /**
     * Refuses when hasDuration is false, otherwise clamps the target into the range from 0 to the
     * duration. Example: duration 60000 and a request for 75000 seeks to 60000, while -500 seeks
     * to 0. Returns true unless the engine call throws.
     */
    public final boolean seekTo(long positionMs) {
        if (!this.hasDuration()) {
            return false;
        } else {
            long duration = this.getDuration();
            long clamped = duration > 0L ? RangesKt.coerceIn(positionMs, 0L, duration) : RangesKt.coerceAtLeast(positionMs, 0L);

            boolean result = false;
            try {
                ExoPlayer player = this.exoPlayer;
                if (player != null) {
                    // Passing the current item index keeps the seek inside the item that is
                    // playing now.
                    player.seekTo(player.getCurrentMediaItemIndex(), clamped);
                } else if (this.playerType == 2) {
                    MediaPlayer vlc = this.vlcPlayer;
                    if (vlc != null) {
                        vlc.setTime(clamped);
                    }
                } else {
                    IMediaPlayer media = this.mediaPlayer;
                    if (media != null) {
                        media.seekTo(clamped);
                    }
                }

                result = true;
            } catch (Exception e) {
            }

            return result;
        }
    }


    /**
     * mainHandler is bound to the main looper, so the delayed restarts startPlayback posts run on
     * the UI thread. lastPlayerType starts at 1, the IJK type.
     */
    public PlayerController(Context appContext) {
        super();

        this.appContext = appContext;
        this.userAgent = "";
        this.customUserAgent = "";
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.triedPlayers = new LinkedHashSet();
        this.lastPlayerType = 1;
        this.BUFFER_LEVEL = 1;
        this.PLAYER_FLAGS = 1;
    }

    /**
     * Builds the MediaItem that every branch of playWithExo plays. For URLs accepted by
     * isYangshipinUrl the live settings are fixed; all others get C.TIME_UNSET offsets and
     * C.RATE_UNSET speeds, which leave live offset and speed control to ExoPlayer's defaults.
     */
    public static MediaItem buildMediaSource(String url) {
        boolean isYangshipin = isYangshipinUrl(url);
        MediaItem.LiveConfiguration liveConfiguration;
        if (isYangshipin) {
            // live streams of this service get a fixed target offset and speed range
            liveConfiguration = new MediaItem.LiveConfiguration(5000L, -9223372036854775807L, -9223372036854775807L, 0.98F, 1.08F);
        } else {
            liveConfiguration = new MediaItem.LiveConfiguration(-9223372036854775807L, -9223372036854775807L,
                    -9223372036854775807L, -3.4028235E38F, -3.4028235E38F);
        }
        return new MediaItem.Builder().setUri(url).setLiveConfiguration(liveConfiguration).build();
    }

    /**
     * Picks an engine for an already-normalised URL and starts it. VLC and ExoPlayer are tried
     * directly; if they fail and no switch is queued, control reaches the AbstractMediaPlayer
     * path, which builds headers, sets IJK options and calls prepareAsync. Any failure on that
     * path ends in errorCallback.
     */
    public final void playWithBestPlayer(String url) {


        String urlLower = url.toLowerCase(Locale.ROOT);
        // Boxed so it matches the Integer values loadPlayerOrder puts in triedPlayers.
        Integer vlcType = 2;
        boolean isRtmp = StringsKt.startsWith(urlLower, "rtmp://", false);
        boolean isRtsp = StringsKt.startsWith(urlLower, "rtsp://", false);
        boolean isDash = StringsKt.contains(urlLower, ".m4s", false) || StringsKt.contains(urlLower, "/dash/", false) || StringsKt.contains(urlLower, ".mpd", false);
        boolean isP2P = StringsKt.contains(urlLower, "p2p", false) || StringsKt.contains(urlLower, "webrtc", false);
        boolean isBili = StringsKt.contains(urlLower, "bilibili", false) || StringsKt.contains(urlLower, "bilivideo", false) || StringsKt.contains(urlLower, "bvc", false);
        boolean isWxOrKs = StringsKt.contains(urlLower, "ottiptv", false) && StringsKt.contains(urlLower, "huya", false);
        boolean isJd = StringsKt.contains(urlLower, "jdshipin", false) || StringsKt.contains(urlLower, "163189", false);
        boolean isYy = StringsKt.contains(urlLower, "yy.php", false) || StringsKt.contains(urlLower, "/live/yy", false);
        boolean isYangshipin = isYangshipinUrl(url);
        boolean isAntiHotlink = StringsKt.contains(urlLower, ".m3u8", false) || StringsKt.contains(urlLower, "hls", false);
        boolean isNonYspAnti = isAntiHotlink && !StringsKt.contains(urlLower, "live", false) && StringsKt.contains(urlLower, "直播", false);

        int preferredType;
        // The first matching rule wins. Example: an rtsp URL on API 24 with VLC available gets 2
        // whatever the user chose, and the same URL on API 19 gets 0. A URL matched by
        // isYangshipinUrl on API 16+ gets 3. The rtmp, dash and other URL rules further down only
        // apply when playerType is outside 0 to 3.
        if (isYangshipin && Build.VERSION.SDK_INT >= 16) {
            preferredType = 3;
        } else if (isRtsp && Build.VERSION.SDK_INT >= 21 && !vlcUnavailable) {
            preferredType = 2;
        } else if (isRtsp && Build.VERSION.SDK_INT < 21) {
            preferredType = 0;
        } else if (this.playerType == 1) {
            preferredType = 1;
        } else if (this.playerType == 3) {
            preferredType = 3;
        } else if (this.playerType == 2) {
            preferredType = 2;
        } else if (this.playerType == 0) {
            preferredType = 0;
        } else if (isRtmp && Build.VERSION.SDK_INT >= 21 && !vlcUnavailable) {
            preferredType = 2;
        } else if ((!isDash && !isBili || Build.VERSION.SDK_INT < 16)
                && (!isJd && !isYy || Build.VERSION.SDK_INT < 16)) {
            preferredType = 1;
        } else {
            preferredType = 3;
        }

        // Types 0 and 1 pass through untouched. For 2 and 3, a failed start marks the type as
        // tried and asks for a switch; if switching is disabled or nothing is left, execution
        // continues into the AbstractMediaPlayer path below.
        Set tried = this.triedPlayers;
        switch (preferredType) {
            case 2:
                if (Build.VERSION.SDK_INT >= 21 && !vlcUnavailable) {
                    if (this.playWithVlc(url)) {
                        return;
                    }

                    tried.add(vlcType);
                    // true means another attempt is already posted, so returning here keeps a
                    // second engine from starting now.
                    if (this.switchToNextPlayer(url)) {
                        return;
                    }
                } else {
                    tried.add(vlcType);
                }
                break;
            case 3:
                if (Build.VERSION.SDK_INT >= 16) {
                    if (this.playWithExo(url)) {
                        return;
                    }

                    tried.add(3);
                    if (this.switchToNextPlayer(url)) {
                        return;
                    }
                } else {
                    tried.add(3);
                }
            default:
        }

        // Every break failure lands after this block at errorCallback; the only normal exit is the
        // return after prepareAsync.
        failure:
        {
            AbstractMediaPlayer player;
            HashMap headers;
            LinkedHashMap headersMap;
            boolean isYangshipinStream;

            try {
                // Stored in the field right away, so release can free the player even if a later
                // step throws.
                player = this.createPlayer();
                this.mediaPlayer = player;
                SurfaceHolder holder = this.surfaceHolder;
                // A display is attached only when the surface is valid; otherwise a null display
                // lets preparation go ahead with no video output.
                if (holder != null && holder.getSurface().isValid()) {
                    player.setDisplay(holder);
                } else {
                    String.valueOf(holder);
                    if (holder != null) {
                        Surface surface = holder.getSurface();
                        if (surface != null) {
                            surface.isValid();
                        }
                    }
                    player.setDisplay(null);
                }

                headers = new HashMap();
                // Every header from the source text is copied into the request headers, and a
                // non-empty User-Agent entry, matched in any case, becomes userAgent.
                headersMap = parseHeaders(AppPreferences.pendingSource);
                if (!headersMap.isEmpty()) {
                    headers.putAll(headersMap);
                    Map.Entry uaEntry = null;
                    for (Object item : headersMap.entrySet()) {
                        if (StringsKt.equals((String) ((Map.Entry) item).getKey(), "User-Agent", true)) {
                            uaEntry = (Map.Entry) item;
                            break;
                        }
                    }

                    if (uaEntry != null) {
                        String uaValue = (String) uaEntry.getValue();
                        if (uaValue != null && uaValue.length() > 0) {
                            this.userAgent = uaValue;
                        }
                    }

                    headersMap.toString();
                }

                isYangshipinStream = isYangshipinUrl(url);
            } catch (Exception e) {
                break failure;
            }

            // isJdStream later adds long-probe IJK options; usedCustomUa records that the agent
            // came from the one-shot override or the ua parameter, and it selects the fast-start
            // IJK options.
            boolean isJdStream = false;
            boolean usedCustomUa = false;

            try {
                Uri uri = Uri.parse(url);
                String urlHost = uri.getHost();
                if (urlHost == null) {
                    urlHost = "";
                }

                String urlPath = uri.getPath();
                if (urlPath == null) {
                    urlPath = "";
                }

                // The one-shot override beats the ua query parameter. Example: ?ua= carrying
                // Base64 text is decoded and trimmed into the User-Agent header. A decode error is
                // caught, and the request then keeps the headers copied from the source text.
                if (this.useCustomUa && this.customUserAgent.length() > 0) {
                    headers.put("User-Agent", this.customUserAgent);
                    this.userAgent = this.customUserAgent;
                    usedCustomUa = true;
                    this.useCustomUa = false;
                    this.customUserAgent = "";
                } else {
                    // the "ua" query parameter carries a Base64 encoded user agent
                    String encodedUa = uri.getQueryParameter("ua");
                    if (encodedUa != null && encodedUa.length() != 0) {
                        try {
                            // Flag 0 is Base64.DEFAULT.
                            byte[] decoded = Base64.decode(encodedUa, 0);
                            String decodedUa = StringsKt.trim((CharSequence) new String(decoded, Charsets.UTF_8)).toString();
                            if (decodedUa.length() > 0) {
                                headers.put("User-Agent", decodedUa);
                                this.userAgent = decodedUa;
                                usedCustomUa = true;
                            }
                        } catch (Exception e) {
                            e.toString();
                        }
                    }
                }

                // With no override, four sources compete: a User-Agent in the source header text,
                // AppPreferences.pendingMessage, the "current_source_player_ua" preference and the
                // "video_player_ua" preference, whose default is "okhttp".
                if (!usedCustomUa) {
                    String currentSourceUa = AppPreferences.pendingMessage;
                    String player1Ua = AppPreferences.sp.getString("current_source_player_ua", "");
                    if (player1Ua == null) {
                        player1Ua = "";
                    }

                    String player2Ua = AppPreferences.sp.getString("video_player_ua", "okhttp");
                    if (player2Ua == null) {
                        player2Ua = "okhttp";
                    }

                    String customUa = null;
                    for (Object item : headersMap.entrySet()) {
                        Map.Entry entry = (Map.Entry) item;
                        if (StringsKt.equals((String) entry.getKey(), "User-Agent", true)) {
                            String mapUa = (String) entry.getValue();
                            if (mapUa != null && mapUa.length() > 0) {
                                customUa = mapUa;
                            }
                            break;
                        }
                    }

                    boolean headersIsEmpty = headersMap.isEmpty();
                    // "okhttp" counts as unset because it is the preference default. Only when all
                    // four sources are empty do the per-host defaults below apply, and the first
                    // matching host or path rule wins.
                    if (headersIsEmpty && currentSourceUa.length() == 0 && player1Ua.length() == 0
                            && (player2Ua.length() == 0 || player2Ua.equals("okhttp"))) {
                        // nothing configured by the user: pick headers that suit the site
                        if (StringsKt.contains(urlPath, "tuiliu.php", false)
                                || (StringsKt.contains(urlHost, "bkpcp", false) && StringsKt.contains(urlPath, ".php", false))) {
                            // Only some of the branches below update the userAgent field; the
                            // others add headers and leave userAgent as it was.
                            headers.put("User-Agent", "ijkplayer");
                            this.userAgent = "ijkplayer";
                        } else if (StringsKt.contains(urlHost, "migu", false)
                                || StringsKt.contains(urlHost, "咪咕", false)
                                || StringsKt.contains(urlPath, "/mg/", false)
                                || StringsKt.contains(urlPath, "1080P.php", false)) {
                            headers.put("Referer", "https://www.miguvideo.com/");
                            headers.put("User-Agent", "VLC/3.0.20 LibVLC/3.0.20");
                            this.userAgent = (String) headers.get("User-Agent");
                        } else if (StringsKt.contains(urlPath, "yy.php", false) || StringsKt.contains(urlPath, "/live/yy", false)) {
                            headers.put("User-Agent",
                                    "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Safari/537.36");
                            headers.put("Referer", "https://www.yy.com/");
                            headers.put("Origin", "https://www.yy.com");
                        } else if (StringsKt.contains(urlPath, "douyu", false) || StringsKt.contains(urlHost, "douyu", false)) {
                            headers.put("User-Agent",
                                    "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Safari/537.36");
                            headers.put("Referer", "https://www.douyu.com/");
                        } else if ((StringsKt.contains(urlPath, "huya", false) || StringsKt.contains(urlHost, "huya", false))
                                && !StringsKt.contains(urlHost, "ottiptv", false)) {
                            headers.put("User-Agent",
                                    "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Safari/537.36");
                            headers.put("Referer", "https://www.huya.com/");
                            headers.put("Origin", "https://www.huya.com");
                        } else if (StringsKt.contains(urlHost, "ottiptv", false)) {
                            // This host branch only enables retries and adds no headers, so the
                            // request goes out with whatever the source text supplied, which is
                            // nothing in this branch.
                            this.retryEnabled = true;
                        } else if (StringsKt.contains(urlPath, ".php", false) && (StringsKt.contains(urlHost, "183.", false)
                                || StringsKt.contains(urlHost, "live", false) || StringsKt.contains(urlPath, "live", false))) {
                            // A .php path on a host containing "183." or "live", or with "live" in
                            // the path, gets retries plus a desktop browser agent.
                            this.retryEnabled = true;
                            headers.put("User-Agent",
                                    "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Safari/537.36");
                        } else if (StringsKt.contains(urlHost, "bilibili", false) || StringsKt.contains(urlHost, "bilivideo", false)
                                || StringsKt.contains(urlHost, "bvc", false)) {
                            headers.put("User-Agent",
                                    "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Safari/537.36");
                            headers.put("Referer", "https://www.bilibili.com/");
                            headers.put("Origin", "https://www.bilibili.com");
                        } else if (!StringsKt.contains(urlHost, "jdshipin", false) && !StringsKt.contains(urlHost, "163189", false)) {
                            // Fallback for every host not matched above, except the two isJdStream
                            // hosts, which get the shorter agent on the next branch.
                            headers.put("User-Agent",
                                    "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Safari/537.36");
                            this.userAgent = "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Safari/537.36";
                        } else {
                            headers.put("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36");
                            isJdStream = true;
                        }
                    } else {
                        // priority: header text, global setting, source setting, player setting
                        String finalUa;
                        // The first non-empty source in the commented priority wins; player2Ua is
                        // used even when it is "okhttp", as long as some other source is set.
                        if (customUa != null && customUa.length() != 0) {
                            finalUa = customUa;
                        } else if (currentSourceUa.length() > 0) {
                            finalUa = currentSourceUa;
                        } else if (player1Ua.length() > 0) {
                            finalUa = player1Ua;
                        } else {
                            finalUa = player2Ua;
                        }

                        headers.put("User-Agent", finalUa);
                        this.userAgent = finalUa;
                        // Adds the same Referer and Origin per host as the unconfigured branch,
                        // but keeps the chosen agent.
                        if (StringsKt.contains(urlHost, "migu", false)
                                || (StringsKt.contains(urlHost, "咪咕", false)
                                || (StringsKt.contains(urlPath, "/mg/", false)
                                || StringsKt.contains(urlPath, "1080P.php", false)))) {
                            headers.put("Referer", "https://www.miguvideo.com/");
                        } else if (StringsKt.contains(urlPath, "yy.php", false) || StringsKt.contains(urlPath, "/live/yy", false)) {
                            headers.put("Referer", "https://www.yy.com/");
                            headers.put("Origin", "https://www.yy.com");
                        } else if (StringsKt.contains(urlPath, "douyu", false) || StringsKt.contains(urlHost, "douyu", false)) {
                            headers.put("Referer", "https://www.douyu.com/");
                        } else if ((StringsKt.contains(urlPath, "huya", false) || StringsKt.contains(urlHost, "huya", false))
                                && !StringsKt.contains(urlHost, "ottiptv", false)) {
                            headers.put("Referer", "https://www.huya.com/");
                            headers.put("Origin", "https://www.huya.com");
                        } else if (StringsKt.contains(urlHost, "ottiptv", false)) {
                            this.retryEnabled = true;
                        } else if (StringsKt.contains(urlHost, "jdshipin", false) || StringsKt.contains(urlHost, "163189", false)) {
                            isJdStream = true;
                        }
                    }
                }

                // Referer and Origin defaults are added only when no key of that name exists in
                // any letter case, so a value from the source text is kept.
                if (isYangshipinStream) {
                    boolean hasReferer = false;
                    for (Object key : headers.keySet()) {
                        if (StringsKt.equals((String) key, "Referer", true)) {
                            hasReferer = true;
                            break;
                        }
                    }
                    if (!hasReferer) {
                        headers.put("Referer", "https://yangshipin.cn/");
                    }

                    boolean hasOrigin = false;
                    for (Object key : headers.keySet()) {
                        if (StringsKt.equals((String) key, "Origin", true)) {
                            hasOrigin = true;
                            break;
                        }
                    }
                    if (!hasOrigin) {
                        headers.put("Origin", "https://yangshipin.cn");
                    }
                }
            } catch (Exception e) {
                // Any error while parsing the URL or choosing headers replaces the agent with a
                // short desktop string and keeps every other header gathered so far.
                e.toString();
                headers.put("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36");
            }

            try {

                // setOption categories are IJK's constants: 1 format, 2 codec, 4 player. Options
                // set later on the same key replace earlier ones, including those from
                // createIjkPlayer; for example http_seekable 0 from there becomes 1 for
                // isYangshipin streams.
                if (player instanceof IjkMediaPlayer) {
                    IjkMediaPlayer ijk = (IjkMediaPlayer) player;
                    // These hosts get a 10 MiB probe and 10 s of analysis and are treated as
                    // unseekable.
                    if (isJdStream) {
                        ijk.setOption(1, "probesize", 10485760L);
                        ijk.setOption(1, "analyzeduration", 10000000L);
                        ijk.setOption(1, "allowed_extensions", "ALL");
                        ijk.setOption(1, "icy", 0L);
                        ijk.setOption(1, "seekable", 0L);
                        ijk.setOption(1, "http_seekable", 0L);
                        ijk.setOption(1, "http-detect-range-support", 0L);
                    }

                    if (!headers.isEmpty()) {
                        Set entries = headers.entrySet();
                        // Each entry is written as one line by HeaderLineFormatter, the lines are
                        // joined with CRLF and a final CRLF is added, as the ffmpeg headers option
                        // expects; limit -1 disables truncation.
                        ijk.setOption(1, "headers", CollectionsKt.joinToString(entries, "\r\n",
                                "", "", -1, "...", new HeaderLineFormatter(14)) + "\r\n");
                        // containsKey is case-sensitive, so an agent stored under "user-agent" is
                        // sent only through the headers option.
                        if (headers.containsKey("User-Agent")) {
                            ijk.setOption(1, "user_agent", (String) headers.get("User-Agent"));
                        }

                        if (headers.containsKey("Referer")) {
                            ijk.setOption(1, "referer", (String) headers.get("Referer"));
                        }
                    }

                    // Fast start: a 256 KiB probe and 0.5 s of analysis. If the stream also
                    // matches isYangshipin, the block below raises probesize back to 1 MiB.
                    if (usedCustomUa) {
                        ijk.setOption(1, "probesize", 262144L);
                        ijk.setOption(1, "analyzeduration", 500000L);
                        ijk.setOption(4, "max-buffer-size", 8388608L);
                        ijk.setOption(4, "min-frames", 8L);
                        ijk.setOption(4, "framedrop", 5L);
                        ijk.setOption(1, "seekable", 0L);
                        ijk.setOption(1, "http_seekable", 0L);
                    }

                    // Live tuning: a 20 MiB buffer, 50 frames and infinite buffering, with
                    // reconnect enabled for network errors.
                    if (isYangshipinStream) {
                        ijk.setOption(1, "probesize", 1048576L);
                        ijk.setOption(1, "analyzeduration", 1500000L);
                        ijk.setOption(1, "buffer_size", 1048576L);
                        ijk.setOption(1, "live_start_index", -1L);
                        ijk.setOption(4, "max-buffer-size", 20971520L);
                        ijk.setOption(4, "min-frames", 50L);
                        ijk.setOption(4, "packet-buffering", 1L);
                        ijk.setOption(4, "infbuf", 1L);
                        ijk.setOption(4, "max_cached_duration", 15000L);
                        ijk.setOption(4, "first-high-water-mark-ms", 1000L);
                        ijk.setOption(4, "next-high-water-mark-ms", 3000L);
                        ijk.setOption(4, "last-high-water-mark-ms", 5000L);
                        ijk.setOption(1, "flush_packets", 0L);
                        ijk.setOption(4, "framedrop", 10L);
                        ijk.setOption(1, "reconnect", 1L);
                        ijk.setOption(1, "reconnect_streamed", 1L);
                        ijk.setOption(1, "reconnect_on_network_error", 1L);
                        ijk.setOption(1, "multiple_requests", 1L);
                        ijk.setOption(1, "http_persistent", 1L);
                        ijk.setOption(1, "http_seekable", 1L);
                    }

                    if (headers.isEmpty()) {
                        ijk.setDataSource(url);
                    } else {
                        ijk.setDataSource(url, headers);
                    }
                } else {
                    // The platform player receives the headers through setDataSource with the
                    // context and a parsed Uri.
                    if (headers.isEmpty()) {
                        player.setDataSource(this.appContext, Uri.parse(url));
                    } else {
                        player.setDataSource(this.appContext, Uri.parse(url), headers);
                    }
                }
            } catch (Exception e) {
                break failure;
            }

            if (!(player instanceof IjkMediaPlayer)) {
                try {
                    // 3 is AudioManager.STREAM_MUSIC.
                    player.setAudioStreamType(3);
                    String lower = url.toLowerCase(Locale.ROOT);
                    // For .ts URLs the display is attached again after the data source has been
                    // set; a failure here is ignored and preparation goes ahead.
                    if (StringsKt.endsWith(lower, ".ts", false) || StringsKt.contains(url, ".ts?", false)) {
                        try {
                            SurfaceHolder holder = this.surfaceHolder;
                            if (holder != null) {
                                player.setDisplay(holder);
                            }
                        } catch (Exception e) {
                            e.toString();
                        }
                    }
                } catch (Exception e) {
                    e.toString();
                }
            }

            try {

                // Each role gets its own MediaPlayerListener instance. prepareAsync returns at
                // once, and the outcome arrives through these listeners.
                player.setOnPreparedListener(new MediaPlayerListener(this));
                player.setOnErrorListener(new MediaPlayerListener(this));
                player.setOnInfoListener(new MediaPlayerListener(this));
                player.setOnBufferingUpdateListener(new MediaPlayerListener(this));
                player.setOnCompletionListener(new MediaPlayerListener(this));
                player.prepareAsync();
                return;
            } catch (Exception e) {
            }
        }

        // Reached only when the AbstractMediaPlayer path failed; the successful VLC and ExoPlayer
        // paths return earlier.
        Function2 callback = this.errorCallback;
        if (callback != null) {
            callback.invoke(-1, -1);
        }

    }

    /**
     * The timer is cancelled first so a pending timeout cannot switch engines after a stop. Each
     * engine stops in its own try so one failure does not block the others; nothing is released,
     * so the engines stay allocated until release.
     */
    public final void stop() {
        this.cancelSwitchTimer();

        try {
            IMediaPlayer media = this.mediaPlayer;
            if (media != null) {
                media.stop();
            }
        } catch (Throwable e) {
        }


        try {
            ExoPlayer player = this.exoPlayer;
            if (player != null) {
                player.stop();
            }
        } catch (Throwable e) {
        }

        try {
            MediaPlayer vlc = this.vlcPlayer;
            if (vlc != null) {
                vlc.stop();
            }
        } catch (Throwable e) {
        }

    }


    /**
     * Builds an IJK player from the decoder_type preference and memory limits. Example on API 24:
     * not low-RAM, heap 512 MB and memory class 256 gives a normal device; a memory class between
     * 1 and 192 or a low-RAM flag gives a weak one; a class of 0, as happens with no
     * ActivityManager, does not. Below API 21 weakDevice stays false.
     */
    public final IjkMediaPlayer createIjkPlayer() {
        SharedPreferences prefs = AppPreferences.sp;
        boolean weakDevice = false;
        int decoderType = prefs.getInt("decoder_type", 0);
        boolean isAndroid4OrBelow = Build.VERSION.SDK_INT < 21;
        MemoryInfo memoryInfo = getMemoryInfo();
        long maxMemoryMb = memoryInfo.maxMemoryMb;
        if (!isAndroid4OrBelow) {
            if (!memoryInfo.lowRamDevice && maxMemoryMb > 192L) {
                int memoryClassMb = memoryInfo.memoryClassMb;
                if (1 <= memoryClassMb && memoryClassMb < 193) {
                    weakDevice = true;
                }
            } else {
                weakDevice = true;
            }
        }

        IjkMediaPlayer player = new IjkMediaPlayer();
        // Below API 21 software decoding is forced whatever decoder_type says; otherwise 1 adds
        // HEVC hardware decoding, 2 is software only and any other value is hardware without HEVC.
        if (isAndroid4OrBelow) {
            player.setOption(4, "mediacodec", 0L);
            player.setOption(4, "mediacodec-hevc", 0L);
            player.setOption(4, "framedrop", 10L);
            player.setOption(2, "skip_loop_filter", 48L);
            player.setOption(2, "skip_frame", 4L);
            player.setOption(2, "skip_idct", 4L);
            player.setOption(2, "threads", 4L);
            player.setOption(4, "sync-av-start", 1L);
            player.setOption(4, "max-fps", 25L);
            player.setOption(1, "http-detect-range-support", 0L);
            player.setOption(1, "multiple_requests", 1L);
            player.setOption(1, "buffer_size", 524288L);
            player.setOption(1, "tls_verify", 0L);
            player.setOption(1, "safe", 0L);
            player.setOption(1, "headers", "User-Agent: Mozilla/5.0 (Linux; Android 4.4; Nexus 5) AppleWebKit/537.36\r\n");
        } else if (decoderType == 1) {
            player.setOption(4, "mediacodec", 1L);
            player.setOption(4, "mediacodec-all-videos", 1L);
            player.setOption(4, "mediacodec-auto-rotate", 1L);
            player.setOption(4, "mediacodec-handle-resolution-change", 1L);
            player.setOption(4, "mediacodec-hevc", 1L);
        } else if (decoderType == 2) {
            player.setOption(4, "mediacodec", 0L);
            player.setOption(4, "framedrop", 5L);
            player.setOption(2, "skip_loop_filter", 48L);
            player.setOption(2, "skip_frame", 8L);
            player.setOption(2, "skip_idct", 8L);
            player.setOption(2, "threads", 0L);
        } else {
            player.setOption(4, "mediacodec", 1L);
            player.setOption(4, "mediacodec-all-videos", 1L);
            player.setOption(4, "mediacodec-auto-rotate", 1L);
            player.setOption(4, "mediacodec-handle-resolution-change", 1L);
        }

        // These shared options run after the branch and replace several of its keys: skip_frame
        // becomes 0, threads 0, multiple_requests 0 and framedrop the value set below.
        player.setOption(4, "fast", 1L);
        player.setOption(4, "opensles", 0L);
        player.setOption(4, "soundtouch", 0L);
        player.setOption(4, "mediacodec-aac", 0L);
        player.setOption(1, "probesize", 1048576L);
        player.setOption(1, "analyzeduration", 1500000L);
        // Example: a non-weak device with a 96 MB heap takes the 3 MiB branch, giving 3145728
        // bytes; a weak device gets 2 MiB whatever its heap.
        player.setOption(4, "max-buffer-size",
                (weakDevice || maxMemoryMb < 64L ? 2 : maxMemoryMb < 128L ? 3 : 4) * 1024 * 1024L);
        player.setOption(4, "min-frames", !weakDevice && maxMemoryMb >= 64L ? 5L : 3L);
        player.setOption(4, "infbuf", 0L);
        // ffmpeg timeouts are in microseconds: 12 s below API 21, otherwise 10 s, with 6 s to
        // connect.
        player.setOption(1, "timeout", isAndroid4OrBelow ? 12000000L : 10000000L);
        player.setOption(1, "connect_timeout", 6000000L);
        player.setOption(1, "allowed_extensions", "ALL");
        player.setOption(1, "rtsp_transport", "tcp");
        player.setOption(1, "rtsp_flags", "prefer_tcp");
        player.setOption(1, "user_agent", "Mozilla/5.0 (Linux; Android " + Build.VERSION.RELEASE + ") AppleWebKit/537.36 (KHTML, like Gecko) Chrome/91.0.4472.124 Mobile Safari/537.36");
        player.setOption(1, "flush_packets", 1L);
        player.setOption(1, "genpts", 1L);
        player.setOption(1, "fflags", "ignidx+igndts");
        player.setOption(2, "skip_frame", 0L);
        player.setOption(1, "err_detect", "ignore_err");
        player.setOption(1, "max_interleave_delta", 10000000L);
        player.setOption(1, "http-detect-range-support", 0L);
        player.setOption(4, "start-on-prepared", 1L);
        // Weak devices not on software decoding allow fewer dropped frames, 3 instead of 10.
        player.setOption(4, "framedrop", (weakDevice && decoderType != 2) ? 3L : 10L);
        player.setOption(4, "packet-buffering", 0L);
        player.setOption(4, "sync-av-start", 1L);
        player.setOption(4, "enable-accurate-seek", 0L);
        player.setOption(1, "reconnect", 1L);
        player.setOption(1, "reconnect_streamed", 1L);
        player.setOption(1, "reconnect_delay_max", 2L);
        player.setOption(1, "reconnect_at_eof", 0L);
        player.setOption(4, "find_stream_info", 1L);
        player.setOption(2, "threads", 0L);
        player.setOption(4, "video-pictq-size", weakDevice ? 2L : 3L);
        player.setOption(4, "max_cached_duration", weakDevice ? 1800L : 3000L);
        player.setOption(4, "overlay-format", 842225234L);
        player.setOption(1, "tls_verify", 0L);
        // Restricts which protocols ffmpeg may open for this player.
        player.setOption(1, "protocol_whitelist", "crypto,file,http,https,tls,rtp,rtmp,rtsp,tcp,udp");
        player.setOption(1, "multiple_requests", 0L);
        player.setOption(1, "http_persistent", 0L);
        player.setOption(1, "http_seekable", 0L);
        return player;
    }

    /**
     * Type 0 gets the platform player. Type 1 builds IJK, and on UnsatisfiedLinkError or Exception
     * falls back to the platform player, also setting playerType to 0 when auto-switching is
     * enabled so later code sees the engine actually in use. Other types build IJK and fall back
     * only on an Exception.
     */
    public final AbstractMediaPlayer createPlayer() {
        AbstractMediaPlayer up;
        int type = this.playerType;

        if (type != 0) {
            if (type != 1) {
                try {
                    up = this.createIjkPlayer();
                } catch (Exception e) {
                    up = new AndroidMediaPlayer();
                }
            } else {
                try {
                    up = this.createIjkPlayer();
                } catch (UnsatisfiedLinkError e) {
                    if (AppPreferences.sp.getBoolean("player_auto_switch_enabled", true)) {
                        this.playerType = 0;
                        up = new AndroidMediaPlayer();
                    } else {
                        up = new AndroidMediaPlayer();
                    }
                } catch (Exception e) {
                    if (AppPreferences.sp.getBoolean("player_auto_switch_enabled", true)) {
                        this.playerType = 0;
                        up = new AndroidMediaPlayer();
                    } else {
                        up = new AndroidMediaPlayer();
                    }
                }
            }
        } else {
            up = new AndroidMediaPlayer();
        }

        return up;
    }

    public final MemoryInfo getMemoryInfo() {
        Runtime rt = Runtime.getRuntime();
        long maxMemory = rt.maxMemory();
        long unit = 1024L;
        // Heap limit in MB, for example 268435456 bytes gives 256.
        long totalMemoryMb = maxMemory / unit / unit;
        Object service = this.appContext.getSystemService("activity");
        ActivityManager am;
        if (service instanceof ActivityManager) {
            am = (ActivityManager) service;
        } else {
            am = null;
        }

        // 0 when no ActivityManager is available; isLowRamDevice is only read on API 19+.
        int memoryClassMb = am != null ? am.getMemoryClass() : 0;
        boolean lowMemory = false;
        if (Build.VERSION.SDK_INT >= 19 && am != null) {
            lowMemory = am.isLowRamDevice();
        }

        return new MemoryInfo(memoryClassMb, totalMemoryMb, lowMemory);
    }

    /**
     * Header map for ExoPlayer requests. User-Agent is left out because playWithExo sets it on the
     * data source factory, and the map keeps the source order before adding the Referer and Origin
     * defaults.
     */
    public static LinkedHashMap buildHeaders(String url) {
        LinkedHashMap headers = new LinkedHashMap<>();
        LinkedHashMap parsed = parseHeaders(AppPreferences.pendingSource);
        LinkedHashMap customHeaders = new LinkedHashMap<>();
        for (Object item : parsed.entrySet()) {
            Map.Entry entry = (Map.Entry) item;
            // the user agent is handled separately
            if (!StringsKt.equals((String) entry.getKey(), "User-Agent", true)) {
                customHeaders.put(entry.getKey(), entry.getValue());
            }
        }
        headers.putAll(customHeaders);
        if (isYangshipinUrl(url)) {
            boolean hasReferer = false;
            for (Object key : headers.keySet()) {
                if (StringsKt.equals((String) key, "Referer", true)) {
                    hasReferer = true;
                    break;
                }
            }
            if (!hasReferer) {
                headers.put("Referer", "https://yangshipin.cn/");
            }

            boolean hasOrigin = false;
            for (Object key : headers.keySet()) {
                if (StringsKt.equals((String) key, "Origin", true)) {
                    hasOrigin = true;
                    break;
                }
            }
            if (!hasOrigin) {
                headers.put("Origin", "https://yangshipin.cn");
            }
        }
        return headers;
    }

    public static LinkedHashMap parseHeaders(String text) {
        LinkedHashMap headers = new LinkedHashMap<>();
        Iterable lines = StringsKt.split(text, new char[]{'\n'}, false, 0);
        ArrayList trimmedLines = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(lines, 10));
        for (String line : (Iterable<String>) lines) {
            trimmedLines.add(StringsKt.trim((CharSequence) line).toString());
        }
        ArrayList nonEmptyLines = new ArrayList<>();
        for (Object line : trimmedLines) {
            if (((String) line).length() > 0) {
                nonEmptyLines.add(line);
            }
        }
        // each line has the form "Name: value"
        for (String line : (ArrayList<String>) nonEmptyLines) {
            int colon = StringsKt.indexOf(line, ':', 0, false);
            if (colon > 0) {
                String name = StringsKt.trim((CharSequence) line.substring(0, colon)).toString();
                String value = StringsKt.trim((CharSequence) line.substring(colon + 1)).toString();
                if (name.length() > 0 && value.length() > 0) {
                    headers.put(name, value);
                }
            }
        }
        return headers;
    }

    public static String resolveUri(String uri, URL baseUrl) {
        String trimmed = StringsKt.trim((CharSequence) uri).toString();
        Object resolved = trimmed;
        if (trimmed.length() == 0) {
            return uri;
        }
        String lower = trimmed.toLowerCase(Locale.ROOT);
        if (!StringsKt.startsWith(lower, "http://", false) && !StringsKt.startsWith(lower, "https://", false)
                && !StringsKt.startsWith(lower, "data:", false)
                && !StringsKt.startsWith(lower, "file:", false)) {
            Object result;
            try {
                result = new URL(baseUrl, trimmed).toString();
            } catch (Throwable e) {
                result = ResultKt.createFailure(e);
            }
            if (!(result instanceof Result.Failure)) {
                resolved = result;
            }
            trimmed = (String) resolved;
        }
        return trimmed;
    }


    /**
     * Builds a fresh LibVLC and player for the URL. true means only that setup reached play();
     * playback errors come later through MediaPlayerListener. Any Throwable, including a missing
     * native library, sets vlcUnavailable, frees whatever was created and returns false.
     */
    public final boolean playWithVlc(String url) {
        Context context = this.appContext;
        try {
            ArrayList args = new ArrayList<>();
            // Leanback or television devices get 3000 ms of caching, other devices 1500 ms.
            boolean isTv = context.getPackageManager().hasSystemFeature("android.software.leanback")
                    || context.getPackageManager().hasSystemFeature("android.hardware.type.television");
            int cachingMs = isTv ? 3000 : 1500;

            args.add("--network-caching=" + (isTv ? 3000 : 1500));
            args.add("--file-caching=1500");
            args.add("--live-caching=" + cachingMs);
            // decoder_type 1 prefers hardware codecs, 2 forces avcodec with MediaCodec and OMX
            // disabled, and anything else lists hardware first with a software fallback.
            int decoderType = AppPreferences.sp.getInt("decoder_type", 0);
            if (decoderType == 1) {
                args.add("--codec=mediacodec,iomx,all");
                args.add("--mediacodec-dr");
                args.add("--mediacodec-audio");
            } else if (decoderType == 2) {
                args.add("--codec=avcodec,all");
                args.add("--no-mediacodec");
                args.add("--no-omxil");
                args.add("--no-omxil-dr");
            } else {
                args.add("--codec=mediacodec,iomx,avcodec,all");
                args.add("--mediacodec-dr");
            }

            args.add("--drop-late-frames");
            args.add("--skip-frames");
            args.add("--avcodec-fast");
            if (isTv) {
                args.add("--avcodec-skiploopfilter=4");
                args.add("--avcodec-skip-idct=4");
                args.add("--avcodec-skip-frame=4");
            } else {
                args.add("--avcodec-skiploopfilter=2");
                args.add("--avcodec-skip-idct=2");
            }
            args.add("--avcodec-hurry-up");

            args.add("--vout=android-display");
            args.add("--android-display-chroma=RV32");

            args.add("--no-audio-time-stretch");
            if (!isTv) {
                args.add("--audio-resampler=soxr");
            }

            args.add("--rtsp-tcp");
            args.add("--http-reconnect");
            args.add("--no-http-forward-cookies");
            args.add("--no-http-ssl-verify");

            // The previous instance has already been freed by release, because startPlayback runs
            // release before playWithBestPlayer.
            this.vlcLibrary = new LibVLC(context, args);

            this.vlcPlayer = new MediaPlayer(this.vlcLibrary);
            this.vlcPlayer.setEventListener(new MediaPlayerListener(this));
            // Video output is attached only when a SurfaceView is set, and the window size is the
            // full display size, not the view's size.
            SurfaceView safeSurfaceView = this.surfaceView;
            if (safeSurfaceView != null) {
                SurfaceHolder holder = safeSurfaceView.getHolder();
                MediaPlayer vlc = this.vlcPlayer;
                if (vlc != null) {
                    IVLCVout vlcVout = vlc.getVLCVout();
                    if (vlcVout != null) {
                        vlcVout.setVideoSurface(holder.getSurface(), holder);
                        DisplayMetrics dm = context.getResources().getDisplayMetrics();
                        vlcVout.setWindowSize(dm.widthPixels, dm.heightPixels);
                        vlcVout.attachViews();
                    }
                }
            }

            Media media = new Media(this.vlcLibrary, Uri.parse(url));
            // setHWDecoderEnabled takes (enabled, force): 1 forces hardware, 2 disables it and
            // anything else enables it without forcing.
            int mediaDecoderType = AppPreferences.sp.getInt("decoder_type", 0);
            if (mediaDecoderType == 1) {
                media.setHWDecoderEnabled(true, true);
            } else if (mediaDecoderType == 2) {
                media.setHWDecoderEnabled(false, false);
            } else {
                media.setHWDecoderEnabled(true, false);
            }

            media.addOption(":clock-jitter=0");
            media.addOption(":clock-synchro=0");
            media.addOption(":avcodec-threads=0");
            media.addOption(":sout-avcodec-hurry-up");

            // A desktop agent unless a ua query parameter decodes to non-empty text; the source
            // header text is not consulted on this path.
            String vlcUserAgent = "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Safari/537.36";
            try {
                String encodedUa = Uri.parse(url).getQueryParameter("ua");
                if (encodedUa != null && encodedUa.length() != 0) {
                    byte[] decoded = Base64.decode(encodedUa, 0);
                    String decodedUa = StringsKt.trim((CharSequence) new String(decoded, Charsets.UTF_8)).toString();
                    if (decodedUa.length() > 0) {
                        vlcUserAgent = decodedUa;
                    }
                }
            } catch (Exception e) {
            }
            media.addOption(":http-user-agent=".concat(vlcUserAgent));

            try {
                String urlLower = url.toLowerCase(Locale.ROOT);
                // Referrer chosen by URL substring; the first match wins.
                if (StringsKt.contains(urlLower, "yy.php", false) || StringsKt.contains(urlLower, "/live/yy", false)) {
                    media.addOption(":http-referrer=https://www.yy.com/");
                    media.addOption(":http-forward-cookies=false");
                } else if (StringsKt.contains(urlLower, "douyu", false)) {
                    media.addOption(":http-referrer=https://www.douyu.com/");
                } else if (StringsKt.contains(urlLower, "huya", false)) {
                    media.addOption(":http-referrer=https://www.huya.com/");
                } else if (StringsKt.contains(urlLower, "migu", false)) {
                    media.addOption(":http-referrer=https://www.miguvideo.com/");
                }
            } catch (Exception e) {
            }

            MediaPlayer vlc = this.vlcPlayer;
            if (vlc != null) {
                vlc.setMedia(media);
            }
            // setMedia keeps its own reference to the media, so the local reference can be
            // released before play.
            media.release();
            MediaPlayer started = this.vlcPlayer;
            if (started != null) {
                started.play();
            }
            return true;
        } catch (Throwable t) {
            t.getMessage();
            vlcUnavailable = true;
            try {
                MediaPlayer vlc = this.vlcPlayer;
                if (vlc != null) {
                    vlc.release();
                }
                this.vlcPlayer = null;
                LibVLC library = this.vlcLibrary;
                if (library != null) {
                    library.release();
                }
                this.vlcLibrary = null;
            } catch (Exception e) {
            }
            return false;
        }
    }

    /**
     * Queues the first type in loadPlayerOrder not yet tried. Example: the default order on API 24
     * is [1, 3, 2]; with 1 already tried, 3 is chosen and labelled "ExoPlayer". Returns false when
     * switching is disabled or nothing is left, true when a switch is or already was queued.
     */
    public final boolean switchToNextPlayer(String url) {
        if (!AppPreferences.sp.getBoolean("player_auto_switch_enabled", true)) {
            return false;
        }
        if (this.autoSwitching) {
            return true;
        }

        // first player in the user's order that has not been tried yet
        Integer next = null;
        Set tried = this.triedPlayers;
        for (Object item : loadPlayerOrder()) {
            int type = ((Number) item).intValue();
            if (!tried.contains(type)) {
                next = type;
                break;
            }
        }

        // Out of candidates: the original type comes back so the next fresh play starts from it.
        if (next == null) {
            String.valueOf(tried);
            this.playerType = this.lastPlayerType;
            return false;
        }

        String label = next.intValue() == 1 ? "IJK"
                : next.intValue() == 3 ? "ExoPlayer"
                : next.intValue() == 2 ? "VLC"
                : next.intValue() == 0 ? "系统播放器" : "未知";
        // Recorded before the callback and before the restart is posted, so an error raised
        // meanwhile does not queue a second switch.
        this.autoSwitching = true;
        tried.add(next);
        this.playerType = next;

        Function2 callback = this.onPlayerSwitch;
        if (callback != null) {
            callback.invoke(next, label);
        }

        // The restart runs 300 ms later on the main looper.
        new Handler(Looper.getMainLooper()).postDelayed(new UrlPlayRunnable(this, url, 3), 300L);
        return true;
    }

    /**
     * keepState false starts a new URL: it reloads the type from preferences, clears the tried set
     * and resets retry and failure state. keepState true keeps them, so a switch continues through
     * the remaining engines. Either way the current type is marked as tried before dispatch.
     */
    public final void play(String url, boolean keepState) {

        if (!keepState) {
            int newType = AppPreferences.sp.getInt("player_type", 0);
            if (newType != this.playerType) {
                this.playerType = newType;
            }
        }

        String safeUrl = StringsKt.trim((CharSequence) url).toString();
        Locale locale = Locale.ROOT;
        String safeLower = safeUrl.toLowerCase(locale);
        if ((StringsKt.startsWith(safeLower, "rtsp://", false) || StringsKt.startsWith(safeLower, "rtsps://", false))
                && StringsKt.indexOf(safeUrl, ' ', 0, false) >= 0) {
            safeUrl = StringsKt.replace(safeUrl, " ", "%20", false);
        }

        AppPreferences.sp.getInt("player_type", 0);

        Set tried = this.triedPlayers;
        if (!keepState) {
            tried.clear();
            this.lastPlayerType = this.playerType;
            this.autoSwitching = false;
            this.retryEnabled = false;
            this.retryCount = 0;
            this.retryAttempts = 0;
            this.failureCount = 0;
        }
        tried.add(this.playerType);

        // Held in a Ref so the background tasks share the same holder.
        Ref.ObjectRef urlRef = new Ref.ObjectRef();
        urlRef.element = safeUrl;

        String urlLower = safeUrl.toLowerCase(locale);
        if (StringsKt.startsWith(urlLower, "http://", false)
                && (StringsKt.contains(urlLower, "jdshipin", false) || StringsKt.contains(urlLower, "163189", false))) {
            urlRef.element = "https".concat(safeUrl.substring(4));
        }

        String playUrlLower = ((String) urlRef.element).toLowerCase(locale);
        LinkedHashMap headersMap = parseHeaders(AppPreferences.pendingSource);
        boolean isLegacy = Build.VERSION.SDK_INT < 21;
        boolean isSystemPlayer = this.playerType == 0;
        boolean isHttps = StringsKt.startsWith(playUrlLower, "https://", false);
        boolean isPhp = StringsKt.contains(playUrlLower, ".php", false);
        boolean hasUaAndHls = StringsKt.contains(playUrlLower, "ua=", false) && StringsKt.contains(playUrlLower, "hls=", false);
        // Dispatch order matters: pre-download pages go to task mode 2; https below API 21, or the
        // platform player with a dynamic URL, go to mode 3; ua= plus hls= goes to mode 4 unless
        // ExoPlayer or VLC is selected; everything else starts directly, apart from the IJK m3u8
        // case below.
        boolean needsPreDownload = StringsKt.contains(playUrlLower, "1080p.php", false)
                || StringsKt.contains(playUrlLower, "stream-relay.example", false)
                || StringsKt.contains(playUrlLower, "yy.php", false)
                || (isPhp && (StringsKt.contains(playUrlLower, "?id=", false) || StringsKt.contains(playUrlLower, "&id=", false)));
        boolean isDynamicUrl = StringsKt.contains(playUrlLower, ".php", false) || StringsKt.contains(playUrlLower, "?", false)
                || StringsKt.contains(playUrlLower, "/live/", false) || StringsKt.contains(playUrlLower, "/proxy/", false);

        if (needsPreDownload) {
            StringsKt.take((String) urlRef.element, 50);
            Executors.background().execute(new UrlResolveTask(urlRef, this, 2));
        } else if ((isLegacy && isHttps) || (isSystemPlayer && isDynamicUrl)) {
            Executors.background().execute(new UrlResolveTask(urlRef, this, 3));
        } else if (hasUaAndHls) {
            int type = this.playerType;
            if (type != 3 && type != 2) {
                Executors.background().execute(new UrlResolveTask(urlRef, this, 4));
            } else {
                startPlayback((String) urlRef.element);
            }
        } else {
            String playUrl = (String) urlRef.element;
            String lower = playUrl.toLowerCase(locale);
            boolean isProblematicLive = (StringsKt.startsWith(lower, "http://", false)
                    || StringsKt.startsWith(lower, "https://", false))
                    && StringsKt.contains(lower, ".m3u8", false);
            // IJK with source headers and an http m3u8 URL is pre-fetched (mode 6, given the
            // headers) when the host is the listed one or the headers include Cookie or any sec-
            // name, matched in any case.
            if (this.playerType == 1 && !headersMap.isEmpty() && isProblematicLive) {
                Object host;
                try {
                    String rawHost = Uri.parse(playUrl).getHost();
                    host = (rawHost == null ? "" : rawHost).toLowerCase(locale);
                } catch (Throwable e) {
                    host = ResultKt.createFailure(e);
                }
                boolean sztvLive = StringsKt.contains((String) (!(host instanceof Result.Failure) ? host : ""),
                        "sztv-live.sztv.com.cn", false);
                boolean needsPreFetchForCookie = false;
                for (Object key : headersMap.keySet()) {
                    if (StringsKt.equals((String) key, "Cookie", true)
                            || StringsKt.startsWith((String) key, "sec-", true)) {
                        needsPreFetchForCookie = true;
                        break;
                    }
                }

                if (sztvLive || needsPreFetchForCookie) {
                    Executors.background().execute(new UrlResolveTask(this, urlRef, headersMap, 6));
                } else {
                    startPlayback((String) urlRef.element);
                }
            } else {
                startPlayback((String) urlRef.element);
            }
        }

        // Set after dispatch; the timer below likewise starts only after startPlayback, whose
        // release would otherwise cancel it.
        this.currentUrl = (String) urlRef.element;

        // switch line when playback has not started within the configured time
        int timeoutSec = AppPreferences.sp.getInt("play_timeout_switch_line", 5);
        // Seconds from the "play_timeout_switch_line" preference, default 5, so 5 gives 5000 ms; 0
        // disables the timer.
        if (timeoutSec != 0) {
            long delayMs = timeoutSec * 1000L;
            System.currentTimeMillis();
            this.switchPending = false;

            // Removing the old handler's callbacks first leaves only this play's timeout pending.
            Handler handler = this.switchTimeoutHandler;
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
            this.switchTimeoutHandler = new Handler(Looper.getMainLooper());
            this.switchTimeoutHandler.postDelayed(new SwitchTimeoutTask(this, 0), delayMs);
        }
    }

    /**
     * Drops any queued restart, releases every engine and then starts the URL.
     */
    public final void startPlayback(String playUrl) {
        this.lastUrl = playUrl;

        UrlPlayRunnable retry = this.pendingRetry;
        Handler handler = this.mainHandler;
        if (retry != null) {
            handler.removeCallbacks(retry);
        }
        this.pendingRetry = null;
        this.pendingUrl = null;

        // Read before release, which sets mediaPlayer to null.
        boolean wasPlaying = this.mediaPlayer != null;

        release();

        // Assigned after release, because release clears pendingUrl.
        this.pendingUrl = playUrl;
        // When a native AbstractMediaPlayer was just freed and the new type is IJK or the platform
        // player, the start is deferred by retryDelayMs on mainHandler instead of running now.
        if (wasPlaying && (this.playerType == 1 || this.playerType == 0)) {
            // give the released native player a moment before the next one starts
            this.pendingRetry = new UrlPlayRunnable(this, playUrl, 0);
            handler.postDelayed(this.pendingRetry, this.retryDelayMs);
            return;
        }

        this.pendingUrl = null;
        playUrl.toLowerCase(Locale.ROOT);
        playWithBestPlayer(playUrl);
    }

    /**
     * Builds an ExoPlayer for the URL and starts it with playWhenReady. Returns false below API 16
     * or when building throws, in which case the exoPlayer field is released and cleared.
     */
    public final boolean playWithExo(String url) {
        Context context = this.appContext;
        try {
            if (Build.VERSION.SDK_INT < 16) {
                return false;
            }

            // A non-blank User-Agent from the source text overrides this agent; if the result is
            // still the desktop default, a decodable ua query parameter overrides it in turn.
            String finalUa = Executors.userAgentFor(url);
            for (Object item : parseHeaders(AppPreferences.pendingSource).entrySet()) {
                Map.Entry entry = (Map.Entry) item;
                if (StringsKt.equals((String) entry.getKey(), "User-Agent", true)) {
                    String value = (String) entry.getValue();
                    if (value != null && !StringsKt.isBlank(value)) {
                        finalUa = value;
                    }
                    break;
                }
            }

            if (finalUa.equals("Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Safari/537.36")) {
                try {
                    String encodedUa = Uri.parse(url).getQueryParameter("ua");
                    if (encodedUa != null && encodedUa.length() != 0) {
                        byte[] decoded = Base64.decode(encodedUa, 0);
                        String decodedUa = StringsKt.trim((CharSequence) new String(decoded, Charsets.UTF_8)).toString();
                        if (decodedUa.length() > 0) {
                            finalUa = decodedUa;
                        }
                    }
                } catch (Exception e) {
                }
            }
            this.userAgent = finalUa;

            LinkedHashMap mergedHeaders = buildHeaders(url);
            boolean isYangshipin = isYangshipinUrl(url);
            DefaultHttpDataSource.Factory httpFactory = new DefaultHttpDataSource.Factory();
            httpFactory.setUserAgent(finalUa);
            // Streams matched by isYangshipinUrl get 12 s to connect and 15 s to read; others get
            // 8 s for both.
            httpFactory.setConnectTimeoutMs(isYangshipin ? 12000 : 8000);
            httpFactory.setReadTimeoutMs(isYangshipin ? 15000 : 8000);
            // Lets redirects between http and https be followed, which DefaultHttpDataSource
            // refuses by default.
            httpFactory.setAllowCrossProtocolRedirects(true);
            if (!mergedHeaders.isEmpty()) {
                httpFactory.setDefaultRequestProperties(mergedHeaders);
                mergedHeaders.toString();
            }

            String urlLower = url.toLowerCase(Locale.ROOT);
            boolean isRtmp = StringsKt.startsWith(urlLower, "rtmp://", false);
            String urlLowerStrict = url.toLowerCase(Locale.ROOT);
            // isJd URLs are always treated as HLS and never as progressive.
            boolean isJd = StringsKt.contains(urlLowerStrict, "163189", false)
                    || StringsKt.contains(urlLowerStrict, "jdshipin", false)
                    || StringsKt.contains(urlLowerStrict, "iptv.php", false)
                    || StringsKt.contains(urlLowerStrict, "1080p.php", false)
                    || StringsKt.contains(urlLowerStrict, "yy.php", false);
            boolean isHls = StringsKt.contains(urlLowerStrict, ".m3u8", false)
                    || StringsKt.contains(urlLowerStrict, "/hls/", false)
                    || StringsKt.contains(urlLowerStrict, "type=m3u8", false)
                    || isJd;
            boolean isProgressive = !isJd && (StringsKt.endsWith(urlLowerStrict, ".flv", false)
                    || StringsKt.endsWith(urlLowerStrict, ".ts", false)
                    || StringsKt.endsWith(urlLowerStrict, ".mp4", false)
                    || StringsKt.contains(urlLowerStrict, ".flv?", false));

            BaseMediaSource mediaSource;
            if (isRtmp) {
                Executors rtmpFactory = new Executors(14);
                DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
                MediaItem mediaItem = buildMediaSource(url);
                mediaSource = new ProgressiveMediaSource.Factory(rtmpFactory, extractorsFactory).createMediaSource(mediaItem);
            } else if (isHls) {
                HlsMediaSource.Factory factory = new HlsMediaSource.Factory(httpFactory);
                // Chunkless preparation lets HLS prepare from the playlist's declared codecs
                // without loading a segment first.
                factory.setAllowChunklessPreparation(true);
                mediaSource = factory.createMediaSource(buildMediaSource(url));
            } else if (isProgressive) {
                DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
                MediaItem mediaItem = buildMediaSource(url);
                mediaSource = new ProgressiveMediaSource.Factory(httpFactory, extractorsFactory).createMediaSource(mediaItem);
            } else {
                HlsMediaSource.Factory factory = new HlsMediaSource.Factory(httpFactory);
                factory.setAllowChunklessPreparation(true);
                mediaSource = factory.createMediaSource(buildMediaSource(url));
            }

            boolean isLegacy = Build.VERSION.SDK_INT < 21;
            MemoryInfo memoryInfo = getMemoryInfo();
            // Same weak-device test as createIjkPlayer; below API 21 it is false.
            boolean lowMemoryDevice;
            if (!isLegacy) {
                if (!memoryInfo.lowRamDevice && memoryInfo.maxMemoryMb > 192L) {
                    int memoryClassMb = memoryInfo.memoryClassMb;
                    lowMemoryDevice = 1 <= memoryClassMb && memoryClassMb < 193;
                } else {
                    lowMemoryDevice = true;
                }
            } else {
                lowMemoryDevice = false;
            }

            // min buffer, max buffer, buffer for playback, buffer after rebuffer (ms)
            int[] bufferParams;
            // DefaultLoadControl requires maxBufferMs >= minBufferMs >= both playback thresholds,
            // and every row keeps that. Example: a normal device on other streams starts after 500
            // ms, resumes after 1000 ms and buffers 1.5 to 6 s.
            if (isYangshipin) {
                if (lowMemoryDevice) {
                    bufferParams = new int[]{2200, 7000, 700, 1400};
                } else {
                    bufferParams = new int[]{2500, 10000, 800, 1800};
                }
            } else if (lowMemoryDevice) {
                bufferParams = new int[]{1200, 4500, 400, 800};
            } else {
                bufferParams = new int[]{1500, 6000, 500, 1000};
            }

            int minBufferMs = bufferParams[0];
            int maxBufferMs = bufferParams[1];
            int bufferForPlaybackMs = bufferParams[2];
            int bufferForPlaybackAfterRebufferMs = bufferParams[3];
            DefaultLoadControl loadControl = new DefaultLoadControl.Builder()
                    .setBufferDurationsMs(minBufferMs, maxBufferMs, bufferForPlaybackMs, bufferForPlaybackAfterRebufferMs)
                    .setPrioritizeTimeOverSizeThresholds(true)
                    .build();

            // Renderer modes: 0 off, 1 on, 2 prefer extensions. decoder_type 1 maps to 0, 2 maps
            // to 2, and 0 or anything else maps to 1.
            int decoderType = AppPreferences.sp.getInt("decoder_type", 0);
            int extensionRendererMode = 2;
            if (decoderType != 0) {
                if (decoderType == 1) {
                    extensionRendererMode = 0;
                } else if (decoderType != 2) {
                    extensionRendererMode = 1;
                }
            } else {
                extensionRendererMode = 1;
            }

            DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(context);
            renderersFactory.setExtensionRendererMode(extensionRendererMode);
            ExoPlayer player = new ExoPlayer.Builder(context, renderersFactory).setLoadControl(loadControl).build();
            ExoPlayerListener listener = new ExoPlayerListener(this);
            this.exoListener = listener;
            player.addListener(listener);
            SurfaceView view = this.surfaceView;
            if (view != null) {
                player.setVideoSurfaceView(view);
            }
            // play() right after prepare() sets playWhenReady, so playback begins once enough is
            // buffered.
            player.setMediaSource(mediaSource);
            player.prepare();
            player.play();
            // Assigned last, so the field holds the new player only after setup succeeded.
            this.exoPlayer = player;

            return true;
        } catch (Exception e) {
            e.getMessage();
            try {
                ExoPlayer player = this.exoPlayer;
                if (player != null) {
                    player.release();
                }
                this.exoPlayer = null;
            } catch (Exception ignored) {
            }
            return false;
        }
    }

    /**
     * Downloads a playlist with the headers' User-Agent, rewrites each line through
     * HlsLineRewriter and writes the result to the cache directory, returning the file path.
     * Returns null for an empty body or text that is not an HLS playlist; HTTP, URL and file
     * errors propagate as IOException.
     */
    public final String prefetchHls(String url, LinkedHashMap headers) throws IOException {
        HttpClient client = HttpClient.INSTANCE;
        Map.Entry uaEntry = null;
        for (Object item : headers.entrySet()) {
            if (StringsKt.equals((String) ((Map.Entry) item).getKey(), "User-Agent", true)) {
                uaEntry = (Map.Entry) item;
                break;
            }
        }
        String body = client.get(url, uaEntry != null ? (String) uaEntry.getValue() : null, headers);
        String trimmed;
        if (body != null) {
            trimmed = StringsKt.trim((CharSequence) body).toString();
        } else {
            trimmed = null;
        }
        if (trimmed != null && trimmed.length() != 0) {
            int length = trimmed.length();
            int index = 0;
            CharSequence rest;
            while (true) {
                if (index >= length) {
                    rest = "";
                    break;
                }
                if (!CharsKt.isWhitespace(trimmed.charAt(index))) {
                    rest = trimmed.subSequence(index, trimmed.length());
                    break;
                }
                index++;
            }
            String head = rest.toString();
            // The body counts as HLS if it starts with #EXTM3U or contains #EXTINF or
            // #EXT-X-STREAM-INF.
            if (!StringsKt.startsWith(head, "#EXTM3U", false) && !StringsKt.contains(head, "#EXTINF", false)
                    && !StringsKt.contains(head, "#EXT-X-STREAM-INF", false)) {
                StringsKt.take(trimmed, 120);
                return null;
            }

            // rewrite relative references so the cached playlist still points at the origin
            URL baseUrl = new URL(url);
            // Captures quoted URI attributes: for URI="key.bin" the group is key.bin.
            Regex uriPattern = new Regex("URI=\"([^\"]+)\"");
            Sequence lines = StringsKt.lineSequence(trimmed);
            HlsLineRewriter rewriter = new HlsLineRewriter(uriPattern, this, baseUrl);
            StringBuilder builder = new StringBuilder();
            builder.append((CharSequence) "");
            int count = 0;
            // lineSequence splits on LF, CRLF or CR, and lines are joined with LF, so the cached
            // file always uses LF line ends.
            for (Iterator iterator = lines.iterator(); iterator.hasNext();) {
                Object line = iterator.next();
                if (++count > 1) {
                    builder.append((CharSequence) "\n");
                }
                StringsKt.appendElement(builder, line, rewriter);
            }
            builder.append((CharSequence) "");
            String playlist = builder.toString();
            // Named with the current time in milliseconds; this method does not delete the file.
            File file = new File(this.appContext.getCacheDir(), "prefetch_hls_" + System.currentTimeMillis() + ".m3u8");
            FilesKt.writeText(file, playlist, Charsets.UTF_8);
            file.getAbsolutePath();
            return file.getAbsolutePath();
        }
        return null;
    }

    /**
     * Tears down all engines and pending work. Each engine sits in its own try, and its field is
     * cleared even when teardown throws, so one failure cannot leave another engine running.
     * isPrepared returns to false.
     */
    public final void release() {
        try {
            cancelSwitchTimer();

            // Removes the queued restart, so a released player is not started again 100 ms later.
            UrlPlayRunnable retry = this.pendingRetry;
            if (retry != null) {
                this.mainHandler.removeCallbacks(retry);
            }
            this.pendingRetry = null;
            this.pendingUrl = null;

            try {
                IMediaPlayer player = this.mediaPlayer;
                if (player != null) {
                    // The display and listeners are detached before reset, so teardown callbacks
                    // do not reach this controller.
                    player.setDisplay(null);
                    player.setOnPreparedListener(null);
                    player.setOnErrorListener(null);
                    player.setOnInfoListener(null);
                    player.setOnBufferingUpdateListener(null);
                    player.setOnCompletionListener(null);
                    // If reset throws, stop is tried instead; release runs either way.
                    try {
                        player.reset();
                    } catch (Throwable e) {
                        try {
                            player.stop();
                        } catch (Throwable ignored) {
                        }
                    }
                    player.release();
                }
            } catch (Throwable e) {
            }
            this.mediaPlayer = null;

            try {
                // Views are detached before the player is released, and the library is released
                // only after the player that uses it.
                MediaPlayer vlc = this.vlcPlayer;
                if (vlc != null) {
                    vlc.stop();
                    IVLCVout vlcVout = vlc.getVLCVout();
                    if (vlcVout != null) {
                        vlcVout.detachViews();
                    }
                    vlc.release();
                }
            } catch (Throwable e) {
            }
            this.vlcPlayer = null;

            try {
                LibVLC library = this.vlcLibrary;
                if (library != null) {
                    library.release();
                }
            } catch (Throwable e) {
            }
            this.vlcLibrary = null;

            // Clearing the surface and removing the listener before release keeps late events from
            // reaching the controller.
            try {
                ExoPlayer player = this.exoPlayer;
                if (player != null) {
                    // detach the video surface
                    player.clearVideoSurface();
                }
                ExoPlayer stopped = this.exoPlayer;
                if (stopped != null) {
                    stopped.stop();
                }
                ExoPlayerListener listener = this.exoListener;
                if (listener != null) {
                    ExoPlayer owner = this.exoPlayer;
                    if (owner != null) {
                        owner.removeListener(listener);
                    }
                }
                ExoPlayer released = this.exoPlayer;
                if (released != null) {
                    released.release();
                }
            } catch (Throwable e) {
            }
            this.exoPlayer = null;
            this.exoListener = null;
            this.isPrepared = false;
        } catch (Exception e) {
        }
    }

    /**
     * Schedules the last URL again after 1 s. It needs retries enabled, at least 500 ms since the
     * previous retry and a lastUrl. The count caps at 50 and then resets: with the count at 49 a
     * call succeeds and makes it 50, the next call resets it to 0 and returns false, and the one
     * after succeeds again.
     */
    public final boolean retryPlayback() {
        if (!this.retryEnabled) {
            return false;
        }

        long now = System.currentTimeMillis();
        int count = this.retryCount;
        if (count >= 50) {
            this.retryCount = 0;
            return false;
        }

        if (now - this.lastRetryTime < 500L) {
            return false;
        }

        String url = this.lastUrl;
        if (url == null) {
            return false;
        }

        this.retryCount = count + 1;
        this.lastRetryTime = now;
        new Handler(Looper.getMainLooper()).postDelayed(new UrlPlayRunnable(this, url, 2), 1000L);
        return true;
    }

    /**
     * A null token removes every callback and message; dropping the handler makes play create a
     * fresh one.
     */
    public final void cancelSwitchTimer() {
        Handler handler = this.switchTimeoutHandler;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        this.switchTimeoutHandler = null;
    }

    /**
     * Switches engines only for the listed error codes, and only when auto-switching is enabled
     * and a current URL exists. The timer is cancelled before switching so the timeout cannot
     * start a second switch.
     */
    public final boolean tryAutoSwitch(int errorCode) {
        if (!AppPreferences.sp.getBoolean("player_auto_switch_enabled", true)) {
            return false;
        }
        if (this.autoSwitching) {
            return true;
        }

        boolean isStrategyError = errorCode == -10000 || errorCode == -1010 || errorCode == -1007
                || errorCode == -1002 || errorCode == -110 || errorCode == -38 || errorCode == -1
                || errorCode == 1 || errorCode == 100 || errorCode == -1005 || errorCode == -1004;

        if (!isStrategyError || this.currentUrl == null) {
            return false;
        }
        cancelSwitchTimer();
        return switchToNextPlayer(this.currentUrl);
    }

    /**
     * Reads the comma-separated "player_order" preference, defaulting to "ijk,exo,system,vlc".
     * Names are trimmed and lower-cased; unknown names are dropped and duplicates kept. On API 21+
     * "system" is skipped, below API 21 "vlc" is skipped. Example: "Exo, IJK ,foo" gives [3, 1].
     */
    public static List loadPlayerOrder() {
        String raw = "ijk,exo,system,vlc";
        String stored = AppPreferences.sp.getString("player_order", "ijk,exo,system,vlc");
        if (stored != null) {
            raw = stored;
        }
        // A blank value returns all four types whatever the API level.
        if (StringsKt.isBlank(raw)) {
            return CollectionsKt.listOf(new Integer[]{1, 3, 2, 0});
        }
        boolean isLollipop = Build.VERSION.SDK_INT >= 21;
        Iterable parts = StringsKt.split(raw, new String[]{","}, false, 0);
        ArrayList order = new ArrayList<>();
        for (String part : (Iterable<String>) parts) {
            String name = StringsKt.trim((CharSequence) part).toString().toLowerCase(Locale.ROOT);
            Integer type;
            if ((!isLollipop || !name.equals("system")) && (isLollipop || !name.equals("vlc"))) {
                switch (name) {
                    case "system":
                        type = 0;
                        break;
                    case "exo":
                        type = 3;
                        break;
                    case "ijk":
                        type = 1;
                        break;
                    case "vlc":
                        type = 2;
                        break;
                    default:
                        type = null;
                        break;
                }
            } else {
                type = null;
            }
            if (type != null) {
                order.add(type);
            }
        }
        return order;
    }


    /**
     * true when AppPreferences.pendingTag equals "ysp" in any case, when the URL contains one of
     * the listed fragments, or when the first Referer or Origin in the source header text contains
     * the domain; with no such header the empty string makes that test false.
     */
    public static boolean isYangshipinUrl(String url) {
        if (AppPreferences.pendingTag.equalsIgnoreCase("ysp")) {
            return true;
        }
        String s = url.toLowerCase(Locale.ROOT);
        if (StringsKt.contains(s, "yangshipin", false) || StringsKt.contains(s, "livepid=", false) || StringsKt.contains(s, "cnlid=", false)) {
            return true;
        }
        LinkedHashMap media = parseHeaders(AppPreferences.pendingSource);

        Map.Entry refererEntry = null;
        for (Object item : media.entrySet()) {
            if (StringsKt.equals((String) ((Map.Entry) item).getKey(), "Referer", true)) {
                refererEntry = (Map.Entry) item;
                break;
            }
        }
        String referer = null;
        if (refererEntry != null) {
            String value = (String) refererEntry.getValue();
            if (value != null) {
                referer = value.toLowerCase(Locale.ROOT);
            }
        }
        if (referer == null) {
            referer = "";
        }

        Map.Entry originEntry = null;
        for (Object item : media.entrySet()) {
            if (StringsKt.equals((String) ((Map.Entry) item).getKey(), "Origin", true)) {
                originEntry = (Map.Entry) item;
                break;
            }
        }
        String origin = null;
        if (originEntry != null) {
            String value = (String) originEntry.getValue();
            if (value != null) {
                origin = value.toLowerCase(Locale.ROOT);
            }
        }
        if (origin == null) {
            origin = "";
        }

        return StringsKt.contains(referer, "yangshipin.cn", false) || StringsKt.contains(origin, "yangshipin.cn", false);
    }

    /**
     * Called once playback is ready, so the switch timeout no longer fires.
     */
    public final void onReady() {
        cancelSwitchTimer();
    }

    public final boolean isPrepared() {
        return this.isPrepared;
    }

    /** Another attempt at the URL after an error: the next untried player in the order, if any. */
    public final boolean tryPlay(String url) {
        return switchToNextPlayer(url);
    }

    /** Whether the stream can be sought (the seek dialog opens only then). */
    public final boolean isLive() {
        return hasDuration();
    }

    /**
     * Same value as getDuration: 0 when the length is unknown or no engine exists.
     */
    public final long duration() {
        return getDuration();
    }

    /**
     * Same value as getCurrentPosition, never negative.
     */
    public final long position() {
        return getCurrentPosition();
    }
}
