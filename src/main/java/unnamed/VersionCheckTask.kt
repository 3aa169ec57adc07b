/*
 * Compares the latest remote release tag with the installed version and shows the update dialog
 * when the remote one is newer; any failure is dropped silently.
 */
package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import uk.garralio.mytv.legacy.activities.MainActivity

internal suspend fun versionCheckTask(instance: MainActivity) {
    try {
        val remoteInfo = (withContext(Dispatchers.IO) { remoteFetchTask(0) }) as Triple<*, *, *>
        
        // The Triple holds tag, APK URL and notes in that order, so deviceId receives the version
        // tag, appVersion the download URL and deviceToken the notes.
        instance.deviceId = remoteInfo.first as String
        instance.appVersion = remoteInfo.second as String
        instance.deviceToken = remoteInfo.third as String
        
        var localTag = "1.4.6"
        try {
            val pkgInfo = instance.packageManager.getPackageInfo(instance.packageName, 0)
            localTag = pkgInfo.versionName ?: "1.4.6"
        } catch (e: Exception) { }
        
        // An empty tag, as when every source failed, skips the comparison.
        if (instance.deviceId.isNotEmpty() && MainActivity.compareVersions(instance, instance.deviceId, localTag) > 0) {
            MainActivity.showUpdateDialog(instance)
        }
    } catch (e: Exception) {
        val exceptionMessage = e.message
    }
}
