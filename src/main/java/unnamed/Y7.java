package unnamed;

import android.media.AudioTrack;

public final class Y7 {
    /** Routes the track to the device, or back to the default one for null. */
    public static void a(AudioTrack audioTrack, a8 routing) {
        audioTrack.setPreferredDevice(routing == null ? null : routing.a);
    }
}
