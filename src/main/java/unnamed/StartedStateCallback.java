package unnamed;

import android.app.Activity;

import androidx.lifecycle.Lifecycle;

public final class StartedStateCallback extends Db {
    final As owner;

    public StartedStateCallback(As as) {
        super();
        this.owner = as;
    }

    @Override
    public void onActivityPostResumed(Activity activity) {
        this.owner.this$0.b();
    }

    /**
     * a counts post-start calls. ON_START goes out only when the count reaches 1 while d is set,
     * and clearing d stops repeats.
     */
    @Override
    public void onActivityPostStarted(Activity activity) {
        Bs bs = this.owner.this$0;
        int i = bs.a + 1;
        bs.a = i;
        if (i == 1 && bs.d) {
            bs.f.handleLifecycleEvent(Lifecycle.Event.ON_START);
            bs.d = false;
        }
    }
}
