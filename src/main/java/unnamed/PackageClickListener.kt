package unnamed

import android.view.View
import kotlinx.coroutines.launch
import uk.garralio.mytv.legacy.activities.PackageSelectActivity
import uk.garralio.mytv.legacy.data.Package

/**
 * Kind 3: a package card opens the pay-type dialog. Kinds 0, 1, 2: the alipay, wechat or qqpay
 * button closes that dialog and creates the order with the matching pay type.
 */
class PackageClickListener(val activity: PackageSelectActivity, val pkg: Package, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (kind == 3) {
            activity.showPayTypeDialog(pkg)
            return
        }
        activity.payTypeDialog?.dismiss()
        val type = arrayOf("alipay", "wechat", "qqpay")[kind]
        val payType = activity.packagesResult?.payTypes?.firstOrNull { it.type == type } ?: return
        activity.scope.launch { activity.createOrderCoroutine(pkg, payType) }
    }
}
