/*
 * Holds the outcome of an order request; every property has a default, so an instance can set only
 * error and leave success false.
 */
package uk.garralio.mytv.legacy.data

data class OrderResult(
    val success: Boolean = false,
    val orderNo: String? = null,
    val payUrl: String? = null,
    val qrCodeUrl: String? = null,
    val webPayUrl: String? = null,
    val qrcodeContent: String? = null,
    val amount: String? = null,
    val expiredAt: String? = null,
    val error: String? = null
)
