package unnamed;

import android.content.pm.ProviderInfo;

/** A font provider found for the emoji font, and the loader for it (null when none is available). */
public final class FontLookupResult {
    public final ProviderInfo provider;
    public final Object loader;

    public FontLookupResult(ProviderInfo provider, Object loader) {
        this.provider = provider;
        this.loader = loader;
    }
}
