/*
 * Hides a progress view when the WebView reports that a page has finished loading, after calling
 * super to keep WebViewClient's own behaviour.
 */
package unnamed;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Hides the progress view once the payment page has loaded.
 */
public final class WebPayViewClient extends WebViewClient {
    public final View progressView;

    public WebPayViewClient(View progressView) {
        this.progressView = progressView;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // GONE also frees the layout space the view took, and later page finishes leave it hidden.
        this.progressView.setVisibility(View.GONE);
    }
}
