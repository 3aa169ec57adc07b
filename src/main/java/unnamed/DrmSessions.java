package unnamed;

import android.os.Handler;
import android.os.Looper;

/** Manages DRM sessions; handler receives MediaDrm events on the playback thread. */
public abstract class DrmSessions {
    public Handler handler;

    public abstract void setPlayer(Looper playbackLooper, LogSessionHolder playerId);

    public abstract void prepare();

    public abstract void release();
}
