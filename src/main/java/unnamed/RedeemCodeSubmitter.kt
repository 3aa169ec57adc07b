/*
 * Returns a suspend block that submits RedeemCodeActivity's input code through
 * UserRepository.redeemCode. On success it shows a message and schedules a RedeemCodeTask. On
 * failure it counts the attempt and shows a localized message.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import uk.garralio.mytv.legacy.activities.RedeemCodeActivity
import uk.garralio.mytv.legacy.data.UserRepository

/**
 * Submits the entered code. isRedeeming is cleared on every outcome, including exceptions.
 */
fun RedeemCodeSubmitter (activity: RedeemCodeActivity): suspend CoroutineScope.() -> Unit {
    val jobActivity = activity
    return {
        try {
            var prefs = AppPreferences.sp
            var androidId = prefs.getString("android_id", "")?:""
            val code = jobActivity.inputCode
            val result = UserRepository.redeemCode(androidId, code)
            // The flag is cleared only after the repository call returns, so it stays set while
            // the request is in flight.
            jobActivity.isRedeeming = false
            if (result.success) {
                jobActivity.messageText.text = LocaleText.redeemSuccessMessage(result.vipDays)
                jobActivity.messageText.setTextColor(-11751600)
                // The follow-up task runs on the activity's handler 1500 ms after the success
                // message is shown.
                jobActivity.handler.postDelayed(RedeemCodeTask(jobActivity, 1), 1500)
            } else {
                // The counter is only incremented here, so failures accumulate across submissions.
                jobActivity.failedAttempts += 1
                var msg = result.error
                // Only when the server gives no error text is a localized fallback built.
                if (msg == null) {
                    msg = "\u514c\u63db\u5931\u6557"
                    var lang = prefs.getString("app_language", "")?:""
                    // If app_language is empty, default_language is used, and that defaults to
                    // zh-CN. For example, with neither set, the language is zh-CN.
                    if (lang.isEmpty()) {
                        lang = prefs.getString("default_language", "zh-CN")?:"zh-CN"
                    }
                    // zh-TW keeps the first literal and en gets the English text. Any other value,
                    // such as zh-CN or fr, gets the third literal.
                    if (lang != "zh-TW") {
                        msg = if (lang == "en") "Redeem failed" else "\u5151\u6362\u5931\u8d25"
                    }
                }
                jobActivity.messageText.text = msg
                jobActivity.messageText.setTextColor(-769226)
                // For example, the fifth failure makes the count 5 and starts the countdown, while
                // the fourth failure does not.
                if (jobActivity.failedAttempts >= 5) {
                    RedeemCodeActivity.startCountdown(jobActivity)
                }
            }
        } catch (e: java.lang.Exception) {
            jobActivity.isRedeeming = false
            // A null exception message is shown as an empty detail after the prefix.
            val detail = e.message ?: ""
            var networkError = "\u7f51\u7edc\u9519\u8bef: $detail"
            val networkErrorTw = "\u7db2\u7d61\u932f\u8aa4: $detail"
            val networkErrorEn = "Network error: $detail"
            val prefs = AppPreferences.sp
            var lang = prefs.getString("app_language", "")?:""
            if (lang.isEmpty()) {
                lang = prefs.getString("default_language", "zh-CN")?:"zh-CN"
            }
            // The same rules pick the language as in the failure branch, and any language other
            // than zh-TW or en keeps the first message.
            if (lang == "zh-TW") {
                networkError = networkErrorTw
            } else if (lang == "en") {
                networkError = networkErrorEn
            }
            jobActivity.messageText.text = networkError
            jobActivity.messageText.setTextColor(-769226)
        }
    }
}
