/*
 * Passes a player's metrics log session id to a target handle through SessionIdWriter, skipping
 * the platform's LOG_SESSION_ID_NONE value.
 */
package unnamed;

import android.media.metrics.LogSessionId;

public abstract class LogSessionHelper {
  public static void reportLogSession(SessionTarget target, LogSessionHolder sessionHolder) {
    LogSessionIdWrapper session = sessionHolder.sessionHolder;
    // getClass forces a NullPointerException here if the holder has no session wrapper.
    session.getClass();
    LogSessionId logSessionId = session.id;
    if (!logSessionId.equals(LogSessionId.LOG_SESSION_ID_NONE)) {
      SessionIdWriter.write(target.handle, logSessionId.getStringId());
    }
  }
}
