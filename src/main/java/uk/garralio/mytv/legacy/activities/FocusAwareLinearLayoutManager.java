package uk.garralio.mytv.legacy.activities;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import unnamed.MathUtils;

/**
 * 焦点感知的线性布局管理器，继承自 [LinearLayoutManager]。
 *
 * 在上下按键到达 [RecyclerView] 边缘时阻止焦点离开 [RecyclerView]
 */
public final class FocusAwareLinearLayoutManager extends LinearLayoutManager {

    public FocusAwareLinearLayoutManager(@NonNull Context context) {
        super(context);
    }

    /**
     * 记录当前焦点的视图位置
     */
    public int focusedPosition = 0;

    /**
     * 拦截并处理来自 [RecyclerView] 内部视图的焦点搜索请求
     */
    @Override
    public final View onInterceptFocusSearch(@NonNull View focused, int direction) {
        // With no items, returning null leaves the search to the default handling.
        int max = getItemCount();
        if (max == 0) return null; // Not our business.

        int position = getPosition(focused);

        // The focused view has no adapter position: fall back to the remembered one.
        if (position == RecyclerView.NO_POSITION) {
            // The remembered position can be past the end after items are removed, so it is
            // bounded by the last index.
            View view = findViewByPosition(MathUtils.clamp(focusedPosition, max - 1));
            return view != null ? view : focused;
        }

        // Store the position before moving so that later fallbacks can return to it.
        focusedPosition = position;

        switch (direction) {
            case View.FOCUS_UP:
                if (position <= 0) return focused; // Keep focus at the top
                position--;
                break;
            case View.FOCUS_DOWN:
                if (position >= max - 1) return focused; // Keep focus at the bottom
                position++;
                break;
            default:
                return null; // Not our business.
        }

        View view = findViewByPosition(position);

        // The view is laid out and ready to take focus.
        if (view != null) {
            return view;
        }

        // Tell RecyclerView to scroll to the new position.
        scrollToPositionWithOffset(position, 0);

        // Look the view up again.
        view = findViewByPosition(position);
        return view != null ? view : focused;
    }

    /**
     * 处理直接的子视图焦点请求
     */
    @Override
    public final boolean onRequestChildFocus(@NonNull RecyclerView parent, @NonNull RecyclerView.State state, @NonNull View child, @Nullable View focused) {
        int position = getPosition(child);
        if (position != RecyclerView.NO_POSITION) {
            focusedPosition = position;
        }
        // Returning true during a layout pass stops RecyclerView from scrolling the child into
        // view itself.
        return parent.isComputingLayout();
    }

    /**
     * 处理焦点搜索失败的情况
     */
    @Override
    public final View onFocusSearchFailed(@NonNull View focused, int direction, @NonNull RecyclerView.Recycler recycler, @NonNull RecyclerView.State state) {
        // Up and down moves go back to the remembered position instead of leaving the list.
        switch (direction) {
            case View.FOCUS_UP:
            case View.FOCUS_DOWN:
                break;
            default:
                return super.onFocusSearchFailed(focused, direction, recycler, state);
        }

        // A search that fails from a view that is not laid out returns to the remembered item.
        int clamped = MathUtils.clamp(focusedPosition, getItemCount() - 1);
        View view = findViewByPosition(clamped);
        return view != null ? view : focused;
    }
}
