package unnamed;

import kotlin.jvm.functions.Function0;

/** A supplier as the files call it: kotlin's Function0 (invoke) that ProviderSupplier writes as get(). */
public interface ChannelRepository extends Function0<Object> {
    Object get();

    @Override
    default Object invoke() {
        return get();
    }
}
