/*
 * Holds a channel name with its programmes, both required, unlike Epg's defaults.
 */
package uk.garralio.mytv.legacy.data

data class EpgChannel(
    val name: String,
    val programmes: List<EpgProgramme>,
)
