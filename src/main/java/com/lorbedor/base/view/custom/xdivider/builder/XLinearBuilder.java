/*
 * Collects divider settings through chained setters and, in build, turns them into a LinearDivider
 * with fixed pixel values. The settings are read when build runs, so setters called afterwards
 * change only later builds. LinearDivider reserves size pixels after each item, and before the
 * first when asked, in getItemOffsets. It paints the drawable there in onDraw, taking the
 * direction from the list's layout manager on each call.
 */
package com.lorbedor.base.view.custom.xdivider.builder;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Builds the divider of a vertical or horizontal list: a line of the given thickness (spacing,
 * in dp) in a colour or drawable between items, optionally after the last item and before the
 * first, indented by the left and right paddings (dp). A drawable without a spacing uses its
 * own height.
 */
public class XLinearBuilder {
    private final Context context;
    /**
     * -1 marks a spacing that was never set, which build handles differently from an explicit 0.
     */
    private float spacingDp = -1f;
    private Drawable drawable;
    private int color = 0xFFEEEEEE;
    private boolean showLastLine = false;
    private boolean showFirstTopLine = false;
    private float leftPaddingDp;
    private float rightPaddingDp;

    public XLinearBuilder(Context context) {
        this.context = context;
    }

    public XLinearBuilder setSpacing(float dp) {
        spacingDp = dp;
        return this;
    }

    public XLinearBuilder setColor(int color) {
        this.color = color;
        // Choosing a colour drops any drawable set before, so the last of setColor and setDrawable
        // wins. setDrawable leaves the colour stored but unused while a drawable is set.
        this.drawable = null;
        return this;
    }

    public XLinearBuilder setColorRes(int colorRes) {
        return setColor(ContextCompat.getColor(context, colorRes));
    }

    public XLinearBuilder setDrawable(Drawable drawable) {
        this.drawable = drawable;
        return this;
    }

    public XLinearBuilder setShowLastLine(boolean show) {
        showLastLine = show;
        return this;
    }

    public XLinearBuilder setShowFirstTopLine(boolean show) {
        showFirstTopLine = show;
        return this;
    }

    public XLinearBuilder setLeftPadding(float dp) {
        leftPaddingDp = dp;
        return this;
    }

    public XLinearBuilder setRightPadding(float dp) {
        rightPaddingDp = dp;
        return this;
    }

    private int px(float dp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()) + 0.5f);
    }

    public RecyclerView.ItemDecoration build() {
        // Without a drawable, the colour is painted as a ColorDrawable filling the bounds.
        Drawable d = drawable != null ? drawable : new ColorDrawable(color);
        int size;
        if (spacingDp >= 0) {
            // Any positive spacing gives at least 1 px even when rounding reaches 0: 0.1 dp at
            // density 1 is 0.6, truncated to 0, then raised to 1. An explicit 0 gives no line and
            // no space.
            size = Math.max(spacingDp > 0 ? 1 : 0, px(spacingDp));
        } else {
            // With no spacing set, a drawable's own height is used if it has one, and otherwise
            // the line is 1 dp.
            size = drawable != null && drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : px(1f);
        }
        return new LinearDivider(d, size, showLastLine, showFirstTopLine, px(leftPaddingDp), px(rightPaddingDp));
    }

    private static final class LinearDivider extends RecyclerView.ItemDecoration {
        private final Drawable drawable;
        private final int size;
        private final boolean last;
        private final boolean first;
        private final int startPad;
        private final int endPad;

        LinearDivider(Drawable drawable, int size, boolean last, boolean first, int startPad, int endPad) {
            this.drawable = drawable;
            this.size = size;
            this.last = last;
            this.first = first;
            this.startPad = startPad;
            this.endPad = endPad;
        }

        private static boolean vertical(RecyclerView parent) {
            RecyclerView.LayoutManager lm = parent.getLayoutManager();
            // A missing layout manager, or one that is not a LinearLayoutManager, counts as
            // vertical.
            return !(lm instanceof LinearLayoutManager) || ((LinearLayoutManager) lm).getOrientation() == LinearLayoutManager.VERTICAL;
        }

        private boolean after(int position, int count) {
            // A view with NO_POSITION gets nothing, and the last item gets a divider only when
            // setShowLastLine was on.
            return position != RecyclerView.NO_POSITION && (last || position < count - 1);
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            int a = after(position, state.getItemCount()) ? size : 0;
            int b = first && position == 0 ? size : 0;
            if (vertical(parent)) outRect.set(0, b, 0, a);
            else outRect.set(b, 0, a, 0);
        }

        @Override
        public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            // A size of 0 draws nothing, matching the zero offsets.
            if (size == 0) return;
            boolean vertical = vertical(parent);
            int count = state.getItemCount();
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                int position = parent.getChildAdapterPosition(child);
                if (vertical) {
                    // The line stays inside the list's padding and is further indented by the left
                    // and right paddings from the builder.
                    int left = parent.getPaddingLeft() + startPad;
                    int right = parent.getWidth() - parent.getPaddingRight() - endPad;
                    if (after(position, count)) {
                        drawable.setBounds(left, child.getBottom(), right, child.getBottom() + size);
                        drawable.draw(c);
                    }
                    if (first && position == 0) {
                        drawable.setBounds(left, child.getTop() - size, right, child.getTop());
                        drawable.draw(c);
                    }
                } else {
                    // In a horizontal list, the left padding trims the top end of the line and the
                    // right padding the bottom end.
                    int top = parent.getPaddingTop() + startPad;
                    int bottom = parent.getHeight() - parent.getPaddingBottom() - endPad;
                    if (after(position, count)) {
                        drawable.setBounds(child.getRight(), top, child.getRight() + size, bottom);
                        drawable.draw(c);
                    }
                    if (first && position == 0) {
                        drawable.setBounds(child.getLeft() - size, top, child.getLeft(), bottom);
                        drawable.draw(c);
                    }
                }
            }
        }
    }
}
