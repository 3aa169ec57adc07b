/*
 * Exception whose three constructors pass details, a message, or a message and a cause on to the
 * base class.
 */
package unnamed;

public final class ValidationException extends BaseException {
   public ValidationException(ErrorDetails details) {
      super(details);
   }

   public ValidationException(String message) {
      super(message);
   }

   public ValidationException(String message, Throwable cause) {
      super(message, cause);
   }
}
