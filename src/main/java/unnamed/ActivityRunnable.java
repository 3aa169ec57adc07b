/*
 * Runs the task chosen by kind against its target; only kind 11 does anything, ticking a redeem
 * screen's lockout countdown.
 */
package unnamed;

import uk.garralio.mytv.legacy.activities.RedeemCodeActivity;

/**
 * Kind 11: one second of the redeem lockout; it posts itself again until the count reaches 0.
 */
public final class ActivityRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public ActivityRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        if (this.kind == 11) {
            // For kind 11 the target must be a RedeemCodeActivity, or this cast throws.
            RedeemCodeActivity act = (RedeemCodeActivity) this.target;
            act.countdownSeconds--;
            if (act.countdownSeconds > 0) {
                act.messageText.setText(AppUtils.countdownText(act.countdownSeconds));
                // Reposting this same instance keeps one chain per countdown: starting at 3, ticks
                // show 2, then 1, and the third tick clears the message and the lockout flag.
                act.handler.postDelayed(this, 1000L);
            } else {
                act.isCountingDown = false;
                act.messageText.setText("");
            }
        }
    }
}
