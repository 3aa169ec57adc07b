package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

/**
 * Lifecycle of the whole process, driven by its activities: a counts started activities and c
 * resumed ones. d and e are set while ON_STOP and ON_PAUSE are the last events sent, so the first
 * start and the first resume send ON_START and ON_RESUME.
 */
public final class Bs implements LifecycleOwner {
    public int a;
    public int c;
    public boolean d = true;
    public boolean e = true;
    public final LifecycleRegistry f = new LifecycleRegistry(this);

    /** An activity was resumed. */
    public void b() {
        this.c++;
        if (this.c == 1 && this.e) {
            this.f.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
            this.e = false;
        }
    }

    @Override
    public Lifecycle getLifecycle() {
        return this.f;
    }
}
