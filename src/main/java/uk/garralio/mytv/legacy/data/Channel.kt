package uk.garralio.mytv.legacy.data

import unnamed.StringUtils

/** Legacy channel entity. */
data class Channel(
    val name: String,
    val urlList: List<String>,
    val groupName: String = "",
    val logo: String = "",
    val sourceKey: String = "",
    val lockedGroupKey: String = "",
    val lockedGroupName: String = "",
    val lockedGroupPasswordHash: String? = null
) {
    /** Channel name used for display. */
    val displayName: String
        get() = StringUtils.trim(name).toString()
}
