/*
 * Loads the channel list and starts playback. It takes the source from the cache or fetches it,
 * parses it on the IO dispatcher, then restores the saved group, channel and route positions
 * before playing and starting follow-up work. Each failure is thrown as an Exception whose message
 * is shown in the error view.
 */
package unnamed

import android.util.Log
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import uk.garralio.mytv.legacy.R
import uk.garralio.mytv.legacy.activities.MainActivity
import uk.garralio.mytv.legacy.data.ChannelParser
import uk.garralio.mytv.legacy.data.HttpClient

/** 加載頻道數據 */
suspend fun loadChannelsTask(e: MainActivity) {
    try {
        val loadingMsg = e.getString(R.string.channel_loading_message)
        e.showLoadingMessage(loadingMsg)

        val prefs = AppPreferences.sp
        val sourceUrlTemplate = prefs.getString("source_url", "") ?: ""
        // The {androidId} placeholder is replaced with the device id first, so the cache lookup
        // and the stored entry both use the resolved URL.
        val sourceUrl = sourceUrlTemplate.replace("{androidId}", AppPreferences.getAndroidId())
        var content = AppPreferences.getCachedSource(sourceUrl)
        if (content == null) {
            // Only a cache miss fetches; the iptv_source_ua preference is passed along and is
            // empty when unset.
            val sa = prefs.getString("iptv_source_ua", "") ?: ""
            content = MainActivity.resolveSourceUrl(sourceUrl, sa, e)
            if (content.isNullOrEmpty()) {
                // 直播源获取失败时显示具体错误
                val lastError = HttpClient.lastError.ifEmpty {
                    val lang = prefs.getString("app_language", "") ?: ""
                    // An empty app_language falls back to default_language, then to zh-CN; any
                    // value other than zh-TW or en gets the simplified Chinese text.
                    val langEff = if (lang.isEmpty()) {
                        prefs.getString("default_language", "zh-CN") ?: "zh-CN"
                    } else {
                        lang
                    }
                    when {
                        langEff.equals("zh-TW") -> "網絡請求返回空數據"
                        langEff.equals("en") -> "Network request returned empty"
                        else -> "网络请求返回空数据"
                    }
                }
                val lang = prefs.getString("app_language", "") ?: ""
                val langEff = if (lang.isEmpty()) {
                    prefs.getString("default_language", "zh-CN") ?: "zh-CN"
                } else {
                    lang
                }
                val sourceError = when {
                    langEff.equals("zh-TW") ->
                        "直播源數據為空: $lastError"
                    langEff.equals("en") ->
                        "Source data empty: $lastError"
                    else ->
                        "直播源数据为空: $lastError"
                }
                throw Exception(sourceError)
            }
            // Only non-empty content reaches the cache, because the empty case threw above.
            AppPreferences.putSourceCache(sourceUrl, content)
            Log.d("MainActivity", "\u76f4\u64ad\u6e90\u5df2\u7f13\u5b58")
        }
        e.channelData =
            withContext(Dispatchers.IO) {
                ChannelParser.parse(content)
            }
        e.channelData =
            MainActivity.tagChannelSource(e, e.channelData, MainActivity.replaceAndroidId(sourceUrl))
        // A parse that yields zero channels is treated as a failure and reaches the error view
        // through the catch below.
        if (e.channelData.totalCount == 0) {
            val lang = prefs.getString("app_language", "") ?: ""
            val langEff = if (lang.isEmpty()) {
                prefs.getString("default_language", "zh-CN") ?: "zh-CN"
            } else {
                lang
            }
            val parseError = when {
                langEff.equals("zh-TW") -> "未解析到任何頻道"
                langEff.equals("en") -> "No channels parsed"
                else -> "未解析到任何频道"
            }
            throw Exception(parseError)
        }
        val totalGroups = e.channelData.groups.size
        val totalChannels = e.channelData.totalCount

        val rememberLastChannelEnabled =
            prefs.getBoolean("remember_last_channel_enabled", true)
        // The saved group index is limited by MathUtils.clampIndex, with groups.size - 1 as the
        // upper bound; when the preference is off, it starts at 0.
        e.groupIndex =
            if (rememberLastChannelEnabled) {
                MathUtils.clampIndex(
                    prefs.getInt("last_group", 0),
                    e.channelData.groups.size - 1
                )
            } else {
                0
            }

        e.channelData.groups.getOrNull(e.groupIndex)?.let { group ->
            if (group.isLocked && !e.isGroupUnlocked(group)) {
                val firstUnlocked = e.channelData.groups.indexOfFirst { !it.isLocked }
                if (firstUnlocked >= 0) e.groupIndex = firstUnlocked
            }
        }

        // The channel index is bounded by the size of the group chosen above, so it must run after
        // the group index and the lock check.
        e.channelIndex2 =
            if (prefs.getBoolean("remember_last_channel_enabled", true)) {
                MathUtils.clampIndex(
                    prefs.getInt("last_channel", 0),
                    e.getCurrentGroup().channels.size - 1
                )
            } else {
                0
            }

        e.routeIndex =
            if (prefs.getBoolean("remember_last_channel_enabled", true)) {
                prefs.getInt("last_url", 0)
            } else {
                0
            }
        e.refreshGroupList()
        e.playCurrentChannel()
        MainActivity.uploadChannelListForVoice(e)
        e.intent?.let { e.handleVoiceCommand(it) }
        val epgUrl = prefs.getString("epg_source_url", "") ?: ""
        // The EPG loads in a separate coroutine on the activity scope, so channel loading does not
        // wait for it.
        if (epgUrl.isNotBlank()) e.scope.launch { loadEpgAndRefreshTask(epgUrl, e) }
        MainActivity.fetchSource(e)
    } catch (ex: CancellationException) {
        throw ex
    } catch (ex: Exception) {
        val errMsg = ex.message
        MainActivity.showLoadingLayout
        e.hideLoadingLayout()
        e.showError(error = errMsg ?: e.getString(R.string.channel_error_message))
    }
}
