package unnamed;

import android.content.Context;

/** Loads the emoji font in the background; fontSource is the context to look the provider up in. */
public class EmojiFontLoader {
    public Context fontSource;
}
