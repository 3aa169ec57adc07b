/*
 * Adds no fields of its own; the constructor hands the LiveData and the observer to
 * ObserverWrapper unchanged.
 */
package unnamed;

/**
 * ObserverWrapper variant whose shouldBeActive() always returns true.
 */
public final class KeepAliveLifecycleObserver extends ObserverWrapper {
    public KeepAliveLifecycleObserver(androidx.lifecycle.LiveData outer, androidx.lifecycle.Observer observer) {
        super(outer, observer);
    }

    @Override
    public final boolean shouldBeActive() {
        return true;
    }
}
