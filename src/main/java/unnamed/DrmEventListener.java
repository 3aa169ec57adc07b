/*
 * Forwards each MediaDrm event to the handler of the relay's owner. The message carries the event
 * code and the session id, while extra and data are dropped.
 */
package unnamed;

import android.media.MediaDrm;
import android.os.Handler;

public final class DrmEventListener implements MediaDrm.OnEventListener {

    public final MediaDrmWrapper eventSink;
    public final DrmEventRelay holder;

    public DrmEventListener(MediaDrmWrapper sink, DrmEventRelay holder) {
        this.eventSink = sink;
        this.holder = holder;
    }

    @Override
    public final void onEvent(MediaDrm mediaDrm, byte[] sessionId, int event, int extra, byte[] data) {
        Handler handler = holder.owner.handler;
        handler.obtainMessage(event, sessionId).sendToTarget();
    }
}
