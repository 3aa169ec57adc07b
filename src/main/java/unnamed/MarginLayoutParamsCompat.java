/*
 * Static helpers that pass each call straight to the MarginLayoutParams method of the same name,
 * with no checks or fallbacks. A null argument therefore throws NullPointerException.
 */
package unnamed;

import android.view.ViewGroup;

public abstract class MarginLayoutParamsCompat {
	public static int getLayoutDirection(ViewGroup.MarginLayoutParams marginLayoutParams) {
		return marginLayoutParams.getLayoutDirection();
	}

	public static int getMarginEnd(ViewGroup.MarginLayoutParams marginLayoutParams) {
		return marginLayoutParams.getMarginEnd();
	}

	public static int getMarginStart(ViewGroup.MarginLayoutParams marginLayoutParams) {
		return marginLayoutParams.getMarginStart();
	}

	/**
	 * True when a start or end margin has been set, which makes those relative margins take part
	 * in resolving left and right.
	 */
	public static boolean isMarginRelative(ViewGroup.MarginLayoutParams marginLayoutParams) {
		return marginLayoutParams.isMarginRelative();
	}

	/**
	 * Turns the start and end margins into left and right margins for the given layout direction.
	 */
	public static void resolveLayoutDirection(ViewGroup.MarginLayoutParams marginLayoutParams, int i) {
		marginLayoutParams.resolveLayoutDirection(i);
	}

	public static void setLayoutDirection(ViewGroup.MarginLayoutParams marginLayoutParams, int i) {
		marginLayoutParams.setLayoutDirection(i);
	}

	public static void setMarginEnd(ViewGroup.MarginLayoutParams marginLayoutParams, int i) {
		marginLayoutParams.setMarginEnd(i);
	}

	public static void setMarginStart(ViewGroup.MarginLayoutParams marginLayoutParams, int i) {
		marginLayoutParams.setMarginStart(i);
	}
}
