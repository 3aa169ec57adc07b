/*
 * Runnable posted from RedeemCodeActivity to perform one of two UI steps: action 0 moves focus to
 * the save button, and any other action opens MainActivity and closes the redeem screen.
 */
package unnamed;

import android.content.Intent;
import android.widget.Button;

import uk.garralio.mytv.legacy.activities.MainActivity;
import uk.garralio.mytv.legacy.R;
import uk.garralio.mytv.legacy.activities.RedeemCodeActivity;
import kotlin.jvm.internal.Intrinsics;

public final class RedeemCodeTask implements Runnable {
    public final int action;
    public final RedeemCodeActivity activity;

    public RedeemCodeTask(RedeemCodeActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        RedeemCodeActivity activity = this.activity;
        switch (this.action) {
            case 0:
                int i = RedeemCodeActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                ((Button) activity.findViewById(R.id.save_btn)).requestFocus();
                return;
            default:
                activity.startActivity(new Intent(activity, MainActivity.class));
                // finish runs after startActivity, so the redeem screen leaves the back stack once
                // MainActivity has been launched.
                activity.finish();
                return;
        }
    }
}
