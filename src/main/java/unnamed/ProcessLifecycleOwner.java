package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

/**
 * Lifecycle of the whole process, driven by its activities: startedCounter counts started
 * activities and resumedCounter resumed ones. stopSent and pauseSent are set while ON_STOP and
 * ON_PAUSE are the last events sent, so the first start and the first resume send ON_START and
 * ON_RESUME.
 */
public final class ProcessLifecycleOwner implements LifecycleOwner {
    public int startedCounter;
    public int resumedCounter;
    public boolean stopSent = true;
    public boolean pauseSent = true;
    public final LifecycleRegistry registry = new LifecycleRegistry(this);

    /** An activity was resumed. */
    public void activityResumed() {
        this.resumedCounter++;
        if (this.resumedCounter == 1 && this.pauseSent) {
            this.registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
            this.pauseSent = false;
        }
    }

    @Override
    public Lifecycle getLifecycle() {
        return this.registry;
    }
}
