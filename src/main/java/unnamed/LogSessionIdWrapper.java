package unnamed;

import android.media.metrics.LogSessionId;

/** A platform log session id (API 31 and up). */
public final class LogSessionIdWrapper {
    public static int initMarker;
    public final LogSessionId id;

    public LogSessionIdWrapper(LogSessionId id) {
        this.id = id;
    }
}
