/*
 * Downloads an update APK and either installs it or shows a short toast with the failure reason;
 * the progress dialog is dismissed on every path before anything else appears.
 */
package unnamed

import android.app.ProgressDialog
import android.widget.Toast
import uk.garralio.mytv.legacy.activities.SettingsActivity
import uk.garralio.mytv.legacy.data.HttpClient

suspend fun downloadApk(activity: SettingsActivity, progressDialog: ProgressDialog) {
    try {
        val apkFile = LocaleText.getUpdateApkFile(activity)
        // A file left at this path by an earlier attempt is removed before the new download writes
        // there.
        if (apkFile.exists()) apkFile.delete()

        val result = HttpClient.downloadFile(activity.apkUrl, apkFile, DownloadProgressListener(progressDialog, 1))

        progressDialog.dismiss()

        if (result) {
            SettingsActivity.installApk(activity, apkFile)
        } else {
            Toast.makeText(activity, LocaleText.downloadFailedText(HttpClient.lastError), Toast.LENGTH_SHORT).show()
        }

    } catch (e: Exception) {
        progressDialog.dismiss()
        Toast.makeText(activity, LocaleText.downloadFailedText(e.message ?: ""), Toast.LENGTH_SHORT).show()
    }
}
