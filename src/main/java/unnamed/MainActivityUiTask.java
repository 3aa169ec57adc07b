package unnamed;

import uk.garralio.mytv.legacy.activities.MainActivity;

/** After the player switched on its own: the quick panel's player label and a message. */
public final class MainActivityUiTask implements Runnable {
    public final MainActivity activity;
    public final String playerName;
    public final int kind;

    public MainActivityUiTask(MainActivity activity, String playerName, int kind) {
        this.activity = activity;
        this.playerName = playerName;
        this.kind = kind;
    }

    @Override
    public final void run() {
        this.activity.updatePlayerLabel(true);
        this.activity.showMessage(LocaleText.select("切换到: ", "切換到: ", "Switched to: ") + this.playerName);
    }
}
