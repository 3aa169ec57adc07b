package unnamed;

import android.media.MediaFormat;

/** Codec format that carries the playback log session id. */
public final class SessionTarget {
    public final MediaFormat handle;

    public SessionTarget(MediaFormat handle) {
        this.handle = handle;
    }
}
