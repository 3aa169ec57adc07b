package unnamed

/** A subscription source of the source picker. */
class SourceItem(@JvmField val id: String, @JvmField val name: String, @JvmField val url: String)
