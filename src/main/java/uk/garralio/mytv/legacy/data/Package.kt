/*
 * Describes one package: id, name, days and price must be given, and the rest default to null or
 * empty.
 */
package uk.garralio.mytv.legacy.data

data class Package(
    val id: Int,
    val name: String,
    val days: Int,
    val price: String,
    val originalPrice: String? = null,
    val description: String? = null,
    val features: List<String> = emptyList()
)
