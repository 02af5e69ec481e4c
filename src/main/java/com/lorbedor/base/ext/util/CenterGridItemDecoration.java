/*
 * Sets each grid cell's offsets from its adapter position alone: the column picks the left and
 * right insets, and the row decides whether a top inset is needed.
 */
package com.lorbedor.base.ext.util;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Even spacing for a grid: every gap between columns and at both side edges is spacing px wide,
 * so the columns sit centred; rows are spacing px apart, with spacing above the first row and
 * below every row.
 */
public class CenterGridItemDecoration extends RecyclerView.ItemDecoration {
    private final int spanCount;
    private final int spacing;

    public CenterGridItemDecoration(int spanCount, int spacing) {
        // At least one column, so the % and / below never divide by zero.
        this.spanCount = Math.max(1, spanCount);
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // An item that is being removed or is not yet bound has no position and gets no offsets.
        if (position == RecyclerView.NO_POSITION) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        // Assumes every item takes exactly one span.
        int column = position % spanCount;
        // Each item gives up the same total width, (spanCount + 1) * spacing / spanCount, split
        // so that neighbouring offsets add up to one spacing.
        outRect.left = spacing - column * spacing / spanCount;
        // With spanCount 3 and spacing 30, columns 0, 1 and 2 get left 30, 20, 10 and right 10,
        // 20, 30, so each inner gap is 10 + 20 = 30. Integer division rounds when spacing is not a
        // multiple of spanCount.
        outRect.right = (column + 1) * spacing / spanCount;
        outRect.top = position < spanCount ? spacing : 0;
        outRect.bottom = spacing;
    }
}
