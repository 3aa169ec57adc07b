package unnamed

import kotlin.jvm.internal.Ref
import uk.garralio.mytv.legacy.data.ChannelList
import uk.garralio.mytv.legacy.data.ChannelParser

/** ChannelParser.parse under the names the channel loaders call it. */
object ChannelListParser {
    @JvmStatic
    fun parseChunked(data: String): ChannelList = ChannelParser.parse(data)
}

fun applyChannelUrl(data: String): ChannelList = ChannelParser.parse(data)

/** Parses the list text held in content (set before the block runs). */
class ChannelLoadBlock(private val content: Ref.ObjectRef<String?>) {
    operator fun invoke(): ChannelList = ChannelParser.parse(content.element ?: "")
}
