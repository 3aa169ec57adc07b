// Stand-in for ijkplayer's IjkMediaPlayer (tv.danmaku.ijk.media.player is not served): options are kept, and
// the "user_agent" option is the User-Agent the stand-in sends when the request headers name none.
package tv.danmaku.ijk.media.player;

import java.util.HashMap;
import java.util.Map;

public final class IjkMediaPlayer extends AbstractMediaPlayer {
    public static final int OPT_CATEGORY_FORMAT = 1;
    public static final int OPT_CATEGORY_CODEC = 2;
    public static final int OPT_CATEGORY_PLAYER = 4;

    private final Map<String, Object> options = new HashMap<>();

    public IjkMediaPlayer() {
        super();
    }

    public void setOption(int category, String name, long value) {
        options.put(category + ":" + name, value);
    }

    public void setOption(int category, String name, String value) {
        options.put(category + ":" + name, value);
    }

    @Override
    protected String defaultUserAgent() {
        Object ua = options.get(OPT_CATEGORY_FORMAT + ":user_agent");
        return ua instanceof String ? (String) ua : null;
    }
}
