package unnamed;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

/**
 * Pools a GIF decoder takes its arrays and bitmaps from; arrayPool may be null.
 */
public final class DecoderBitmapProvider {
    public ArrayPool arrayPool;
    public BitmapPool bitmapPool;
}
