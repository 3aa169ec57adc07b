/*
 * Runs one named command against MainActivity, then removes the command extra from the activity's
 * current intent. The command string picks the action: channel_name plays by spoken name, next and
 * prev step through channels, channel_num plays by number, and open or any other string does
 * nothing. Any Throwable from the action is swallowed, so the extra is removed even when playback
 * fails.
 */
package unnamed;

import android.content.Intent;

import uk.garralio.mytv.legacy.activities.MainActivity;

public final class CommandRunnable implements Runnable {
    public final String command;
    public final int channelNumber;
    public final MainActivity activity;
    public final String channelName;

    public CommandRunnable(String command, int channelNumber, MainActivity activity, String channelName) {
        this.command = command;
        this.channelNumber = channelNumber;
        this.activity = activity;
        this.channelName = channelName;
    }

    @Override
    public final void run() {
        String name = this.channelName;
        MainActivity mainActivity = this.activity;

        try {
            String cmd = this.command;
            // The hash picks the case and equals confirms the exact string; unmatched strings fall
            // out of the switch with no action.
            switch(cmd.hashCode()) {
                case -81305529:
                    // An empty name is skipped here, as is a negative number for channel_num.
                    if (cmd.equals("channel_name") && name.length() > 0) {
                        MainActivity.playChannelByVoice(mainActivity, name);
                    }
                    break;
                case 3377907:
                    if (cmd.equals("next")) {
                        mainActivity.playNextChannel();
                    }
                    break;
                case 3417674:
                    if (cmd.equals("open")) {
                        // "open" only clears the command below
                    }
                    break;
                case 3449395:
                    if (cmd.equals("prev")) {
                        MainActivity.switchToPreviousChannel(mainActivity);
                    }
                    break;
                case 274472522:
                    if (cmd.equals("channel_num")) {
                        int number = this.channelNumber;
                        if (number >= 0) {
                            MainActivity.playChannelByNumber(number, mainActivity);
                        }
                    }
            }
        } catch (Throwable ignored) {
        }

        Intent intent = mainActivity.getIntent();
        if (intent != null) {
            intent.removeExtra("command");
        }
    }
}
