/*
 * Glide ResourceDecoder whose constructor type chooses the input: 0 takes a File, 1 a Bitmap, and
 * any other value a Drawable. handles casts the input and accepts it every time. decode wraps the
 * input in a BitmapResource, or in a DrawableResource for a non-null Drawable, and returns null
 * for a null Drawable. The requested width, height and options are ignored.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;

import java.io.File;

public final class SourceDecoder implements ResourceDecoder {
    public final int type;

    public SourceDecoder(int type) {
        this.type = type;
    }

    @Override
    public final boolean handles(Object object, Options options) {
        switch (type) {
            case 0: {
                File file = (File) object;
                return true;
            }
            case 1: {
                Bitmap bitmap = (Bitmap) object;
                return true;
            }
            default: {
                Drawable drawable = (Drawable) object;
                return true;
            }
        }
    }

    @Override
    public final Resource decode(Object object, int width, int height, Options options) {
        switch (type) {
            case 0: {
                File file = (File) object;
                return new BitmapResource(file);
            }
            case 1: {
                Bitmap bitmap = (Bitmap) object;
                return new BitmapResource(3, bitmap);
            }
            default: {
                Drawable drawable = (Drawable) object;
                return drawable != null ? new DrawableResource(drawable, 1) : null;
            }
        }
    }
}
