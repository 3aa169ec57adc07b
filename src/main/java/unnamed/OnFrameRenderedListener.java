package unnamed;

/** Called when the codec has rendered an output frame. */
public interface OnFrameRenderedListener {
}
