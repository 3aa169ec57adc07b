package unnamed;

/**
 * Ak variant whose d() always returns true.
 */
public final class KeepAliveLifecycleObserver extends Ak {
    public KeepAliveLifecycleObserver(androidx.lifecycle.LiveData outer, Lq observer) {
        super(outer, observer);
    }

    @Override
    public final boolean d() {
        return true;
    }
}
