package unnamed;

public final class LoadException extends Exception {

    /**
     * detail is carried with either a message or a cause.
     */
    public final Ae detail;

    public LoadException(String message, Ae detail) {
        super(message);
        this.detail = detail;
    }

    public LoadException(p2 cause, Ae detail) {
        super(cause);
        this.detail = detail;
    }
}
