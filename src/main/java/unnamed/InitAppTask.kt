/*
 * Runs app start-up: it fetches the ad config on the IO dispatcher, then starts the update job
 * unless a splash ad is shown.
 */
package unnamed

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import uk.garralio.mytv.legacy.R
import uk.garralio.mytv.legacy.activities.MainActivity

/** 執行 init 流程：拉取廣告配置，未顯示 Splash 廣告時啟動更新任務。 */
suspend fun initAppTask(b: MainActivity) {
    try {
        withContext(Dispatchers.IO) { fetchConfigTask(0) }
        if (MainActivity.tryShowSplashAd(b)) return
        b.launchUpdateJob()
    } catch (e: CancellationException) {
        // Rethrown so that cancellation stops the coroutine; every other Exception hides loading
        // and shows its message or the default channel error.
        throw e
    } catch (e: Exception) {
        val errMsg = e.message
        MainActivity.showLoadingLayout
        b.hideLoadingLayout()
        b.showError(error = errMsg ?: b.getString(R.string.channel_error_message))
    }
}
