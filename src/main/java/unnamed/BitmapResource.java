package unnamed;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.util.Util;

import java.io.File;

/**
 * Resource that hands its data on as is: a File, or a Bitmap it does not own (recycle leaves it).
 */
public final class BitmapResource implements Resource {
    public final int type;
    public final Object data;

    public BitmapResource(File file) {
        this.type = 0;
        this.data = file;
    }

    public BitmapResource(int type, Bitmap bitmap) {
        this.type = type;
        this.data = bitmap;
    }

    @Override
    public Class getResourceClass() {
        return data.getClass();
    }

    @Override
    public Object get() {
        return data;
    }

    @Override
    public int getSize() {
        return data instanceof Bitmap ? Util.getBitmapByteSize((Bitmap) data) : 1;
    }

    @Override
    public void recycle() {
    }
}
