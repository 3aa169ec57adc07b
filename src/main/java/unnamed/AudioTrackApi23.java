package unnamed;

import android.media.AudioTrack;

public final class AudioTrackApi23 {
    /** Routes the track to the device, or back to the default one for null. */
    public static void setPreferredDeviceOnAudioTrack(AudioTrack audioTrack, PreferredAudioDevice routing) {
        audioTrack.setPreferredDevice(routing == null ? null : routing.audioDeviceInfo);
    }
}
