/*
 * Loads the corner ad image off the main thread and shows it only while the activity's
 * controlsLocked flag is set, then schedules ActivityTask(18) on the activity's background
 * handler. Any other outcome, including an exception, goes to MainActivity.onCornerAdSkipped.
 */
package unnamed

import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import uk.garralio.mytv.legacy.activities.MainActivity

internal class CornerAdLoader(
    private val activity: MainActivity,
    private val url: String
) {
    suspend fun run() {
        try {
            val bmp = withContext(Dispatchers.IO) { BitmapFetchCoroutine(url).run() }
            if (bmp != null && activity.controlsLocked) {
                activity.cornerAdImage.setImageBitmap(bmp)
                val opacity = AppPrefs.sp.getInt("corner_ad_opacity", 100).coerceIn(0, 100)
                // The stored opacity is clamped to 0..100 and scaled, so a stored 80 gives an
                // alpha of 0.8.
                activity.cornerAdImage.alpha = opacity / 100f
                activity.cornerAdImage.visibility = View.VISIBLE
                // The duration is in seconds. The default 10 posts ActivityTask(18) after
                // 10000 ms.
                activity.backgroundHandler?.postDelayed(
                    ActivityTask(18, activity),
                    AppPrefs.sp.getInt("corner_ad_duration", 10) * 1000L
                )
            } else {
                MainActivity.onCornerAdSkipped(activity)
            }
        } catch (e: Exception) {
            MainActivity.onCornerAdSkipped(activity)
        }
    }
}
