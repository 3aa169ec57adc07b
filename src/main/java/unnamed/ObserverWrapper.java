package unnamed;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

/**
 * An observer registered on a LiveData; shouldBeActive() says whether it should receive values now.
 */
public abstract class ObserverWrapper {
    public final LiveData liveData;
    public final Observer observer;

    public ObserverWrapper(LiveData outer, Observer observer) {
        this.liveData = outer;
        this.observer = observer;
    }

    public abstract boolean shouldBeActive();
}
