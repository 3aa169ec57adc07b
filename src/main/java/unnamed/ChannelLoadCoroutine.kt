package unnamed

import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import uk.garralio.mytv.legacy.activities.MainActivity
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref

/**
 * Loads the channel source (from the preview cache when present), parses it
 * off the main thread and hands the resulting channel list to [MainActivity].
 */
suspend fun loadChannels(
    coroutineScope: CoroutineScope,
    androidIdPlaceholder: String,
    channelObfuscatorField: String,
    activity: MainActivity
) {
    try {
        val url = androidIdPlaceholder.replace("{androidId}", AppPreferences.getAndroidId())
        val resolvedUrl = Ref.ObjectRef<String?>()
        val cachedData = AppPreferences.getCachedSource(url)
        if (cachedData != null) {
            resolvedUrl.element = cachedData
        } else {
            resolvedUrl.element = MainActivity.resolveSourceUrl(url, channelObfuscatorField, activity)
            coroutineScope.coroutineContext.ensureActive()
            val previewContent = resolvedUrl.element
            if (previewContent == null || previewContent.isEmpty()) {
                return
            }
            AppPreferences.putSourceCache(url, previewContent)
            Log.d("MainActivity", "预览数据已缓存")
        }
        coroutineScope.coroutineContext.ensureActive()
        val result = withContext(Dispatchers.IO) {
            ChannelLoadBlock(resolvedUrl).invoke()
        }
        val parsedList = MainActivity.tagChannelSource(activity, result, MainActivity.replaceAndroidId(androidIdPlaceholder))
        coroutineScope.coroutineContext.ensureActive()
        if (parsedList.totalCount == 0) {
            return
        }
        activity.channelList2 = parsedList
        activity.channelCount = 0
        val groupCount = parsedList.groups.size
        val totalChannels = parsedList.totalCount
        withContext(Dispatchers.Main) {
            ChannelGroupBlock(activity, parsedList).invoke()
        }
    } catch (e: CancellationException) {
        return
    } catch (e: Exception) {
        e.message
    }
}
