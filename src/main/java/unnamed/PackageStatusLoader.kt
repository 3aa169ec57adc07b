/*
 * Shows the buy-package button, with text built from the package count, only when the repository
 * reports packages enabled and a non-empty list; a disabled, empty or failed response hides it.
 */
package unnamed

import android.view.View
import uk.garralio.mytv.legacy.activities.SettingsActivity
import uk.garralio.mytv.legacy.data.PaymentRepository

suspend fun loadPackageStatus(activity: SettingsActivity) {
    try {
        val result = PaymentRepository.getPackages()

        if (result.enabled && !result.packages.isEmpty()) {
            activity.btnBuyPackage.setVisibility(View.VISIBLE)
            activity.buyPackageText.setText(LocaleText.packageCountText(result.packages.size))
        } else {
            activity.btnBuyPackage.setVisibility(View.GONE)
        }

    } catch (e: Exception) {
        activity.btnBuyPackage.setVisibility(View.GONE)
    }
}
