/*
 * Base insets implementation wrapping a WindowInsetsHolder. Its queries report no insets, consume
 * methods return the wrapped holder unchanged, inset returns the shared CONSUMED holder, and
 * setters do nothing. equals and hashCode read the same five getters, so a subclass overriding
 * them changes both consistently. CONSUMED is built once at class load by a builder chosen by SDK
 * level, then has its display cutout, stable and system window insets consumed.
 */
package unnamed;

import android.os.Build;
import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.util.ObjectsCompat;

/** @noinspection unused*/
public class WindowInsetsCompat
{
    public static final WindowInsetsHolder CONSUMED;
    /**
     * The holder this object serves; the consume methods hand it back.
     */
    public final WindowInsetsHolder insets;

    public boolean isConsumed() {
        return false;
    }

    public boolean isRound() {return false;}

    public DisplayCutoutCompat getDisplayCutout() {
        return null;
    }

    public WindowInsetsHolder consumeDisplayCutout() {
        return this.insets;
    }

    public WindowInsetsHolder consumeStableInsets() {
        return this.insets;
    }

    public Insets getMandatorySystemGestureInsets() {
        return Insets.NONE;
    }

    public WindowInsetsHolder inset(final int left, final int top, final int right, final int bottom) {
        // Every inset request, whatever its amounts, yields the shared consumed holder.
        return WindowInsetsCompat.CONSUMED;
    }

    public void setRootWindowInsets(final WindowInsetsHolder windowInsetsHolder) {
    }

    public void setStableInsets(final Insets stableInsets) {
    }

    public WindowInsetsHolder consumeSystemWindowInsets() {
        return this.insets;
    }

    public void setOverrideInsets(final Insets[] overrideInsets) {
    }

    public void onViewInstalled(final View view) {
    }

    @Override
    public int hashCode() {
        // Hashes the same values equals compares, so equal objects hash alike.
        return ObjectsCompat.hash(this.isConsumed(), this.isRound(), this.getMandatorySystemGestureInsets(), this.getSystemGestureInsets(), this.getDisplayCutout());
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof WindowInsetsCompat)) {
            return false;
        }
        final WindowInsetsCompat windowInsetsCompat = (WindowInsetsCompat)o;
        return this.isConsumed() == windowInsetsCompat.isConsumed() && this.isRound() == windowInsetsCompat.isRound() && ObjectsCompat.equals(this.getMandatorySystemGestureInsets(), windowInsetsCompat.getMandatorySystemGestureInsets()) && ObjectsCompat.equals(this.getSystemGestureInsets(), windowInsetsCompat.getSystemGestureInsets()) && ObjectsCompat.equals(this.getDisplayCutout(), windowInsetsCompat.getDisplayCutout());
    }

    public Insets getSystemGestureInsets() {
        return Insets.NONE;
    }

    public WindowInsetsCompat(final WindowInsetsHolder insets) {
        this.insets = insets;
    }

    static {
        final int sdkInt = Build.VERSION.SDK_INT;
        // SDK 30 and up use the Api30 builder, 29 the Api29 builder, and 20 to 28 the Api20
        // builder, so SDK 26 takes InsetsBuilderApi20, and anything older takes the base builder.
        CONSUMED = (sdkInt >= 30 ? new InsetsBuilderApi30()
                : sdkInt >= 29 ? new InsetsBuilderApi29()
                : sdkInt >= 20 ? new InsetsBuilderApi20()
                : new InsetsBuilder())
                .build().impl.consumeDisplayCutout().impl.consumeStableInsets().impl.consumeSystemWindowInsets();
    }
}
