/*
 * Groups packages and pay types; an instance built only from defaults has enabled false and both
 * lists empty.
 */
package uk.garralio.mytv.legacy.data

data class PackagesResult(
    val enabled: Boolean = false,
    val packages: List<Package> = emptyList(),
    val payTypes: List<PayType> = emptyList(),
    val cardPlatformUrl: String? = null,
    val error: String? = null
)
