package unnamed;

import android.graphics.Rect;
import android.view.ViewGroup;

/**
 * Layout params of a laid-out child: its view holder and the decoration insets around it.
 */
public class ThemedLayoutParams extends ViewGroup.MarginLayoutParams {
    public ViewHolder viewHolder;
    public final Rect insets = new Rect();

    public ThemedLayoutParams(int width, int height) {
        super(width, height);
    }
}
