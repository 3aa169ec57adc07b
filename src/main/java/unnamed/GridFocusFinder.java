/*
 * Walks layout positions from focusedIndex in the direction of step and hands back the view at
 * each position. When views holds a list of view holders, views come only from that list and focus
 * hops to the nearest remaining one. Otherwise each view is pulled from a Recycler and the index
 * moves by exactly step.
 */
package unnamed;

import android.view.View;

import java.util.List;

public final class GridFocusFinder {
	public int anchorPosition = 0;
	public boolean layoutRequested;
	public List views = null;
	public int scrollOffset = 0;
	public int step = 0;
	public int focusedIndex;
	public int childCount = 0;
	public int lastPosition = 0;
	public int extraSpace = 0;
	public boolean recycling = true;
	public int startOffset = 0;
	public int endOffset = 0;

	// Moves focusedIndex to the nearest view ahead in the step direction, or -1 if there is none.
	public final void updateFocusedIndex(View view) {
		View view2 = null;
		int i = Integer.MAX_VALUE;
		int size = this.views.size();
		for (int i2 = 0; i2 < size; i2++) {
			View view3 = ((ViewHolder) this.views.get(i2)).itemView;
			ThemedLayoutParams themedLayoutParams = (ThemedLayoutParams) view3.getLayoutParams();
			if (view3 != view && !themedLayoutParams.viewHolder.isRemoved()) {
				// Multiplying by step turns positions behind the current one into negative
				// distances, which are ignored. Example: with focusedIndex 5 and step 1,
				// candidates at 7 and 9 give distances 2 and 4, so 7 wins. A distance of 0 ends
				// the search at once.
				int layoutPosition = (themedLayoutParams.viewHolder.getLayoutPosition() - this.focusedIndex) * this.step;
				if (layoutPosition >= 0 && layoutPosition < i) {
					if (layoutPosition == 0) {
						view2 = view3;
						break;
					} else {
						view2 = view3;
						i = layoutPosition;
					}
				}
			}
		}
		this.focusedIndex = view2 != null ? ((ThemedLayoutParams) view2.getLayoutParams()).viewHolder.getLayoutPosition() : -1;
	}

	public final View findViewAtPosition(Recycler recycler) {
		View view;
		List list = this.views;
		if (list != null) {
			int size = list.size();
			for (int i = 0; i < size; i++) {
				view = ((ViewHolder) this.views.get(i)).itemView;
				ThemedLayoutParams themedLayoutParams = (ThemedLayoutParams) view.getLayoutParams();
				if (!themedLayoutParams.viewHolder.isRemoved() && this.focusedIndex == themedLayoutParams.viewHolder.getLayoutPosition()) {
					// Moves focusedIndex on to the next candidate ahead and skips the view that is
					// about to be returned.
					updateFocusedIndex(view);
					return view;
				}
			}
			return null;
		}
		View view2 = recycler.getViewHolderForPosition(this.focusedIndex, Long.MAX_VALUE).itemView;
		this.focusedIndex += this.step;
		return view2;
	}
}
