/*
 * Turns OK/Enter on a focused source row into a click by handing each key event to
 * KeyDispatcher.clickOnOk and returning its answer. Both constructors fill the same three untyped
 * fields, one for a panel row and one for a picker row, but onKey reads none of them.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

import uk.garralio.mytv.legacy.activities.MainActivity;

/** OK/Enter on a focused source row (of the panel or of the source picker) clicks it. */
public final class SourceKeyListener implements View.OnKeyListener {
    public final Object first;
    public final Object second;
    public final Object third;

    public SourceKeyListener(TitleViewHolder holder, ChannelGroupAdapter adapter, int kind) {
        this.first = holder;
        this.second = adapter;
        // The int kind is boxed into an Integer, because third is typed Object.
        this.third = kind;
    }

    public SourceKeyListener(SourceItem item, ObjectHolder dialog, MainActivity activity) {
        this.first = item;
        this.second = dialog;
        this.third = activity;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        return KeyDispatcher.clickOnOk(view, keyCode, event);
    }
}
