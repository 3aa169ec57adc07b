/*
 * Returns the result of HttpClient.get for the URL, which may be null.
 */
package unnamed

import uk.garralio.mytv.legacy.data.HttpClient

/**
 * 文本获取协程
 */
internal class TextFetch(
    private val url: String
) {
    fun run(): String? =
        HttpClient.get(url)
}
