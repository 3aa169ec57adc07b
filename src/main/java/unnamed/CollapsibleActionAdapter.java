/*
 * Wraps a view that implements CollapsibleActionView in a FrameLayout and passes the collapse and
 * expand callbacks on to it.
 */
package unnamed;

import android.view.CollapsibleActionView;
import android.view.View;
import android.widget.FrameLayout;

public final class CollapsibleActionAdapter extends FrameLayout implements ActionViewCallbacks {
	public final CollapsibleActionView actionView;

	public CollapsibleActionAdapter(View view) {
		super(view.getContext());
		// A view without CollapsibleActionView fails this cast before it is added as the child.
		this.actionView = (CollapsibleActionView) view;
		addView(view);
	}

	@Override
	public final void onCollapsed() {
		this.actionView.onActionViewCollapsed();
	}

	@Override
	public final void onExpanded() {
		this.actionView.onActionViewExpanded();
	}
}
