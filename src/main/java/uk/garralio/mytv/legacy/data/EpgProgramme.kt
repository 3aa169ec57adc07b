/*
 * Holds one programme's title and millisecond start and end times, and compares them with the
 * current clock to report airing state, progress and minutes left.
 */
package uk.garralio.mytv.legacy.data

import unnamed.MathUtils

/**
 * 单个EPG节目信息
 */
data class EpgProgramme(
    val title: String = "",
    val startAt: Long = 0L,  // 开始时间（毫秒时间戳）
    val endAt: Long = 0L,    // 结束时间（毫秒时间戳）
) {
    /**
     * 节目是否正在播出
     */
    fun isLive(): Boolean {
        val now = System.currentTimeMillis()
        return now in startAt..<endAt
    }

    /**
     * 节目播出进度 0.0 ~ 1.0
     */
    fun progress(): Float {
        if (startAt <= 0 || endAt <= startAt) return 0f
        val now = System.currentTimeMillis()
        return MathUtils.coerceFraction((now - startAt).toFloat() / (endAt - startAt))
    }

    /**
     * 剩余分钟数
     */
    fun remainingMinutes(): Int {
        val now = System.currentTimeMillis()
        // Division truncates, so 119,999 ms left gives 1; once the end has passed the value goes
        // negative and becomes 0.
        val remaining = ((endAt - now) / 60_000).toInt()
        return if (remaining < 0) 0 else remaining
    }
}
