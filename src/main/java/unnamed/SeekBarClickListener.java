/*
 * Click handler for a pair of seek step buttons: action 0 moves the pending seek position back by
 * one step, and any other action moves it forward. The step is MainActivity.getRetryDelay, and the
 * new value is passed through MathUtils.clamp together with targetTime before being stored. The
 * LongHolder is changed in place, so whoever shares it sees the new position.
 * MainActivity.updateSeekBar then redraws the bar and both time labels from the updated holder.
 */
package unnamed;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import uk.garralio.mytv.legacy.activities.MainActivity;
import kotlin.jvm.internal.Intrinsics;

public final class SeekBarClickListener implements View.OnClickListener {
  public final MainActivity activity;
  public final SeekBar seekBar;
  public final TextView currentTimeText;
  public final TextView targetTimeText;
  /**
   * Passed as the second argument to MathUtils.clamp and to updateSeekBar on every click.
   */
  public final long targetTime;
  /**
   * Mutable holder for the pending seek position; each click reads and then overwrites its value.
   */
  public final LongHolder targetPosition;
  /**
   * Selects the direction: 0 steps backward, and any other value steps forward.
   */
  public final int action;

  public SeekBarClickListener(LongHolder targetPosition, MainActivity activity, long targetTime, SeekBar seekBar, TextView currentTimeText, TextView targetTimeText, int action) {
    this.action = action;
    this.targetPosition = targetPosition;
    this.activity = activity;
    this.targetTime = targetTime;
    this.seekBar = seekBar;
    this.currentTimeText = currentTimeText;
    this.targetTimeText = targetTimeText;
  }

  @Override
  public final void onClick(View view) {
    switch (this.action) {
      case 0:
        LongHolder targetPosition = this.targetPosition;
        // These checks throw with the captured variable's name if any captured value is null,
        // before any arithmetic is done.
        Intrinsics.checkNotNullParameter(targetPosition, "$targetPosition");
        MainActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        SeekBar seekBar = this.seekBar;
        Intrinsics.checkNotNullParameter(seekBar, "$seekBar");
        TextView currentTimeText = this.currentTimeText;
        Intrinsics.checkNotNullParameter(currentTimeText, "$currentTimeText");
        TextView targetTimeText = this.targetTimeText;
        Intrinsics.checkNotNullParameter(targetTimeText, "$targetTimeText");
        // For example, a value of 60000 and a step of 10000 give 50000 before clamping.
        long newPosition = targetPosition.value - activity.getRetryDelay();
        long targetTime = this.targetTime;
        targetPosition.value = MathUtils.clamp(newPosition, targetTime);
        // Called only after the holder is updated, so the bar and labels show the clamped value.
        MainActivity.updateSeekBar(targetTime, targetPosition, seekBar, currentTimeText, activity, targetTimeText);
        return;
      default:
        LongHolder targetPosition1 = this.targetPosition;
        Intrinsics.checkNotNullParameter(targetPosition1, "$targetPosition");
        MainActivity activity1 = this.activity;
        Intrinsics.checkNotNullParameter(activity1, "this$0");
        SeekBar seekBar1 = this.seekBar;
        Intrinsics.checkNotNullParameter(seekBar1, "$seekBar");
        TextView currentTimeText1 = this.currentTimeText;
        Intrinsics.checkNotNullParameter(currentTimeText1, "$currentTimeText");
        TextView targetTimeText1 = this.targetTimeText;
        Intrinsics.checkNotNullParameter(targetTimeText1, "$targetTimeText");
        // Same as the backward branch with the sign reversed: 60000 plus a step of 10000 gives
        // 70000 before clamping.
        long newPosition1 = targetPosition1.value + activity1.getRetryDelay();
        long targetTime1 = this.targetTime;
        targetPosition1.value = MathUtils.clamp(newPosition1, targetTime1);
        MainActivity.updateSeekBar(targetTime1, targetPosition1, seekBar1, currentTimeText1, activity1, targetTimeText1);
        return;
    }
  }
}
