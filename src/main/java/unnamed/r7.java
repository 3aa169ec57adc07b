package unnamed;

/** Result built by a q7. */
public interface r7 {
}
