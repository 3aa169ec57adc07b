/*
 * Adapts a Drawable to Glide's Resource and Initializable interfaces, with type 0 marking an
 * animated GIF drawable and any other value a plain drawable. For type 0, size, recycling and
 * initialization reach through the drawable's state to its frame loader and frame decoder. Other
 * types fall back to the drawable's class and intrinsic dimensions. recycle tears the GIF pipeline
 * down: it stops playback, clears frame targets through the request manager and returns byte, int
 * and bitmap buffers to their pools.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.Initializable;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.util.Preconditions;

public final class DrawableResource implements Resource, Initializable {
    /**
     * 0 selects the GIF branch in each switch; any other value takes the default branch.
     */
    public final int type;
    public final Drawable drawable;

    public DrawableResource(Drawable drawable, int type) {
        this.type = type;
        Preconditions.checkNotNull(drawable, "Argument must not be null");
        this.drawable = drawable;
    }

    private final void noOp() {
    }

    @Override
    public final Class getResourceClass() {
        switch (this.type) {
            case 0:
                // GIF resources report the GIF drawable class rather than the concrete class of
                // the drawable.
                return GifAnimationDrawable.class;
            default:
                return this.drawable.getClass();
        }
    }

    @Override
    public final int getSize() {
        switch (this.type) {
            case 0:
                FrameLoader loader = ((GifAnimationDrawable) this.drawable).state.frameLoader;
                GifFrameDecoder decoder = loader.decoder;
                // GIF size adds the raw data up to its limit, the block array, four bytes per
                // scratch pixel and the first frame's size. For example, limit 1000, block 256,
                // 100 pixels and a first frame of 4000 give 1000+256+400+4000 = 5656.
                int dataSize = decoder.rawData.limit() + decoder.block.length;
                return decoder.scratchPixels.length * 4 + dataSize + loader.firstFrameSize;
            default:
                Drawable drawable = this.drawable;
                // Uses four bytes per pixel of intrinsic size, clamped to at least 1. A width of
                // 0, or -1 on just one side, gives 0 or a negative product, which becomes 1.
                return Math.max(1, drawable.getIntrinsicHeight() * drawable.getIntrinsicWidth() * 4);
        }
    }

    @Override
    public final void recycle() {
        switch (this.type) {
            case 0:
                GifAnimationDrawable gifDrawable = (GifAnimationDrawable) this.drawable;
                gifDrawable.stop();
                gifDrawable.isRecycled = true;
                FrameLoader loader = gifDrawable.state.frameLoader;
                // Listeners are cleared first. The first frame then goes back to the bitmap pool
                // and the field is nulled so it is not pooled twice.
                loader.callbacks.clear();
                Bitmap bitmap = loader.firstFrame;
                if (bitmap != null) {
                    loader.bitmapPool.put(bitmap);
                    loader.firstFrame = null;
                }
                loader.isRunning = false;
                FrameTarget current = loader.current;
                RequestManager requestManager = loader.requestManager;
                // Each of the current, next and pending frame targets is cleared through the
                // request manager and nulled; empty slots are skipped.
                if (current != null) {
                    requestManager.clear(current);
                    loader.current = null;
                }
                FrameTarget next = loader.next;
                if (next != null) {
                    requestManager.clear(next);
                    loader.next = null;
                }
                FrameTarget pending = loader.pending;
                if (pending != null) {
                    requestManager.clear(pending);
                    loader.pending = null;
                }
                GifFrameDecoder decoder = loader.decoder;
                decoder.header = null;
                byte[] block = decoder.block;
                DecoderBitmapProvider provider = decoder.bitmapProvider;
                // An array goes back to the array pool only when both the array and the provider's
                // pool exist; otherwise nothing is returned.
                if (block != null) {
                    ArrayPool arrayPool = provider.arrayPool;
                    if (arrayPool != null) {
                        arrayPool.put(block);
                    }
                }
                int[] pixels = decoder.scratchPixels;
                if (pixels != null) {
                    ArrayPool arrayPool = provider.arrayPool;
                    if (arrayPool != null) {
                        arrayPool.put(pixels);
                    }
                }
                Bitmap previousImage = decoder.previousImage;
                if (previousImage != null) {
                    provider.bitmapPool.put(previousImage);
                }
                decoder.previousImage = null;
                decoder.rawData = null;
                decoder.currentFrame = null;
                byte[] pixelBuffer = decoder.pixelBuffer;
                if (pixelBuffer != null) {
                    ArrayPool arrayPool = provider.arrayPool;
                    if (arrayPool != null) {
                        arrayPool.put(pixelBuffer);
                    }
                }
                // isCleared is set last, after every buffer has been handed back.
                loader.isCleared = true;
                return;
            default:
                return;
        }
    }

    @Override
    public final Object get() {
        Drawable drawable = this.drawable;
        Drawable.ConstantState constantState = drawable.getConstantState();
        // A drawable with constant state yields a new drawable from it on each call; a drawable
        // without one is returned as the same instance.
        return constantState != null ? constantState.newDrawable() : drawable;
    }

    @Override
    public void initialize() {
        // Warms up the bitmap to be drawn first: the GIF's first frame for type 0, otherwise
        // whatever prepareToDraw finds.
        switch (this.type) {
            case 0:
                ((GifAnimationDrawable) this.drawable).state.frameLoader.firstFrame.prepareToDraw();
                return;
            default:
                prepareToDraw();
                return;
        }
    }

    /**
     * Bitmap drawables prepare their bitmap and GIF drawables their first frame; other drawable
     * kinds are left untouched.
     */
    public final void prepareToDraw() {
        Drawable drawable = this.drawable;
        if (drawable instanceof BitmapDrawable) {
            ((BitmapDrawable) drawable).getBitmap().prepareToDraw();
        } else if (drawable instanceof GifAnimationDrawable) {
            ((GifAnimationDrawable) drawable).state.frameLoader.firstFrame.prepareToDraw();
        }
    }
}
