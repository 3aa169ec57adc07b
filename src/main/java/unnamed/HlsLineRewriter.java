package unnamed;

import java.net.URL;

import kotlin.jvm.functions.Function1;
import kotlin.text.MatchResult;
import kotlin.text.Regex;

/**
 * Rewrites one line of a prefetched HLS playlist so that it still points at the origin: a URI line and each
 * URI="..." attribute of a tag line are made absolute against the playlist's URL.
 */
public final class HlsLineRewriter implements Function1 {
    public final Regex uriPattern;
    public final PlayerController controller;
    public final URL baseUrl;

    public HlsLineRewriter(Regex uriPattern, PlayerController controller, URL baseUrl) {
        this.uriPattern = uriPattern;
        this.controller = controller;
        this.baseUrl = baseUrl;
    }

    @Override
    public final Object invoke(Object item) {
        String line = (String) item;
        if (line.trim().length() == 0) {
            return line;
        }
        if (!line.startsWith("#")) {
            return PlayerController.resolveUri(line, baseUrl);
        }
        return uriPattern.replace(line, (Function1<MatchResult, CharSequence>) match ->
                "URI=\"" + PlayerController.resolveUri(match.getGroupValues().get(1), baseUrl) + "\"");
    }
}
