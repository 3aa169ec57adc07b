package unnamed;

import android.media.MediaCodec;

public final class MediaErrorUtils {
    /** True for a codec error that the codec reports as recoverable. */
    public static boolean isRecoverable(Throwable error) {
        return error instanceof MediaCodec.CodecException && ((MediaCodec.CodecException) error).isRecoverable();
    }
}
