package unnamed;

import android.graphics.Typeface;
import android.widget.TextView;

/** Sets a typeface and style on a TextView when run. */
public final class TypefaceApplier implements Runnable {
    public final TextView view;
    public final Typeface typeface;
    public final int style;

    public TypefaceApplier(TextView view, Typeface typeface, int style) {
        this.view = view;
        this.typeface = typeface;
        this.style = style;
    }

    @Override
    public void run() {
        view.setTypeface(typeface, style);
    }
}
