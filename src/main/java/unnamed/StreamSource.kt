package unnamed

/** One line of a channel: how it plays (direct stream, WebView page or script), its URL and UA. */
class StreamSource(@JvmField val kind: Kind, @JvmField val url: String, @JvmField val channelName: String?) {
    enum class Kind { DIRECT, WEBVIEW, JAVASCRIPT }
}
