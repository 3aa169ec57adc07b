package unnamed;

import android.graphics.Bitmap;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the frames of one GIF: the decoder, the first frame and the frame targets in flight.
 */
public final class FrameLoader {
    public GifFrameDecoder decoder;
    public int firstFrameSize;
    public final List callbacks = new ArrayList();
    public Bitmap firstFrame;
    public BitmapPool bitmapPool;
    public boolean isRunning;
    public RequestManager requestManager;
    public FrameTarget current;
    public FrameTarget next;
    public FrameTarget pending;
    public boolean isCleared;
}
