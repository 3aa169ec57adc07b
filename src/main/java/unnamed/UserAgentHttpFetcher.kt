package unnamed

import kotlinx.coroutines.CoroutineScope
import uk.garralio.mytv.legacy.data.HttpClient

/**
 * Same as HttpGetFetcher, but sends the user agent stored under iptv_source_ua.
 */
fun UserAgentHttpFetcher (url: String): suspend CoroutineScope.() -> String? {
    return {
        // An empty stored user agent means no custom user agent
        HttpClient.get(url, AppPreferences.sp.getString("iptv_source_ua", "")?.takeIf { string ->
            string.isNotEmpty()
        })
    }
}
