package unnamed;

/** Told about an error in a window and period. */
public interface ErrorListener {
    void onError(int windowIndex, MediaPeriodKey periodKey, Exception error);
}
