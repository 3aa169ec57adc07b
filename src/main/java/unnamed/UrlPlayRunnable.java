package unnamed;

/**
 * Plays a URL on the main thread for the controller. Kind 0: the delayed start after a native player was
 * released; 2: a retry (retryPlayback); 3: the replay after switchToNextPlayer chose another player type.
 */
public final class UrlPlayRunnable implements Runnable {
    public final PlayerController controller;
    public final String url;
    public final int kind;

    public UrlPlayRunnable(PlayerController controller, String url, int kind) {
        this.controller = controller;
        this.url = url;
        this.kind = kind;
    }

    @Override
    public final void run() {
        PlayerController controller = this.controller;
        switch (this.kind) {
            case 0:
                controller.pendingRetry = null;
                controller.pendingUrl = null;
                controller.playWithBestPlayer(this.url);
                break;
            case 3:
                // the switch is done: a failure of the new player may switch again
                controller.autoSwitching = false;
                controller.startPlayback(this.url);
                break;
            default:
                controller.startPlayback(this.url);
        }
    }
}
