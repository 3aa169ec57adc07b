/*
 * Tears down the web payment dialog when it is dismissed. It first runs QrDismissListener's
 * dismiss steps for the activity, then stops and destroys the payment WebView.
 */
package unnamed;

import android.content.DialogInterface;
import android.webkit.WebView;

import uk.garralio.mytv.legacy.activities.PackageSelectActivity;

/**
 * Closing the web pay dialog stops the countdown, the polling and the payment page.
 */
public final class WebPayDismissListener implements DialogInterface.OnDismissListener {
    public final PackageSelectActivity activity;
    public final WebView webView;

    public WebPayDismissListener(PackageSelectActivity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        new QrDismissListener(this.activity).onDismiss(dialog);
        // stopLoading comes before destroy because a destroyed WebView must not be called again.
        // This listener therefore fits only a dialog that is dismissed once.
        this.webView.stopLoading();
        this.webView.destroy();
    }
}
