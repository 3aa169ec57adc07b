/*
 * Static checks on a throwable: recoverability is left to MediaErrorUtils, and server denial means
 * an android.media.DeniedByServerException.
 */
package unnamed;

import android.media.DeniedByServerException;

public abstract class ExceptionUtils
{
    public static boolean isRecoverable(Throwable regularMediaSource) {
        return MediaErrorUtils.isRecoverable(regularMediaSource);
    }

    public static boolean isDeniedByServer(Throwable regularMediaSource) {
        return regularMediaSource instanceof DeniedByServerException;
    }
}
