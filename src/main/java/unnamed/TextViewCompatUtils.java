/*
 * Static pass-throughs to three platform calls: a format's digit strings, a TextView's text
 * metrics params, and its first-baseline-to-top height.
 */
package unnamed;

import android.icu.text.DecimalFormatSymbols;
import android.text.PrecomputedText;
import android.widget.TextView;

public abstract class TextViewCompatUtils {
	public static String[] digitStringsOf(DecimalFormatSymbols symbols) {
		return symbols.getDigitStrings();
	}

	public static PrecomputedText.Params textMetricsParamsOf(TextView view) {
		return view.getTextMetricsParams();
	}

	public static void setBaselineTopHeight(TextView view, int height) {
		view.setFirstBaselineToTopHeight(height);
	}
}
