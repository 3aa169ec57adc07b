/*
 * Fetches remote data by mode. Mode 1 downloads the splash image and returns a down-sampled
 * bitmap, or null on failure. Any other mode tries the backend URL and then the two backup URLs
 * for config/update.json, and returns the release tag, first asset URL and body as a Triple. The
 * first source giving a parsable non-empty response wins; if none does, three empty strings come
 * back.
 */
package unnamed

import android.util.Log
import org.json.JSONObject
import uk.garralio.mytv.legacy.data.HttpClient

internal suspend fun remoteFetchTask(mode: Int): Any? {
    if (mode == 1) {
        val imgUrl = AppPreferences.prefs.getString("splash_ad_url", "") ?: ""

        val imgBytes = HttpClient.getBytes(imgUrl)

        if (imgBytes != null) {
            val resampledBitmap = BitmapDecoder.decodeSampled(1280, 720, imgBytes)
            return resampledBitmap
        } else {
            val err = HttpClient.lastError
        }
        return null
    }

    val configSrcList = listOf(
        AppPreferences.getBackendUrl(),
        AppPreferences.getBackupUrl1(),
        AppPreferences.getBackupUrl2()
    ).filter { it.isNotEmpty() && !it.contains("example.com") }

    for (src in configSrcList) {
        try {
            val updateJsonUrl = "$src/config/update.json"
            val rawJsonStr = HttpClient.get(updateJsonUrl) ?: continue
            if (rawJsonStr.isEmpty()) continue

            val jsonObj = JSONObject(rawJsonStr)
            // For example, a tag_name of "V1.5.0" becomes "1.5.0".
            val versionName = jsonObj.optString("tag_name", "").removePrefix("V").removePrefix("v")
            val assetsArray = jsonObj.optJSONArray("assets")
            val apkUrl = assetsArray?.optJSONObject(0)?.optString("browser_download_url", "") ?: ""
            val notes = jsonObj.optString("body", "")

            return Triple(versionName, apkUrl, notes)
        } catch (e: Exception) {
            // Only mode 0 logs the failure; other modes drop it and move on to the next source.
            if (mode == 0) {
                Log.d("MainActivity", "更新检查异常($src): ${e.message}")
            } else {
                val message = e.message
            }
        }
    }
    return Triple("", "", "")
}
