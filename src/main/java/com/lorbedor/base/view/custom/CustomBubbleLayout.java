/*
 * Draws its own background path: a rounded rectangle joined with a triangular arrow on the top or
 * bottom edge, then lets FrameLayout lay out the children. Padding comes from the radius and the
 * arrow height, so each setter that changes either of them reapplies it before redrawing. The
 * arrow's position is set by arrowOffset, which is clamped away from the rounded corners.
 */
package com.lorbedor.base.view.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The bubble behind an attached popup: a rounded box with a small arrow on its top or bottom
 * edge pointing at the anchor. The children sit inside the box, clear of the arrow.
 */
public class CustomBubbleLayout extends FrameLayout {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final RectF box = new RectF();
    private int bubbleColor = 0xFFFFFFFF;
    private float radius;
    private float arrowWidth;
    private float arrowHeight;
    /** Arrow on the bottom edge (bubble above its anchor) instead of the top edge. */
    private boolean arrowDown;
    /** Horizontal centre of the arrow in pixels from the left edge; negative centres it. */
    private float arrowOffset = -1f;

    public CustomBubbleLayout(Context context) {
        this(context, null);
    }

    public CustomBubbleLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomBubbleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float d = getResources().getDisplayMetrics().density;
        radius = 8 * d;
        arrowWidth = 14 * d;
        arrowHeight = 7 * d;
        // A FrameLayout skips onDraw by default, and without this call no bubble would be painted.
        setWillNotDraw(false);
        applyPadding();
    }

    private void applyPadding() {
        // With density 2 the radius is 16, so pad is 8. With the arrow on top, the top padding
        // becomes 8 + 14 = 22 and the bottom padding 8.
        int pad = (int) (radius / 2);
        setPadding(pad, pad + (arrowDown ? 0 : (int) arrowHeight), pad, pad + (arrowDown ? (int) arrowHeight : 0));
    }

    public void setBubbleColor(int color) {
        bubbleColor = color;
        invalidate();
    }

    /**
     * The padding derives from the radius, so it is recalculated here along with the redraw.
     */
    public void setBubbleRadius(float radiusPx) {
        radius = radiusPx;
        applyPadding();
        invalidate();
    }

    /** Puts the arrow on the bottom edge (true) or the top edge (false). */
    public void setArrowDown(boolean down) {
        arrowDown = down;
        applyPadding();
        invalidate();
    }

    public void setArrowOffset(float offsetPx) {
        arrowOffset = offsetPx;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        // The box leaves an arrowHeight strip on the arrow's side, and the arrow's tip reaches the
        // view edge in that strip.
        box.set(0, arrowDown ? 0 : arrowHeight, w, arrowDown ? h - arrowHeight : h);
        path.reset();
        path.addRoundRect(box, radius, radius, Path.Direction.CW);
        // The clamp keeps the arrow's base between the two rounded corners. With w 200, radius 16
        // and arrowWidth 28, the centre stays between 30 and 170.
        float center = arrowOffset < 0 ? w / 2f : Math.max(radius + arrowWidth / 2f, Math.min(arrowOffset, w - radius - arrowWidth / 2f));
        Path arrow = new Path();
        if (arrowDown) {
            arrow.moveTo(center - arrowWidth / 2f, box.bottom);
            arrow.lineTo(center, h);
            arrow.lineTo(center + arrowWidth / 2f, box.bottom);
        } else {
            arrow.moveTo(center - arrowWidth / 2f, box.top);
            arrow.lineTo(center, 0);
            arrow.lineTo(center + arrowWidth / 2f, box.top);
        }
        arrow.close();
        // Joining the shapes into one path gives a single fill with no seam where the arrow meets
        // the box.
        path.op(arrow, Path.Op.UNION);
        paint.setColor(bubbleColor);
        canvas.drawPath(path, paint);
        // The bubble is painted first, and children are drawn after onDraw, so they always sit on
        // top of it.
        super.onDraw(canvas);
    }
}
