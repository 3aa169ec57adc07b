/*
 * Builds each row in code as a focusable TextView and binds it to one programme; the yellow
 * highlight follows currentIndex, which is set once from isLive.
 */
package unnamed

import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import uk.garralio.mytv.legacy.data.EpgProgramme
import uk.garralio.mytv.legacy.data.EpgUtils

/**
 * The EPG panel's programme list: "HH:mm title" per row, the programme on air at [currentIndex];
 * a click hands the programme to [onClick] (MainActivityCallbacks 4).
 */
class EpgSelection(
    @JvmField val programmes: List<EpgProgramme>,
    private val onClick: (Int, EpgProgramme) -> Any?
) : RecyclerView.Adapter<EpgSelection.Row>() {

    /**
     * -1 when nothing is live, so no row is yellow; a later change shows only after rows rebind.
     */
    @JvmField var currentIndex: Int = programmes.indexOfFirst { it.isLive() }

    class Row(val text: TextView) : RecyclerView.ViewHolder(text)

    override fun getItemCount(): Int = programmes.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Row {
        val density = parent.resources.displayMetrics.density
        val tv = TextView(parent.context)
        // 60dp tall with 12dp side padding, both scaled by density: at density 2.0 a row is 120 px
        // high.
        tv.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (60 * density).toInt())
        tv.gravity = Gravity.CENTER_VERTICAL
        tv.setPadding((12 * density).toInt(), 0, (12 * density).toInt(), 0)
        tv.textSize = 16f
        tv.isFocusable = true
        tv.isClickable = true
        return Row(tv)
    }

    override fun onBindViewHolder(holder: Row, position: Int) {
        val p = programmes[position]
        holder.text.text = EpgUtils.formatTime(p.startAt) + "  " + p.title
        holder.text.setTextColor(if (position == currentIndex) Color.YELLOW else Color.WHITE)
        // Set on every bind so a recycled row reports the position and programme it now shows.
        holder.text.setOnClickListener { onClick(position, p) }
    }
}
