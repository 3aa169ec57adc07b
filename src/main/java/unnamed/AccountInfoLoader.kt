/*
 * Builds a suspend block that fetches the user's account info for RedeemCodeActivity and shows it
 * on screen. It reads the stored android_id and a MAC-derived id, asks UserRepository.getUserInfo
 * for the record, then updates the activity's text views. Only a successful response fills in the
 * account, status and contact fields. Any response may update the stored app name.
 */
package unnamed

import android.view.View
import kotlinx.coroutines.CoroutineScope
import uk.garralio.mytv.legacy.activities.RedeemCodeActivity
import uk.garralio.mytv.legacy.data.UserRepository

fun AccountInfoLoader (activity: RedeemCodeActivity): suspend CoroutineScope.() -> Unit {
    val jobActivity = activity
    return {
        try {
            // A missing preference becomes an empty string, so the lookup always gets a non-null
            // id.
            val androidId = AppPreferences.sp.getString("android_id", "")?:""
            val uid = CoroutineUtils.macAddress(jobActivity)
            val info = UserRepository.getUserInfo(androidId, uid)
            if (info.success) {
                try {
                    val appName = info.appName
                    // A blank name is skipped so it never overwrites the saved app_name or the
                    // label.
                    if (appName != null && !appName.isBlank()) {
                        AppPreferences.sp.edit().putString("app_name", appName).apply()
                        jobActivity.appNameText.text = info.appName
                    }
                    // If vipDays is positive, the member tag is picked; if it is 0 or negative,
                    // the normal tag is picked. For example, vipDays 30 gives the VIP tag.
                    val vipTag = if (info.vipDays > 0) LocaleText.pick("\u4f1a\u5458", "\u6703\u54e1", "VIP") else LocaleText.pick("\u666e\u901a\u4f1a\u5458", "\u666e\u901a\u6703\u54e1", "Normal")
                    jobActivity.accountText.text = "${LocaleText.pick("\u8d26\u53f7: ", "\u8cec\u865f: ", "Account: ")}${vipTag}"
                    jobActivity.statusText.text = (LocaleText.pick("\u72b6\u6001: ", "\u72c0\u614b: ", "Status: ") + LocaleText.vipStatusText(info.vipStatus))
                    val contactInfo = info.contactInfo
                    // The contact view becomes visible only for a non-blank value; otherwise its
                    // visibility is left as it was.
                    if (contactInfo != null && !contactInfo.isBlank()) {
                        jobActivity.contactInfoText.text = info.contactInfo
                        jobActivity.contactInfoText.visibility = View.VISIBLE
                    }
                } catch (e2: java.lang.Exception) {
                }
            } else {
                // A failed response still carries an app name, and it is saved and shown in the
                // same way as on success.
                try {
                    val appName2 = info.appName
                    if (appName2 != null && !appName2.isBlank()) {
                        AppPreferences.sp.edit().putString("app_name", appName2).apply()
                        jobActivity.appNameText.text = info.appName
                    }
                } catch (e3: java.lang.Exception) {
                }
            }
        } catch (e: java.lang.Exception) {
        }
    }
}
