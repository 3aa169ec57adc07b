/*
 * Downloads the update file named by activity.appVersion into the path from
 * LocaleText.getUpdateApkFile, with DownloadProgressListener driving the progress dialog. On
 * success it installs the file, and on failure it shows a toast built from HttpClient.lastError or
 * the exception message. The dialog is dismissed on both the normal path and the exception path.
 */
package unnamed

import android.app.ProgressDialog
import android.widget.Toast
import uk.garralio.mytv.legacy.activities.MainActivity
import uk.garralio.mytv.legacy.data.HttpClient

/**
 * Downloads the update APK to a local file and triggers installation,
 * showing a toast when the download fails.
 */
suspend fun downloadAndInstall(activity: MainActivity, progressDialog: ProgressDialog) {
    try {
        val success: Boolean
        val destFile = LocaleText.getUpdateApkFile(activity)
        // Any earlier file is removed first so the new download is not written over a leftover
        // copy.
        if (destFile.exists()) {
            destFile.delete()
        }
        success = HttpClient.downloadFile(
            activity.appVersion, destFile,
            DownloadProgressListener(progressDialog, 0)
        )
        progressDialog.dismiss()
        if (success) {
            MainActivity.installApk(activity, destFile)
        } else {
            Toast.makeText(activity, LocaleText.downloadFailedText(HttpClient.lastError), Toast.LENGTH_SHORT).show()
        }
    } catch (e: Exception) {
        progressDialog.dismiss()
        // A null exception message becomes an empty string, so the toast text is still built.
        val error = LocaleText.downloadFailedText(e.message ?: "")
        Toast.makeText(activity, error, Toast.LENGTH_SHORT).show()
    }
}
