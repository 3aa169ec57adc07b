package unnamed

import android.view.View
import uk.garralio.mytv.legacy.activities.MainActivity
import uk.garralio.mytv.legacy.data.EpgUtils

/** 加載 EPG 後刷新頻道列表與節目信息 */
suspend fun loadEpgAndRefreshTask(epg: String, c: MainActivity) {
    try {
        EpgUtils.loadEpg(epg)
    } catch (e: Exception) {
        // If the EPG fails to load, nothing is refreshed.
        return
    }
    // Refresh errors are ignored and never reach the caller.
    try {
        // Rows bound before the EPG came cached "no programme"; they are looked up again.
        c.channelAdapter?.programmeCache?.clear()
        c.channelAdapter?.notifyDataSetChanged()
        if (c.channelInfo.visibility == View.VISIBLE) c.updateProgrammeInfo()
        // EPG 加载完成后刷新快速信息浮窗内的当前节目信息
        if (c.dialogOpen) c.updateQuickInfo(c.currentChannel?.name ?: "")
    } catch (e: Exception) {
    }
}
