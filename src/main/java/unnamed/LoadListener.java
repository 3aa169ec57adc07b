package unnamed;

/** Told about a load event in a window and period. */
public interface LoadListener {
    void onLoadEvent(int windowIndex, MediaPeriodKey periodKey, LoadEventData data);
}
