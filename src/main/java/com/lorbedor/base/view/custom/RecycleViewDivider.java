/*
 * Reserves room for a drawable divider beside each list item in getItemOffsets and paints the
 * drawable into that room in onDraw, so the two methods must agree on which positions get a
 * divider and how thick it is. Both use hasAfter for the divider after an item, a position-zero
 * check for the one before the first, and size() for the thickness. The drawable is loaded once in
 * the constructor and only its bounds change between draws.
 */
package com.lorbedor.base.view.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws a drawable between the items of a list: under each item of a vertical list, or right of
 * each item of a horizontal one. Its thickness is the drawable's intrinsic height (vertical) or
 * width (horizontal).
 */
public class RecycleViewDivider extends RecyclerView.ItemDecoration {
    private final Drawable divider;
    private final int orientation;
    /** No divider after the last item. */
    private final boolean skipLast;
    /** Also a divider before the first item. */
    private final boolean drawBeforeFirst;
    /** Dividers keep inside the list's padding instead of spanning its whole width. */
    private final boolean insidePadding;

    /**
     * Draws no leading divider, and lets the lines span the list's full width or height instead of
     * stopping at its padding.
     */
    public RecycleViewDivider(Context context, int orientation, int drawableId, boolean skipLast) {
        this(context, orientation, drawableId, skipLast, false, false);
    }

    public RecycleViewDivider(Context context, int orientation, int drawableId, boolean skipLast,
                              boolean drawBeforeFirst, boolean insidePadding) {
        // Only the two LinearLayoutManager orientations are accepted, and anything else fails at
        // construction.
        if (orientation != LinearLayoutManager.VERTICAL && orientation != LinearLayoutManager.HORIZONTAL) {
            throw new IllegalArgumentException("orientation must be VERTICAL or HORIZONTAL");
        }
        this.orientation = orientation;
        this.divider = ContextCompat.getDrawable(context, drawableId);
        this.skipLast = skipLast;
        this.drawBeforeFirst = drawBeforeFirst;
        this.insidePadding = insidePadding;
    }

    private int size() {
        if (divider == null) return 0;
        // A drawable with no intrinsic size reports -1, which the max turns into 0. A null
        // drawable also gives 0. In both cases no space is reserved and onDraw draws nothing.
        return Math.max(0, orientation == LinearLayoutManager.VERTICAL ? divider.getIntrinsicHeight() : divider.getIntrinsicWidth());
    }

    private boolean hasAfter(int position, int count) {
        // A view with NO_POSITION gets no divider. Example: with skipLast and 5 items, positions 0
        // to 3 get one and position 4 does not.
        return position != RecyclerView.NO_POSITION && !(skipLast && position == count - 1);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = state.getItemCount();
        int after = hasAfter(position, count) ? size() : 0;
        // Only adapter position 0 gets the leading space, so a divider appears above, or left of,
        // the first item alone.
        int before = drawBeforeFirst && position == 0 ? size() : 0;
        if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, before, 0, after);
        } else {
            outRect.set(before, 0, after, 0);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (divider == null || size() == 0) return;
        int count = state.getItemCount();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == LinearLayoutManager.VERTICAL) {
                int left = insidePadding ? parent.getPaddingLeft() : 0;
                int right = parent.getWidth() - (insidePadding ? parent.getPaddingRight() : 0);
                if (hasAfter(position, count)) {
                    // The divider starts past the child's bottom margin, where the space from
                    // getItemOffsets lies.
                    int top = child.getBottom() + lp.bottomMargin;
                    divider.setBounds(left, top, right, top + size());
                    divider.draw(c);
                }
                if (drawBeforeFirst && position == 0) {
                    int bottom = child.getTop() - lp.topMargin;
                    // The leading divider ends where the first item's top margin begins and
                    // extends size() pixels upward into the space reserved before it.
                    divider.setBounds(left, bottom - size(), right, bottom);
                    divider.draw(c);
                }
            } else {
                int top = insidePadding ? parent.getPaddingTop() : 0;
                int bottom = parent.getHeight() - (insidePadding ? parent.getPaddingBottom() : 0);
                if (hasAfter(position, count)) {
                    int left = child.getRight() + lp.rightMargin;
                    divider.setBounds(left, top, left + size(), bottom);
                    divider.draw(c);
                }
                if (drawBeforeFirst && position == 0) {
                    int right = child.getLeft() - lp.leftMargin;
                    divider.setBounds(right - size(), top, right, bottom);
                    divider.draw(c);
                }
            }
        }
    }
}
