/*
 * Downloads the URL's bytes through HttpClient and passes them to BitmapDecoder.decodeSampled(400,
 * 300, ...), returning null when no bytes come back.
 */
package unnamed

import android.graphics.Bitmap
import uk.garralio.mytv.legacy.activities.MainActivity
import uk.garralio.mytv.legacy.data.HttpClient

/**
 * 角落广告 Bitmap 获取协程
 */
internal class BitmapFetchCoroutine(
    private val url: String
) {
    fun run(): Bitmap? {
        val data = HttpClient.getBytes(url)
        if (data != null) {
            MainActivity.isFullscreenMode
            return BitmapDecoder.decodeSampled(400, 300, data)
        }
        HttpClient.lastError
        return null
    }
}
