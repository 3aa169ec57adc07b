/*
 * Checks the device's account with the user repository and routes the user. No remaining VIP days
 * opens the redeem code screen and closes this one; a blocked status shows the disabled message;
 * anything else reloads the channels. An unsuccessful result and any exception both end in the
 * auth error.
 */
package unnamed

import android.content.Intent
import uk.garralio.mytv.legacy.activities.MainActivity
import uk.garralio.mytv.legacy.activities.RedeemCodeActivity
import uk.garralio.mytv.legacy.data.UserRepository

internal suspend fun userInfoCheckTask(instance: MainActivity) {
    try {
        val androidId = AppPreferences.prefs.getString("android_id", "") ?: ""
        val version = CoroutineUtils.getAppVersion(instance)
        val userInfo = UserRepository.getUserInfo(androidId, version)
        
        if (userInfo.success) {
            // Days are checked before status, so a blocked account with zero days goes to redeem
            // rather than the blocked message.
            if (userInfo.vipDays <= 0) {
                val intent = Intent(instance, RedeemCodeActivity::class.java)
                instance.startActivity(intent)
                instance.finish()
            } else if (userInfo.status == "blocked") {
                MainActivity.showAccountDisabled(instance, userInfo.blockedMessage)
            } else {
                instance.reloadChannels()
            }
        } else {
            MainActivity.showAuthError(instance)
        }
    } catch (e: Exception) {
        MainActivity.showAuthError(instance)
    }
}
