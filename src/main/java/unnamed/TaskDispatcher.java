/*
 * Holds one of two targets chosen at construction: a SparseBooleanArray of int keys, or a
 * main-thread Handler that recycles resources. addKey and build work only on the array, and
 * dispatch works only on the handler. Calling a method on the wrong kind fails its cast.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.SparseBooleanArray;

import com.bumptech.glide.load.engine.Resource;

public final class TaskDispatcher {

    public final Object target;
    public boolean running;

    public void addKey(int key) {
        // Keys can be added only until build runs, because build sets running and any later addKey
        // fails the check.
        MathUtils.checkState(!running);
        SparseBooleanArray array = (SparseBooleanArray) target;
        array.append(key, true);
    }

    public FlagSet build() {
        MathUtils.checkState(!running);
        // Setting running makes build single-use: a second call fails the same check.
        running = true;
        return new FlagSet((SparseBooleanArray) target);
    }

    public synchronized void dispatch(Resource resource, boolean queued) {
        // A resource is recycled inline only when no recycle is already in progress and the caller
        // did not ask for queuing. running stays true during the call, so a nested dispatch goes
        // to the handler instead of recursing.
        if (!running && !queued) {
            running = true;
            resource.recycle();
            running = false;
        } else {
            Handler handler = (Handler) target;
            // Queued resources are sent as message code 1 with the resource as its payload, to be
            // handled by RecycleHandlerCallback on the main looper.
            Message message = handler.obtainMessage(1, resource);
            message.sendToTarget();
        }
    }

    // Kind 1 holds a main-thread handler; any other kind collects int keys.
    public TaskDispatcher(int dummy) {
        switch (dummy) {
            default:
                target = new SparseBooleanArray();
                break;
            case 1:
                target = new Handler(Looper.getMainLooper(), new RecycleHandlerCallback());
                break;
        }
    }
}
