package unnamed

import android.content.ContentResolver
import android.provider.Settings

object ProxySettings {
    /** The global http proxy setting ("host:port"), or null when none is set. */
    @JvmStatic
    fun getGlobalProxy(resolver: ContentResolver): String? =
        Settings.Global.getString(resolver, Settings.Global.HTTP_PROXY)
}
