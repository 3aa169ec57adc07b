/*
 * Chooses a repository fetch by mode: 0 fetches the ad config and every other mode fetches the
 * config. Only mode 1 catches an Exception, logs it and yields false.
 */
package unnamed

import android.util.Log
import uk.garralio.mytv.legacy.data.ConfigRepository

/** 拉取配置：0 為廣告配置，1 為面板刷新模式（失敗時記錄日誌），其餘為後台配置。 */
suspend fun fetchConfigTask(mode: Int) =
    if (mode == 0) ConfigRepository.fetchAdConfig()
    else when (mode) {
        1 -> try {
            ConfigRepository.fetchConfig()
        } catch (e: Exception) {
            Log.e("MainActivity", "\u9762\u677f\u5237\u65b0\u6a21\u5f0f\uff1a\u540c\u6b65\u540e\u53f0\u914d\u7f6e\u5931\u8d25", e)
            false
        }
        else -> ConfigRepository.fetchConfig()
    }
