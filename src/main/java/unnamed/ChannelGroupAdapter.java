/*
 * Adapts a list to a RecyclerView in one of two modes fixed by the constructor: kind 0 shows
 * ChannelGroup names and kind 1 shows SourceItem names. Each bind marks the row at
 * selectedPosition as selected. It also sizes the row from the panel spacing preference, caching
 * the computed margin and height in fields shared by all binds. Click, focus and key listeners
 * built on every bind receive the holder and this adapter, and selection changes go through
 * setSelectedView or setSelectedPosition. AppPreferences.prefs must be set before either
 * constructor runs, or construction throws.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import uk.garralio.mytv.legacy.R;
import uk.garralio.mytv.legacy.data.ChannelGroup;
import kotlin.jvm.internal.Intrinsics;

/** @noinspection unused*/
public final class ChannelGroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Position drawn as selected. Kind 0 starts at 0; kind 1 starts at the item matching the
     * current source. setSelectedPosition range-checks new values, setSelectedView does not.
     */
    public int selectedPosition = 0;

    /**
     * Holds ChannelGroup objects when kind is 0 and SourceItem objects otherwise; onBindViewHolder
     * casts each item according to kind.
     */
    public final List items;
    /**
     * The kind 1 constructor stores SourceListener values here, so SourceListener must be
     * assignable to ErrorAwareCallback.
     */
    public final ErrorAwareCallback firstListener;
    public final ErrorAwareCallback secondListener;
    /**
     * 0 from the group constructor, 1 from the source constructor; every switch treats any value
     * other than 0 like 1.
     */
    public final int kind;
    /**
     * "compact" and "loose" get their own row sizes; any other value, including the "normal"
     * default, gets the middle sizes.
     */
    public final String panelSpacing;
    /**
     * Pixel sizes, -1 until the first bind fills them. The cache counts as filled when the margin
     * is at least 0 and the height is above 0, so compact's zero margin still counts.
     */
    public int cachedMarginBottom;
    public int cachedHeight;
    /**
     * For kind 0 this is the trimmed, lowercased ui_theme; for kind 1 it is the current source id
     * used to find the first selection, not a layout name.
     */
    public final String theme;

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int viewType) {
        // Kind 0 uses the theme read at construction, while the other branch reads ui_theme again
        // on every call.
        switch (this.kind) {
            case 0: {
                Intrinsics.checkNotNullParameter(viewGroup, "parent");
                final String theme = this.theme;
                int n;
                // Any other name, including "modern", gets the default layout.
                if (Intrinsics.areEqual(theme, "elderly")) {
                    n = R.layout.item_group_elderly;
                }
                else if (Intrinsics.areEqual(theme, "classic")) {
                    n = R.layout.item_group_classic;
                }
                else if (Intrinsics.areEqual(theme, "minimal")) {
                    n = R.layout.item_group_minimal;
                }
                else {
                    n = R.layout.item_group_default;
                }
                // attachToRoot is false because RecyclerView attaches the row itself.
                View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(n, viewGroup, false);
                Intrinsics.checkNotNull(inflate);
                final ChannelGroupViewHolder channelGroupViewHolder = new ChannelGroupViewHolder(inflate);
                return channelGroupViewHolder;
            }
            default: {
                Intrinsics.checkNotNullParameter(viewGroup, "parent");
                // This branch neither trims nor lowercases the preference, so "Classic" maps to
                // the default layout here but to the classic layout in kind 0.
                final SharedPreferences prefs = AppPreferences.prefs;
                if (prefs == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("sp");
                    throw null;
                }
                String s = "modern";
                String string = prefs.getString("ui_theme", "modern");
                if (string == null) {
                    string = "modern";
                }
                // "neon" has no own layout and falls back to "modern"
                if (!string.equals("neon")) {
                    s = string;
                }
                int n2;
                if (Intrinsics.areEqual(s, "elderly")) {
                    n2 = R.layout.item_group_elderly;
                }
                else if (Intrinsics.areEqual(s, "classic")) {
                    n2 = R.layout.item_group_classic;
                }
                else if (Intrinsics.areEqual(s, "minimal")) {
                    n2 = R.layout.item_group_minimal;
                }
                else {
                    n2 = R.layout.item_group_default;
                }
                View inflate2 = LayoutInflater.from(viewGroup.getContext()).inflate(n2, viewGroup, false);
                Intrinsics.checkNotNull(inflate2);
                final TitleViewHolder titleViewHolder = new TitleViewHolder(inflate2);
                return titleViewHolder;
            }
        }
    }

    @Override
    public final int getItemCount() {
        switch (this.kind) {
            case 0: {
                // Both kinds report the full list size; an empty list shows no rows.
                return this.items.size();
            }
            default: {
                return this.items.size();
            }
        }
    }

    @Override
    public final long getItemId(final int n) {
        switch (this.kind) {
            case 0: {
                // Ids equal positions, so with stable ids on, an item's id changes whenever an
                // item is inserted or removed before it.
                return (long)n;
            }
            default: {
                return (long)n;
            }
        }
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int n) {
        switch (this.kind) {
            case 0: {
                final ChannelGroupViewHolder channelGroupViewHolder = (ChannelGroupViewHolder)viewHolder;
                final String name = ((ChannelGroup)this.items.get(n)).getName();
                channelGroupViewHolder.label.setText(name);
                // Selection is recomputed on every bind, so a recycled row that was selected at
                // its old position is cleared here.
                final boolean selected = n == this.selectedPosition;
                final View itemView = channelGroupViewHolder.itemView;
                itemView.setSelected(selected);
                final Context context = itemView.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                final int cachedMarginBottom = this.cachedMarginBottom;
                Pair2 pair10;
                // The sizes are computed once and reused. They come from the density of the first
                // bound row's context, so later rows keep those values.
                if (cachedMarginBottom >= 0 && this.cachedHeight > 0) {
                    pair10 = new Pair2(cachedMarginBottom, this.cachedHeight);
                }
                else {
                    // dp values are multiplied by density and truncated. At density 1.5, normal
                    // gives margin 6 and height 72, loose gives 12 and 84, and compact gives 0 and
                    // 54.
                    final float density = context.getResources().getDisplayMetrics().density;
                    final String panelSpacing = this.panelSpacing;
                    Pair2 pair11;
                    if (Intrinsics.areEqual(panelSpacing, "compact")) {
                        pair11 = new Pair2(0, (int)(36 * density));
                    }
                    else if (Intrinsics.areEqual(panelSpacing, "loose")) {
                        pair11 = new Pair2((int)(8 * density), (int)(56 * density));
                    }
                    else {
                        pair11 = new Pair2((int)(4 * density), (int)(48 * density));
                    }
                    final int intValue = ((Number)pair11.first).intValue();
                    final int intValue2 = ((Number)pair11.second).intValue();
                    // Writing the cache here makes every later bind take the fast branch above.
                    this.cachedMarginBottom = intValue;
                    this.cachedHeight = intValue2;
                    pair10 = new Pair2(intValue, intValue2);
                }
                final int intValue3 = ((Number)pair10.first).intValue();
                final int intValue4 = ((Number)pair10.second).intValue();
                final ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
                ViewGroup.MarginLayoutParams lp = null;
                // Only RecyclerView.LayoutParams receive the sizes; other params keep the layout's own
                // values.
                if (layoutParams instanceof RecyclerView.LayoutParams) {
                    // RecyclerView.LayoutParams extends MarginLayoutParams, so this cast is valid
                    // for any params that pass the check.
                    lp = (ViewGroup.MarginLayoutParams)layoutParams;
                }
                if (lp != null) {
                    lp.bottomMargin = intValue3;
                    lp.height = intValue4;
                    // Setting the params again makes the view lay out with the new height and
                    // margin.
                    itemView.setLayoutParams(lp);
                }
                // A new listener is attached on every bind, replacing the one left from the
                // holder's previous position.
                itemView.setOnClickListener(new ClickDispatcher(channelGroupViewHolder, this, 3));
                itemView.setOnFocusChangeListener(new FocusDispatcher(channelGroupViewHolder, this, 3));
                itemView.setOnKeyListener(new KeyDispatcher(2, channelGroupViewHolder));
                return;
            }
            default: {
                final TitleViewHolder titleViewHolder = (TitleViewHolder)viewHolder;
                // Source rows show the item's name field, while the id field is only used for the
                // initial selection.
                final String a4 = ((SourceItem)this.items.get(n)).name;
                titleViewHolder.label.setText(a4);
                final boolean selected2 = n == this.selectedPosition;
                final View itemView2 = titleViewHolder.itemView;
                itemView2.setSelected(selected2);
                final Context context2 = itemView2.getContext();
                Intrinsics.checkNotNullExpressionValue(context2, "getContext(...)");
                final int cachedMarginBottom2 = this.cachedMarginBottom;
                Pair2 pair12;
                // Same cached sizing as the group branch; both kinds share one pair of cache
                // fields.
                if (cachedMarginBottom2 >= 0 && this.cachedHeight > 0) {
                    pair12 = new Pair2(cachedMarginBottom2, this.cachedHeight);
                }
                else {
                    final float density2 = context2.getResources().getDisplayMetrics().density;
                    final String panelSpacing2 = this.panelSpacing;
                    Pair2 pair13;
                    if (Intrinsics.areEqual(panelSpacing2, "compact")) {
                        pair13 = new Pair2(0, (int)(36 * density2));
                    }
                    else if (Intrinsics.areEqual(panelSpacing2, "loose")) {
                        pair13 = new Pair2((int)(8 * density2), (int)(56 * density2));
                    }
                    else {
                        pair13 = new Pair2((int)(4 * density2), (int)(48 * density2));
                    }
                    final int intValue5 = ((Number)pair13.first).intValue();
                    final int intValue6 = ((Number)pair13.second).intValue();
                    this.cachedMarginBottom = intValue5;
                    this.cachedHeight = intValue6;
                    pair12 = new Pair2(intValue5, intValue6);
                }
                final int intValue7 = ((Number)pair12.first).intValue();
                final int intValue8 = ((Number)pair12.second).intValue();
                final ViewGroup.LayoutParams layoutParams2 = itemView2.getLayoutParams();
                ViewGroup.MarginLayoutParams lp2 = null;
                if (layoutParams2 instanceof RecyclerView.LayoutParams) {
                    lp2 = (ViewGroup.MarginLayoutParams)layoutParams2;
                }
                if (lp2 != null) {
                    lp2.bottomMargin = intValue7;
                    lp2.height = intValue8;
                    itemView2.setLayoutParams(lp2);
                }
                // As in the group branch, the listeners are rebuilt on every bind so they refer to
                // the holder's current position.
                itemView2.setOnClickListener(new ClickDispatcher(titleViewHolder, this, 8));
                itemView2.setOnKeyListener(new SourceKeyListener(titleViewHolder, this, 1));
                itemView2.setOnFocusChangeListener(new FocusDispatcher(titleViewHolder, this, 4));
                return;
            }
        }
    }

    /**
     * Changes the selection without rebinding any row. It clears selected on the previous row if
     * it is laid out in the view's parent RecyclerView, then marks the given view. The caller must
     * pass the view that sits at the new position.
     */
    public void setSelectedView(final View view, final int selectedPosition) {
        if (selectedPosition != this.selectedPosition) {
            final ViewParent parent = view.getParent();
            RecyclerView recyclerView;
            if (parent instanceof RecyclerView) {
                recyclerView = (RecyclerView)parent;
            }
            else {
                recyclerView = null;
            }
            final int selectedPosition2 = this.selectedPosition;
            this.selectedPosition = selectedPosition;
            if (recyclerView != null) {
                // This returns null for a row that is not laid out; such a row picks up the right
                // state from selectedPosition when it is next bound.
                final RecyclerView.ViewHolder previousHolder = recyclerView.findViewHolderForAdapterPosition(selectedPosition2);
                if (previousHolder != null) {
                    final View itemView = previousHolder.itemView;
                    if (itemView != null) {
                        itemView.setSelected(false);
                    }
                }
            }
            // The new view is marked even when its parent is not a RecyclerView, in which case the
            // old row keeps its selected state until rebound.
            view.setSelected(true);
        }
    }

    /**
     * Rebinds the old and new rows so onBindViewHolder redraws both. For example, with 5 items and
     * selection 2, passing 4 rebinds rows 2 and 4, while passing 5, -1 or 2 does nothing.
     */
    public void setSelectedPosition(final int selectedPosition) {
        if (selectedPosition != this.selectedPosition && selectedPosition >= 0 && selectedPosition < this.items.size()) {
            final int selectedPosition2 = this.selectedPosition;
            this.selectedPosition = selectedPosition;
            this.notifyItemChanged(selectedPosition2);
            this.notifyItemChanged(selectedPosition);
        }
    }

    /**
     * Both preferences are read only here, so a kind 0 adapter keeps its theme and spacing until a
     * new adapter is built.
     */
    public ChannelGroupAdapter(final List items, final ErrorAwareCallback firstListener, final ErrorAwareCallback secondListener) {
        super();
        this.kind = 0;
        Intrinsics.checkNotNullParameter(items, "groups");
        this.items = items;
        this.firstListener = firstListener;
        this.secondListener = secondListener;
        final SharedPreferences prefs = AppPreferences.prefs;
        if (prefs == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sp");
            throw null;
        }
        final String fallbackTheme = "modern";
        String string = prefs.getString("ui_theme", "modern");
        if (string == null) {
            string = "modern";
        }
        // "neon" is shown with the "modern" layouts
        final String theme = StringUtils.trim(!string.equals("neon") ? string : fallbackTheme).toString().toLowerCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(theme, "toLowerCase(...)");
        this.theme = theme;
        final SharedPreferences prefs2 = AppPreferences.prefs;
        if (prefs2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sp");
            throw null;
        }
        final String string2 = prefs2.getString("panel_spacing", "normal");
        this.panelSpacing = (string2 != null) ? string2 : "normal";
        // -1 marks the size cache as empty so the first bind computes it.
        this.cachedMarginBottom = -1;
        this.cachedHeight = -1;
        // Stable ids let RecyclerView keep rows matched across changes; here they are the
        // positions returned by getItemId.
        this.setHasStableIds(true);
    }

    /**
     * Here theme is the id of the current source. It is used to preselect that row, and the
     * view-holder code does not use it as a layout name.
     */
    public ChannelGroupAdapter(final List items, final String theme, final SourceListener firstListener, final SourceListener secondListener) {
        super();
        this.kind = 1;
        Intrinsics.checkNotNullParameter(items, "sources");
        this.items = items;
        this.theme = theme;
        this.firstListener = firstListener;
        this.secondListener = secondListener;
        final Iterator iterator = items.iterator();
        int n = 0;
        int index = 0;
        // Position of the item matching the current source, -1 if none
        while (true) {
            if (!iterator.hasNext()) {
                index = -1;
                break;
            }
            if (Intrinsics.areEqual(((SourceItem)iterator.next()).id, this.theme)) {
                break;
            }
            ++index;
        }
        if (index >= 0) {
            n = index;
        }
        this.selectedPosition = n;
        final SharedPreferences prefs = AppPreferences.prefs;
        if (prefs == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sp");
            throw null;
        }
        final String string = prefs.getString("panel_spacing", "normal");
        String panelSpacing;
        if (string != null) {
            panelSpacing = string;
        }
        else {
            panelSpacing = "normal";
        }
        this.panelSpacing = panelSpacing;
        this.cachedMarginBottom = -1;
        this.cachedHeight = -1;
        this.setHasStableIds(true);
    }
}
