package unnamed;

/**
 * Exception built from ErrorDetails, from a message, or from a message and a cause.
 */
public class BaseException extends Exception {
    public final ErrorDetails details;

    public BaseException(ErrorDetails details) {
        super(String.valueOf(details));
        this.details = details;
    }

    public BaseException(String message) {
        super(message);
        this.details = null;
    }

    public BaseException(String message, Throwable cause) {
        super(message, cause);
        this.details = null;
    }
}
