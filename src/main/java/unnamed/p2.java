package unnamed;

/** Cause carried by a LoadException. */
public class p2 extends Exception {
    public p2(String message) {
        super(message);
    }
}
