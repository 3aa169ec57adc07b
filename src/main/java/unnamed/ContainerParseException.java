/*
 * IOException for malformed container data; the static create takes the cause first and the
 * message second.
 */
package unnamed;

import java.io.IOException;

/** Malformed container data. */
public class ContainerParseException extends IOException {
    public ContainerParseException(String message, Throwable cause) {
        super(message, cause);
    }

    public static ContainerParseException create(Throwable cause, String message) {
        return new ContainerParseException(message, cause);
    }
}
