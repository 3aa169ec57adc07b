package unnamed;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.videolan.libvlc.LibVLC;

/**
 * Host part (robolectric.properties): LibVLC's native libraries are not on this host, and LibVLC.loadLibraries
 * ends the process when they do not load. Here the missing library is reported as the UnsatisfiedLinkError it
 * is, which the player's own try/catch handles (it switches to the next player).
 */
@Implements(value = LibVLC.class, isInAndroidSdk = false)
public class ShadowLibVLC {
    @Implementation
    protected static void loadLibraries() {
        throw new UnsatisfiedLinkError("libvlc native libraries are not on this host");
    }
}
