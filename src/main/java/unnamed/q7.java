package unnamed;

/** Builds an r7 from its current values. */
public interface q7 {
    r7 h();
}
