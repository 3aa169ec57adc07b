/*
 * Checked exception that carries a Format together with either a message or a LoadErrorCause as
 * its cause.
 */
package unnamed;

public final class LoadException extends Exception {

    public final Format detail;

    public LoadException(String message, Format detail) {
        super(message);
        this.detail = detail;
    }

    public LoadException(LoadErrorCause cause, Format detail) {
        super(cause);
        this.detail = detail;
    }
}
