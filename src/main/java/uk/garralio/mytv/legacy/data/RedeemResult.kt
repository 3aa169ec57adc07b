/*
 * Holds the outcome of a code redemption, with defaults that read as failure and zero VIP days.
 */
package uk.garralio.mytv.legacy.data

data class RedeemResult(
    val success: Boolean = false,
    val message: String? = null,
    val vipDays: Int = 0,
    val expiresAt: String? = null,
    val error: String? = null
)
