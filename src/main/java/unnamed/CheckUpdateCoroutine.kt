/*
 * Shows the update-check state in settingUpdateCheck: first a "checking" text, then a new-version,
 * latest-version or failure text. A fetched triple sets the activity's apkPath, apkUrl and
 * apkVersion fields. apkPath is then compared with the installed versionName to choose the result
 * text.
 */
package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import uk.garralio.mytv.legacy.activities.SettingsActivity

suspend fun SettingsActivity.checkUpdateCoroutine() {
    try {
        // The language is app_language, then default_language if that is empty, then "zh-CN". For
        // example, an empty app_language and a default_language of "en" give "Checking...". Any
        // code other than "zh-TW" or "en" gets the simplified text.
        settingUpdateCheck.text = (AppPreferences.sp.getString("app_language", "") ?: "").ifEmpty {
            AppPreferences.sp.getString("default_language", "zh-CN") ?: "zh-CN"
        }.let { lang ->
            when {
                lang == "zh-TW" -> "檢查中..."
                lang == "en" -> "Checking..."
                else -> "检查中..."
            }
        }
        
        // The fetch runs on the IO dispatcher and its result is cast to a triple of strings. A
        // result of another type throws, and the catch below shows the failure text.
        val (version, url, versionName) = withContext(Dispatchers.IO) { remoteFetchTask(2) as Triple<String, String, String> }
        
        apkPath = version
        apkUrl = url
        apkVersion = versionName
        
        // 獲取本地版本號
        val localVersion = try {
            // A null versionName or a lookup exception falls back to "1.4.6" as the local version.
            packageManager.getPackageInfo(packageName, 0).versionName ?: "1.4.6"
        } catch (e: Exception) {
            "1.4.6"
        }
        
        // An empty apkPath always shows the latest-version text; only a positive compareVersions
        // result shows the new version.
        if (apkPath.isNotEmpty() && SettingsActivity.compareVersions(apkPath, localVersion) > 0) {
            val safeVersionPath = apkPath
            settingUpdateCheck.text = (AppPreferences.sp.getString("app_language", "") ?: "").ifEmpty {
                AppPreferences.sp.getString("default_language", "zh-CN") ?: "zh-CN"
            }.let { lang ->
                when {
                    lang == "zh-TW" -> "有新版本: $safeVersionPath"
                    lang == "en" -> "New version: $safeVersionPath"
                    else -> "有新版本: $safeVersionPath"
                }
            }
        } else {
            settingUpdateCheck.text = LocaleText.localized("已是最新版本", "已是最新版本", "Latest version")
        }
        
    } catch (e: Exception) {
        // Any exception in the fetch, the cast or the text updates ends here.
        settingUpdateCheck.text = (AppPreferences.sp.getString("app_language", "") ?: "").ifEmpty {
            AppPreferences.sp.getString("default_language", "zh-CN") ?: "zh-CN"
        }.let { lang ->
            when {
                lang == "zh-TW" -> "檢查失敗"
                lang == "en" -> "Check failed"
                else -> "检查失败"
            }
        }
    }
}
