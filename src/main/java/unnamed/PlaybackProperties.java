package unnamed;

import android.net.Uri;

/** Where a media item is played from; cacheKey may be null. */
public class PlaybackProperties {
    public Uri uri;
    public String cacheKey;
}
