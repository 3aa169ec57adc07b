package unnamed;

/**
 * Delayed player work on the main thread. Kind 1: plays the last URL again after an https error; kind 2: after
 * LibVLC reports Playing, tells the activity that buffering ended (702), as LibVLC's buffering events are not
 * passed on.
 */
public final class PlayerTask implements Runnable {
    public final PlayerController controller;
    public final int kind;

    public PlayerTask(PlayerController controller, int kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public final void run() {
        PlayerController controller = this.controller;
        if (this.kind == 1) {
            String url = controller.lastUrl;
            if (url != null) {
                controller.startPlayback(url);
            }
        } else if (controller.infoCallback != null) {
            controller.infoCallback.invoke(702, 0);
        }
    }
}
