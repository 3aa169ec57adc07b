/*
 * Shared singleton function that casts its argument to IteratorSource and returns its iterator; a
 * null argument fails the not-null check.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class IteratorFunction extends FunctionObject implements ErrorAwareCallback {

    public static final IteratorFunction INSTANCE = new IteratorFunction();

    @Override
    public final Object invoke(Object obj) {
        final IteratorSource iterable = (IteratorSource) obj;
        Intrinsics.checkNotNullParameter(iterable, "p0");
        return iterable.iterator();
    }
}
