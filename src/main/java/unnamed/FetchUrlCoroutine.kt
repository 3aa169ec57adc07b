package unnamed

import uk.garralio.mytv.legacy.data.HttpClient

/**
 * A null or blank User-Agent is passed to HttpClient.get as null.
 */
suspend fun fetchUrl(url: String, req: StreamSource) = req.channelName?.takeIf { !it.isBlank() }.let { proxy ->
    HttpClient.get(url, proxy)
}
