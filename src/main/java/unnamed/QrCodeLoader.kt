package unnamed

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadQrCode(loadingView: View, errorView: View, ivQrCode: ImageView, payView: View, tierQrUrl: String) {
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
