/*
 * Immutable holder of one platform AudioDeviceInfo chosen as the preferred output.
 */
package unnamed;

import android.media.AudioDeviceInfo;

/** A preferred audio output device. */
public final class PreferredAudioDevice {
    public final AudioDeviceInfo audioDeviceInfo;

    public PreferredAudioDevice(AudioDeviceInfo device) {
        this.audioDeviceInfo = device;
    }
}
