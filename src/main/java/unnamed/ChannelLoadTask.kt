/*
 * Loads the channel list from the configured source. A config fetch runs on the IO dispatcher
 * first; then the Android ID is put into the source URL. When nothing is cached for that URL, the
 * source is fetched, decrypted, cached, parsed and tagged, then handed to the UI on the main
 * thread. Exceptions are swallowed, and the finally block always clears isSeeking and stamps
 * lastPanelShowTime.
 */
package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import uk.garralio.mytv.legacy.activities.MainActivity
import uk.garralio.mytv.legacy.data.ChannelParser

internal suspend fun channelLoadTask(instance: MainActivity) {
    try {
        withContext(Dispatchers.IO) { fetchConfigTask(1) }
        val loadSourceUrl = AppPreferences.prefs.getString("source_url", "") ?: ""
        val replaceAndroidId = loadSourceUrl.replace("{androidId}", AppPreferences.getAndroidId())
        // The download happens only on a cache miss; with a cached entry nothing is reloaded here.
        if (AppPreferences.getCachedSource(replaceAndroidId) == null) {
            var newVar4 = withContext(Dispatchers.IO, HttpGetFetcher(MainActivity.signUrl(replaceAndroidId)))
            // A null or empty response ends the task quietly, though the finally block still runs.
            if (newVar4.isNullOrEmpty()) {
                return
            }
            newVar4 = MainActivity.decryptSourceUrl(newVar4)
            val trimmedNewVar4 = newVar4.trim()
            // If the decrypted text is itself a URL, it is signed and fetched once more, and that
            // body replaces it.
            if (trimmedNewVar4.startsWith("http://") || trimmedNewVar4.startsWith("https://")) {
                newVar4 = withContext(Dispatchers.IO, UserAgentHttpFetcher(MainActivity.signUrl(trimmedNewVar4)))
                if (newVar4.isNullOrEmpty()) {
                    return
                }
            }
            // The entry is cached before parsing, so even if parsing throws, later runs see a
            // cache hit and skip the download.
            AppPreferences.putSourceCache(replaceAndroidId, newVar4)
            val applyChannelUrl = withContext(Dispatchers.IO) { ChannelParser.parse(newVar4) }
            var sourceName = MainActivity.replaceAndroidId(replaceAndroidId)
            val newList = MainActivity.tagChannelSource(instance, applyChannelUrl, sourceName)
            // An empty result leaves the current channel list on screen.
            if (newList.totalCount != 0) {
                newList.groups.size
                newList.totalCount
                withContext(Dispatchers.Main) { ChannelListRefresh(instance, newList, null).invoke(this, null) }
            }
        }
    } catch (e: Exception) {
        // ignore
    } finally {
        instance.isSeeking = false
        instance.lastPanelShowTime = System.currentTimeMillis()
    }
}
