/*
 * Static settings store backed by one SharedPreferences file that init opens, plus an optional
 * JSON config read from the app's assets. Every accessor that reads prefs fails through
 * NullChecks.throwUninitialized if init has not run first. Most getters read one key with a fixed
 * default and turn a null string into that default. A source cache keeps text per URL in two
 * in-memory maps, loaded lazily from JSON strings in preferences and written back whole after each
 * put. getCachedSource judges freshness by the source_cache_mode setting, comparing each entry's
 * write time with the current time or with stored startup and panel-show timestamps.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public final class AppPreferences {
    public static Context appContext;
    /**
     * Set only by init and null before that, which is why each accessor checks it.
     */
    public static SharedPreferences prefs;
    /** The same instance as prefs, under the name most files read. */
    public static SharedPreferences sp;
    /**
     * Parsed config.json from assets, or null when it is absent or invalid; only the three URL
     * getters read it.
     */
    public static JSONObject config;
    /**
     * Maps URL to cached source text. It stays null until the first getSourceCache call and is
     * volatile, so the double-checked load publishes a fully built map.
     */
    public static volatile HashMap sourceCacheMap;
    /**
     * Maps URL to write time in epoch milliseconds, stored as Long. It is loaded the same way as
     * sourceCacheMap, and putSourceCache updates both together.
     */
    public static volatile HashMap sourceCacheTimestamps;
    public static String pendingMessage = "";
    public static String pendingSource = "";
    public static String pendingTag = "";
    public static boolean refreshPending;
    public static volatile boolean sourceCacheReady;
    /**
     * Serves as the lock for the lazy cache loads and as the receiver for the instance cache
     * methods; it is created in the static block.
     */
    public static final AppPreferences INSTANCE;

    /**
     * Returns the live cache map, building it once from the JSON in source_cache_map. The unlocked
     * read is rechecked under the lock so that concurrent first callers parse only once. Any parse
     * failure is swallowed, keeping whatever entries were read before it; malformed text leaves
     * the map empty.
     */
    public final HashMap getSourceCache() {
        HashMap cache = sourceCacheMap;
        if (cache == null) {
            synchronized(this) {
               cache = sourceCacheMap;
               if (cache == null) {
                  cache = new HashMap();

                  try {
                     SharedPreferences sp = prefs;
                     // Reaching this before init fails through throwUninitialized, and the throw
                     // null guarantees that this path ends in an exception.
                     if (sp == null) {
                        NullChecks.throwUninitialized("sp");
                        throw null;
                     }

                     String stored = sp.getString("source_cache_map", "{}");
                     if (stored == null) {
                        stored = "{}";
                     }

                     JSONObject json = new JSONObject(stored);
                     Iterator<String> keys = json.keys();

                     while(keys.hasNext()) {
                        String key = keys.next();
                        cache.put(key, json.getString(key));
                     }
                  } catch (Exception e) {
                     e.getMessage();
                  }

                  // Assigned only after the map is filled, so readers of the volatile field never
                  // see a half-built map.
                  sourceCacheMap = cache;
               }
            }
         }

        return cache;
    }

    /**
     * Uses the same lazy double-checked load as getSourceCache, for source_cache_timestamp_map. A
     * value that getLong cannot convert ends the loop, and the earlier entries are kept.
     */
    public final HashMap getSourceCacheTimestamps() {
        HashMap timestamps = sourceCacheTimestamps;
        if (timestamps == null) {
            synchronized(this) {
               timestamps = sourceCacheTimestamps;
               if (timestamps == null) {
                  timestamps = new HashMap();

                  try {
                     SharedPreferences sp = prefs;
                     if (sp == null) {
                        NullChecks.throwUninitialized("sp");
                        throw null;
                     }

                     String stored = sp.getString("source_cache_timestamp_map", "{}");
                     if (stored == null) {
                        stored = "{}";
                     }

                     JSONObject json = new JSONObject(stored);
                     Iterator<String> keys = json.keys();

                     while(keys.hasNext()) {
                        String key = keys.next();
                        timestamps.put(key, json.getLong(key));
                     }
                  } catch (Exception e) {
                     e.getMessage();
                  }

                  sourceCacheTimestamps = timestamps;
               }
            }
         }

        return timestamps;
    }

    /**
     * Returns 0 for a URL that was never cached, so that URL counts as older than any positive
     * startup or panel timestamp.
     */
    public final long getCacheTimestamp(String sourceUrl) {
        Long stored = (Long)this.getSourceCacheTimestamps().get(sourceUrl);
        long timestamp;
        if (stored != null) {
            timestamp = stored;
        } else {
            timestamp = 0L;
        }

        return timestamp;
    }

    /**
     * Returns cached text for the URL, or null. Example for mode always with the default maximum
     * age: text written at 1,000,000 ms and read at 4,700,000 ms has an age of 3,700,000, which is
     * above 3,600,000, so the result is null; read at 4,000,000 the age is 3,000,000 and the entry
     * is returned. Modes other than the four listed skip the freshness check.
     */
    public static String getCachedSource(String sourceUrl) {
        SharedPreferences sp = prefs;
        if (sp == null) {
            NullChecks.throwUninitialized("sp");
            throw null;
        }

        // With the cache switched off, no lookup happens at all.
        if (!sp.getBoolean("source_cache_enabled", true)) {
            return null;
        }

        sp = prefs;
        if (sp == null) {
            NullChecks.throwUninitialized("sp");
            throw null;
        }

        // A missing mode string counts as always.
        String mode = sp.getString("source_cache_mode", "always");
        if (mode == null) {
            mode = "always";
        }

        switch(mode) {
            case "startup": {
                long timestamp = INSTANCE.getCacheTimestamp(sourceUrl);
                sp = prefs;
                if (sp == null) {
                    NullChecks.throwUninitialized("sp");
                    throw null;
                }

                // Entries written before the recorded app startup count as stale.
                if (timestamp < sp.getLong("app_startup_timestamp", 0L)) {
                    return null;
                }
                break;
            }
            case "always": {
                long timestamp = INSTANCE.getCacheTimestamp(sourceUrl);
                sp = prefs;
                if (sp == null) {
                    NullChecks.throwUninitialized("sp");
                    throw null;
                }

                // The cache time in milliseconds, as both the settings screen and the config write
                // it, e.g. the default 1 h = 3,600,000 ms and 24 h = 86,400,000 ms.
                long maxAge = sp.getLong("source_cache_time", 3600000L);
                if (System.currentTimeMillis() - timestamp > maxAge) {
                    return null;
                }
                break;
            }
            case "panel": {
                long timestamp = INSTANCE.getCacheTimestamp(sourceUrl);
                sp = prefs;
                if (sp == null) {
                    NullChecks.throwUninitialized("sp");
                    throw null;
                }

                // Entries written before the panel was last shown count as stale.
                if (timestamp < sp.getLong("panel_show_timestamp", 0L)) {
                    return null;
                }
                break;
            }
            case "disabled":
                return null;
            default:
                break;
        }

        // The result is also null when no entry exists for the URL.
        return (String)INSTANCE.getSourceCache().get(sourceUrl);
    }

    /**
     * Stores the text and the time of this call for the URL, then rewrites both preference
     * strings. Any exception thrown here discards the whole cache in memory and in preferences, as
     * resetSourceCaches does.
     */
    public static void putSourceCache(String sourceUrl, String data) {
        NullChecks.checkParameter(sourceUrl, "sourceUrl");
        NullChecks.checkParameter(data, "data");

        try {
            INSTANCE.getSourceCache().put(sourceUrl, data);
            INSTANCE.getSourceCacheTimestamps().put(sourceUrl, System.currentTimeMillis());
            INSTANCE.persistSourceCache();
            INSTANCE.persistSourceCacheTimestamps();
        } catch (Exception e) {
            sourceCacheMap = new HashMap();
            sourceCacheTimestamps = new HashMap();
            setSourceCacheMap("{}");
            setSourceCacheTimestampMap("{}");
        }

    }

    /**
     * Serializes the whole cache map into one JSON object and stores its text under
     * source_cache_map. A failure before the write is swallowed and leaves the stored string as it
     * was.
     */
    public final void persistSourceCache() {
        try {
            JSONObject json = new JSONObject();
            Iterator entries = this.getSourceCache().entrySet().iterator();

            while(entries.hasNext()) {
                Map.Entry entry = (Map.Entry)entries.next();
                String key = (String)entry.getKey();
                String value = (String)entry.getValue();
                json.put(key, value);
            }

            setSourceCacheMap(json.toString());
        } catch (Exception e) {
            e.getMessage();
        }

    }

    /**
     * Works like persistSourceCache for the timestamp map. Values are read through Number, so any
     * boxed numeric type converts to long.
     */
    public final void persistSourceCacheTimestamps() {
        try {
            JSONObject json = new JSONObject();
            Iterator entries = this.getSourceCacheTimestamps().entrySet().iterator();

            while(entries.hasNext()) {
                Map.Entry entry = (Map.Entry)entries.next();
                String key = (String)entry.getKey();
                long value = ((Number)entry.getValue()).longValue();
                json.put(key, value);
            }

            setSourceCacheTimestampMap(json.toString());
        } catch (Exception e) {
            e.getMessage();
        }

    }

    /**
     * Replaces both maps with new empty ones and stores empty JSON objects, so later lazy loads
     * also start empty.
     */
    public static void resetSourceCaches() {
        sourceCacheMap = new HashMap();
        sourceCacheTimestamps = new HashMap();
        setSourceCacheMap("{}");
        setSourceCacheTimestampMap("{}");
    }

    /**
     * Must run before any other member that reads prefs. It stores the application context, opens
     * the private preferences file (mode 0) and aliases it as sp, then loads the config and makes
     * sure an android_id is stored.
     */
    public static void init(Context ctx) {
        NullChecks.checkParameter(ctx, "ctx");
        Context applicationContext = ctx.getApplicationContext();
        appContext = applicationContext;
        if (applicationContext == null) {
            NullChecks.throwUninitialized("context");
            throw null;
        }

        prefs = applicationContext.getSharedPreferences("mytv_legacy", 0);
        sp = prefs;

        // read the bundled config, falling back to no config on any failure
        try {
            Context context = appContext;
            if (context == null) {
                NullChecks.throwUninitialized("context");
                throw null;
            }

            // The reader is closed through closeFinally on both the success and the failure path.
            // A missing file, a read error or invalid JSON leaves config null, so the URL getters
            // fall back to their built-in defaults.
            InputStream stream = context.getAssets().open("config.json");
            NullChecks.checkExpression(stream, "open(...)");
            Charset charset = kotlin.text.Charsets.UTF_8;
            InputStreamReader streamReader = new InputStreamReader(stream, charset);
            BufferedReader reader = new BufferedReader(streamReader, 8192);

            String text;
            try {
                text = kotlin.io.TextStreamsKt.readText(reader);
            } catch (Throwable error) {
                kotlin.io.CloseableKt.closeFinally(reader, error);
                throw error;
            }

            kotlin.io.CloseableKt.closeFinally(reader, null);
            config = new JSONObject(text);
        } catch (Exception e) {
            config = null;
        }

        // Runs only when no id is stored yet, so the id chosen on the first launch stays fixed
        // afterwards.
        if (getAndroidId().length() == 0) {
            String androidId;
            try {
               Context context = appContext;
               if (context == null) {
                  NullChecks.throwUninitialized("context");
                  throw null;
               }

               // Reading the secure setting may throw or return null; either case leaves an empty
               // id for the fallback below.
               androidId = Settings.Secure.getString(context.getContentResolver(), "android_id");
               if (androidId == null) {
                  androidId = "";
               }
            } catch (Exception e) {
               androidId = "";
            }

            // fall back to a random id when the system one is missing or the known placeholder value
            if (androidId.length() == 0 || androidId.equals("9774d56d682e549c")) {
                String uuid = UUID.randomUUID().toString();
                NullChecks.checkExpression(uuid, "toString(...)");
                // The UUID text has 32 hex digits once its four dashes are removed, and the first
                // 16 of them are kept.
                androidId = uuid.replace("-", "").substring(0, 16);
                NullChecks.checkExpression(androidId, "substring(...)");
            }

            SharedPreferences sp = prefs;
            if (sp == null) {
                NullChecks.throwUninitialized("sp");
                throw null;
            }

            PrefsUtils.putStringPref(sp, "android_id", androidId);
         }
    }

    /**
     * Returns the config's backend_url when it is present and non-empty, and the built-in address
     * otherwise. optString yields an empty string for a missing key, and empty counts as unset;
     * with config null the default is always used.
     */
    public static String getBackendUrl() {
        String url;
        label21: {
            JSONObject json = config;
            if (json != null) {
               url = json.optString("backend_url", "");
               if (url != null) {
                  String candidate;
                  if (url.length() > 0) {
                     candidate = url;
                  } else {
                     candidate = null;
                  }

                  if (candidate != null) {
                     url = candidate;
                     break label21;
                  }
               }
            }

            url = "http://backend.example";
        }

        return url;
    }

    /**
     * Same lookup as getBackendUrl, for backup_url1, with its own default.
     */
    public static String getBackupUrl1() {
        String url;
        label21: {
            JSONObject json = config;
            if (json != null) {
               url = json.optString("backup_url1", "");
               if (url != null) {
                  String candidate;
                  if (url.length() > 0) {
                     candidate = url;
                  } else {
                     candidate = null;
                  }

                  if (candidate != null) {
                     url = candidate;
                     break label21;
                  }
               }
            }

            url = "http://tv.backend.example";
        }

        return url;
    }

    /**
     * Same lookup again, for backup_url2.
     */
    public static String getBackupUrl2() {
        String url;
        label21: {
            JSONObject json = config;
            if (json != null) {
               url = json.optString("backup_url2", "");
               if (url != null) {
                  String candidate;
                  if (url.length() > 0) {
                     candidate = url;
                  } else {
                     candidate = null;
                  }

                  if (candidate != null) {
                     url = candidate;
                     break label21;
                  }
               }
            }

            url = "http://203.0.113.10";
        }

        return url;
    }

    /**
     * Returns the stored device id, or an empty string before init has stored one.
     */
    public static String getAndroidId() {
        SharedPreferences sp = prefs;
        if (sp == null) {
            NullChecks.throwUninitialized("sp");
            throw null;
        }

        String value = sp.getString("android_id", "");
        if (value == null) {
            value = "";
        }

        return value;
    }

    /**
     * Returns app_language when set, otherwise default_language, otherwise zh-CN. An empty stored
     * string counts as unset at the first step, but a stored empty default_language is returned as
     * it is.
     */
    public static String getAppLanguage() {
        SharedPreferences sp = prefs;
        if (sp == null) {
            NullChecks.throwUninitialized("sp");
            throw null;
        }

        String language = sp.getString("app_language", "");
        if (language == null) {
            language = "";
        }

        if (language.length() == 0) {
            sp = prefs;
            if (sp == null) {
                NullChecks.throwUninitialized("sp");
                throw null;
            }

            language = sp.getString("default_language", "zh-CN");
            if (language == null) {
                language = "zh-CN";
            }
        }

        return language;
    }

    public static String getSelectedIsp() {
        SharedPreferences sp = prefs;
        if (sp == null) {
            NullChecks.throwUninitialized("sp");
            throw null;
        }

        String value = sp.getString("selected_isp", "");
        if (value == null) {
            value = "";
        }

        return value;
    }

    /** The province picked in the region dialog, stored as "selected_region". */
    public static String getSelectedProvince() {
        return getSelectedRegion();
    }

    public static String getSelectedRegion() {
        SharedPreferences sp = prefs;
        if (sp == null) {
            NullChecks.throwUninitialized("sp");
            throw null;
        }

        String value = sp.getString("selected_region", "");
        if (value == null) {
            value = "";
        }

        return value;
    }

    public static boolean isManualRegionEnabled() {
        SharedPreferences sp = prefs;
        if (sp == null) {
            NullChecks.throwUninitialized("sp");
            throw null;
        }

        return sp.getBoolean("manual_region_enabled", false);
    }

    /**
     * Defaults to true when never stored.
     */
    public static boolean isRememberLastChannelEnabled() {
        SharedPreferences sp = prefs;
        if (sp == null) {
            NullChecks.throwUninitialized("sp");
            throw null;
        }

        return sp.getBoolean("remember_last_channel_enabled", true);
    }

    public static boolean isRememberGroupPasswordEnabled() {
        SharedPreferences sp = prefs;
        if (sp == null) {
            NullChecks.throwUninitialized("sp");
            throw null;
        }

        return sp.getBoolean("remember_group_password_enabled", false);
    }

    /**
     * Returns the stored theme, default modern, except that a stored neon is reported as modern.
     */
    public static String getUiTheme() {
        SharedPreferences sp = prefs;
        if (sp == null) {
            NullChecks.throwUninitialized("sp");
            throw null;
        }

        String theme = sp.getString("ui_theme", "modern");
        if (theme == null) {
            theme = "modern";
        }

        String result = theme;
        if (theme.equals("neon")) {
            result = "modern";
        }

        return result;
    }

    public static boolean isMarqueeEnabled() {
        SharedPreferences sp = prefs;
        if (sp == null) {
            NullChecks.throwUninitialized("sp");
            throw null;
        }

        return sp.getBoolean("marquee_enabled", false);
    }

    public static String getMarqueeContent() {
        SharedPreferences sp = prefs;
        if (sp == null) {
            NullChecks.throwUninitialized("sp");
            throw null;
        }

        String value = sp.getString("marquee_content", "");
        if (value == null) {
            value = "";
        }

        return value;
    }

    public static int getMarqueeFontSize() {
        SharedPreferences sp = prefs;
        if (sp == null) {
            NullChecks.throwUninitialized("sp");
            throw null;
        }

        return sp.getInt("marquee_font_size", 24);
    }

    public static String getMarqueeColor() {
        SharedPreferences sp = prefs;
        if (sp == null) {
            NullChecks.throwUninitialized("sp");
            throw null;
        }

        String value = sp.getString("marquee_color", "#FFFFFF");
        if (value == null) {
            value = "#FFFFFF";
        }

        return value;
    }

    public static String getMarqueePosition() {
        SharedPreferences sp = prefs;
        if (sp == null) {
            NullChecks.throwUninitialized("sp");
            throw null;
        }

        String value = sp.getString("marquee_position", "bottom");
        if (value == null) {
            value = "bottom";
        }

        return value;
    }

    public static boolean isCornerAdEnabled() {
        SharedPreferences sp = prefs;
        if (sp == null) {
            NullChecks.throwUninitialized("sp");
            throw null;
        }

        return sp.getBoolean("corner_ad_enabled", false);
    }

    public static String getCornerAdImages() {
        SharedPreferences sp = prefs;
        if (sp == null) {
            NullChecks.throwUninitialized("sp");
            throw null;
        }

        String value = sp.getString("corner_ad_images", "[]");
        if (value == null) {
            value = "[]";
        }

        return value;
    }

    public static int getCornerAdDelay() {
        SharedPreferences sp = prefs;
        if (sp == null) {
            NullChecks.throwUninitialized("sp");
            throw null;
        }

        return sp.getInt("corner_ad_delay", 0);
    }

    public static boolean isIflytekVoiceEnabled() {
        SharedPreferences sp = prefs;
        if (sp == null) {
            NullChecks.throwUninitialized("sp");
            throw null;
        }

        return sp.getBoolean("iflytek_voice_enabled", false);
    }

    public static String getRemoteEncryptKey() {
        SharedPreferences sp = prefs;
        if (sp == null) {
            NullChecks.throwUninitialized("sp");
            throw null;
        }

        String value = sp.getString("remote_encrypt_key", "");
        if (value == null) {
            value = "";
        }

        return value;
    }

    public static String getIptvUserSelectedSourceUrl() {
        SharedPreferences sp = prefs;
        if (sp == null) {
            NullChecks.throwUninitialized("sp");
            throw null;
        }

        String value = sp.getString("iptv_user_selected_source_url", "");
        if (value == null) {
            value = "";
        }

        return value;
    }

    /**
     * Holds JSON object text that maps play URL to position, default {}. The two position methods
     * below read and rewrite it whole.
     */
    public static String getPlaybackPositionMemory() {
        SharedPreferences sp = prefs;
        if (sp == null) {
            NullChecks.throwUninitialized("sp");
            throw null;
        }

        String value = sp.getString("playback_position_memory", "{}");
        if (value == null) {
            value = "{}";
        }

        return value;
    }

    public static void setIptvUserSelectedSourceUrl(String value) {
        NullChecks.checkParameter(value, "value");
        SharedPreferences sp = prefs;
        if (sp == null) {
            NullChecks.throwUninitialized("sp");
            throw null;
        }

        PrefsUtils.putStringPref(sp, "iptv_user_selected_source_url", value);
    }

    public static void setLastGroup(int index) {
        SharedPreferences sp = prefs;
        if (sp == null) {
            NullChecks.throwUninitialized("sp");
            throw null;
        }

        PrefsIntWriter.putInt(sp, "last_group", index);
    }

    public static void setLastChannel(int index) {
        SharedPreferences sp = prefs;
        if (sp == null) {
            NullChecks.throwUninitialized("sp");
            throw null;
        }

        PrefsIntWriter.putInt(sp, "last_channel", index);
    }

    public static void setLastUrl(int index) {
        SharedPreferences sp = prefs;
        if (sp == null) {
            NullChecks.throwUninitialized("sp");
            throw null;
        }

        PrefsIntWriter.putInt(sp, "last_url", index);
    }

    public static void setRememberedGroupPasswords(String value) {
        NullChecks.checkParameter(value, "value");
        SharedPreferences sp = prefs;
        if (sp == null) {
            NullChecks.throwUninitialized("sp");
            throw null;
        }

        PrefsUtils.putStringPref(sp, "remembered_group_passwords", value);
    }

    public static void setSourceUrl(String value) {
        NullChecks.checkParameter(value, "value");
        SharedPreferences sp = prefs;
        if (sp == null) {
            NullChecks.throwUninitialized("sp");
            throw null;
        }

        PrefsUtils.putStringPref(sp, "source_url", value);
    }

    public static void setIptvSourceUrl(String value) {
        NullChecks.checkParameter(value, "value");
        SharedPreferences sp = prefs;
        if (sp == null) {
            NullChecks.throwUninitialized("sp");
            throw null;
        }

        PrefsUtils.putStringPref(sp, "iptv_source_url", value);
    }

    /**
     * Writes the raw text without parsing; getSourceCache later reads unparsable text as an empty
     * or partial cache.
     */
    public static void setSourceCacheMap(String value) {
        SharedPreferences sp = prefs;
        if (sp == null) {
            NullChecks.throwUninitialized("sp");
            throw null;
        }

        PrefsUtils.putStringPref(sp, "source_cache_map", value);
    }

    /**
     * Same raw write, for the timestamp map text.
     */
    public static void setSourceCacheTimestampMap(String value) {
        SharedPreferences sp = prefs;
        if (sp == null) {
            NullChecks.throwUninitialized("sp");
            throw null;
        }

        PrefsUtils.putStringPref(sp, "source_cache_timestamp_map", value);
    }

    /**
     * Sets source_cache_last_update to 0 with apply, so the write reaches disk asynchronously. The
     * in-memory maps and the per-URL timestamps are left untouched.
     */
    public static void invalidateSourceCache() {
        SharedPreferences sp = prefs;
        if (sp == null) {
            NullChecks.throwUninitialized("sp");
            throw null;
        }

        sp.edit().putLong("source_cache_last_update", 0L).apply();
    }

    /**
     * Adds or overwrites the position for a URL inside the stored JSON; blank URLs and positions
     * of 0 or less are ignored. If the stored text is not valid JSON, all remembered positions are
     * replaced by an empty object and this position is not saved.
     */
    public static void rememberPlaybackPosition(String playUrl, long position) {
        NullChecks.checkParameter(playUrl, "playUrl");
        if (!StringUtils.isBlank(playUrl) && position > 0L) {
            try {
                JSONObject json = new JSONObject(getPlaybackPositionMemory());
                json.put(playUrl, position);
                savePlaybackPositionMemory(json.toString());
            } catch (Exception e) {
                savePlaybackPositionMemory("{}");
            }

        }
    }

    /**
     * Drops the URL's entry, with the same blank check and the same reset to {} when the stored
     * JSON is bad.
     */
    public static void removePlaybackPosition(String playUrl) {
        NullChecks.checkParameter(playUrl, "playUrl");
        if (!StringUtils.isBlank(playUrl)) {
            try {
                JSONObject json = new JSONObject(getPlaybackPositionMemory());
                json.remove(playUrl);
                savePlaybackPositionMemory(json.toString());
            } catch (Exception e) {
                savePlaybackPositionMemory("{}");
            }

        }
    }

    /**
     * Uses commit, so the write finishes before this returns, unlike the apply in
     * invalidateSourceCache.
     */
    public static void savePlaybackPositionMemory(String value) {
        NullChecks.checkParameter(value, "value");
        SharedPreferences sp = prefs;
        if (sp == null) {
            NullChecks.throwUninitialized("sp");
            throw null;
        }

        sp.edit().putString("playback_position_memory", value).commit();
    }

    /**
     * The switch on hashCode picks a case, and equals confirms it, because different strings can
     * share a hash. Only en and zh-TW return early; zh-CN, any other code and a hash match without
     * equal strings all reach the final name. A null language throws NullPointerException at
     * hashCode.
     */
    public static String getLanguageDisplayName(String language) {
        String name;
        switch(language.hashCode()) {
        case 3241:
            if (language.equals("en")) {
                name = "English";
                return name;
            }
            break;
        case 115813226:
            language.equals("zh-CN");
            break;
        case 115813762:
            if (language.equals("zh-TW")) {
               name = "\u7e41\u9ad4\u4e2d\u6587";
               return name;
            }
        }

        name = "\u7b80\u4f53\u4e2d\u6587";
        return name;
    }

    public static void clearRefreshFlag() {
        refreshPending = false;
    }

    static {
        // INSTANCE is created at class load, before any caller can reach the cache methods.
        AppPreferences instance = new AppPreferences();
        INSTANCE = instance;
    }
}
