/*
 * Handles choosing a playback line from the line dialog. A click, or OK/Enter on the row,
 * dismisses the dialog, sets the activity's line, saves it under the channel's name, replays the
 * channel and announces the switch.
 */
package unnamed

import android.app.Dialog
import android.view.KeyEvent
import android.view.View
import uk.garralio.mytv.legacy.activities.MainActivity
import uk.garralio.mytv.legacy.data.Channel

/** A row of the line dialog: that line plays and is remembered for the channel. */
class LineClickListener(
    private val activity: MainActivity,
    private val line: Int,
    private val channel: Channel,
    private val dialog: ObjectHolder
) : View.OnClickListener {
    /**
     * If the holder's value is null or not a Dialog, nothing is dismissed and the rest still runs.
     */
    override fun onClick(v: View?) {
        (dialog.value as? Dialog)?.dismiss()
        activity.routeIndex = line
        MainActivity.saveChannelLine(line, channel.name)
        activity.playCurrentChannel()
        activity.showChannelInfo()
        activity.showMessage(LocaleText.lineSwitchText(LocaleText.lineLabel(line + 1)))
    }
}

/** OK/Enter on a line row chooses it. */
class LineKeyListener(activity: MainActivity, line: Int, channel: Channel, dialog: ObjectHolder) : View.OnKeyListener {
    private val click = LineClickListener(activity, line, channel, dialog)

    override fun onKey(v: View?, keyCode: Int, event: KeyEvent): Boolean {
        // Only the key-up of DPAD_CENTER or ENTER picks the line; every other key event returns
        // false and goes on to other handlers.
        if (event.action != KeyEvent.ACTION_UP || (keyCode != KeyEvent.KEYCODE_DPAD_CENTER && keyCode != KeyEvent.KEYCODE_ENTER)) return false
        click.onClick(v)
        return true
    }
}
