package unnamed;

/**
 * Posted by play() with the pref "play_timeout_switch_line" (seconds). When the line has not started by then,
 * the activity is told through the error callback with (1, -110), MediaPlayer's MEDIA_ERROR_UNKNOWN and
 * MEDIA_ERROR_TIMED_OUT, and handles it as a failed line.
 */
public final class SwitchTimeoutTask implements Runnable {
    public final PlayerController controller;
    public final int kind;

    public SwitchTimeoutTask(PlayerController controller, int kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public final void run() {
        PlayerController controller = this.controller;
        if (controller.isPrepared || controller.switchPending) {
            return;
        }
        controller.switchPending = true;
        controller.cancelSwitchTimer();
        if (controller.errorCallback != null) {
            controller.errorCallback.invoke(1, -110);
        }
    }
}
