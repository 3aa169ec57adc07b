/*
 * Carries the outcome of an order status check. Every field has a default, so a failed result can
 * be built with just error set.
 */
package uk.garralio.mytv.legacy.data

data class CheckOrderResult(
    val success: Boolean = false,
    val orderNo: String? = null,
    val status: String? = null,
    val statusText: String? = null,
    val isPaid: Boolean = false,
    val redeemCode: String? = null,
    val userExpiresAt: String? = null,
    val error: String? = null
)
