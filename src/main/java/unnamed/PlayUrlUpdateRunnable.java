package unnamed;

/**
 * Starts playback of a URL that was resolved off the main thread: kind 1 a one-time php URL, 4 a followed
 * redirect, 5 a prefetched playlist (headers), 6 a temporary playlist whose User-Agent is already set on the
 * controller. The line's URL (currentUrl) stays the one the user chose, for retries and player switches.
 */
public final class PlayUrlUpdateRunnable implements Runnable {
    public final PlayerController controller;
    public final String url;
    public final int kind;

    public PlayUrlUpdateRunnable(PlayerController controller, String url, int kind) {
        this.controller = controller;
        this.url = url;
        this.kind = kind;
    }

    @Override
    public final void run() {
        this.controller.startPlayback(this.url);
    }
}
