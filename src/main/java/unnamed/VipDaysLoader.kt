/*
 * Fetches user info for the stored android_id and the device MAC address, then writes either the
 * VIP days or a localized failure text into the settings view.
 */
package unnamed

import uk.garralio.mytv.legacy.activities.SettingsActivity
import uk.garralio.mytv.legacy.data.UserRepository

suspend fun loadVipDays(activity: SettingsActivity) {
    try {
        val androidId = AppPreferences.sp.getString("android_id", "") ?: ""
        val mac = CoroutineUtils.macAddress(activity)
        val userInfo = UserRepository.getUserInfo(androidId, mac)

        if (userInfo.success) {
            activity.settingVipDays.setText(LocaleText.vipDaysText(userInfo.vipDays))
        } else {
            activity.settingVipDays.setText(LocaleText.localized("获取失败", "獲取失敗", "Load failed"))
        }

    } catch (e: Exception) {
        // The exception path chooses the language itself: the saved app_language, else
        // default_language, else zh-CN; any code other than zh-TW or en gets the else text.
        val savedLang = AppPreferences.sp.getString("app_language", "") ?: ""
        val lang = if (savedLang.isEmpty()) AppPreferences.sp.getString("default_language", "zh-CN") ?: "zh-CN" else savedLang
        activity.settingVipDays.setText(when (lang) {
            "zh-TW" -> "網絡錯誤"
            "en" -> "Network error"
            else -> "网络错误"
        })
    }
}
