package unnamed;

import android.view.View;

/** Owner of the view whose parent MarqueeScrollListener redraws. */
public class ContainerOwner {
    public View view;
}
