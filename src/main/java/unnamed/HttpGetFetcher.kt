/*
 * Returns a suspend block that calls HttpClient.get on url with null as the second argument.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import uk.garralio.mytv.legacy.data.HttpClient

fun HttpGetFetcher (url: String): suspend CoroutineScope.() -> String? {
    return {
        HttpClient.get(url, null)
    }
}
