package unnamed;

/**
 * Activity callbacks registered for one ProcessLifecycleOwner.
 */
public final class ProcessLifecycleCallbacks {
    public final ProcessLifecycleOwner lifecycleOwner;

    public ProcessLifecycleCallbacks(ProcessLifecycleOwner outer) {
        this.lifecycleOwner = outer;
    }
}
