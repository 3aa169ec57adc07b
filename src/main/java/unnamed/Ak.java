package unnamed;

import androidx.lifecycle.LiveData;

/**
 * An observer registered on a LiveData; d() says whether it should receive values now.
 */
public abstract class Ak {
    public final LiveData a;
    public final Lq b;

    public Ak(LiveData outer, Lq observer) {
        this.a = outer;
        this.b = observer;
    }

    public abstract boolean d();
}
