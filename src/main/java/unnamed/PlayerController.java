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

import com.google.android.exoplayer2.source.hls.HlsMediaSource$Factory;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArraySet;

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
    public int playerType;

    public final int BUFFER_LEVEL;
    public final int PLAYER_FLAGS;
    public static boolean vlcUnavailable = false;
    public static final LazyValue lazyValue;

    public String currentUrl;
    public String lastUrl;

    public AbstractMediaPlayer mediaPlayer;
    public SurfaceBinder exoPlayer;
    public ExoPlayerListener exoListener;
    public LibVLC vlcLibrary;
    public MediaPlayer vlcPlayer;
    public SurfaceView surfaceView;
    public SurfaceHolder surfaceHolder;
    public boolean autoSwitching;
    public String userAgent = "";
    public boolean useCustomUa;
    public String customUserAgent = "";
    public boolean retryEnabled;
    public int retryCount;
    public long lastRetryTime;
    public int retryAttempts;
    public int failureCount;
    public UrlPlayRunnable pendingRetry;
    public String pendingUrl;
    public final long retryDelayMs = 100L;

    public final LinkedHashSet triedPlayers;

    public int lastPlayerType = 1;


    public Handler switchTimeoutHandler = null;
    public boolean switchPending = false;

    public BiCallback infoCallback;

    public ChannelRepository lastStatus;
    public BiCallback onPlayerSwitch;
    public ChannelRepository statusCallback;
    public BiCallback errorCallback;

    static {
        new Executors(27);
        LazyInitializer initializer = new LazyInitializer(2);
        lazyValue = new LazyValue(initializer);
    }

    public final long getDuration() {
        long result = 0L;

        try {
            SurfaceBinder player = this.exoPlayer;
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

    public final long getCurrentPosition() {
        long position = 0L;
        try {
            SurfaceBinder player = this.exoPlayer;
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

            position = MathUtils.nonNegative(result);
        } catch (Exception e) {
        }
        return position;
    }

    public final boolean isPlaying() {
        boolean result = false;
        try {
            SurfaceBinder p = this.exoPlayer;
            if (p != null) {
                p.verifyApplicationThread();
                if (p.playbackInfo.playbackState != 3 || !p.getPlayWhenReady()) {
                    return result;
                }
                p.verifyApplicationThread();
                if (p.playbackInfo.playbackSuppressionReason != 0) {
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

    public final boolean hasDuration() {
        boolean result = false;

        try {
            boolean seekable;
            BasePlayer player = this.exoPlayer;
            if (player != null) {
                seekable = player.c() && !player.b() && this.getDuration() > 0L;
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

    public final boolean seekTo(long positionMs) {
        if (!this.hasDuration()) {
            return false;
        } else {
            long duration = this.getDuration();
            long clamped = duration > 0L ? MathUtils.clamp(positionMs, duration) : MathUtils.nonNegative(positionMs);

            boolean result = false;
            try {
                SurfaceBinder player = this.exoPlayer;
                if (player != null) {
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


    public PlayerController(Context appContext) {
        super();

        this.appContext = appContext;
        this.userAgent = "";
        this.customUserAgent = "";
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.triedPlayers = (LinkedHashSet) (new LinkedHashSet());
        this.lastPlayerType = 1;
        this.BUFFER_LEVEL = 1;
        this.PLAYER_FLAGS = 1;
    }

    public static MediaItem buildMediaSource(String url) {
        boolean isYangshipin = isYangshipinUrl(url);
        ClippingConfigurationBuilder clippingBuilder = new ClippingConfigurationBuilder();
        DrmConfigurationBuilder drmBuilder = new DrmConfigurationBuilder();
        UUID scheme = drmBuilder.scheme;
        List streamKeys = Collections.emptyList();
        ImmutableList subtitles = ImmutableList.e;
        RequestMetadata requestMetadata = RequestMetadata.c;
        Uri uri;
        if (url == null) {
            uri = null;
        } else {
            uri = Uri.parse(url);
        }
        MathUtils.checkState(drmBuilder.licenseUri == null || scheme != null);
        LocalConfiguration localConfiguration;
        if (uri != null) {
            DrmConfiguration drmConfiguration = scheme != null ? new DrmConfiguration(drmBuilder) : null;
            localConfiguration = new LocalConfiguration(uri, null, drmConfiguration, null, streamKeys, null, subtitles);
        } else {
            localConfiguration = null;
        }
        ClippingProperties clippingProperties = new ClippingProperties(clippingBuilder);
        LiveConfiguration liveConfiguration;
        if (isYangshipin) {
            // live streams of this service get a fixed target offset and speed range
            liveConfiguration = new LiveConfiguration(5000L, -9223372036854775807L, -9223372036854775807L, 0.98F, 1.08F);
        } else {
            liveConfiguration = new LiveConfiguration(-9223372036854775807L, -9223372036854775807L,
                    -9223372036854775807L, -3.4028235E38F, -3.4028235E38F);
        }
        return new MediaItem("", clippingProperties, localConfiguration, liveConfiguration, MediaMetadata.ao,
                requestMetadata);
    }

    public final void playWithBestPlayer(String url) {


        String urlLower = url.toLowerCase(Locale.ROOT);
        Integer vlcType = 2;
        boolean isRtmp = StringsKt__StringsJVMKt.am(urlLower, "rtmp://");
        boolean isRtsp = StringsKt__StringsJVMKt.am(urlLower, "rtsp://");
        boolean isDash = StringsKt.ao(urlLower, ".m4s") || StringsKt.ao(urlLower, "/dash/") || StringsKt.ao(urlLower, ".mpd");
        boolean isP2P = StringsKt.ao(urlLower, "p2p") || StringsKt.ao(urlLower, "webrtc");
        boolean isBili = StringsKt.ao(urlLower, "bilibili") || StringsKt.ao(urlLower, "bilivideo") || StringsKt.ao(urlLower, "bvc");
        boolean isWxOrKs = StringsKt.ao(urlLower, "ottiptv") && StringsKt.ao(urlLower, "huya");
        boolean isJd = StringsKt.ao(urlLower, "jdshipin") || StringsKt.ao(urlLower, "163189");
        boolean isYy = StringsKt.ao(urlLower, "yy.php") || StringsKt.ao(urlLower, "/live/yy");
        boolean isYangshipin = isYangshipinUrl(url);
        boolean isAntiHotlink = StringsKt.ao(urlLower, ".m3u8") || StringsKt.ao(urlLower, "hls");
        boolean isNonYspAnti = isAntiHotlink && !StringsKt.ao(urlLower, "live") && StringsKt.ao(urlLower, "直播");

        int preferredType;
        if (isYangshipin && Build.VERSION.SDK_INT >= 16) {
            preferredType = 3;
        } else if (isRtsp && Build.VERSION.SDK_INT >= 21 && !vlcUnavailable && Build.VERSION.SDK_INT >= 21) {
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
        } else if (isRtmp && Build.VERSION.SDK_INT >= 21 && !vlcUnavailable && Build.VERSION.SDK_INT >= 21) {
            preferredType = 2;
        } else if ((!isDash && !isBili || Build.VERSION.SDK_INT < 16)
                && (!isJd && !isYy || Build.VERSION.SDK_INT < 16)) {
            preferredType = 1;
        } else {
            preferredType = 3;
        }

        Set tried = this.triedPlayers;
        switch (preferredType) {
            case 2:
                if (Build.VERSION.SDK_INT >= 21 && !vlcUnavailable && Build.VERSION.SDK_INT >= 21) {
                    if (this.playWithVlc(url)) {
                        return;
                    }

                    tried.add(vlcType);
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

        failure:
        {
            AbstractMediaPlayer player;
            HashMap headers;
            LinkedHashMap headersMap;
            boolean isYangshipinStream;

            try {
                player = this.createPlayer();
                this.mediaPlayer = player;
                SurfaceHolder holder = this.surfaceHolder;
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
                headersMap = parseHeaders(AppPreferences.customHeaders);
                if (!headersMap.isEmpty()) {
                    headers.putAll(headersMap);
                    Map.Entry uaEntry = null;
                    for (Object item : headersMap.entrySet()) {
                        if (StringsKt__StringsJVMKt.ai((String) ((Map.Entry) item).getKey(), "User-Agent")) {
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
                            byte[] decoded = Base64.decode(encodedUa, 0);
                            String decodedUa = StringsKt.bn(new String(decoded, Charsets.a)).toString();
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

                if (!usedCustomUa) {
                    String currentSourceUa = AppPreferences.globalUserAgent;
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
                        if (StringsKt__StringsJVMKt.ai((String) entry.getKey(), "User-Agent")) {
                            String mapUa = (String) entry.getValue();
                            if (mapUa != null && mapUa.length() > 0) {
                                customUa = mapUa;
                            }
                            break;
                        }
                    }

                    boolean headersIsEmpty = headersMap.isEmpty();
                    if (headersIsEmpty && currentSourceUa.length() == 0 && player1Ua.length() == 0
                            && (player2Ua.length() == 0 || player2Ua.equals("okhttp"))) {
                        // nothing configured by the user: pick headers that suit the site
                        if (StringsKt.ao(urlPath, "tuiliu.php")
                                || (StringsKt.ao(urlHost, "bkpcp") && StringsKt.ao(urlPath, ".php"))) {
                            headers.put("User-Agent", "ijkplayer");
                            this.userAgent = "ijkplayer";
                        } else if (StringsKt.ao(urlHost, "migu")
                                || StringsKt.ao(urlHost, "咪咕")
                                || StringsKt.ao(urlPath, "/mg/")
                                || StringsKt.ao(urlPath, "1080P.php")) {
                            headers.put("Referer", "https://www.miguvideo.com/");
                            headers.put("User-Agent", "VLC/3.0.20 LibVLC/3.0.20");
                            this.userAgent = (String) headers.get("User-Agent");
                        } else if (StringsKt.ao(urlPath, "yy.php") || StringsKt.ao(urlPath, "/live/yy")) {
                            headers.put("User-Agent",
                                    "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Safari/537.36");
                            headers.put("Referer", "https://www.yy.com/");
                            headers.put("Origin", "https://www.yy.com");
                        } else if (StringsKt.ao(urlPath, "douyu") || StringsKt.ao(urlHost, "douyu")) {
                            headers.put("User-Agent",
                                    "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Safari/537.36");
                            headers.put("Referer", "https://www.douyu.com/");
                        } else if ((StringsKt.ao(urlPath, "huya") || StringsKt.ao(urlHost, "huya"))
                                && !StringsKt.ao(urlHost, "ottiptv")) {
                            headers.put("User-Agent",
                                    "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Safari/537.36");
                            headers.put("Referer", "https://www.huya.com/");
                            headers.put("Origin", "https://www.huya.com");
                        } else if (StringsKt.ao(urlHost, "ottiptv")) {
                            this.retryEnabled = true;
                        } else if (StringsKt.ao(urlPath, ".php") && (StringsKt.ao(urlHost, "183.")
                                || StringsKt.ao(urlHost, "live") || StringsKt.ao(urlPath, "live"))) {
                            this.retryEnabled = true;
                            headers.put("User-Agent",
                                    "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Safari/537.36");
                        } else if (StringsKt.ao(urlHost, "bilibili") || StringsKt.ao(urlHost, "bilivideo")
                                || StringsKt.ao(urlHost, "bvc")) {
                            headers.put("User-Agent",
                                    "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Safari/537.36");
                            headers.put("Referer", "https://www.bilibili.com/");
                            headers.put("Origin", "https://www.bilibili.com");
                        } else if (!StringsKt.ao(urlHost, "jdshipin") && !StringsKt.ao(urlHost, "163189")) {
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
                        if (StringsKt.ao(urlHost, "migu")
                                || (StringsKt.ao(urlHost, "咪咕")
                                || (StringsKt.ao(urlPath, "/mg/")
                                || StringsKt.ao(urlPath, "1080P.php")))) {
                            headers.put("Referer", "https://www.miguvideo.com/");
                        } else if (StringsKt.ao(urlPath, "yy.php") || StringsKt.ao(urlPath, "/live/yy")) {
                            headers.put("Referer", "https://www.yy.com/");
                            headers.put("Origin", "https://www.yy.com");
                        } else if (StringsKt.ao(urlPath, "douyu") || StringsKt.ao(urlHost, "douyu")) {
                            headers.put("Referer", "https://www.douyu.com/");
                        } else if ((StringsKt.ao(urlPath, "huya") || StringsKt.ao(urlHost, "huya"))
                                && !StringsKt.ao(urlHost, "ottiptv")) {
                            headers.put("Referer", "https://www.huya.com/");
                            headers.put("Origin", "https://www.huya.com");
                        } else if (StringsKt.ao(urlHost, "ottiptv")) {
                            this.retryEnabled = true;
                        } else if (StringsKt.ao(urlHost, "jdshipin") || StringsKt.ao(urlHost, "163189")) {
                            isJdStream = true;
                        }
                    }
                }

                if (isYangshipinStream) {
                    boolean hasReferer = false;
                    for (Object key : headers.keySet()) {
                        if (StringsKt__StringsJVMKt.ai((String) key, "Referer")) {
                            hasReferer = true;
                            break;
                        }
                    }
                    if (!hasReferer) {
                        headers.put("Referer", "https://yangshipin.cn/");
                    }

                    boolean hasOrigin = false;
                    for (Object key : headers.keySet()) {
                        if (StringsKt__StringsJVMKt.ai((String) key, "Origin")) {
                            hasOrigin = true;
                            break;
                        }
                    }
                    if (!hasOrigin) {
                        headers.put("Origin", "https://yangshipin.cn");
                    }
                }
            } catch (Exception e) {
                e.toString();
                headers.put("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36");
            }

            try {

                if (player instanceof IjkMediaPlayer) {
                    IjkMediaPlayer ijk = (IjkMediaPlayer) player;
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
                        ijk.setOption(1, "headers", CollectionsKt.bf(entries, "\r\n",
                                null, null, new HeaderLineFormatter(14), 30) + "\r\n");
                        if (headers.containsKey("User-Agent")) {
                            ijk.setOption(1, "user_agent", (String) headers.get("User-Agent"));
                        }

                        if (headers.containsKey("Referer")) {
                            ijk.setOption(1, "referer", (String) headers.get("Referer"));
                        }
                    }

                    if (usedCustomUa) {
                        ijk.setOption(1, "probesize", 262144L);
                        ijk.setOption(1, "analyzeduration", 500000L);
                        ijk.setOption(4, "max-buffer-size", 8388608L);
                        ijk.setOption(4, "min-frames", 8L);
                        ijk.setOption(4, "framedrop", 5L);
                        ijk.setOption(1, "seekable", 0L);
                        ijk.setOption(1, "http_seekable", 0L);
                    }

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
                    player.setAudioStreamType(3);
                    String lower = url.toLowerCase(Locale.ROOT);
                    if (StringsKt__StringsJVMKt.ah(lower, ".ts") || StringsKt.ao(url, ".ts?")) {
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

        BiCallback callback = this.errorCallback;
        if (callback != null) {
            callback.invoke(-1, -1);
        }

    }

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
            SurfaceBinder player = this.exoPlayer;
            if (player != null) {
                player.stop();
            }
        } catch (Throwable e) {
        }

    }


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

        player.setOption(4, "fast", 1L);
        player.setOption(4, "opensles", 0L);
        player.setOption(4, "soundtouch", 0L);
        player.setOption(4, "mediacodec-aac", 0L);
        player.setOption(1, "probesize", 1048576L);
        player.setOption(1, "analyzeduration", 1500000L);
        player.setOption(4, "max-buffer-size",
                (weakDevice || maxMemoryMb < 64L ? 2 : maxMemoryMb < 128L ? 3 : 4) * 1024 * 1024L);
        player.setOption(4, "min-frames", !weakDevice && maxMemoryMb >= 64L ? 5L : 3L);
        player.setOption(4, "infbuf", 0L);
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
        player.setOption(1, "protocol_whitelist", "crypto,file,http,https,tls,rtp,rtmp,rtsp,tcp,udp");
        player.setOption(1, "multiple_requests", 0L);
        player.setOption(1, "http_persistent", 0L);
        player.setOption(1, "http_seekable", 0L);
        return player;
    }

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
        long totalMemoryMb = maxMemory / unit / unit;
        Object service = this.appContext.getSystemService("activity");
        ActivityManager am;
        if (service instanceof ActivityManager) {
            am = (ActivityManager) service;
        } else {
            am = null;
        }

        int memoryClassMb = am != null ? am.getMemoryClass() : 0;
        boolean lowMemory = false;
        if (Build.VERSION.SDK_INT >= 19 && am != null) {
            lowMemory = am.isLowRamDevice();
        }

        return new MemoryInfo(memoryClassMb, totalMemoryMb, lowMemory);
    }

    public static LinkedHashMap buildHeaders(String url) {
        LinkedHashMap headers = new LinkedHashMap<>();
        LinkedHashMap parsed = parseHeaders(AppPreferences.customHeaders);
        LinkedHashMap customHeaders = new LinkedHashMap<>();
        for (Object item : parsed.entrySet()) {
            Map.Entry entry = (Map.Entry) item;
            // the user agent is handled separately
            if (!StringsKt__StringsJVMKt.ai((String) entry.getKey(), "User-Agent")) {
                customHeaders.put(entry.getKey(), entry.getValue());
            }
        }
        headers.putAll(customHeaders);
        if (isYangshipinUrl(url)) {
            boolean hasReferer = false;
            for (Object key : headers.keySet()) {
                if (StringsKt__StringsJVMKt.ai((String) key, "Referer")) {
                    hasReferer = true;
                    break;
                }
            }
            if (!hasReferer) {
                headers.put("Referer", "https://yangshipin.cn/");
            }

            boolean hasOrigin = false;
            for (Object key : headers.keySet()) {
                if (StringsKt__StringsJVMKt.ai((String) key, "Origin")) {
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
        Iterable lines = StringsKt.bg(text, new char[]{'\n'});
        ArrayList trimmedLines = new ArrayList<>(CollectionsKt__IterablesKt.ba(lines));
        for (String line : (Iterable<String>) lines) {
            trimmedLines.add(StringsKt.bn(line).toString());
        }
        ArrayList nonEmptyLines = new ArrayList<>();
        for (Object line : trimmedLines) {
            if (((String) line).length() > 0) {
                nonEmptyLines.add(line);
            }
        }
        // each line has the form "Name: value"
        for (String line : (ArrayList<String>) nonEmptyLines) {
            int colon = StringsKt.at(line, ':', false, 6);
            if (colon > 0) {
                String name = StringsKt.bn(line.substring(0, colon)).toString();
                String value = StringsKt.bn(line.substring(colon + 1)).toString();
                if (name.length() > 0 && value.length() > 0) {
                    headers.put(name, value);
                }
            }
        }
        return headers;
    }

    public static String resolveUri(String uri, URL baseUrl) {
        String trimmed = StringsKt.bn(uri).toString();
        Object resolved = trimmed;
        if (trimmed.length() == 0) {
            return uri;
        }
        String lower = trimmed.toLowerCase(Locale.ROOT);
        if (!StringsKt__StringsJVMKt.al(lower, "http://", false) && !StringsKt__StringsJVMKt.al(lower, "https://", false)
                && !StringsKt__StringsJVMKt.al(lower, "data:", false)
                && !StringsKt__StringsJVMKt.al(lower, "file:", false)) {
            Object result;
            try {
                result = new URL(baseUrl, trimmed).toString();
            } catch (Throwable e) {
                result = KotlinInternals.createFailure(e);
            }
            if (!(result instanceof ResultFailure)) {
                resolved = result;
            }
            trimmed = (String) resolved;
        }
        return trimmed;
    }


    public final boolean playWithVlc(String url) {
        Context context = this.appContext;
        try {
            ArrayList args = new ArrayList<>();
            boolean isTv = context.getPackageManager().hasSystemFeature("android.software.leanback")
                    || context.getPackageManager().hasSystemFeature("android.hardware.type.television");
            int cachingMs = isTv ? 3000 : 1500;

            args.add("--network-caching=" + (isTv ? 3000 : 1500));
            args.add("--file-caching=1500");
            args.add("--live-caching=" + cachingMs);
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

            this.vlcLibrary = new LibVLC(context, args);

            this.vlcPlayer = new MediaPlayer(this.vlcLibrary);
            this.vlcPlayer.setEventListener(new MediaPlayerListener(this));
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

            String vlcUserAgent = "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Safari/537.36";
            try {
                String encodedUa = Uri.parse(url).getQueryParameter("ua");
                if (encodedUa != null && encodedUa.length() != 0) {
                    byte[] decoded = Base64.decode(encodedUa, 0);
                    String decodedUa = StringsKt.bn(new String(decoded, Charsets.a)).toString();
                    if (decodedUa.length() > 0) {
                        vlcUserAgent = decodedUa;
                    }
                }
            } catch (Exception e) {
            }
            media.addOption(":http-user-agent=".concat(vlcUserAgent));

            try {
                String urlLower = url.toLowerCase(Locale.ROOT);
                if (StringsKt.an(urlLower, "yy.php", false) || StringsKt.an(urlLower, "/live/yy", false)) {
                    media.addOption(":http-referrer=https://www.yy.com/");
                    media.addOption(":http-forward-cookies=false");
                } else if (StringsKt.an(urlLower, "douyu", false)) {
                    media.addOption(":http-referrer=https://www.douyu.com/");
                } else if (StringsKt.an(urlLower, "huya", false)) {
                    media.addOption(":http-referrer=https://www.huya.com/");
                } else if (StringsKt.an(urlLower, "migu", false)) {
                    media.addOption(":http-referrer=https://www.miguvideo.com/");
                }
            } catch (Exception e) {
            }

            MediaPlayer vlc = this.vlcPlayer;
            if (vlc != null) {
                vlc.setMedia(media);
            }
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

        if (next == null) {
            String.valueOf(tried);
            this.playerType = this.lastPlayerType;
            return false;
        }

        String label = next.intValue() == 1 ? "IJK"
                : next.intValue() == 3 ? "ExoPlayer"
                : next.intValue() == 2 ? "VLC"
                : next.intValue() == 0 ? "系统播放器" : "未知";
        this.autoSwitching = true;
        tried.add(next);
        this.playerType = next;

        BiCallback callback = this.onPlayerSwitch;
        if (callback != null) {
            callback.invoke(next, label);
        }

        new Handler(Looper.getMainLooper()).postDelayed(new UrlPlayRunnable(this, url, 3), 300L);
        return true;
    }

    public final void play(String url, boolean keepState) {

        if (!keepState) {
            int newType = AppPreferences.sp.getInt("player_type", 0);
            if (newType != this.playerType) {
                this.playerType = newType;
            }
        }

        String safeUrl = StringsKt.bn(url).toString();
        Locale locale = Locale.ROOT;
        String safeLower = safeUrl.toLowerCase(locale);
        if ((StringsKt__StringsJVMKt.al(safeLower, "rtsp://", false) || StringsKt__StringsJVMKt.al(safeLower, "rtsps://", false))
                && StringsKt.at(safeUrl, ' ', false, 2) >= 0) {
            safeUrl = StringsKt__StringsJVMKt.ak(safeUrl, " ", "%20");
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

        ObjectRef urlRef = new ObjectRef();
        urlRef.element = safeUrl;

        String urlLower = safeUrl.toLowerCase(locale);
        if (StringsKt__StringsJVMKt.al(urlLower, "http://", false)
                && (StringsKt.an(urlLower, "jdshipin", false) || StringsKt.an(urlLower, "163189", false))) {
            urlRef.element = "https".concat(safeUrl.substring(4));
        }

        String playUrlLower = ((String) urlRef.element).toLowerCase(locale);
        LinkedHashMap headersMap = parseHeaders(AppPreferences.customHeaders);
        boolean isLegacy = Build.VERSION.SDK_INT < 21;
        boolean isSystemPlayer = this.playerType == 0;
        boolean isHttps = StringsKt__StringsJVMKt.al(playUrlLower, "https://", false);
        boolean isPhp = StringsKt.an(playUrlLower, ".php", false);
        boolean hasUaAndHls = StringsKt.an(playUrlLower, "ua=", false) && StringsKt.an(playUrlLower, "hls=", false);
        boolean needsPreDownload = StringsKt.an(playUrlLower, "1080p.php", false)
                || StringsKt.an(playUrlLower, "stream-relay.example", false)
                || StringsKt.an(playUrlLower, "yy.php", false)
                || (isPhp && (StringsKt.an(playUrlLower, "?id=", false) || StringsKt.an(playUrlLower, "&id=", false)));
        boolean isDynamicUrl = StringsKt.an(playUrlLower, ".php", false) || StringsKt.an(playUrlLower, "?", false)
                || StringsKt.an(playUrlLower, "/live/", false) || StringsKt.an(playUrlLower, "/proxy/", false);

        if (needsPreDownload) {
            StringsKt.bm(50, (String) urlRef.element);
            Executors.background().execute(new PreparePlaybackTask(urlRef, this, 2));
        } else if ((isLegacy && isHttps) || (isSystemPlayer && isDynamicUrl)) {
            Executors.background().execute(new PreparePlaybackTask(urlRef, this, 3));
        } else if (hasUaAndHls) {
            int type = this.playerType;
            if (type != 3 && type != 2) {
                Executors.background().execute(new PreparePlaybackTask(urlRef, this, 4));
            } else {
                startPlayback((String) urlRef.element);
            }
        } else {
            String playUrl = (String) urlRef.element;
            String lower = playUrl.toLowerCase(locale);
            boolean isProblematicLive = (StringsKt__StringsJVMKt.al(lower, "http://", false)
                    || StringsKt__StringsJVMKt.al(lower, "https://", false))
                    && StringsKt.an(lower, ".m3u8", false);
            if (this.playerType == 1 && !headersMap.isEmpty() && isProblematicLive) {
                Object host;
                try {
                    String rawHost = Uri.parse(playUrl).getHost();
                    host = (rawHost == null ? "" : rawHost).toLowerCase(locale);
                } catch (Throwable e) {
                    host = KotlinInternals.createFailure(e);
                }
                boolean sztvLive = StringsKt.an((String) (!(host instanceof ResultFailure) ? host : ""),
                        "sztv-live.sztv.com.cn", false);
                boolean needsPreFetchForCookie = false;
                for (Object key : headersMap.keySet()) {
                    if (StringsKt__StringsJVMKt.ai((String) key, "Cookie")
                            || StringsKt__StringsJVMKt.al((String) key, "sec-", true)) {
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

        this.currentUrl = (String) urlRef.element;

        // switch line when playback has not started within the configured time
        int timeoutSec = AppPreferences.sp.getInt("play_timeout_switch_line", 5);
        if (timeoutSec != 0) {
            long delayMs = timeoutSec * 1000L;
            System.currentTimeMillis();
            this.switchPending = false;

            Handler handler = this.switchTimeoutHandler;
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
            this.switchTimeoutHandler = new Handler(Looper.getMainLooper());
            this.switchTimeoutHandler.postDelayed(new SwitchTimeoutTask(this, 0), delayMs);
        }
    }

    public final void startPlayback(String playUrl) {
        this.lastUrl = playUrl;

        UrlPlayRunnable retry = this.pendingRetry;
        Handler handler = this.mainHandler;
        if (retry != null) {
            handler.removeCallbacks(retry);
        }
        this.pendingRetry = null;
        this.pendingUrl = null;

        boolean wasPlaying = this.mediaPlayer != null;

        release();

        this.pendingUrl = playUrl;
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

    public final boolean playWithExo(String url) {
        Context context = this.appContext;
        try {
            if (Build.VERSION.SDK_INT < 16) {
                return false;
            }

            String finalUa = Executors.userAgentFor(url);
            for (Object item : parseHeaders(AppPreferences.customHeaders).entrySet()) {
                Map.Entry entry = (Map.Entry) item;
                if (StringsKt__StringsJVMKt.ai((String) entry.getKey(), "User-Agent")) {
                    String value = (String) entry.getValue();
                    if (value != null && !StringsKt.aw(value)) {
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
                        String decodedUa = StringsKt.bn(new String(decoded, Charsets.a)).toString();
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
            DrmSessionConfig httpFactory = new DrmSessionConfig(0);
            httpFactory.userAgent = finalUa;
            httpFactory.connectTimeoutMs = isYangshipin ? 12000 : 8000;
            httpFactory.readTimeoutMs = isYangshipin ? 15000 : 8000;
            httpFactory.allowCrossProtocolRedirects = true;
            if (!mergedHeaders.isEmpty()) {
                httpFactory.setDefaultRequestProperties(mergedHeaders);
                mergedHeaders.toString();
            }

            String urlLower = url.toLowerCase(Locale.ROOT);
            boolean isRtmp = StringsKt__StringsJVMKt.al(urlLower, "rtmp://", false);
            String urlLowerStrict = url.toLowerCase(Locale.ROOT);
            boolean isJd = StringsKt.an(urlLowerStrict, "163189", false)
                    || StringsKt.an(urlLowerStrict, "jdshipin", false)
                    || StringsKt.an(urlLowerStrict, "iptv.php", false)
                    || StringsKt.an(urlLowerStrict, "1080p.php", false)
                    || StringsKt.an(urlLowerStrict, "yy.php", false);
            boolean isHls = StringsKt.an(urlLowerStrict, ".m3u8", false)
                    || StringsKt.an(urlLowerStrict, "/hls/", false)
                    || StringsKt.an(urlLowerStrict, "type=m3u8", false)
                    || isJd;
            boolean isProgressive = !isJd && (StringsKt__StringsJVMKt.ag(urlLowerStrict, ".flv", false)
                    || StringsKt__StringsJVMKt.ag(urlLowerStrict, ".ts", false)
                    || StringsKt__StringsJVMKt.ag(urlLowerStrict, ".mp4", false)
                    || StringsKt.an(urlLowerStrict, ".flv?", false));

            BaseMediaSource mediaSource;
            if (isRtmp) {
                Executors rtmpFactory = new Executors(14);
                DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
                ValueSupplier extractorSupplier = new ValueSupplier(20, extractorsFactory);
                Object lock = new Object();
                LoadErrorPolicy loadErrorPolicy = new LoadErrorPolicy(27);
                MediaItem mediaItem = buildMediaSource(url);
                mediaItem.b.getClass();
                mediaItem.b.getClass();
                DrmConfiguration drmConfiguration = mediaItem.b.c;
                DrmSessionManager drmSessionManager;
                if (drmConfiguration != null && Util.a >= 18) {
                    synchronized (lock) {
                        DefaultDrmSessionManager manager;
                        if (!drmConfiguration.equals(null)) {
                            manager = DrmManagerProvider.createManager(drmConfiguration);
                        } else {
                            manager = null;
                        }
                        manager.getClass();
                        drmSessionManager = manager;
                    }
                } else {
                    drmSessionManager = DrmSessionManager.aa;
                }
                mediaSource = new ProgressiveMediaSource(mediaItem, rtmpFactory, extractorSupplier, drmSessionManager,
                        loadErrorPolicy);
            } else if (isHls) {
                HlsMediaSource$Factory factory = new HlsMediaSource$Factory(httpFactory);
                factory.h = true;
                mediaSource = factory.a(buildMediaSource(url));
            } else if (isProgressive) {
                DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
                ValueSupplier extractorSupplier = new ValueSupplier(20, extractorsFactory);
                DrmManagerProvider drmProvider = new DrmManagerProvider(10);
                LoadErrorPolicy loadErrorPolicy = new LoadErrorPolicy(27);
                MediaItem mediaItem = buildMediaSource(url);
                mediaItem.b.getClass();
                DrmSessionManager drmSessionManager = drmProvider.get(mediaItem);
                mediaSource = new ProgressiveMediaSource(mediaItem, httpFactory, extractorSupplier, drmSessionManager,
                        loadErrorPolicy);
            } else {
                HlsMediaSource$Factory factory = new HlsMediaSource$Factory(httpFactory);
                factory.h = true;
                mediaSource = factory.a(buildMediaSource(url));
            }

            boolean isLegacy = Build.VERSION.SDK_INT < 21;
            MemoryInfo memoryInfo = getMemoryInfo();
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
            DefaultLoadControl.a(bufferForPlaybackMs, "bufferForPlaybackMs", "0", 0);
            DefaultLoadControl.a(bufferForPlaybackAfterRebufferMs, "bufferForPlaybackAfterRebufferMs", "0", 0);
            DefaultLoadControl.a(minBufferMs, "minBufferMs", "bufferForPlaybackMs", bufferForPlaybackMs);
            DefaultLoadControl.a(minBufferMs, "minBufferMs", "bufferForPlaybackAfterRebufferMs",
                    bufferForPlaybackAfterRebufferMs);
            DefaultLoadControl.a(maxBufferMs, "maxBufferMs", "minBufferMs", minBufferMs);
            DefaultAllocator allocator = new DefaultAllocator();
            DefaultLoadControl loadControl = new DefaultLoadControl(allocator, minBufferMs, maxBufferMs,
                    bufferForPlaybackMs, bufferForPlaybackAfterRebufferMs, true);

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
            renderersFactory.c = extensionRendererMode;
            ExoPlayerBuilder builder = new ExoPlayerBuilder(context, renderersFactory);
            MathUtils.checkState(!builder.buildCalled);
            builder.loadControlSupplier = new ValueSupplier(6, loadControl);
            MathUtils.checkState(!builder.buildCalled);
            builder.buildCalled = true;
            SurfaceBinder player = new SurfaceBinder(builder);
            ExoPlayerListener listener = new ExoPlayerListener(this);
            this.exoListener = listener;
            player.listeners.add(listener);
            SurfaceView view = this.surfaceView;
            if (view != null) {
                player.setVideoSurfaceView(view);
            }
            player.setMediaSource(mediaSource);
            player.prepare();
            player.play();
            this.exoPlayer = player;

            return true;
        } catch (Exception e) {
            e.getMessage();
            try {
                SurfaceBinder player = this.exoPlayer;
                if (player != null) {
                    player.release();
                }
                this.exoPlayer = null;
            } catch (Exception ignored) {
            }
            return false;
        }
    }

    public final String prefetchHls(String url, LinkedHashMap headers) throws IOException {
        HttpClient client = HttpClient.INSTANCE;
        Map.Entry uaEntry = null;
        for (Object item : headers.entrySet()) {
            if (StringsKt__StringsJVMKt.ai((String) ((Map.Entry) item).getKey(), "User-Agent")) {
                uaEntry = (Map.Entry) item;
                break;
            }
        }
        String body = client.get(url, uaEntry != null ? (String) uaEntry.getValue() : null, headers);
        String trimmed;
        if (body != null) {
            trimmed = StringsKt.bn(body).toString();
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
                if (!CharsKt.ag(trimmed.charAt(index))) {
                    rest = trimmed.subSequence(index, trimmed.length());
                    break;
                }
                index++;
            }
            String head = rest.toString();
            if (!StringsKt__StringsJVMKt.al(head, "#EXTM3U", false) && !StringsKt.an(head, "#EXTINF", false)
                    && !StringsKt.an(head, "#EXT-X-STREAM-INF", false)) {
                StringsKt.bm(120, trimmed);
                return null;
            }

            // rewrite relative references so the cached playlist still points at the origin
            URL baseUrl = new URL(url);
            Regex uriPattern = new Regex("URI=\"([^\"]+)\"");
            TransformingSequence lines = StringsKt.az(trimmed);
            HlsLineRewriter rewriter = new HlsLineRewriter(uriPattern, this, baseUrl);
            StringBuilder builder = new StringBuilder();
            builder.append((CharSequence) "");
            int count = 0;
            for (Iterator iterator = lines.b.iterator(); iterator.hasNext();) {
                Object line = lines.c.b(iterator.next());
                if (++count > 1) {
                    builder.append((CharSequence) "\n");
                }
                KotlinInternals.appendElement(builder, line, rewriter);
            }
            builder.append((CharSequence) "");
            String playlist = builder.toString();
            File file = new File(this.appContext.getCacheDir(), "prefetch_hls_" + System.currentTimeMillis() + ".m3u8");
            FilesKt.f(file, playlist, Charsets.a);
            file.getAbsolutePath();
            return file.getAbsolutePath();
        }
        return null;
    }

    public final void release() {
        try {
            cancelSwitchTimer();

            UrlPlayRunnable retry = this.pendingRetry;
            if (retry != null) {
                this.mainHandler.removeCallbacks(retry);
            }
            this.pendingRetry = null;
            this.pendingUrl = null;

            try {
                IMediaPlayer player = this.mediaPlayer;
                if (player != null) {
                    player.setDisplay(null);
                    player.setOnPreparedListener(null);
                    player.setOnErrorListener(null);
                    player.setOnInfoListener(null);
                    player.setOnBufferingUpdateListener(null);
                    player.setOnCompletionListener(null);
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

            try {
                SurfaceBinder player = this.exoPlayer;
                if (player != null) {
                    // detach the video surface
                    player.verifyApplicationThread();
                    player.removeSurfaceCallbacks();
                    player.setVideoOutputInternal(null);
                    player.maybeNotifySurfaceSizeChanged(0, 0);
                }
                SurfaceBinder stopped = this.exoPlayer;
                if (stopped != null) {
                    stopped.stop();
                }
                ExoPlayerListener listener = this.exoListener;
                if (listener != null) {
                    SurfaceBinder owner = this.exoPlayer;
                    if (owner != null) {
                        owner.verifyApplicationThread();
                        ListenerRegistry registry = owner.listeners;
                        registry.verifyCurrentThread();
                        CopyOnWriteArraySet holders = registry.holders;
                        for (ListenerEntry entry : (CopyOnWriteArraySet<ListenerEntry>) holders) {
                            if (entry.listener.equals(listener)) {
                                IterationFinishedEvent event = registry.iterationFinishedEvent;
                                entry.released = true;
                                if (entry.needsIterationFinishedEvent) {
                                    entry.needsIterationFinishedEvent = false;
                                    EventFlags flags = entry.flagsBuilder.build();
                                    event.invoke(entry.listener, flags);
                                }
                                holders.remove(entry);
                            }
                        }
                    }
                }
                SurfaceBinder released = this.exoPlayer;
                if (released != null) {
                    released.release();
                }
            } catch (Throwable e) {
            }
            this.exoPlayer = null;
            this.exoListener = null;
        } catch (Exception e) {
        }
    }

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

    public final void cancelSwitchTimer() {
        Handler handler = this.switchTimeoutHandler;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        this.switchTimeoutHandler = null;
    }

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

    public static List loadPlayerOrder() {
        String raw = "ijk,exo,system,vlc";
        String stored = AppPreferences.sp.getString("player_order", "ijk,exo,system,vlc");
        if (stored != null) {
            raw = stored;
        }
        if (StringsKt.aw(raw)) {
            return CollectionsKt__CollectionsKt.ay(new Integer[]{1, 3, 2, 0});
        }
        boolean isLollipop = Build.VERSION.SDK_INT >= 21;
        Iterable parts = StringsKt.bh(raw, new String[]{","}, 0, 6);
        ArrayList order = new ArrayList<>();
        for (String part : (Iterable<String>) parts) {
            String name = StringsKt.bn(part).toString().toLowerCase(Locale.ROOT);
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


    public static boolean isYangshipinUrl(String url) {
        if (AppPreferences.liveSource.equalsIgnoreCase("ysp")) {
            return true;
        }
        String s = url.toLowerCase(Locale.ROOT);
        if (StringsKt.an(s, "yangshipin", false) || StringsKt.an(s, "livepid=", false) || StringsKt.an(s, "cnlid=", false)) {
            return true;
        }
        LinkedHashMap media = parseHeaders(AppPreferences.customHeaders);

        Map.Entry refererEntry = null;
        for (Object item : media.entrySet()) {
            if (StringsKt__StringsJVMKt.ai((String) ((Map.Entry) item).getKey(), "Referer")) {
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
            if (StringsKt__StringsJVMKt.ai((String) ((Map.Entry) item).getKey(), "Origin")) {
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

        return StringsKt.an(referer, "yangshipin.cn", false) || StringsKt.an(origin, "yangshipin.cn", false);
    }


}
