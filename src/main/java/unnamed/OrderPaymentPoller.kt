/*
 * Checks one order's payment status once a second, up to 60 times (about a minute plus request
 * time). On the first paid result it closes the pay dialog and calls
 * PackageSelectActivity.onPaymentSuccess; failed checks are ignored and polling goes on.
 */
package unnamed

import kotlinx.coroutines.delay
import uk.garralio.mytv.legacy.activities.PackageSelectActivity
import uk.garralio.mytv.legacy.data.PaymentRepository

suspend fun pollOrderPayment(orderNo: String, hostActivity: PackageSelectActivity) {
    val maxAttempts = 60

    for (attempt in 0..<maxAttempts) {
        delay(1000)

        try {
            val androidId = AppPreferences.sp.getString("android_id", "") ?: ""
            val result = PaymentRepository.checkOrder(orderNo, androidId)

            if (result.isPaid) {
                val dialog = hostActivity.payDialog

                dialog?.dismiss()

                PackageSelectActivity.onPaymentSuccess(hostActivity)
                return
            }

        } catch (e: Exception) {}
    }
}
