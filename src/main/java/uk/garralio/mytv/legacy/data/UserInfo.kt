/*
 * Holds a device's user and VIP state; every field has a default, so a bare instance reads as
 * unsuccessful with zero VIP days.
 */
package uk.garralio.mytv.legacy.data

data class UserInfo(
    val success: Boolean = false,
    val vipStatus: String = "未知",
    val vipDays: Int = 0,
    val expiresAt: String? = null,
    val status: String? = null,
    val mac: String? = null,
    val blockedMessage: String? = null,
    val contactInfo: String? = null,
    val appName: String? = null
)
