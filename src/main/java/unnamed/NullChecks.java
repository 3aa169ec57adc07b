package unnamed;

/** The null and lateinit checks of {@link Intrinsics} under the name some files call. */
public final class NullChecks extends Intrinsics {
    private NullChecks() {
    }
}
