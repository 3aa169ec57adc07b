/*
 * Fetches the packages and payment types on offer, creates orders and polls their status from an
 * HTTP backend, with each public call running on the IO dispatcher. Every call walks the
 * configured backend URLs in order. It moves on only when the body is null or empty or when the
 * request or parsing throws, and any parsed reply, success or not, ends the walk. Replies are JSON
 * envelopes where an integer code of 200 marks success and a data object carries the payload,
 * which is mapped into result objects. checkOrder takes the order number that createOrder returns.
 */
package uk.garralio.mytv.legacy.data

import java.net.URLEncoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject
import unnamed.AppPreferences

object PaymentRepository {

    private const val TAG = "PaymentRepository"

    /**
     * Builds the failover order of primary URL then two backups, dropping blank entries and any
     * URL containing example.com; an empty list makes each public call fail at once without any
     * network request.
     */
    private fun getBackendUrls(): List<String> {
        return listOf(AppPreferences.getBackendUrl(), AppPreferences.getBackupUrl1(), AppPreferences.getBackupUrl2())
            .filter { it.isNotEmpty() && !it.contains("example.com") }
    }

    suspend fun getPackages(): PackagesResult = withContext(Dispatchers.IO) {
        val urls = getBackendUrls()
        if (urls.isEmpty()) {
            return@withContext PackagesResult(false, error = "没有可用的后台地址")
        }

        // A non-200 code returns at once without trying later backends, so only a null or empty
        // body or a thrown exception advances the loop.
        for (backendUrl in urls) {
            try {
                val url = "$backendUrl/api/get_packages.php"
                val response = HttpClient.get(url)

                if (response != null && response.isNotEmpty()) {
                    val json = JSONObject(response)
                    if (json.optInt("code", 0) == 200) {
                        val data = json.getJSONObject("data")
                        val enabled = data.optBoolean("enabled", false)

                        // A disabled flag yields a failed result with no error message, even
                        // though the request itself succeeded.
                        if (!enabled) {
                            return@withContext PackagesResult(false)
                        }

                        // Missing arrays become empty, so an enabled reply without packages still
                        // succeeds with an empty list; an entry lacking id, name, days or price
                        // throws from getInt or getString and sends the loop to the next backend.
                        val packagesArray = data.optJSONArray("packages") ?: JSONArray()
                        val packages = mutableListOf<Package>()
                        for (i in 0 until packagesArray.length()) {
                            val obj = packagesArray.getJSONObject(i)
                            val featuresArray = obj.optJSONArray("features")
                            val features = mutableListOf<String>()
                            if (featuresArray != null) {
                                for (j in 0 until featuresArray.length()) {
                                    features.add(featuresArray.getString(j))
                                }
                            }
                            // isNull is true both for an absent key and for JSON null, so
                            // original_price and description become null in either case; price is
                            // kept as the string the server sent.
                            packages.add(Package(
                                id = obj.getInt("id"),
                                name = obj.getString("name"),
                                days = obj.getInt("days"),
                                price = obj.getString("price"),
                                originalPrice = if (obj.isNull("original_price")) null else obj.optString("original_price"),
                                description = if (obj.isNull("description")) null else obj.optString("description"),
                                features = features
                            ))
                        }

                        val payTypesArray = data.optJSONArray("pay_types") ?: JSONArray()
                        val payTypes = mutableListOf<PayType>()
                        for (i in 0 until payTypesArray.length()) {
                            val obj = payTypesArray.getJSONObject(i)
                            payTypes.add(PayType(
                                type = obj.getString("type"),
                                name = obj.getString("name")
                            ))
                        }

                        return@withContext PackagesResult(
                            true,
                            packages,
                            payTypes,
                            if (data.isNull("card_platform_url")) null else data.optString("card_platform_url")
                        )
                    } else {
                        // On a non-200 code the data object, if present, can still report enabled,
                        // and that flag is passed on along with the server's msg or a fixed
                        // fallback text.
                        val dataObj = json.optJSONObject("data")
                        return@withContext PackagesResult(
                            dataObj?.optBoolean("enabled", false) ?: false,
                            error = json.optString("msg", "未知错误")
                        )
                    }
                }
            } catch (e: Exception) {
                e.message
            }
        }

        // Reached only when no backend gave a non-empty reply that parsed without throwing.
        return@withContext PackagesResult(false, error = "网络错误")
    }

    suspend fun createOrder(packageId: Int, payType: String, deviceId: String): OrderResult = withContext(Dispatchers.IO) {
        val urls = getBackendUrls()
        if (urls.isEmpty()) {
            return@withContext OrderResult(false, error = "没有可用的后台地址")
        }

        for (backendUrl in urls) {
            try {
                val url = "$backendUrl/api/create_order.php"
                // The order request is a JSON body with package_id, pay_type and device_id, sent
                // by POST.
                val json = JSONObject().apply {
                    put("package_id", packageId)
                    put("pay_type", payType)
                    put("device_id", deviceId)
                }

                val response = HttpClient.post(url, json.toString())

                if (response != null && response.isNotEmpty()) {
                    val responseJson = JSONObject(response)
                    if (responseJson.optInt("code", 0) == 200) {
                        val data = responseJson.getJSONObject("data")
                        // QR content is kept only when present, not JSON null, non-empty and not
                        // the literal text null, so a value of "" or "null" both end up as null.
                        val qrcodeContent = if (data.has("qrcode_content") && !data.isNull("qrcode_content")) data.getString("qrcode_content").takeIf { it.isNotEmpty() && it != "null" } else null
                        data.optString("mapi_debug", "")
                        // order_no and amount are required here; if either is missing, the get
                        // call throws and the loop tries the next backend.
                        return@withContext OrderResult(
                            success = true,
                            orderNo = data.getString("order_no"),
                            payUrl = if (data.isNull("pay_url")) null else data.optString("pay_url"),
                            qrCodeUrl = if (data.isNull("qr_code_url")) null else data.optString("qr_code_url"),
                            webPayUrl = if (data.isNull("web_pay_url")) null else data.optString("web_pay_url"),
                            qrcodeContent = qrcodeContent,
                            amount = data.getString("amount"),
                            expiredAt = if (data.isNull("expired_at")) null else data.optString("expired_at")
                        )
                    } else {
                        return@withContext OrderResult(
                            success = false,
                            error = responseJson.optString("msg", "创建订单失败")
                        )
                    }
                }
            } catch (e: Exception) {
                e.message
            }
        }

        return@withContext OrderResult(false, error = "网络错误")
    }

    suspend fun checkOrder(orderNo: String, deviceId: String): CheckOrderResult = withContext(Dispatchers.IO) {
        val urls = getBackendUrls()
        if (urls.isEmpty()) {
            return@withContext CheckOrderResult(false, error = "没有可用的后台地址")
        }

        for (backendUrl in urls) {
            try {
                // Both values go into a query string, so they are URL-encoded as UTF-8; a space,
                // for example, becomes +.
                val encodedOrderNo = URLEncoder.encode(orderNo, "UTF-8")
                val encodedDeviceId = URLEncoder.encode(deviceId, "UTF-8")
                val url = "$backendUrl/api/check_order.php?order_no=$encodedOrderNo&device_id=$encodedDeviceId"
                val response = HttpClient.get(url)

                if (response != null && response.isNotEmpty()) {
                    val json = JSONObject(response)
                    if (json.optInt("code", 0) == 200) {
                        val data = json.getJSONObject("data")
                        // order_no, status, status_text and is_paid must be present or the loop
                        // moves on; redeem_code and user_expires_at fall back to null when absent.
                        return@withContext CheckOrderResult(
                            success = true,
                            orderNo = data.getString("order_no"),
                            status = data.getString("status"),
                            statusText = data.getString("status_text"),
                            isPaid = data.getBoolean("is_paid"),
                            redeemCode = data.optString("redeem_code", null),
                            userExpiresAt = data.optString("user_expires_at", null)
                        )
                    } else {
                        return@withContext CheckOrderResult(
                            success = false,
                            error = json.optString("msg", "查询失败")
                        )
                    }
                }
            } catch (e: Exception) {
                e.message
            }
        }

        return@withContext CheckOrderResult(false, error = "网络错误")
    }
}
