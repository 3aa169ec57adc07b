/*
 * Gives a focused view the MainActivity theme's focus background and sets it pressed and selected,
 * then clears all three when focus leaves. Both values of kind run the same steps.
 */
package unnamed;

import android.view.View;

import uk.garralio.mytv.legacy.activities.MainActivity;

public final class FocusHighlightListener implements View.OnFocusChangeListener {
  public final int kind;
  public final MainActivity activity;

  public FocusHighlightListener(int i, MainActivity mainActivity) {
    this.kind = i;
    this.activity = mainActivity;
  }

  // Highlights the view while it has focus and clears the highlight when focus leaves.
  @Override // android.view.View.OnFocusChangeListener
  public final void onFocusChange(View view, boolean z) {
    switch (this.kind) {
      case 0:
        if (z) {
          // The drawable resource comes from MainActivity.getThemeFocusRes, so the highlight
          // follows the current theme.
          view.setBackgroundResource(MainActivity.getThemeFocusRes());
          view.setPressed(true);
          view.setSelected(true);
        } else {
          // Colour 0 is fully transparent, so the view shows whatever lies behind it instead of a
          // background.
          view.setBackgroundColor(0);
          view.setPressed(false);
          view.setSelected(false);
        }
        return;
      default:
        if (z) {
          view.setBackgroundResource(MainActivity.getThemeFocusRes());
          view.setPressed(true);
          view.setSelected(true);
        } else {
          view.setBackgroundColor(0);
          view.setPressed(false);
          view.setSelected(false);
        }
        return;
    }
  }
}
