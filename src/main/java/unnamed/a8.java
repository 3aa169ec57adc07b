package unnamed;

import android.media.AudioDeviceInfo;

/** A preferred audio output device. */
public final class a8 {
    public final AudioDeviceInfo a;

    public a8(AudioDeviceInfo device) {
        this.a = device;
    }
}
