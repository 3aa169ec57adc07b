/*
 * Constant state shared by WrappedTintDrawable instances, holding the wrapped drawable's state,
 * the tint list, the tint mode and the changing configurations. The copy constructor takes all
 * four from another state, or keeps the defaults when given null. newDrawable builds an API 21
 * wrapper from SDK 21 up and the base wrapper below that, each bound to this state.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;

public final class TintState extends Drawable.ConstantState {
  public int changingConfigs;
  public Drawable.ConstantState drawableState;
  public ColorStateList tintList = null;
  public PorterDuff.Mode tintMode = WrappedTintDrawable.DEFAULT_TINT_MODE;

  public TintState(TintState tintState) {
    if (tintState != null) {
      this.changingConfigs = tintState.changingConfigs;
      this.drawableState = tintState.drawableState;
      this.tintList = tintState.tintList;
      this.tintMode = tintState.tintMode;
    }
  }

  @Override
  public final int getChangingConfigurations() {
    int i = this.changingConfigs;
    Drawable.ConstantState constantState = this.drawableState;
    // Combines this state's flags with the wrapped state's, for example 0x1 | 0x4 = 0x5; with no
    // wrapped state, only this state's flags count.
    return (constantState != null ? constantState.getChangingConfigurations() : 0) | i;
  }

  @Override
  public final Drawable newDrawable() {
    // The no-argument form delegates with null resources, so both forms take the same SDK check.
    return newDrawable(null);
  }

  @Override
  public final Drawable newDrawable(Resources resources) {
    return (Build.VERSION.SDK_INT >= 21) ? new WrappedTintDrawableApi21(this, resources) : new WrappedTintDrawable(this, resources);
  }
}
