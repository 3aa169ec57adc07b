package unnamed

/** One line of a channel: how it plays (direct stream, WebView page or script), its URL and UA. */
class StreamSource(@JvmField val kind: Kind, @JvmField val url: String, @JvmField val channelName: String?,
                   @JvmField val referer: String? = null) {
    /** The same UA under the name the script path reads. */
    @JvmField val userAgent: String? = channelName

    enum class Kind { DIRECT, WEBVIEW, JAVASCRIPT }
}
