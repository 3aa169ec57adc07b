/*
 * Sets a codec format's log-session-id key to the given session id.
 */
package unnamed;

import android.media.MediaFormat;

public final class SessionIdWriter {
    public static void write(MediaFormat format, String logSessionId) {
        format.setString("log-session-id", logSessionId);
    }
}
