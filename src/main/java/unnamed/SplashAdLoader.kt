/*
 * Returns a suspend block that loads a splash ad bitmap on the IO dispatcher and shows it in
 * MainActivity. A bitmap reveals the ad layout, focuses the skip control and starts the splash
 * countdown. A null result or an error calls launchUpdateJob instead.
 */
package unnamed

import android.graphics.Bitmap
import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import uk.garralio.mytv.legacy.activities.MainActivity

fun SplashAdLoader (activity: MainActivity): suspend CoroutineScope.() -> Unit {
    return {
        try {
            // The result is cast to Bitmap?, so a null result counts as no ad.
            val bitmap = withContext(Dispatchers.IO) { remoteFetchTask(1) } as Bitmap?
            if (bitmap != null) {
                activity.hideLoadingLayout()
                val splashAdImage = activity.splashAdImage
                splashAdImage.setImageBitmap(bitmap)
                activity.splashAdLayout.visibility = View.VISIBLE
                // Focus goes to the skip control before the countdown starts.
                activity.splashAdSkip.requestFocus()
                MainActivity.startSplashCountdown(activity)
            } else {
                activity.launchUpdateJob()
            }
        } catch (e: kotlinx.coroutines.CancellationException) {
            throw e
        } catch (e: java.lang.Exception) {
            activity.launchUpdateJob()
        }
    }
}
