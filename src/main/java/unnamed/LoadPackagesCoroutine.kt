/*
 * Fills the package selection screen in two stages. First it shows the user's remaining VIP days,
 * and any failure there is swallowed. Then it loads the package list and stores the result in
 * packagesResult. A non-empty enabled list is populated along with its supported pay types. An
 * empty or disabled list, or any exception from the package stage, shows a toast and closes the
 * activity. LoadPackagesCoroutine wraps the private suspend function as a block that can be passed
 * to a launch call.
 */
package unnamed

import android.widget.TextView
import android.widget.Toast
import kotlinx.coroutines.CoroutineScope
import uk.garralio.mytv.legacy.R
import uk.garralio.mytv.legacy.activities.PackageSelectActivity
import uk.garralio.mytv.legacy.data.PaymentRepository
import uk.garralio.mytv.legacy.data.UserRepository

/**
 * Launch block that fills the package screen.
 */
fun LoadPackagesCoroutine(activity: PackageSelectActivity): suspend CoroutineScope.() -> Unit = { activity.loadPackagesCoroutine() }

/**
 * Runs the user-info lookup before the package request, so the days label may update before the
 * packages appear.
 */
private suspend fun PackageSelectActivity.loadPackagesCoroutine() {
    try {
        // 獲取用戶信息以顯示剩餘天數
        try {
            // The user lookup sends both the stored android_id and the device's MAC-derived id
            // from CoroutineUtils.
            val androidId = AppPreferences.sp.getString("android_id", "") ?: ""
            val currentDeviceId = CoroutineUtils.macAddress(this@loadPackagesCoroutine)

            val userResult = UserRepository.getUserInfo(androidId, currentDeviceId)
            // When success is false, tvRemainingDays is left untouched.
            if (userResult.success) {
                val remainingDays = userResult.vipDays

                if (remainingDays > 0) {
                    // Any day count of 9999 or more is shown as the permanent-member text instead
                    // of a number. For example, 10000 gives "Permanent VIP" in English, while 30
                    // goes to vipDaysText.
                    if (remainingDays >= 9999) {
                        val lang = (AppPreferences.sp.getString("app_language", "") ?: "").ifEmpty {
                            AppPreferences.sp.getString("default_language", "zh-CN") ?: "zh-CN"
                        }
                        tvRemainingDays.text = when {
                            lang == "zh-TW" -> "永久會員"
                            lang == "en" -> "Permanent VIP"
                            else -> "永久会员"
                        }
                    } else {
                        tvRemainingDays.text = LocaleText.vipDaysText(remainingDays)
                    }
                    // The hex literal is a Long in Kotlin, so toInt() turns it into the ARGB int
                    // that setTextColor takes.
                    tvRemainingDays.setTextColor(0xFF4CAF50.toInt())
                } else {
                    // Zero or negative days show the server's vipStatus string and use the second
                    // colour.
                    tvRemainingDays.text = userResult.vipStatus
                    tvRemainingDays.setTextColor(0xFFFF5722.toInt())
                }
            }
        } catch (e: Exception) {
            // 用戶信息獲取失敗時仍繼續加載套餐
        }

        // 獲取套餐列表
        val result = PaymentRepository.getPackages()
        // The result is stored on the activity before it is checked, so packagesResult is set even
        // when the screen is about to close.
        packagesResult = result

        // Both conditions are needed: a disabled result with packages, or an enabled one with
        // none, still closes the screen.
        if (result.enabled && result.packages.isNotEmpty()) {
            PackageSelectActivity.populatePackages(this@loadPackagesCoroutine, result.packages)

            // 更新支持的支付方式
            val payTypesStr = result.payTypes.joinToString(" / ") { it.name }
            // The view may be null, so the safe call below skips the label instead of throwing.
            val paymentInfoText = findViewById<TextView>(R.id.payment_info_text)
            val zhText = "支持：$payTypesStr"
            val twText = "支持：$payTypesStr"
            // Pay type names are joined with " / ". For example, two types named A and B give
            // "Support: A / B".
            val enText = "Support: $payTypesStr"
            val lang = (AppPreferences.sp.getString("app_language", "") ?: "").ifEmpty {
                AppPreferences.sp.getString("default_language", "zh-CN") ?: "zh-CN"
            }
            paymentInfoText?.text = when {
                lang == "zh-TW" -> twText
                lang == "en" -> enText
                else -> zhText
            }
        } else {
            val message = (AppPreferences.sp.getString("app_language", "") ?: "").ifEmpty {
                AppPreferences.sp.getString("default_language", "zh-CN") ?: "zh-CN"
            }.let { lang ->
                when {
                    lang == "zh-TW" -> "暫無可用套餐"
                    lang == "en" -> "No packages available"
                    else -> "暂无可用套餐"
                }
            }
            Toast.makeText(
                this@loadPackagesCoroutine,
                message,
                Toast.LENGTH_SHORT
            ).show()
            // Finishing after the toast means the user never sees an empty package screen.
            finish()
        }
    } catch (e: Exception) {
        // A null exception message leaves an empty text after the colon.
        val msg = e.message ?: ""
        val lang = (AppPreferences.sp.getString("app_language", "") ?: "").ifEmpty {
            AppPreferences.sp.getString("default_language", "zh-CN") ?: "zh-CN"
        }
        val errorMsg = when {
            lang == "zh-TW" -> "加載套餐失敗: $msg"
            lang == "en" -> "Load packages failed: $msg"
            else -> "加载套餐失败: $msg"
        }
        Toast.makeText(this@loadPackagesCoroutine, errorMsg, Toast.LENGTH_SHORT)
            .show()
        // Any error while loading or populating packages closes the activity.
        finish()
    }
}
