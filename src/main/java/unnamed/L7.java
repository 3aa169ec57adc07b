package unnamed;

/** Input buffer of a decoder; a(flag) adds a flag (4 is end of stream). */
public class L7 {
    public int flags;

    public final void a(int flag) {
        flags |= flag;
    }
}
