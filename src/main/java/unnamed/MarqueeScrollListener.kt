/*
 * Drives animation frames in one of two modes. Mode 0 scrolls MainActivity's marquee container to
 * each animated value. Mode 1 invalidates the parent view of a ContainerHolder's owner, which
 * forces a redraw.
 */
package unnamed

import android.animation.ValueAnimator
import android.view.View
import uk.garralio.mytv.legacy.activities.MainActivity

class MarqueeScrollListener private constructor(@JvmField val `mode`: Int, @JvmField val `target`: Any) : ValueAnimator.AnimatorUpdateListener {

    /**
     * The view argument is not stored, and only the holder is kept as target.
     */
    constructor(listener: ContainerHolder, view: View) : this(1, listener)

    constructor(activity: MainActivity) : this(0, activity)

    override // android.animation.ValueAnimator.AnimatorUpdateListener
    fun onAnimationUpdate(animation: ValueAnimator) {
        // Mode 0 scrolls the marquee; any other mode redraws the container's parent
        if (this.`mode` != 0) {
            (((target as ContainerHolder).owner as ContainerOwner).view.parent as View).invalidate()
            return
        }
        val activity = target as MainActivity
        val value = animation.getAnimatedValue()
        // The animated value is cast to Int, so the animator must produce integer values.
        activity.marqueeContainer.scrollTo(value as Int, 0)
    }
}
