/*
 * Holds channel groups and an EPG URL; allChannels and totalCount rebuild the flattened list, in
 * group order, on every read.
 */
package uk.garralio.mytv.legacy.data

/** Legacy channel list model. */
data class ChannelList(
    val groups: List<ChannelGroup>,
    val epgUrl: String = ""
) {
    val allChannels: List<Channel>
        get() = groups.flatMap { group -> group.channels }

    val totalCount: Int
        get() = allChannels.size

    companion object {
        val EMPTY = ChannelList(emptyList())
    }
}
