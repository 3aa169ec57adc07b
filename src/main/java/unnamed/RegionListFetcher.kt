/*
 * Returns a suspend block that loads the province and ISP lists for MainActivity. It shows a
 * loading message and builds the request URL from the configured backend. The request runs on the
 * IO dispatcher. When both lists are present and non-empty, it hands them to RegionApplier on the
 * main dispatcher. Every other outcome, including exceptions, hides the loading view and falls
 * back to loadChannelList.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import uk.garralio.mytv.legacy.activities.MainActivity

fun RegionListFetcher (activity: MainActivity): suspend CoroutineScope.() -> Unit {
    return {
        try {
            val str = "\u6b63\u5728\u83b7\u53d6\u5730\u533a\u5217\u8868..."
            activity.showLoading(str)
            var backendUrl = AppPreferences.config?.optString("backend_url", "")
            // If config is null or backend_url is missing or empty, a built-in base URL is used
            // instead.
            if ((backendUrl == null) || backendUrl.isEmpty()) {
                backendUrl = "http://backend.example"
            }
            val regionUrl = "${backendUrl}/api/get_region_list.php"
            // The network read is moved to the IO dispatcher so the caller's context is not
            // blocked.
            var resp = withContext(Dispatchers.IO) { TextFetch(regionUrl).run() }
            if (!resp.isNullOrEmpty()) {
                var json = JSONObject(resp)
                // An absent success field counts as false and takes the fallback path.
                if (!json.optBoolean("success", false)) {
                    json.optString("error", "\u672a\u77e5\u9519\u8bef")
                    activity.hideLoadingLayout()
                    activity.loadChannelList()
                } else {
                    var provincesArr = json.optJSONArray("provinces")
                    var ispsArr = json.optJSONArray("isps")
                    // Both arrays must be non-empty. For example, provinces with 3 entries and
                    // isps with 0 entries still falls back to the channel list.
                    if ((provincesArr == null) || (provincesArr.length() == 0) || (ispsArr == null) || (ispsArr.length() == 0)) {
                        activity.hideLoadingLayout()
                        activity.loadChannelList()
                    } else {
                        val provinces = ArrayList<String>()
                        var i = 0
                        // Each entry is read with getString, so the Kotlin lists keep the JSON
                        // order.
                        while (i < provincesArr.length()) {
                            provinces.add(provincesArr.getString(i))
                            i = (i + 1)
                        }
                        val isps = ArrayList<String>()
                        var j = 0
                        while (j < ispsArr.length()) {
                            isps.add(ispsArr.getString(j))
                            j = (j + 1)
                        }
                        // The loading view is hidden before the region data is applied on the main
                        // dispatcher.
                        activity.hideLoadingLayout()
                        withContext(Dispatchers.Main, RegionApplier(activity, provinces, isps))
                    }
                }
            } else {
                activity.hideLoadingLayout()
                activity.loadChannelList()
            }
        } catch (e: java.lang.Exception) {
            e.message
            activity.hideLoadingLayout()
            activity.loadChannelList()
        }
    }
}
