package unnamed

import uk.garralio.mytv.legacy.activities.MainActivity
import uk.garralio.mytv.legacy.data.UserRepository

/**
 * Fetches the current user's VIP status and expiry from the repository and populates the
 * corresponding info-panel views. On any error the status view shows a "load failed" text.
 */
suspend fun loadUserInfo(activity: MainActivity) {
    try {
        val androidId = AppPrefs.prefs.getString("android_id", "") ?: ""
        val deviceId = CoroutineUtils.macAddress(activity)
        val result = UserRepository.getUserInfo(androidId, deviceId)

        if (result.success) {
            activity.infoText2?.text = LocaleText.vipStatusText(result.vipStatus)
            activity.statusView?.text = LocaleText.vipDaysText(result.vipDays)

            activity.bufferingText?.let { bt ->
                val exp = result.expiresAt
                // A vipDays of 9999 or more, or a null or blank expiry, shows as permanent rather
                // than a date.
                val text = if (result.vipDays >= 9999 || exp.isNullOrBlank()) {
                    if (isEn()) "Permanent" else "永久"
                } else {
                    exp
                }
                bt.text = text
            }
        } else {
            activity.infoText2?.text = if (isEn()) "Unknown" else "未知"
            activity.statusView?.text = "-"
            activity.bufferingText?.text = "-"
        }
    } catch (e: Exception) {
        // Only infoText2 changes on an exception; statusView and bufferingText keep their previous
        // text.
        activity.infoText2?.text = LocaleText.pick("获取失败", "獲取失敗", "Load failed")
    }
}

/** Whether the app language (falling back to the default language) is English. */
private fun isEn(): Boolean {
    // An empty app_language falls back to default_language (default zh-CN); only an exact "en"
    // selects English.
    val lang = (AppPrefs.prefs.getString("app_language", "") ?: "")
        .ifEmpty { AppPrefs.prefs.getString("default_language", "zh-CN") ?: "zh-CN" }
    return lang == "en"
}
