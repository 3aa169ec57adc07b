package unnamed;

/**
 * A channel line split into its kind (direct stream, webview:// page, javascript:// script), its URL
 * and the User-Agent and Referer it names; the spec of a javascript:// play request.
 */
public final class ParsedSource {
    public enum Kind { DIRECT, WEBVIEW, JAVASCRIPT }

    public final Kind kind;
    public final String url;
    public final String userAgent;
    public final String referer;

    public ParsedSource(Kind kind, String url, String userAgent, String referer) {
        this.kind = kind;
        this.url = url;
        this.userAgent = userAgent;
        this.referer = referer;
    }
}
