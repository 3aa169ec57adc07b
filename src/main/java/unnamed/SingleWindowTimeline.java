/*
 * Timeline holding exactly one window and one period that describe a single media entry as a
 * placeholder. The window is flagged isPlaceholder, both use shared fixed uids, and index
 * arguments are ignored.
 */
package unnamed;

public final class SingleWindowTimeline extends Timeline {
    public final MediaEntry mediaItem;

    @Override
    public final int getIndexOfPeriod(Object obj) {
        // Compared by identity, so only the shared PERIOD_UID object itself maps to period 0.
        return obj == MediaIds.PERIOD_UID ? 0 : -1;
    }

    @Override
    public final Period getPeriod(int index, Period period, boolean withIds) {
        // Without withIds, the period's id and uid are left null.
        period.set(withIds ? 0 : null, withIds ? MediaIds.PERIOD_UID : null, 0, -9223372036854775807L, 0L, PlaybackConstants.NONE, true);
        return period;
    }

    @Override
    public final int getPeriodCount() {
        return 1;
    }

    @Override
    public final Object getUidOfPeriod(int index) {
        return MediaIds.PERIOD_UID;
    }

    @Override
    public final Window getWindow(int index, Window window, long position) {
        window.set(Window.SINGLE_WINDOW_UID, this.mediaItem, null, -9223372036854775807L, -9223372036854775807L, -9223372036854775807L, false, true, null, 0L, -9223372036854775807L, 0, 0, 0L);
        window.isPlaceholder = true;
        return window;
    }

    @Override
    public final int getWindowCount() {
        return 1;
    }

    public SingleWindowTimeline(MediaEntry mediaItem) {
        this.mediaItem = mediaItem;
    }
}
