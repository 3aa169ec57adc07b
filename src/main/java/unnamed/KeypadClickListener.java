/*
 * Turns each keypad button into an edit of the activity's typed code: it appends a digit, deletes
 * the last one, or launches a coroutine on the activity's scope that submits the code.
 */
package unnamed;

import android.view.View;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import uk.garralio.mytv.legacy.activities.RedeemCodeActivity;

/**
 * Redeem keypad: kinds 0-4 and 7-11 type a digit, 5 deletes the last one, 6 submits the code.
 */
public final class KeypadClickListener implements View.OnClickListener {
    /**
     * Indexed by kind, so kind 0 types "6" and kind 7 types "1". Slots 5 and 6 are null because
     * those kinds never reach the default branch.
     */
    private static final String[] DIGITS = {"6", "7", "8", "9", "0", null, null, "1", "2", "3", "4", "5"};
    public final RedeemCodeActivity activity;
    public final int kind;

    public KeypadClickListener(RedeemCodeActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        RedeemCodeActivity act = this.activity;
        switch (this.kind) {
            case 5:
                // On an empty code, delete does nothing, and the display is not refreshed.
                if (act.inputCode.length() > 0) {
                    act.inputCode = act.inputCode.substring(0, act.inputCode.length() - 1);
                    act.refreshCodeDisplay();
                }
                return;
            case 6:
                // One submission at a time, none during the lockout.
                if (act.isRedeeming || act.isCountingDown) return;
                // The flag is raised before the launch, so a second press made before the
                // coroutine runs is turned away by the check above.
                act.isRedeeming = true;
                BuildersKt.launch(act.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                        RedeemCodeSubmitterKt.RedeemCodeSubmitter(act));
                return;
            default:
                act.appendDigit(DIGITS[this.kind]);
        }
    }
}
