package unnamed

import uk.garralio.mytv.legacy.data.HttpClient

/**
 * A null or blank proxy is passed to HttpClient.get as null.
 */
suspend fun fetchUrl(url: String, req: Listener) = req.proxy?.takeIf { !it.isBlank() }.let { proxy ->
    HttpClient.get(url, proxy)
}
