/*
 * Returns whatever HttpClient.get gives for the URL, possibly null.
 */
package unnamed

import uk.garralio.mytv.legacy.data.HttpClient

/**
 * 地区列表获取协程
 */
internal class RegionListFetch(
    private val url: String
) {
    fun run(): String? =
        HttpClient.get(url)
}
