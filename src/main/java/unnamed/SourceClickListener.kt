/*
 * Handles a tap on a source row by closing the picker. Unless the row is already the saved source,
 * it saves that source, shows its name, resets the group, channel and route positions to 0 and
 * reloads the channels.
 */
package unnamed

import android.app.Dialog
import android.view.View
import uk.garralio.mytv.legacy.activities.MainActivity

/** A row of the source picker: that source becomes the chosen one and its channels load. */
class SourceClickListener(
    private val item: SourceItem,
    private val dialog: ObjectHolder,
    private val activity: MainActivity,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        (dialog.value as? Dialog)?.dismiss()
        // Tapping the current source only closes the dialog.
        if (item.url == AppPreferences.sp.getString("source_url", "")) return
        AppPreferences.setIptvUserSelectedSourceUrl(item.url)
        AppPreferences.sp.edit().putString("source_url", item.url).putString("iptv_source_url", item.url).apply()
        activity.showMessage(LocaleText.select("切换订阅源: ", "切換訂閱源: ", "Source: ") + item.name)
        activity.groupIndex = 0
        activity.channelIndex2 = 0
        activity.routeIndex = 0
        activity.loadChannelList()
    }
}
