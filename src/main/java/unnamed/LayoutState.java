/*
 * Mutable holder for an anchor view, a position range, a size and a dirty flag; all three state
 * fields start as the same Sentinels.UNSET object.
 */
package unnamed;

import android.view.View;

public final class LayoutState {
  public View anchorView = null;
  public boolean dirty;
  public int endPosition;
  public int height;
  public int startPosition;
  public final Object stateA = Sentinels.UNSET;
  public final Object stateB = this.stateA;
  public final Object stateC = this.stateB;
  public int width;
}
