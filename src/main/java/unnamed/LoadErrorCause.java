package unnamed;

/** Cause carried by a LoadException. */
public class LoadErrorCause extends Exception {
    public LoadErrorCause(String message) {
        super(message);
    }
}
