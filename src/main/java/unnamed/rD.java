package unnamed;

import android.view.View;

/** Owner of the view x whose parent MarqueeScrollListener redraws. */
public class rD {
    public View x;
}
