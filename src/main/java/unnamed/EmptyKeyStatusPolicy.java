package unnamed;

/** The policy that uses no session for any clear track type. */
public final class EmptyKeyStatusPolicy extends KeyStatusPolicy {
    public static final EmptyKeyStatusPolicy EMPTY = new EmptyKeyStatusPolicy();
}
