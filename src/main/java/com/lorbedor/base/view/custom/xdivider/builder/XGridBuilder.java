/*
 * Turns the dp gaps into pixels once, in build, and hands them to GridSpacing, which sets each
 * cell's offsets from its column and row. Column gaps are split across the left and right sides of
 * the cells, and row gaps go above every row but the first.
 */
package com.lorbedor.base.view.custom.xdivider.builder;

import android.content.Context;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Builds the gaps of a grid: the vertical line spacing between columns and the horizontal line
 * spacing between rows (both dp); setSpacing sets both. Columns keep equal widths: each cell
 * gives up the same share of the gaps.
 */
public class XGridBuilder {
    private final Context context;
    private float hLineSpacingDp;
    private float vLineSpacingDp;

    public XGridBuilder(Context context) {
        this.context = context;
    }

    /** Space between rows. */
    public XGridBuilder setHLineSpacing(float dp) {
        hLineSpacingDp = dp;
        return this;
    }

    /** Space between columns. */
    public XGridBuilder setVLineSpacing(float dp) {
        vLineSpacingDp = dp;
        return this;
    }

    public XGridBuilder setSpacing(float dp) {
        hLineSpacingDp = dp;
        vLineSpacingDp = dp;
        return this;
    }

    private int px(float dp) {
        // Converts dp to pixels and rounds to nearest: 1 dp at density 2.75 is 2.75 + 0.5,
        // truncated to 3.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()) + 0.5f);
    }

    public RecyclerView.ItemDecoration build() {
        return new GridSpacing(px(hLineSpacingDp), px(vLineSpacingDp));
    }

    private static final class GridSpacing extends RecyclerView.ItemDecoration {
        private final int rowGap;
        private final int columnGap;

        GridSpacing(int rowGap, int columnGap) {
            this.rowGap = rowGap;
            this.columnGap = columnGap;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            if (position == RecyclerView.NO_POSITION) return;
            RecyclerView.LayoutManager lm = parent.getLayoutManager();
            // Any other layout manager is treated as one column with the adapter position as its
            // row, so only row gaps apply.
            int spanCount = 1;
            int column = 0;
            int row = position;
            if (lm instanceof GridLayoutManager) {
                GridLayoutManager glm = (GridLayoutManager) lm;
                spanCount = glm.getSpanCount();
                column = glm.getSpanSizeLookup().getSpanIndex(position, spanCount);
                row = glm.getSpanSizeLookup().getSpanGroupIndex(position, spanCount);
            } else if (lm instanceof StaggeredGridLayoutManager) {
                spanCount = ((StaggeredGridLayoutManager) lm).getSpanCount();
                column = ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
                // Rows in a staggered grid are counted as position / spanCount.
                row = position / spanCount;
            }
            // The right side of one column plus the left side of the next is always exactly
            // columnGap, and each cell gives up about the same share. Example: with 3 spans and a
            // gap of 30, column 0 gets 0 left and 20 right, column 1 gets 10 and 10, and column 2
            // gets 20 and 0, so each gap is 20 + 10 = 30.
            outRect.left = column * columnGap / spanCount;
            outRect.right = columnGap - (column + 1) * columnGap / spanCount;
            // Only rows after the first get space on top, so there is no gap above the grid or
            // below its last row.
            outRect.top = row > 0 ? rowGap : 0;
            outRect.bottom = 0;
        }
    }
}
