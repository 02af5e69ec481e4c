/*
 * Clips the image view's drawing to a rounded rectangle or an oval that covers the whole view.
 * Each onDraw rebuilds the clip path from the current size and from the radius or oval flag, so
 * the setters only store a value and call invalidate to get a redraw.
 */
package com.lorbedor.base.view.roundedimageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/** An image view with rounded corners (8dp unless set), or an oval when setOval(true). */
public class RoundedImageView extends AppCompatImageView {
    private final Path clip = new Path();
    private final RectF rect = new RectF();
    private float cornerRadius;
    private boolean oval;

    public RoundedImageView(Context context) {
        this(context, null);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The default is 8dp in pixels, so at a density of 2.0 the radius is 16px.
        cornerRadius = 8 * getResources().getDisplayMetrics().density;
    }

    public void setCornerRadius(float radiusPx) {
        cornerRadius = radiusPx;
        invalidate();
    }

    public float getCornerRadius() {
        return cornerRadius;
    }

    public void setOval(boolean oval) {
        this.oval = oval;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        clip.reset();
        rect.set(0, 0, getWidth(), getHeight());
        if (oval) {
            clip.addOval(rect, Path.Direction.CW);
        } else {
            clip.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW);
        }
        // Saving before the clip and restoring after it keeps the clip from narrowing whatever the
        // canvas draws after this view.
        int save = canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
