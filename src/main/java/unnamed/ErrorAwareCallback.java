package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * One-argument callback (invoke) that can also be told of an error. onError does nothing unless
 * an implementation takes errors.
 */
public interface ErrorAwareCallback extends Function1 {
    default void onError(String message) {
    }
}
