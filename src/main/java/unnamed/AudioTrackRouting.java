package unnamed;

import android.media.AudioDeviceInfo;
import android.media.AudioTrack;

public abstract class AudioTrackRouting {

    /**
     * The routing is kept on the sink even without a track, and is applied right away when a track
     * exists. A null value stores no routing.
     */
    public static void setPreferredDevice(E2 receiver, Object value) {
        g8 sink = (g8) receiver;
        a8 routing = value == null ? null : new a8((AudioDeviceInfo) value);
        sink.az = routing;
        AudioTrack audioTrack = sink.v;
        if (audioTrack != null) {
            Y7.a(audioTrack, routing);
        }
    }
}
