/*
 * Loads a channel list into the given activity. The "{androidId}" token in the first argument is
 * replaced, and the result is the key for the source cache. On a cache miss the text comes from
 * MainActivity.resolveSourceUrl and is then cached. The text is parsed on the IO dispatcher,
 * tagged, stored on the activity and shown through ChannelListRefresh on the main dispatcher.
 * Cancellation is checked between these steps, so a cancelled scope stops before it touches the
 * activity. ChannelLoadCoroutine exposes the same load as a suspend lambda that receives the
 * scope.
 */
package unnamed

import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import uk.garralio.mytv.legacy.activities.MainActivity
import uk.garralio.mytv.legacy.data.ChannelParser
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
        // The substituted string is the cache key, so each Android ID value has its own cache
        // entry.
        val url = androidIdPlaceholder.replace("{androidId}", AppPreferences.getAndroidId())
        val resolvedUrl = Ref.ObjectRef<String?>()
        val cachedData = AppPreferences.getCachedSource(url)
        // On a cache hit the cached text is parsed directly, with no network step and no rewrite
        // of the cache.
        if (cachedData != null) {
            resolvedUrl.element = cachedData
        } else {
            resolvedUrl.element = MainActivity.resolveSourceUrl(url, channelObfuscatorField, activity)
            coroutineScope.coroutineContext.ensureActive()
            val previewContent = resolvedUrl.element
            // A null or empty result ends the load quietly without caching anything, so an empty
            // cache entry is never created.
            if (previewContent == null || previewContent.isEmpty()) {
                return
            }
            AppPreferences.putSourceCache(url, previewContent)
            Log.d("MainActivity", "预览数据已缓存")
        }
        coroutineScope.coroutineContext.ensureActive()
        val result = withContext(Dispatchers.IO) {
            // The non-null assertion holds because both branches above either set a non-null value
            // or return.
            ChannelParser.parse(resolvedUrl.element!!)
        }
        val parsedList = MainActivity.tagChannelSource(activity, result, MainActivity.replaceAndroidId(androidIdPlaceholder))
        coroutineScope.coroutineContext.ensureActive()
        // An empty parse result leaves the activity's current list and counter untouched.
        if (parsedList.totalCount == 0) {
            return
        }
        activity.channelList2 = parsedList
        activity.channelCount = 0
        val groupCount = parsedList.groups.size
        val totalChannels = parsedList.totalCount
        withContext(Dispatchers.Main) {
            ChannelListRefresh(activity, parsedList, null).invoke(this, null)
        }
    } catch (e: CancellationException) {
        return
    } catch (e: Exception) {
        e.message
    }
}

/** The silent refresh as a coroutine body (MainActivityTask 4): source URL and UA of the current list. */
class ChannelLoadCoroutine(
    continuation: kotlin.coroutines.Continuation<*>?,
    private val url: String,
    private val userAgent: String,
    private val activity: MainActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = loadChannels(scope, url, userAgent, activity)
}
