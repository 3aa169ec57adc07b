/*
 * Pulls remote settings from a backend and writes them into AppPreferences' shared preferences,
 * trying the main backend URL and then two backup URLs until one gives a usable reply. fetchConfig
 * builds a device-identifying query, may decrypt an ENC:-prefixed reply, then passes the JSON
 * through tryParseConfig to applyConfig, which resolves subscription URLs with normalizeRemoteUrl
 * and stores many switches. fetchAdConfig does the same for splash, marquee and corner ads.
 * syncSecurityStatusNow sends a detection report on its own, and both report paths share the
 * last-sent report and its time to avoid resending. init should run first, because its context is
 * needed for the MAC, detection and exit check.
 */
package uk.garralio.mytv.legacy.data

import android.content.Context
import android.os.Build
import android.util.Log
import java.net.URLEncoder
import java.util.regex.Pattern
import org.json.JSONArray
import org.json.JSONObject
import unnamed.AppPreferences
import unnamed.CaptureDetector
import unnamed.CoroutineUtils

/**
 * Singleton holding the application context plus the last accepted security report and when it was
 * accepted; every network method reads backend URLs and device identity from AppPreferences.
 */
object ConfigRepository {
    private const val TAG = "ConfigRepository"

    /**
     * Set only by init; while it is null, MAC upload, security detection and the post-config
     * capture exit check are all skipped, since each is wrapped in appContext?.let.
     */
    private var appContext: Context? = null
    /**
     * Report text most recently accepted by a backend, compared by wasSecurityStatusSyncedRecently
     * to suppress repeats; both fields are volatile so a write from one coroutine thread is
     * visible on another.
     */
    @Volatile
    private var lastSecurityReportSync: String = ""
    @Volatile
    private var lastSecurityReportSyncAt: Long = 0L

    /**
     * Keeps the application context rather than the one passed in, so holding it in this
     * long-lived singleton does not keep an Activity alive.
     */
    fun init(context: Context) {
        appContext = context.applicationContext
    }

    /**
     * 获取远程配置
     */
    suspend fun fetchConfig(): Boolean {
        // Returns true only when some candidate backend answered with a body that parsed into a
        // configs object and was applied; any exception along the way ends in false.
        return try {
            // Both the main backend URL and the Android ID must be set, otherwise no request is
            // made at all.
            if (AppPreferences.getBackendUrl().isEmpty() || AppPreferences.getAndroidId().isEmpty()) {
                return false
            }

            // 设备指纹 = md5(androidId|deviceModel)，生成后保存复用
            var fingerprint = AppPreferences.prefs.getString("device_fingerprint", "") ?: ""
            // The fingerprint is computed once as the MD5 of the Android ID, a pipe and
            // Build.MODEL, then saved with commit so it is on disk before the request; later calls
            // reuse the stored value.
            if (fingerprint.isEmpty()) {
                val raw = AppPreferences.getAndroidId() + "|" + Build.MODEL
                fingerprint = CoroutineUtils.md5(raw)
                AppPreferences.prefs.edit().putString("device_fingerprint", fingerprint).commit()
            }
            // The model is URL-encoded because model names may contain spaces and other characters
            // not allowed in a query string.
            val encodedModel = URLEncoder.encode(Build.MODEL, "UTF-8")

            // 上送 MAC（为空或未知时不带）
            val deviceMac = appContext?.let { CoroutineUtils.macAddress(it) }?.takeIf { !it.isNullOrBlank() && it != "未知" }

            // 顺带采集安全检测结果上报后台，检测失败时为空
            val secStatus = appContext?.let {
                // A detector error is logged and turned into an empty status, so a failing
                // detector never blocks the config fetch; with an empty status the sec_status
                // parameter is left off.
                try {
                    CaptureDetector.detect(it).summary()
                } catch (e: Exception) {
                    Log.e(TAG, "安全检测失败: ${e.message}")
                    ""
                }
            } ?: ""

            // 使用多域名回退（主域名→备用1→备用2）
            val backendUrlCandidates = listOf(AppPreferences.getBackendUrl(), AppPreferences.getBackupUrl1(), AppPreferences.getBackupUrl2())
                .filter { it.isNotEmpty() && !it.contains("example.com") }

            // Candidates are the main URL, then backup 1 and backup 2, with empty entries and any
            // containing example.com dropped; with only the main URL set the loop runs once.
            var responseText: String? = null
            for (baseUrl in backendUrlCandidates) {
                try {
                    // The query carries the stored android_id preference, the fingerprint and the
                    // encoded model; mac and sec_status are appended only when present, so an
                    // empty status adds nothing.
                    val apiUrl = "$baseUrl/api/get_config.php?app=mytv&androidIdStr=${AppPreferences.prefs.getString("android_id", "") ?: ""}&fingerprint=$fingerprint&deviceModel=$encodedModel" +
                        (deviceMac?.let { "&mac=${URLEncoder.encode(it, "UTF-8")}" } ?: "") +
                        (if (secStatus.isNotEmpty()) "&sec_status=${URLEncoder.encode(secStatus, "UTF-8")}" else "")
                    // A null or empty reply is not parsed and the loop moves on to the next
                    // candidate.
                    responseText = HttpClient.get(apiUrl)
                    if (!responseText.isNullOrEmpty()) {
                        // 解密ENC:前缀的响应
                        if (responseText.startsWith("ENC:")) {
                            val enc = AppPreferences.prefs.getString("android_id", "") ?: ""
                            // The decryption key is the MD5 of the stored android_id; a null
                            // result from decrypt skips to the next candidate instead of failing
                            // the whole fetch.
                            val decKey = CoroutineUtils.md5(enc)
                            responseText = CoroutineUtils.decrypt(responseText, decKey)
                            if (responseText == null) continue // 解密失败，尝试下一个域名
                        }
                        // A reply that is not JSON or lacks a configs object makes this false, so
                        // the next backend is tried.
                        if (tryParseConfig(responseText, baseUrl)) {
                            // Recording the status only after a successful apply lets
                            // syncSecurityStatusNow skip an identical report within its window.
                            markSecurityStatusSynced(secStatus)
                            return true
                        }
                    }
                } catch (e: Exception) {
                    e.message
                    // A network or decoding error on one candidate does not stop the fallback to
                    // the next one.
                    continue
                }
            }
            false
        } catch (e: Exception) {
            false
        }
    }

    /**
     * 把当前的安全检测结果立即上报后台；近期已上报过相同结果时直接返回 true。
     */
    fun syncSecurityStatusNow(securityReport: String): Boolean {
        return try {
            // Blank is checked before the recent-sync test because that test treats blank as
            // already synced; in the other order a blank report would return true instead of
            // false.
            if (securityReport.isBlank()) return false
            // An identical report accepted less than 15 seconds ago returns true with no request
            // sent.
            if (wasSecurityStatusSyncedRecently(securityReport)) return true
            if (AppPreferences.getBackendUrl().isEmpty() || AppPreferences.getAndroidId().isEmpty()) return false

            // Same fingerprint derivation and storage as fetchConfig, so whichever runs first
            // fixes the stored value for both.
            var fingerprint = AppPreferences.prefs.getString("device_fingerprint", "") ?: ""
            if (fingerprint.isEmpty()) {
                val raw = AppPreferences.getAndroidId() + "|" + Build.MODEL
                fingerprint = CoroutineUtils.md5(raw)
                AppPreferences.prefs.edit().putString("device_fingerprint", fingerprint).commit()
            }
            val encodedModel = URLEncoder.encode(Build.MODEL, "UTF-8")
            val deviceMac = appContext?.let { CoroutineUtils.macAddress(it) }?.takeIf { !it.isNullOrBlank() && it != "未知" }
            // Same candidate order and filtering as fetchConfig.
            val urls = listOf(AppPreferences.getBackendUrl(), AppPreferences.getBackupUrl1(), AppPreferences.getBackupUrl2())
                .filter { it.isNotEmpty() && !it.contains("example.com") }

            for (baseUrl in urls) {
                try {
                    // Unlike fetchConfig, sec_status is always appended; the reply is neither
                    // decrypted nor parsed, and any non-empty body counts as delivered.
                    val apiUrl = "$baseUrl/api/get_config.php?app=mytv&androidIdStr=${AppPreferences.prefs.getString("android_id", "") ?: ""}&fingerprint=$fingerprint&deviceModel=$encodedModel" +
                        (deviceMac?.let { "&mac=${URLEncoder.encode(it, "UTF-8")}" } ?: "") +
                        "&sec_status=${URLEncoder.encode(securityReport, "UTF-8")}"
                    val body = HttpClient.get(apiUrl)
                    if (!body.isNullOrEmpty()) {
                        // Marking here starts the 15-second window that also suppresses the same
                        // report from this method.
                        markSecurityStatusSynced(securityReport)
                        return true
                    }
                } catch (e: Exception) {
                    e.message
                }
            }
            false
        } catch (e: Exception) {
            false
        }
    }

    /**
     * ttlMs defaults to 15,000 ms: a report marked at time t counts as recent for an identical
     * string at t plus 10 s but not at t plus 20 s; a different string is never recent and a blank
     * one always is.
     */
    fun wasSecurityStatusSyncedRecently(securityReport: String, ttlMs: Long = 15_000L): Boolean {
        if (securityReport.isBlank()) return true
        return lastSecurityReportSync == securityReport &&
            System.currentTimeMillis() - lastSecurityReportSyncAt < ttlMs
    }

    private fun markSecurityStatusSynced(securityReport: String) {
        // Blank reports never replace the remembered report or restart its timer.
        if (securityReport.isBlank()) return
        lastSecurityReportSync = securityReport
        lastSecurityReportSyncAt = System.currentTimeMillis()
    }

    /**
     * 获取广告配置
     */
    suspend fun fetchAdConfig(): Boolean {
        // Needs only the main backend URL; the ad endpoint gets no device parameters and its reply
        // is read as plain JSON with no ENC: handling.
        return try {
            if (AppPreferences.getBackendUrl().isEmpty()) {
                return false
            }

            // 使用多域名回退（主域名→备用1→备用2）
            val adUrlCandidates = listOf(AppPreferences.getBackendUrl(), AppPreferences.getBackupUrl1(), AppPreferences.getBackupUrl2())
                .filter { it.isNotEmpty() && !it.contains("example.com") }

            // Same filtered fallback order as fetchConfig; the first reply whose success flag is
            // true is applied and ends the loop.
            for (baseUrl in adUrlCandidates) {
                try {
                    val apiUrl = "$baseUrl/api/get_ad_config.php"
                    val responseText = HttpClient.get(apiUrl)
                    if (!responseText.isNullOrEmpty()) {
                        if (tryParseAdConfig(responseText)) {
                            return true
                        }
                    }
                } catch (e: Exception) {
                    e.message
                    continue
                }
            }
            false
        } catch (e: Exception) {
            false
        }
    }

    /**
     * 解析配置响应
     */
    private fun tryParseConfig(responseText: String, baseUrl: String): Boolean {
        // The reply must be a JSON object holding a configs object, applied with the answering
        // backend's URL so relative URLs resolve against it; an exception from applyConfig also
        // lands in this catch, leaving preferences already written in place.
        return try {
            val root = JSONObject(responseText)
            val configs = root.optJSONObject("configs") ?: return false

            // 应用配置
            applyConfig(configs, baseUrl)
            true
        } catch (e: Exception) {
            val sample = responseText.replace('\n', ' ')
            sample.take(200)
            e.message
            false
        }
    }

    /**
     * 解析广告配置响应
     */
    private fun tryParseAdConfig(responseText: String): Boolean {
        return try {
            val root = JSONObject(responseText)
            // success defaults to false, so a reply without the flag is rejected exactly like an
            // explicit false.
            val success = root.optBoolean("success", false)

            if (!success) {
                return false
            }

            // 应用广告配置
            applyAdConfig(root)
            true
        } catch (e: Exception) {
            e.message
            false
        }
    }

    /**
     * 应用配置到本地
     */
    private fun applyConfig(config: JSONObject, baseUrl: String) {
        // 后台加密密钥 —— 有值就存
        val remoteEncryptKey = config.optString("remoteEncryptKey", "")
        if (remoteEncryptKey.isNotEmpty()) {
            // Only a non-empty key is stored; an absent key keeps the previous one rather than
            // clearing it.
            AppPreferences.prefs.edit().putString("remote_encrypt_key", remoteEncryptKey).apply()
        }

        // IPTV源配置
        val iptvSourceCurrent = config.optJSONObject("iptvSourceCurrent")
        // Subscription list entries are kept only if their url, after normalizeRemoteUrl, starts
        // with http or https, and each kept entry is copied with that normalized url.
        val iptvSourceList = config.optJSONObject("iptvSourceList")
        val iptvSourceListValue = iptvSourceList?.optJSONArray("value")
        // normalizedList is the JSON array saved later; normalizedSources holds the same objects
        // for lookups by url.
        val normalizedList = JSONArray()
        val normalizedSources = mutableListOf<JSONObject>()
        val currentSourceName = iptvSourceCurrent?.optString("name", "") ?: ""
        val currentSourceUrl = iptvSourceCurrent?.optString("url", "") ?: ""
        // The current source's url is normalized the same way so it can be compared with list
        // entries.
        val normalizedCurrentUrl = normalizeRemoteUrl(currentSourceUrl, baseUrl)
        var currentSource: JSONObject? = null

        if (iptvSourceListValue != null) {
            for (i in 0 until iptvSourceListValue.length()) {
                // Array elements that are not objects are skipped.
                val item = iptvSourceListValue.optJSONObject(i) ?: continue
                val itemUrl = (item.optString("url", "")).let { normalizeRemoteUrl(it, baseUrl) }
                // Entries whose url is still not HTTP after normalizing, such as an empty url, are
                // dropped from both lists.
                if (!isHttpUrl(itemUrl)) {
                    item.optString("url", "")
                    continue
                }
                // Copying through toString gives an independent object, so writing the normalized
                // url does not alter the parsed response.
                val normalizedItem = JSONObject(item.toString())
                normalizedItem.put("url", itemUrl)
                normalizedList.put(normalizedItem)
                normalizedSources.add(normalizedItem)
                // The first kept entry matching the current source by non-empty name or by
                // normalized url becomes the current source; later matches are ignored.
                if (currentSource == null) {
                    val matchByName = currentSourceName.isNotEmpty() && currentSourceName == normalizedItem.optString("name", "")
                    val matchByUrl = normalizedCurrentUrl.isNotEmpty() && normalizedCurrentUrl == itemUrl
                    if (matchByName || matchByUrl) {
                        currentSource = normalizedItem
                    }
                }
            }
        }
        // Fallback order: a list match, then a copy of the current source object if its normalized
        // url is HTTP, then the first kept list entry; a relative current url such as /x.m3u is
        // resolved against the backend before this check.
        if (currentSource == null && isHttpUrl(normalizedCurrentUrl) && iptvSourceCurrent != null) {
            currentSource = JSONObject(iptvSourceCurrent.toString()).apply {
                put("url", normalizedCurrentUrl)
            }
        }
        if (currentSource == null && normalizedSources.isNotEmpty()) {
            currentSource = normalizedSources.first()
        }
        val sourceUrl = currentSource?.optString("url", "") ?: ""

        // Everything tied to the chosen source runs only when one was found; otherwise the stored
        // source URL, user selection and both UAs stay as they were.
        if (!sourceUrl.isEmpty()) {
            val userSelectedUrl = normalizeRemoteUrl(AppPreferences.getIptvUserSelectedSourceUrl(), baseUrl)
            // A saved user selection is normalized against this backend and written back only if
            // normalizing changed it, so later comparisons use the same form as the list.
            if (AppPreferences.getIptvUserSelectedSourceUrl().isNotEmpty() && userSelectedUrl != AppPreferences.getIptvUserSelectedSourceUrl()) {
                AppPreferences.setIptvUserSelectedSourceUrl(userSelectedUrl)
            }
            // 用户选中的源不在当前列表中时清除
            val effectiveUserUrl = if (userSelectedUrl.isNotEmpty() && normalizedSources.any { it.optString("url", "") == userSelectedUrl }) {
                // The user's choice is honoured only when it equals a kept entry's url exactly.
                userSelectedUrl
            } else if (userSelectedUrl.isNotEmpty()) {
                // A selection not found in the list is cleared in storage and ignored from here
                // on.
                AppPreferences.prefs.edit().putString("iptv_user_selected_source_url", "").apply()
                ""
            } else {
                userSelectedUrl
            }
            // Example: the list has A and B, the server's current source is A, and the user picked
            // B earlier, so B is used; if B has left the list, the selection is cleared and A is
            // used.
            val finalSourceUrl = if (effectiveUserUrl.isNotEmpty()) effectiveUserUrl else sourceUrl
            if (isHttpUrl(finalSourceUrl)) {
                // The same URL is written under both source_url and iptv_source_url.
                AppPreferences.prefs.edit().putString("source_url", finalSourceUrl).apply()
                AppPreferences.prefs.edit().putString("iptv_source_url", finalSourceUrl).apply()
            }

            if (effectiveUserUrl.isNotEmpty()) {
                // When the user's choice is in effect, its entry replaces the server's current
                // source so the UAs below come from the subscription actually played.
                val userSource = normalizedSources.firstOrNull { it.optString("url", "") == effectiveUserUrl }
                if (userSource != null) {
                    currentSource = userSource
                }
                currentSource?.optString("name", "")
            }

            // 只使用当前生效订阅的 UA；订阅源没带 UA 就覆盖清空
            val httpUserAgent = currentSource?.optString("httpUserAgent", "") ?: ""
            // The key is overwritten even with an empty string, so a UA from a previously chosen
            // subscription never carries over.
            if (httpUserAgent.isNotEmpty()) {
                AppPreferences.prefs.edit().putString("iptv_source_ua", httpUserAgent).apply()
            } else {
                AppPreferences.prefs.edit().putString("iptv_source_ua", "").apply()
            }

            // 保存订阅级播放器 UA（接口返回的 playerUserAgent）
            val playerUserAgent = currentSource?.optString("playerUserAgent", "") ?: ""
            // The player UA is likewise always written, empty when the chosen source has none.
            AppPreferences.prefs.edit().putString("current_source_player_ua", playerUserAgent).apply()
        }

        // The list is saved only when at least one entry survived; an empty or missing list keeps
        // the previously stored one.
        if (normalizedList.length() > 0) {
            AppPreferences.prefs.edit().putString("iptv_source_list", normalizedList.toString()).apply()
            normalizedList.length()
        }

        // 播放器配置：后台有值就写入
        val videoPlayerUA = config.optString("videoPlayerUserAgent", "")
        AppPreferences.prefs.getString("video_player_ua", "okhttp")
        // video_player_ua changes only when the server sends a non-empty value.
        if (videoPlayerUA.isNotEmpty()) {
            AppPreferences.prefs.edit().putString("video_player_ua", videoPlayerUA).apply()
        }

        // 浏览器播放器UA
        val webviewPlayerUA = config.optString("webviewPlayerUserAgent", "")
        if (webviewPlayerUA.isNotEmpty()) {
            AppPreferences.prefs.edit().putString("webview_player_ua", webviewPlayerUA).apply()
        }

        // EPG源配置
        val epgSourceCurrent = config.optJSONObject("epgSourceCurrent")
        // Only the url field of epgSourceCurrent is used; an empty or missing url leaves the
        // stored EPG URL.
        val epgUrl = epgSourceCurrent?.optString("url", "") ?: ""
        if (epgUrl.isNotEmpty()) {
            AppPreferences.prefs.edit().putString("epg_source_url", epgUrl).apply()
        }

        // Logo提供方
        val logoProvider = config.optString("iptvChannelLogoProvider", "")
        if (logoProvider.isNotEmpty()) {
            AppPreferences.prefs.edit().putString("logo_provider", logoProvider).apply()
        }

        // 关于内容
        val aboutContent = config.optString("aboutContent", "")
        // about_content is written unconditionally, so a config without aboutContent clears it to
        // empty.
        AppPreferences.prefs.edit().putString("about_content", aboutContent).apply()

        // App名字
        val appName = config.optString("appName", "")
        if (appName.isNotEmpty()) {
            AppPreferences.prefs.edit().putString("app_name", appName).apply()
        }

        // 播放器顺序：与本地不同或尚未应用过配置时写入
        val playerOrder = config.optString("playerOrder", "")
        if (playerOrder.isNotEmpty()) {
            // With nothing stored, the local order defaults to ijk,exo,system,vlc, and that
            // default takes part in the comparison.
            val localPlayerOrder = AppPreferences.prefs.getString("player_order", "ijk,exo,system,vlc") ?: "ijk,exo,system,vlc"
            val isDefaultPlayerOrder = localPlayerOrder == playerOrder
            val isConfigApplied = AppPreferences.prefs.getBoolean("player_config_applied", false)

            // Writes when the remote order differs from the local one, or when
            // player_config_applied is still false even if they match; an equal order after the
            // first apply is skipped.
            if (!isDefaultPlayerOrder || !isConfigApplied) {
                AppPreferences.prefs.edit().putString("player_order", playerOrder).apply()
                // 同时更新 player_type，取顺序中第一个播放器作为默认播放器
                val firstPlayer = playerOrder.split(",").firstOrNull()?.trim()?.lowercase() ?: "ijk"
                // The first name picks player_type: exo gives 3, system 0, vlc 2, anything else
                // including ijk 1. Example: " Exo , ijk" splits to " Exo ", trims and lowercases
                // to exo, giving 3.
                val playerType = when (firstPlayer) {
                    "exo" -> 3
                    "system" -> 0
                    "vlc" -> 2
                    else -> 1  // ijk
                }
                AppPreferences.prefs.edit().putInt("player_type", playerType).apply()
                // Setting player_config_applied here affects the decode block below, which writes
                // decoder_type only while this flag is false.
                AppPreferences.prefs.edit().putBoolean("player_config_applied", true).apply()
                AppPreferences.prefs.getInt("player_type", 0)
            }
        }

        // 默认解码方案
        val hasDefaultDecodeType = config.has("defaultDecodeType")
        if (hasDefaultDecodeType) {
            // Presence of the key matters, not its value; the value is read as an int defaulting
            // to 0 and default_decode_type is always updated.
            val defaultDecodeType = config.optInt("defaultDecodeType", 0)
            AppPreferences.prefs.edit().putInt("default_decode_type", defaultDecodeType).apply()
            // 如果是首次，同时设置 decoder_type
            val isConfigApplied = AppPreferences.prefs.getBoolean("player_config_applied", false)
            // Because this shares player_config_applied with the player-order block, when both
            // keys arrive on a first apply the order block sets the flag first and decoder_type is
            // not written here.
            if (!isConfigApplied) {
                AppPreferences.prefs.edit().putInt("decoder_type", defaultDecodeType).apply()
                AppPreferences.prefs.edit().putBoolean("player_config_applied", true).apply()
            }
        }

        // 源缓存配置
        val sourceCacheEnabled = config.optBoolean("sourceCacheEnabled", true)
        // Stored only when the key is present; the true default is never written on its own.
        if (config.has("sourceCacheEnabled")) {
            AppPreferences.prefs.edit().putBoolean("source_cache_enabled", sourceCacheEnabled).apply()
            AppPreferences.prefs.getBoolean("source_cache_enabled", true)
        }

        // 源缓存时间（小时），同时保存毫秒值
        if (config.has("sourceCacheTime")) {
            val hours = config.optInt("sourceCacheTime", 1)
            AppPreferences.prefs.edit().putInt("source_cache_time_hours", hours).apply()
            // Hours are also stored as milliseconds using a Long multiply, so 2 hours becomes
            // 7,200,000 ms.
            AppPreferences.prefs.edit().putLong("source_cache_time", hours * 3600000L).apply()
        }

        // 缓存模式
        val sourceCacheMode = config.optString("sourceCacheMode", "always")
        // The mode string is stored only when the key is present, whatever its value.
        if (config.has("sourceCacheMode")) {
            AppPreferences.prefs.edit().putString("source_cache_mode", sourceCacheMode).apply()
            AppPreferences.prefs.getString("source_cache_mode", "always")
        }

        // 默认语言
        val defaultLanguage = config.optString("defaultLanguage", "")
        if (defaultLanguage.isNotEmpty()) {
            AppPreferences.prefs.edit().putString("default_language", defaultLanguage).apply()
        }

        // 默认UI主题（configs.uiTheme）。如果用户已手动选过主题（ui_theme_user_set），远程不再覆盖
        val uiTheme = config.optString("uiTheme", "")
        if (uiTheme.isNotEmpty()) {
            // A remote theme applies only if the user has never chosen one and it differs from the
            // current theme; sourceCacheReady is set to true only on that write.
            val userSetTheme = AppPreferences.prefs.getBoolean("ui_theme_user_set", false)
            if (!userSetTheme && AppPreferences.getUiTheme() != uiTheme) {
                AppPreferences.prefs.edit().putString("ui_theme", uiTheme).apply()
                AppPreferences.sourceCacheReady = true
            }
        }

        // UA自动切换
        if (config.has("uaAutoSwitchEnabled")) {
            val enabled = config.optBoolean("uaAutoSwitchEnabled", false)
            AppPreferences.prefs.edit().putBoolean("ua_auto_switch_enabled", enabled).apply()
            AppPreferences.prefs.getBoolean("ua_auto_switch_enabled", false)
        }
        val uaListArray = config.optJSONArray("uaList")
        // The UA list is stored as its JSON text only when non-empty; an empty array keeps the old
        // list.
        if (uaListArray != null && uaListArray.length() > 0) {
            val uaListStr = uaListArray.toString()
            AppPreferences.prefs.edit().putString("ua_list", uaListStr).apply()
            uaListArray.length()
        }

        // 播放器自动切换
        if (config.has("playerAutoSwitchEnabled")) {
            val enabled = config.optBoolean("playerAutoSwitchEnabled", true)
            AppPreferences.prefs.edit().putBoolean("player_auto_switch_enabled", enabled).apply()
            AppPreferences.prefs.getBoolean("player_auto_switch_enabled", true)
        }

        // 本机抓包检测开关 (hostCaptureDetectEnabled)，开关变化时重置检测状态
        if (config.has("hostCaptureDetectEnabled")) {
            val enabled = config.optBoolean("hostCaptureDetectEnabled", false)
            // The old value, defaulting to false, is read before the write so a change can be
            // detected; only a real change resets CaptureDetector.
            val changed = AppPreferences.prefs.getBoolean("host_capture_detect_enabled", false) != enabled
            if (changed) CaptureDetector.reset()
            AppPreferences.prefs.edit().putBoolean("host_capture_detect_enabled", enabled).apply()
            AppPreferences.prefs.getBoolean("host_capture_detect_enabled", false)
        }

        // 严格模式开关 (captureAppsStrictEnabled)，开关变化同样重置检测状态
        if (config.has("captureAppsStrictEnabled")) {
            val enabled = config.optBoolean("captureAppsStrictEnabled", true)
            // Same change check, but the stored value defaults to true.
            val changed = AppPreferences.prefs.getBoolean("capture_apps_strict_enabled", true) != enabled
            if (changed) CaptureDetector.reset()
            AppPreferences.prefs.edit().putBoolean("capture_apps_strict_enabled", enabled).apply()
            AppPreferences.prefs.getBoolean("capture_apps_strict_enabled", true)
        }

        // 命中后是否自动退出 APP (packetCaptureAutoExitEnabled)
        if (config.has("packetCaptureAutoExitEnabled")) {
            // Stored only when present; the exit check that follows runs on every apply, after all
            // three detection switches are written, so it sees the new values.
            val enabled = config.optBoolean("packetCaptureAutoExitEnabled", false)
            AppPreferences.prefs.edit().putBoolean("packet_capture_auto_exit_enabled", enabled).apply()
            AppPreferences.prefs.getBoolean("packet_capture_auto_exit_enabled", false)
        }
        // 配置刷新后立即判定一次
        appContext?.let { CaptureDetector.exitIfCaptured(it, "config_refresh") }

        // 超时换台 (configs.playTimeoutSwitchChannel: true/false)
        if (config.has("playTimeoutSwitchChannel")) {
            val switchChannel = config.optBoolean("playTimeoutSwitchChannel", false)
            AppPreferences.prefs.edit().putBoolean("play_timeout_switch_channel", switchChannel).apply()
            AppPreferences.prefs.getBoolean("play_timeout_switch_channel", false)
        }

        // 超时换线路 (configs.playTimeoutSwitchLine: 只接受 0/3/5/10/15，否则取 5)
        if (config.has("playTimeoutSwitchLine")) {
            val switchLine = config.optInt("playTimeoutSwitchLine", 5)  // 默认5
            val allowedValues = listOf(0, 3, 5, 10, 15)
            // Values other than 0, 3, 5, 10 and 15 become 5; for example 7 is stored as 5, and a
            // non-numeric value also yields 5 through optInt's fallback.
            val finalValue = if (allowedValues.contains(switchLine)) switchLine else 5
            AppPreferences.prefs.edit().putInt("play_timeout_switch_line", finalValue).apply()
            AppPreferences.prefs.getInt("play_timeout_switch_line", 5)
        }

        // 面板间距
        val panelSpacing = config.optString("panelSpacing", "")
        // The spacing is kept as a string and stored only when non-empty.
        if (panelSpacing.isNotEmpty()) {
            AppPreferences.prefs.edit().putString("panel_spacing", panelSpacing).apply()
        }

        // 频道logo显示
        if (config.has("showChannelLogo")) {
            val showChannelLogo = config.optBoolean("showChannelLogo", true)
            AppPreferences.prefs.edit().putBoolean("show_channel_logo", showChannelLogo).apply()
            AppPreferences.prefs.getBoolean("show_channel_logo", true)
        }

        // 收藏频道功能开关 (configs.favoritesEnabled: true/false)
        if (config.has("favoritesEnabled")) {
            val favoritesEnabled = config.optBoolean("favoritesEnabled", false)
            AppPreferences.prefs.edit().putBoolean("favorites_enabled", favoritesEnabled).apply()
            AppPreferences.prefs.getBoolean("favorites_enabled", false)
        }

        // 本地记忆功能开关 (configs.rememberLastChannelEnabled: true/false)
        // 关闭时清除已存记忆
        if (config.has("rememberLastChannelEnabled")) {
            val rememberEnabled = config.optBoolean("rememberLastChannelEnabled", true)
            AppPreferences.prefs.edit().putBoolean("remember_last_channel_enabled", rememberEnabled).apply()
            // Turning the feature off resets the remembered group, channel and line indexes to 0;
            // turning it on leaves them.
            if (!rememberEnabled) {
                AppPreferences.setLastGroup(0)
                AppPreferences.setLastChannel(0)
                AppPreferences.setLastUrl(0)
            }
            AppPreferences.isRememberLastChannelEnabled()
        }

        // 记住分组密码功能开关 (configs.rememberGroupPasswordEnabled: true/false)
        // 关闭时清除已记住的分组密码
        if (config.has("rememberGroupPasswordEnabled")) {
            val rememberPwdEnabled = config.optBoolean("rememberGroupPasswordEnabled", false)
            // The old flag is read before the new one is written, so remembered passwords are
            // reset to an empty JSON object only on a switch from enabled to disabled.
            if (AppPreferences.isRememberGroupPasswordEnabled() && !rememberPwdEnabled) {
                AppPreferences.setRememberedGroupPasswords("{}")
            }
            AppPreferences.prefs.edit().putBoolean("remember_group_password_enabled", rememberPwdEnabled).apply()
            AppPreferences.isRememberGroupPasswordEnabled()
        }

        // 多合一频道列表组合开关 (configs.mergeChannelListGroups: true/false)
        if (config.has("mergeChannelListGroups")) {
            val mergeEnabled = config.optBoolean("mergeChannelListGroups", false)
            AppPreferences.prefs.edit().putBoolean("merge_channel_list_groups", mergeEnabled).apply()
            AppPreferences.prefs.getBoolean("merge_channel_list_groups", false)
        }

        // 跨分组换台开关 (configs.crossGroupChange)
        if (config.has("crossGroupChange")) {
            val enabled = config.optBoolean("crossGroupChange", false)
            AppPreferences.prefs.edit().putBoolean("cross_group_change", enabled).apply()
            AppPreferences.prefs.getBoolean("cross_group_change", false)
        }

        // 重启后清除线路记忆开关 (configs.clearLineMemoryOnRestart)
        if (config.has("clearLineMemoryOnRestart")) {
            val enabled = config.optBoolean("clearLineMemoryOnRestart", false)
            AppPreferences.prefs.edit().putBoolean("clear_line_memory_on_restart", enabled).apply()
            AppPreferences.prefs.getBoolean("clear_line_memory_on_restart", false)
        }

        // 语音识别提供商默认值 (configs.sharjeckVoiceDefault / iflytekVoiceDefault: true/false)
        // 仅当用户本地从未手动改过该开关时（has_voice_config_changed=false）才应用
        if (!AppPreferences.prefs.getBoolean("has_voice_config_changed", false)
            && (config.has("sharjeckVoiceDefault") || config.has("iflytekVoiceDefault"))) {
            // Each provider key is written only when present, through one shared editor; the whole
            // block is skipped once has_voice_config_changed is true.
            val sharjeckVal = if (config.has("sharjeckVoiceDefault")) config.optBoolean("sharjeckVoiceDefault", false) else null
            val iflytekVal = if (config.has("iflytekVoiceDefault")) config.optBoolean("iflytekVoiceDefault", false) else null
            val editor = AppPreferences.prefs.edit()
            sharjeckVal?.let { editor.putBoolean("sharjeck_voice_enabled", it) }
            iflytekVal?.let { editor.putBoolean("iflytek_voice_enabled", it) }
            editor.apply()
            sharjeckVal?.let { AppPreferences.prefs.getBoolean("sharjeck_voice_enabled", false) }
            iflytekVal?.let { AppPreferences.isIflytekVoiceEnabled() }
        }

        // 手动地区选择开关 (configs.manualRegionEnabled: true/false)
        if (config.has("manualRegionEnabled")) {
            // Stored only when the key is present, defaulting to false for a non-boolean value.
            val manualRegionEnabled = config.optBoolean("manualRegionEnabled", false)
            AppPreferences.prefs.edit().putBoolean("manual_region_enabled", manualRegionEnabled).apply()
            AppPreferences.isManualRegionEnabled()
        }
    }

    /**
     * 规范化后台配置里返回的URL（支持 /path、api/...、domain.com/... 等写法）
     */
    private fun normalizeRemoteUrl(raw: String, backendUrl: String): String {
        val input = raw.trim()
        if (input.isEmpty()) return ""
        // Absolute http or https URLs, matched case-insensitively, are returned trimmed but
        // otherwise unchanged.
        if (isHttpUrl(input)) return input

        val base = backendUrl.trimEnd('/')
        // Protocol-relative and bare-host inputs take the backend's scheme: https if the backend
        // starts with https, otherwise http.
        val scheme = if (base.startsWith("https://", ignoreCase = true)) "https" else "http"

        // With a backend ending in a slash, the slash is trimmed first, so /subs/a becomes backend
        // plus /subs/a, api/x becomes backend plus /api/x, and //cdn/x gets only the scheme
        // prefixed.
        return when {
            input.startsWith("//") -> "$scheme:$input"
            input.startsWith("/") -> "$base$input"
            input.startsWith("api/") || input.startsWith("subs/") || input.startsWith("files/")
                || input.startsWith("epg/") || input.startsWith("logo/")
                || input.startsWith("config/") -> "$base/${input.trimStart('/')}"
            // The pattern needs a dotted name ending in two or more letters, optionally followed
            // by a path, port, query or fragment, like name.xx/list; a dotless word falls to else,
            // is returned unchanged and is later rejected by isHttpUrl.
            Pattern.compile("^[A-Za-z0-9.-]+\\.[A-Za-z]{2,}([/:?#].*)?$").matcher(input).matches() ->
                "$scheme://${input.trimStart('/')}"
            else -> input
        }
    }

    /**
     * Case-insensitive prefix test that decides which list entries, current source and final
     * source URL are accepted.
     */
    private fun isHttpUrl(url: String): Boolean {
        return url.startsWith("http://", ignoreCase = true) || url.startsWith("https://", ignoreCase = true)
    }

    /**
     * 应用广告配置到本地
     */
    private fun applyAdConfig(config: JSONObject) {
        // 应用启动广告
        val splashAdEnabled = config.optBoolean("splash_ad_enabled", false)
        // Every ad field is written on each apply, using its default when missing, so a reply
        // without splash keys turns the splash ad off instead of keeping old settings.
        AppPreferences.prefs.edit().putBoolean("splash_ad_enabled", splashAdEnabled).apply()

        val splashAdUrl = config.optString("splash_ad_url", "")
        AppPreferences.prefs.edit().putString("splash_ad_url", splashAdUrl).apply()

        val splashAdDuration = config.optInt("splash_ad_duration", 5)
        AppPreferences.prefs.edit().putInt("splash_ad_duration", splashAdDuration).apply()
        AppPreferences.prefs.getBoolean("splash_ad_enabled", false)
        AppPreferences.prefs.getString("splash_ad_url", "")
        AppPreferences.prefs.getInt("splash_ad_duration", 5)

        // 应用滚动文字
        val marqueeEnabled = config.optBoolean("marquee_enabled", false)
        AppPreferences.prefs.edit().putBoolean("marquee_enabled", marqueeEnabled).apply()

        val marqueeContent = config.optString("marquee_content", "")
        AppPreferences.prefs.edit().putString("marquee_content", marqueeContent).apply()

        val marqueeStartTime = config.optString("marquee_start_time", "") ?: ""
        AppPreferences.prefs.edit().putString("marquee_start_time", marqueeStartTime).apply()

        val marqueeEndTime = config.optString("marquee_end_time", "") ?: ""
        AppPreferences.prefs.edit().putString("marquee_end_time", marqueeEndTime).apply()

        // Numeric marquee defaults are interval 30, font size 24 and speed 5; a non-numeric value
        // also falls back to these.
        val marqueeInterval = config.optInt("marquee_interval", 30)
        AppPreferences.prefs.edit().putInt("marquee_interval", marqueeInterval).apply()

        val marqueeFontSize = config.optInt("marquee_font_size", 24)
        AppPreferences.prefs.edit().putInt("marquee_font_size", marqueeFontSize).apply()

        val marqueeSpeed = config.optInt("marquee_speed", 5)
        AppPreferences.prefs.edit().putInt("marquee_speed", marqueeSpeed).apply()

        val marqueeColor = config.optString("marquee_color", "#FFFFFF") ?: "#FFFFFF"
        AppPreferences.prefs.edit().putString("marquee_color", marqueeColor).apply()

        val marqueePosition = config.optString("marquee_position", "bottom") ?: "bottom"
        AppPreferences.prefs.edit().putString("marquee_position", marqueePosition).apply()
        AppPreferences.isMarqueeEnabled()
        AppPreferences.getMarqueeContent()
        AppPreferences.getMarqueeFontSize()
        AppPreferences.prefs.getInt("marquee_speed", 5)
        AppPreferences.getMarqueeColor()
        AppPreferences.getMarqueePosition()

        // 应用悬浮广告
        val cornerAdEnabled = config.optBoolean("corner_ad_enabled", false)
        AppPreferences.prefs.edit().putBoolean("corner_ad_enabled", cornerAdEnabled).apply()

        val cornerAdImages = config.optJSONArray("corner_ad_images")
        // Corner images are stored as JSON array text and replaced by an empty array when absent,
        // so images from an earlier config are dropped.
        if (cornerAdImages != null) {
            AppPreferences.prefs.edit().putString("corner_ad_images", cornerAdImages.toString()).apply()
        } else {
            AppPreferences.prefs.edit().putString("corner_ad_images", "[]").apply()
        }

        // Corner ad defaults: duration 10, interval 60, size 160 by 200, margins 16, delay 0 and
        // opacity 100.
        val cornerAdDuration = config.optInt("corner_ad_duration", 10)
        AppPreferences.prefs.edit().putInt("corner_ad_duration", cornerAdDuration).apply()

        val cornerAdInterval = config.optInt("corner_ad_interval", 60)
        AppPreferences.prefs.edit().putInt("corner_ad_interval", cornerAdInterval).apply()

        val cornerAdPosition = config.optString("corner_ad_position", "right_bottom") ?: "right_bottom"
        AppPreferences.prefs.edit().putString("corner_ad_position", cornerAdPosition).apply()

        val cornerAdWidth = config.optInt("corner_ad_width", 160)
        AppPreferences.prefs.edit().putInt("corner_ad_width", cornerAdWidth).apply()

        val cornerAdHeight = config.optInt("corner_ad_height", 200)
        AppPreferences.prefs.edit().putInt("corner_ad_height", cornerAdHeight).apply()

        val cornerAdMarginX = config.optInt("corner_ad_margin_x", 16)
        AppPreferences.prefs.edit().putInt("corner_ad_margin_x", cornerAdMarginX).apply()

        val cornerAdMarginY = config.optInt("corner_ad_margin_y", 16)
        AppPreferences.prefs.edit().putInt("corner_ad_margin_y", cornerAdMarginY).apply()

        val cornerAdDelay = config.optInt("corner_ad_delay", 0)
        AppPreferences.prefs.edit().putInt("corner_ad_delay", cornerAdDelay).apply()

        val cornerAdStartTime = config.optString("corner_ad_start_time", "") ?: ""
        AppPreferences.prefs.edit().putString("corner_ad_start_time", cornerAdStartTime).apply()

        val cornerAdEndTime = config.optString("corner_ad_end_time", "") ?: ""
        AppPreferences.prefs.edit().putString("corner_ad_end_time", cornerAdEndTime).apply()

        val cornerAdOpacity = config.optInt("corner_ad_opacity", 100)
        AppPreferences.prefs.edit().putInt("corner_ad_opacity", cornerAdOpacity).apply()
        AppPreferences.isCornerAdEnabled()
        AppPreferences.getCornerAdImages()
        AppPreferences.prefs.getInt("corner_ad_duration", 10)
        AppPreferences.prefs.getInt("corner_ad_interval", 60)
        AppPreferences.prefs.getString("corner_ad_position", "right_bottom")
        AppPreferences.prefs.getInt("corner_ad_width", 160)
        AppPreferences.prefs.getInt("corner_ad_height", 200)
        AppPreferences.prefs.getInt("corner_ad_margin_x", 16)
        AppPreferences.prefs.getInt("corner_ad_margin_y", 16)
        AppPreferences.getCornerAdDelay()
        AppPreferences.prefs.getString("corner_ad_start_time", "")
        AppPreferences.prefs.getString("corner_ad_end_time", "")
        AppPreferences.prefs.getInt("corner_ad_opacity", 100)
    }
}
