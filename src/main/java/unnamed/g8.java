package unnamed;

import android.media.AudioTrack;

/** Audio sink state: az the preferred routing, v the current track (null until one exists). */
public class g8 {
    public a8 az;
    public AudioTrack v;
}
