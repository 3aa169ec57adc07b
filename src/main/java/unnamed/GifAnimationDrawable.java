package unnamed;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

/**
 * Animated GIF drawable; its frames come from the FrameLoader held in its state.
 */
public abstract class GifAnimationDrawable extends Drawable implements Animatable {
    public boolean isRecycled;
    public State state;

    public static final class State {
        public FrameLoader frameLoader;
    }
}
