/*
 * Wraps a possibly null DisplayCutout so that equality, hashing and text form all follow the
 * wrapped cutout.
 */
package unnamed;

import android.view.DisplayCutout;

import androidx.core.util.ObjectsCompat;

public final class DisplayCutoutCompat {

  public final DisplayCutout displayCutout;

  public DisplayCutoutCompat(DisplayCutout displayCutout) {
    this.displayCutout = displayCutout;
  }

  @Override
  public final boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null || getClass() != obj.getClass()) {
      return false;
    }
    return ObjectsCompat.equals(this.displayCutout, ((DisplayCutoutCompat) obj).displayCutout);
  }

  @Override
  public final int hashCode() {
    DisplayCutout displayCutout = this.displayCutout;
    // A null cutout hashes to 0, which keeps the hash consistent with two wrappers of null being
    // equal.
    return displayCutout == null ? 0 : displayCutout.hashCode();
  }

  @Override
  public final String toString() {
    return "DisplayCutoutCompat{" + this.displayCutout + "}";
  }
}
