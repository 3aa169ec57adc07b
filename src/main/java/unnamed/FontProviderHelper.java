package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;

import java.util.List;

public final class FontProviderHelper {
    /** Action of the content providers that serve the emoji font. */
    public static final String ACTION_LOAD_EMOJI_FONT = "androidx.content.action.LOAD_EMOJI_FONT";

    /**
     * The first system app's emoji font provider, or null when the device has none. No loader for
     * provider fonts is part of the app, so the result carries none.
     */
    public static FontLookupResult lookupFont(Context context) {
        List<ResolveInfo> providers = context.getPackageManager().queryIntentContentProviders(new Intent(ACTION_LOAD_EMOJI_FONT), 0);
        for (ResolveInfo info : providers) {
            ProviderInfo provider = info.providerInfo;
            if (provider != null && provider.applicationInfo != null
                    && (provider.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                return new FontLookupResult(provider, null);
            }
        }
        return null;
    }
}
