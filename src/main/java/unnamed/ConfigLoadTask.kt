/*
 * Runs the startup config step: it shows a loading message, fetches config on IO, then takes the
 * first matching outcome. Those are, in order: an error when the fetch failed and no source_url
 * was ever stored; a screen rebuild when sourceCacheReady is set; a region chooser when manual
 * region is on and none is selected; otherwise the channel list loads. Any exception hides the
 * loader and shows its message, or the load_failed string when it has none.
 */
package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import uk.garralio.mytv.legacy.R
import uk.garralio.mytv.legacy.activities.MainActivity

/**
 * 获取配置
 */
internal suspend fun configLoadTask(instance: MainActivity) {
    try {
        instance.showLoading("正在获取配置...")
        
        val jsonUpdated = withContext(Dispatchers.IO) { fetchConfigTask(2) }
        
        // A failed fetch is tolerated as long as an earlier run left a source_url in preferences.
        if (!jsonUpdated) {
            val cachedUrl = (AppPreferences.prefs.getString("source_url", "") ?: "")
                
            if (cachedUrl.isEmpty()) {
                instance.hideLoadingLayout()
                instance.showError("后台配置获取失败，请检查服务器 get_config.php 是否正常返回 JSON 配置")
                return
            }
        }
        
        if (AppPreferences.sourceCacheReady) {
            // The flag is cleared before recreating, so the next run passes this branch instead of
            // recreating again.
            AppPreferences.sourceCacheReady = false
            withContext(Dispatchers.Main) { refreshConfig(instance) }
            return
        }
        
        // The stored player user agent is applied only in auto-play mode and only when non-empty;
        // otherwise the WebView keeps its current one.
        if (instance.autoPlay) {
            val playerUa = AppPreferences.prefs.getString("webview_player_ua", "") ?: ""
            if (playerUa.isNotEmpty()) {
                instance.webView?.settings?.userAgentString = playerUa
            }
        }

        val manualRegionEnabled = AppPreferences.prefs.getBoolean("manual_region_enabled", false)
        if (!manualRegionEnabled) {
            instance.loadChannelList()
            return
        }
        val selectedRegion = AppPreferences.prefs.getString("selected_region", "") ?: ""
        // A region saved earlier is reused without asking again.
        if (selectedRegion.isNotEmpty()) {
            instance.loadChannelList()
        } else {
            withContext(Dispatchers.Main) { chooseRegion(instance) }
        }
    } catch (e: Exception) {
        instance.hideLoadingLayout()
        instance.showError(e.message ?: instance.getString(R.string.load_failed))
    }
}

/** The config changed the look (theme): the screen is built again, which loads the config anew. */
internal fun refreshConfig(instance: MainActivity) {
    instance.recreate()
}

/** Manual region on and none chosen yet: the region list is fetched and offered. */
internal fun chooseRegion(instance: MainActivity) {
    instance.scope.launch(block = RegionListFetcher(instance))
}
