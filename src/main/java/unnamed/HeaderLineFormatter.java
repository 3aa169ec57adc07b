package unnamed;

import java.util.Map;

import kotlin.jvm.functions.Function1;

/** Formats one header entry as the "Name: value" line that IJK's "headers" option takes. */
public final class HeaderLineFormatter implements Function1 {
    public final int kind;

    public HeaderLineFormatter(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object item) {
        Map.Entry entry = (Map.Entry) item;
        return entry.getKey() + ": " + entry.getValue();
    }
}
