package uk.garralio.mytv.legacy.data

/**
 * 当前频道的 now/next 节目
 */
data class EpgProgrammeCurrent(
    val now: EpgProgramme? = null,   // 当前播出节目
    val next: EpgProgramme? = null,  // 下一个节目
)
