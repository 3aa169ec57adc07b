package unnamed;

import android.graphics.Typeface;

/** Text appearance waiting for an asynchronously loaded font. */
public class TextAppearanceHelper {
    public boolean asyncFontPending;
    public Typeface fontTypeface;
    public int style;
}
