package unnamed;

import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.webkit.WebView;

import java.util.concurrent.CancellationException;

import kotlinx.coroutines.Job;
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
        CountDownTimer timer = this.activity.countDownTimer;
        if (timer != null) {
            timer.cancel();
        }
        Job job = this.activity.job;
        if (job != null) {
            job.cancel((CancellationException) null);
        }
        this.webView.stopLoading();
        this.webView.destroy();
    }
}
