/*
 * Builds a QR bitmap for a payment URL on the IO dispatcher and shows it in the pay dialog's image
 * view, switching between the loading and error views. A null bitmap and a thrown exception both
 * end in the same error state, with a localized hint.
 */
package unnamed

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import uk.garralio.mytv.legacy.R

/**
 * Launch block that draws the QR code into the pay dialog.
 */
fun QrCodeLoader(loadingView: View, errorView: View, ivQrCode: ImageView, payView: View, content: String): suspend CoroutineScope.() -> Unit =
    { loadQrCode(loadingView, errorView, ivQrCode, payView, content) }

/**
 * One pixel per module, or null when encoding fails.
 */
fun generateQrBitmap(content: String): Bitmap? = QrBitmapGenerator(content, null).invokeSuspend(Unit) as Bitmap?

suspend fun loadQrCode(loadingView: View, errorView: View, ivQrCode: ImageView, payView: View, tierQrUrl: String) {
    // Shared by the null-bitmap and exception paths; the hint text is set only if the pay view
    // contains that TextView.
    fun showError() {
        loadingView.visibility = View.GONE
        errorView.visibility = View.VISIBLE
        val hint = payView.findViewById<TextView?>(R.id.pkg_pay_hint)
        hint?.text = LocaleText.localize("二维码生成失败", "二維碼生成失敗", "QR code generation failed")
    }

    try {
        loadingView.visibility = View.VISIBLE
        errorView.visibility = View.GONE

        val bitmap = withContext(Dispatchers.IO) { generateQrBitmap(tierQrUrl) }

        if (bitmap != null) {
            loadingView.visibility = View.GONE
            ivQrCode.setImageBitmap(bitmap)
        } else {
            showError()
        }

    } catch (e: Exception) {
        showError()
    }
}
