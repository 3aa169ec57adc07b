/*
 * When the dialog it is registered on is dismissed, it reads the activity's countDownTimer and job
 * and cancels whichever is set. Each one is null-checked, so a missing one is skipped.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.CountDownTimer;

import java.util.concurrent.CancellationException;

import kotlinx.coroutines.Job;
import uk.garralio.mytv.legacy.activities.PackageSelectActivity;

/**
 * Closing the QR dialog stops the order countdown and the payment polling.
 */
public final class QrDismissListener implements DialogInterface.OnDismissListener {
    public final PackageSelectActivity activity;

    public QrDismissListener(PackageSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        CountDownTimer timer = this.activity.countDownTimer;
        if (timer != null) {
            timer.cancel();
        }
        Job job = this.activity.job;
        if (job != null) {
            // A null cause cancels with a default CancellationException; the cast selects the
            // Job.cancel overload that takes a CancellationException.
            job.cancel((CancellationException) null);
        }
    }
}
