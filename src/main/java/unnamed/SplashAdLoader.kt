package unnamed

import android.graphics.Bitmap
import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import uk.garralio.mytv.legacy.activities.MainActivity

fun SplashAdLoader (activity: MainActivity): suspend CoroutineScope.() -> Unit {
    val jobActivity = activity
    return {
        try {
            // The bitmap is fetched on the IO dispatcher. A null bitmap or any exception skips the
            // ad and goes straight to launchUpdateJob.
            val bitmap = withContext(Dispatchers.IO) { remoteFetchTask(1) } as Bitmap?
            if (bitmap != null) {
                jobActivity.hideLoadingLayout()
                val splashAdImage = jobActivity.splashAdImage
                splashAdImage.setImageBitmap(bitmap)
                jobActivity.splashAdLayout.visibility = View.VISIBLE
                // The skip control gets focus before the countdown starts.
                jobActivity.splashAdSkip.requestFocus()
                MainActivity.startSplashCountdown(jobActivity)
            } else {
                jobActivity.launchUpdateJob()
            }
        } catch (e: kotlinx.coroutines.CancellationException) {
            throw e
        } catch (e: java.lang.Exception) {
            jobActivity.launchUpdateJob()
        }
    }
}
