/*
 * Creates a payment order for a chosen package and pay type, then opens either a QR-code or a web
 * payment dialog. When a dialog opens, a polling coroutine for the order is launched in the
 * activity's scope. The activity's job field keeps only the latest poll, and any earlier one is
 * cancelled first. Failures, whether returned or thrown, end in a short toast and open no dialog.
 */
package unnamed

import android.widget.Toast
import kotlinx.coroutines.launch
import uk.garralio.mytv.legacy.activities.PackageSelectActivity
import uk.garralio.mytv.legacy.data.PayType
import uk.garralio.mytv.legacy.data.Package
import uk.garralio.mytv.legacy.data.PaymentRepository

suspend fun PackageSelectActivity.createOrderCoroutine(packageInfo: Package, payType: PayType) = try {
    val creatingMsg = (AppPreferences.sp.getString("app_language", "") ?: "").ifEmpty {
        AppPreferences.sp.getString("default_language", "zh-CN") ?: "zh-CN"
    }.let { lang ->
        when {
            lang == "zh-TW" -> "正在創建訂單..."
            lang == "en" -> "Creating order..."
            else -> "正在创建订单..."
        }
    }
    // The toast appears before the network call, so the user sees feedback while createOrder
    // suspends.
    Toast.makeText(
        this@createOrderCoroutine,
        creatingMsg,
        Toast.LENGTH_SHORT
    ).show()

    // An unset android_id is sent as an empty string instead of null.
    val androidId = AppPreferences.sp.getString("android_id", "") ?: ""
    val orderResult = PaymentRepository.createOrder(
        packageInfo.id, payType.type, androidId)

    if (orderResult.success) {
        val orderNo = orderResult.orderNo
        val qrcode = orderResult.qrcodeContent

        // A null server amount falls back to the package's own price. For example, amount null and
        // price 30 shows 30 in the dialog.
        val orderAmount = orderResult.amount ?: packageInfo.price

        // Only a null or empty QR code falls through to web payment.
        if (!qrcode.isNullOrEmpty()) {
            // 顯示二維碼
            PackageSelectActivity.showQrPayDialog(this@createOrderCoroutine, packageInfo, qrcode, orderNo ?: "", orderAmount)
            // Cancelling before relaunching keeps a single poll per activity. Without it, an
            // earlier order's poll would keep running after job is overwritten.
            job?.cancel()
            // A null orderNo is polled as an empty string.
            job = scope.launch { pollOrderPayment(orderNo ?: "", this@createOrderCoroutine) }
        } else {
            // 沒有二維碼時使用網頁支付地址
            val payUrl = orderResult.webPayUrl ?: orderResult.payUrl
            // webPayUrl takes priority, and payUrl is used only when webPayUrl is null. If both
            // are null, no dialog opens and no poll starts.
            if (payUrl != null) {
                PackageSelectActivity.showWebPayDialog(this@createOrderCoroutine, packageInfo, payUrl, orderNo ?: "", orderAmount)
                job?.cancel()
                job = scope.launch { pollOrderPayment(orderNo ?: "", this@createOrderCoroutine) }
            } else {
                val noPayUrlMsg = (AppPreferences.sp.getString("app_language", "") ?: "").ifEmpty {
                    AppPreferences.sp.getString("default_language", "zh-CN") ?: "zh-CN"
                }.let { lang ->
                    when {
                        lang == "zh-TW" -> "獲取支付地址失敗"
                        lang == "en" -> "Get payment URL failed"
                        else -> "获取支付地址失败"
                    }
                }
                Toast.makeText(
                    this@createOrderCoroutine,
                    noPayUrlMsg,
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    } else {
        val errorMsg = orderResult.error
        // The server's error text is shown as it is, and the localized default appears only when
        // that text is null.
        val msg = errorMsg ?: LocaleText.localized(
                "创建订单失败",
                "創建訂單失敗",
                "Create order failed"
            )
        Toast.makeText(
            this@createOrderCoroutine,
            msg,
            Toast.LENGTH_SHORT
        ).show()
    }
} catch (e: Exception) {
    // An empty or null exception message gives the plain failure text; otherwise the message is
    // appended after a colon.
    val orderFailMsg = (e.message ?: "").let { msg ->
        if (msg.isEmpty()) LocaleText.localized("创建订单失败", "創建訂單失敗", "Create order failed")
        else LocaleText.localized("创建订单失败: $msg", "創建訂單失敗: $msg", "Create order failed: $msg")
    }
    Toast.makeText(
        this@createOrderCoroutine,
        orderFailMsg,
        Toast.LENGTH_SHORT
    ).show()
}
