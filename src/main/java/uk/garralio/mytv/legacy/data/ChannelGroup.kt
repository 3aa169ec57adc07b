package uk.garralio.mytv.legacy.data

/** Legacy channel grouping. */
data class ChannelGroup(
    val name: String,
    val channels: List<Channel>,
    val isLocked: Boolean = false,
    val passwordHash: String? = null,
    val lockKey: String = ""
)
