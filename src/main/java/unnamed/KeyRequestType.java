package unnamed;

import java.util.Collections;
import java.util.Map;

/** Headers sent with each key (license) request; DEFAULT sends none. Equal when the headers are. */
public final class KeyRequestType {
    public static final KeyRequestType DEFAULT = new KeyRequestType(Collections.emptyMap());

    public final Map headers;

    public KeyRequestType(Map headers) {
        this.headers = Collections.unmodifiableMap(headers);
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof KeyRequestType && headers.equals(((KeyRequestType) obj).headers);
    }

    @Override
    public int hashCode() {
        return headers.hashCode();
    }
}
