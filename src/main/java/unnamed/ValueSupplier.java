package unnamed;

import kotlin.jvm.functions.Function0;

/** A value source: Kotlin's Function0, whose invoke hands on to get(). */
public interface ValueSupplier extends Function0<Object> {
    Object get();

    @Override
    default Object invoke() {
        return get();
    }
}
