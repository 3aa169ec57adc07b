package unnamed;

/**
 * Exception built from ErrorDetails, from a message, or from a message and a cause.
 */
public class BaseException extends Exception {
    public BaseException(ErrorDetails details) {
        super(String.valueOf(details));
    }

    public BaseException(String message) {
        super(message);
    }

    public BaseException(String message, Throwable cause) {
        super(message, cause);
    }
}
