package unnamed;

import java.io.Closeable;
import java.io.IOException;

public final class IoUtils {
    /** Closes, ignoring an IOException; null is ignored. */
    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException e) {
            // Ignored.
        }
    }
}
