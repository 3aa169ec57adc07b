/*
 * Looks up a device's user and VIP info and redeems codes against a backend, trying each
 * configured backend URL in turn. getBackendUrls builds the ordered candidate list from
 * AppPreferences: the primary URL first, then the two backups. Both suspend calls run their
 * requests on Dispatchers.IO. The first reply that parses as JSON is returned, even when its
 * success flag is false. When every URL fails or none is configured, the caller gets a default
 * UserInfo or a failed RedeemResult rather than an exception.
 */
package uk.garralio.mytv.legacy.data

import java.net.URLEncoder

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

import unnamed.AppPreferences

object UserRepository {
    private const val TAG = "UserRepository"

    /**
     * Keeps the order primary, backup 1, backup 2 and drops empty entries and any URL containing
     * "example.com", so the list can be empty.
     */
    internal fun getBackendUrls(): List<String> {
        val urls = listOf(
            AppPreferences.getBackendUrl(),
            AppPreferences.getBackupUrl1(),
            AppPreferences.getBackupUrl2()
        )
        val valid = mutableListOf<String>()
        urls.forEach { url ->
            if (url.isNotEmpty() && !url.contains("example.com")) {
                valid.add(url)
            }
        }
        return valid
    }

    /**
     * mac is added as a query parameter only when it is non-null and not blank. Both values are
     * URL-encoded as UTF-8 so characters such as '&' cannot break the query string.
     */
    suspend fun getUserInfo(deviceId: String, mac: String? = null): UserInfo {
        return withContext(Dispatchers.IO) {
            val backendUrls = getBackendUrls()
            if (backendUrls.isEmpty()) {
                // With no usable backend, this returns a default UserInfo without making a network
                // call.
                return@withContext UserInfo()
            }

            // 依次尝试各个后台地址，失败时换下一个
            for (url in backendUrls) {
                try {
                    val fullUrl = StringBuilder(
                        "$url/api/get_user_info.php?device_id=${URLEncoder.encode(deviceId, "UTF-8")}"
                    )
                    if (!mac.isNullOrBlank()) {
                        fullUrl.append("&mac=").append(URLEncoder.encode(mac, "UTF-8"))
                    }
                    val response =
                        HttpClient.get(fullUrl.toString()) ?: continue
                    // Malformed JSON throws here, and the catch turns that into a try on the next
                    // URL.
                    val json = JSONObject(response)
                    val success = json.optBoolean("success", false)
                    val vipStatus = json.optString("vip_status", "未知")
                    val vipDays = json.optInt("vip_days", 0)
                    // Absent fields fall back to null, or to false and 0 for success and vip_days.
                    val expiresAt = json.optString("expires_at", null)
                    val status = json.optString("status", null)
                    val macValue = json.optString("mac", null)

                    // 读取blocked_message相关字段
                    val blockedMessage = json.optString("blocked_message", null)
                    val contactInfo = json.optString("contact_info", null)
                    val appName = json.optString("app_name", null)

                    return@withContext UserInfo(
                        success,
                        vipStatus,
                        vipDays,
                        expiresAt,
                        status,
                        macValue,
                        blockedMessage,
                        contactInfo,
                        appName
                    )
                } catch (e: Exception) {
                    // 尝试下一个后台地址
                }
            }
            // Reached only after every URL gave a null response or threw.
            return@withContext UserInfo()
        }
    }

    /**
     * Posts device_id, code and the optional mac as a JSON body to each backend in order. Any
     * parsed reply is returned as-is, so a rejection with success false ends the loop without
     * trying the backups.
     */
    suspend fun redeemCode(deviceId: String, code: String, mac: String? = null): RedeemResult {
        return withContext(Dispatchers.IO) {
            val backendUrls = getBackendUrls()
            if (backendUrls.isEmpty()) {
                return@withContext RedeemResult(false, error = "没有可用的后台地址")
            }

            for (url in backendUrls) {
                try {
                    val fullUrl = "$url/api/redeem_code.php"
                    val json = JSONObject().apply {
                        put("device_id", deviceId)
                        put("code", code)
                        if (!mac.isNullOrBlank()) {
                            put("mac", mac)
                        }
                    }

                    val response =
                        HttpClient.post(fullUrl, json.toString()) ?: continue

                    val jsonResponse = JSONObject(response)

                    val success = jsonResponse.optBoolean("success", false)
                    val message = jsonResponse.optString("message", null)
                    val vipDays = jsonResponse.optInt("vip_days", 0)
                    val newExpiresAt = jsonResponse.optString("expires_at", null)
                    val error = jsonResponse.optString("error", null)

                    return@withContext RedeemResult(
                        success,
                        message,
                        vipDays,
                        newExpiresAt,
                        error
                    )
                } catch (e: Exception) {
                    // 尝试下一个后台地址
                }
            }
            // Reached only after every backend gave a null response or threw.
            return@withContext RedeemResult(false, error = "网络错误")
        }
    }
}
