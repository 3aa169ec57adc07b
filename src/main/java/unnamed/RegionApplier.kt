/*
 * Builds a coroutine block that shows two lists in turn, provinces and then ISPs, neither of which
 * can be dismissed. Picking an ISP saves both choices and reloads the channel list.
 */
package unnamed

import android.app.AlertDialog
import kotlinx.coroutines.CoroutineScope
import uk.garralio.mytv.legacy.activities.MainActivity

/**
 * The region choice at start: a province, then an ISP; both are saved (selected_region,
 * selected_isp) and the channels load.
 */
fun RegionApplier(activity: MainActivity, provinces: List<String>, isps: List<String>): suspend CoroutineScope.() -> Unit {
    // The returned block never suspends. It only shows the first dialog, so like any dialog call
    // it has to run on the main thread.
    return {
        AlertDialog.Builder(activity)
            .setTitle(LocaleText.select("请选择省份", "請選擇省份", "Choose your province"))
            .setCancelable(false)
            .setItems(provinces.toTypedArray()) { _, p ->
                AlertDialog.Builder(activity)
                    .setTitle(LocaleText.select("请选择运营商", "請選擇運營商", "Choose your ISP"))
                    .setCancelable(false)
                    .setItems(isps.toTypedArray()) { _, i ->
                        AppPreferences.sp.edit()
                            .putString("selected_region", provinces[p])
                            .putString("selected_isp", isps[i])
                            .apply()
                        // apply updates the in-memory preferences at once, so loadChannelList
                        // already sees the new region and ISP.
                        activity.loadChannelList()
                    }
                    .show()
            }
            .show()
    }
}
