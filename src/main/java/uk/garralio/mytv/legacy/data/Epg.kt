/*
 * Pairs a channel with its programme list. currentProgrammes picks the first programme whose
 * isLive is true plus the one after it in list order, or returns null when none is live.
 */
package uk.garralio.mytv.legacy.data

data class Epg(
    val channel: String = "",
    val programmes: List<EpgProgramme> = emptyList(),
) {
    fun currentProgrammes(): EpgProgrammeCurrent? {
        val current = programmes.find { it.isLive() } ?: return null
        val currentIndex = programmes.indexOf(current)
        val next = programmes.getOrNull(currentIndex + 1)
        return EpgProgrammeCurrent(current, next)
    }
}
