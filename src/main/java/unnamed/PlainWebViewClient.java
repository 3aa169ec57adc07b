/*
 * Adds nothing, so every WebView callback keeps WebViewClient's default behaviour.
 */
package unnamed;

import android.webkit.WebViewClient;

public final class PlainWebViewClient extends WebViewClient {
}
