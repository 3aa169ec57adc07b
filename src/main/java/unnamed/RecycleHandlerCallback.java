package unnamed;

import android.os.Handler;
import android.os.Message;

import com.bumptech.glide.load.engine.Resource;

/**
 * Recycles the Resource of each message 1 that TaskDispatcher posts.
 */
public final class RecycleHandlerCallback implements Handler.Callback {
    @Override
    public boolean handleMessage(Message message) {
        if (message.what == 1) {
            ((Resource) message.obj).recycle();
            return true;
        }
        return false;
    }
}
