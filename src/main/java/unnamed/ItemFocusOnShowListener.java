/*
 * When a dialog is shown, schedules an ItemFocusRunnable on one of the dialog's item views. The
 * list, the target index and the mode are fixed at construction and handed on unchanged to the
 * runnable.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ItemFocusOnShowListener implements DialogInterface.OnShowListener {

    public final int mode;
    public final int index;
    public final List itemViews;

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        int targetIndex = this.index;
        List views = this.itemViews;

        // Both branches are identical except for the mode value given to the runnable: 0 for mode
        // 0 and 1 for every other mode.
        switch (mode) {
            case 0:
                Intrinsics.checkNotNullParameter(views, "$itemViews");

                // An empty list or an index at or past the end schedules nothing. Otherwise the
                // runnable is posted on the target view itself with a 100 ms delay.
                if (!views.isEmpty() && targetIndex < views.size()) {
                    View view = (View) views.get(targetIndex);
                    view.postDelayed(new ItemFocusRunnable((ArrayList) views, targetIndex, 0), 100L);
                }
                break;
            default:
                Intrinsics.checkNotNullParameter(views, "$itemViews");

                if (!views.isEmpty() && targetIndex < views.size()) {
                    View view = (View) views.get(targetIndex);
                    view.postDelayed(new ItemFocusRunnable((ArrayList) views, targetIndex, 1), 100L);
                }
                break;
        }
    }

    public ItemFocusOnShowListener(ArrayList views, int index, int mode) {
        this.mode = mode;
        this.index = index;
        this.itemViews = views;
    }
}
