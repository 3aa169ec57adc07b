/*
 * Stores the chosen AudioDeviceInfo, or null to clear it, on the sink and applies it at once when
 * the sink already has an AudioTrack.
 */
package unnamed;

import android.media.AudioDeviceInfo;
import android.media.AudioTrack;

public abstract class AudioTrackRouting {

    public static void setPreferredDevice(RoutedAudioSink receiver, Object value) {
        PreferredAudioDevice routing = value == null ? null : new PreferredAudioDevice((AudioDeviceInfo) value);
        receiver.preferredDevice = routing;
        AudioTrack audioTrack = receiver.audioTrack;
        if (audioTrack != null) {
            AudioTrackApi23.setPreferredDeviceOnAudioTrack(audioTrack, routing);
        }
    }
}
