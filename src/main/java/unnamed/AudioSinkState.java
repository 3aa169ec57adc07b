package unnamed;

import android.media.AudioTrack;

/**
 * Audio sink state: preferredDevice the preferred routing, audioTrack the current track (null
 * until one exists).
 */
public class AudioSinkState {
    public PreferredAudioDevice preferredDevice;
    public AudioTrack audioTrack;
}
