package unnamed;

/**
 * Activity callbacks registered for one Bs.
 */
public final class As {
    public final Bs this$0;

    public As(Bs outer) {
        this.this$0 = outer;
    }
}
