package unnamed;

import java.io.IOException;

/** A track's samples could not be mapped to a sample queue. */
public final class q8 extends IOException {
    public q8(String mimeType, int trackType) {
        super("Unable to bind a sample queue to TrackGroup with MIME type " + mimeType + ".");
    }
}
