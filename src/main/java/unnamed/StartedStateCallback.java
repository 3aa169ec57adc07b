package unnamed;

import android.app.Activity;

import androidx.lifecycle.Lifecycle;

public final class StartedStateCallback extends EmptyActivityLifecycleCallbacks {
    final ProcessLifecycleCallbacks owner;

    public StartedStateCallback(ProcessLifecycleCallbacks callbacks) {
        super();
        this.owner = callbacks;
    }

    @Override
    public void onActivityPostResumed(Activity activity) {
        this.owner.lifecycleOwner.activityResumed();
    }

    /**
     * startedCounter counts post-start calls. ON_START goes out only when the count reaches 1 while
     * stopSent is set, and clearing stopSent stops repeats.
     */
    @Override
    public void onActivityPostStarted(Activity activity) {
        ProcessLifecycleOwner lifecycleOwner = this.owner.lifecycleOwner;
        int i = lifecycleOwner.startedCounter + 1;
        lifecycleOwner.startedCounter = i;
        if (i == 1 && lifecycleOwner.stopSent) {
            lifecycleOwner.registry.handleLifecycleEvent(Lifecycle.Event.ON_START);
            lifecycleOwner.stopSent = false;
        }
    }
}
