// Stand-in for XPopup (com.lxj.xpopup), which no reachable registry serves: only what this project uses.
package com.lxj.xpopup.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/** A vertical list with an optional thin divider between its items. */
public class VerticalRecyclerView extends RecyclerView {
    private Divider divider;

    public VerticalRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public VerticalRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
    }

    /** Draws a divider in the dark or light theme's colour. */
    public void setupDivider(Boolean isDark) {
        if (divider != null) removeItemDecoration(divider);
        divider = new Divider(Boolean.TRUE.equals(isDark) ? 0xFF333333 : 0xFFEEEEEE,
                Math.max(1, (int) (0.4f * getResources().getDisplayMetrics().density)));
        addItemDecoration(divider);
    }

    private static final class Divider extends ItemDecoration {
        private final Paint paint = new Paint();
        private final int size;

        Divider(int color, int size) {
            paint.setColor(color);
            this.size = size;
        }

        @Override
        public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull State state) {
            for (int i = 0; i < parent.getChildCount() - 1; i++) {
                View child = parent.getChildAt(i);
                c.drawRect(parent.getPaddingLeft(), child.getBottom(), parent.getWidth() - parent.getPaddingRight(), child.getBottom() + size, paint);
            }
        }
    }
}
