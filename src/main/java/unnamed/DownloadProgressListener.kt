package unnamed

import android.app.ProgressDialog

/** Progress (0-100) of an update download, shown on its dialog; kind 0 main screen, 1 settings. */
class DownloadProgressListener(private val progressDialog: ProgressDialog, private val kind: Int) : (Int) -> Unit {
    override fun invoke(progress: Int) {
        progressDialog.progress = progress
    }
}
