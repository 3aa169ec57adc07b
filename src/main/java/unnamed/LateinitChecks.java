package unnamed;

/** The null and lateinit checks of {@link Intrinsics} under the name some files call. */
public final class LateinitChecks extends Intrinsics {
    private LateinitChecks() {
    }
}
