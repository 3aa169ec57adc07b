/*
 * Pairs a type string with a name, and both must be given.
 */
package uk.garralio.mytv.legacy.data

data class PayType(
    val type: String,
    val name: String
)
