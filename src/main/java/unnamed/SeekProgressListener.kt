package unnamed

import android.content.DialogInterface
import android.widget.SeekBar
import android.widget.TextView
import uk.garralio.mytv.legacy.activities.MainActivity

/** Dragging the seek bar (0..1000) moves the target position and its label. */
class SeekProgressListener(
    private val target: LongHolder,
    private val duration: Long,
    private val targetText: TextView,
    private val activity: MainActivity
) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        if (!fromUser) return
        target.value = duration * progress / 1000
        targetText.text = MainActivity.formatDuration(target.value)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {}

    override fun onStopTrackingTouch(seekBar: SeekBar) {}
}

/** The seek dialog's OK: the player jumps to the target, if the same stream still plays. */
class SeekConfirmListener(
    private val activity: MainActivity,
    private val target: LongHolder,
    private val playUrl: String?
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        if (playUrl != activity.getPlayUrl()) return
        activity.player.seekTo(target.value)
        activity.showMessage(LocaleText.select("跳转到 ", "跳轉到 ", "Seek to ") + MainActivity.formatDuration(target.value))
    }
}
