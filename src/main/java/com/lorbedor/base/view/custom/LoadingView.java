/*
 * Draws a 270-degree arc whose start angle is driven by a ValueAnimator. updateSpinning is the
 * single place that starts or stops the animation. It is called on attach, detach and visibility
 * changes, and it creates an animator only when the view is both attached and VISIBLE, dropping it
 * otherwise. The default size is a 36 dp square.
 */
package com.lorbedor.base.view.custom;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/** A spinning arc shown while something loads; it spins only while visible and attached. */
public class LoadingView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    /**
     * Start angle of the arc in degrees, from 0 to 360, written by the animator on each frame.
     */
    private float angle;
    /**
     * Non-null exactly while spinning. updateSpinning uses this to avoid starting a second
     * animator.
     */
    private ValueAnimator animator;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(0xFF2F7BF6);
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (36 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = paint.getStrokeWidth();
        // Side of the largest square that fits inside the padding.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        // The oval is inset by half the stroke so the round stroke stays inside the square. In a
        // 72 px view with a 6 px stroke and no padding, the oval runs from 3 to 69.
        float left = (getWidth() - size) / 2f + stroke / 2f;
        float top = (getHeight() - size) / 2f + stroke / 2f;
        oval.set(left, top, left + size - stroke, top + size - stroke);
        // 270 degrees drawn leaves a 90-degree gap, which makes the turning visible.
        canvas.drawArc(oval, angle, 270f, false, paint);
    }

    private void updateSpinning() {
        boolean spin = isAttachedToWindow() && getVisibility() == VISIBLE;
        if (spin && animator == null) {
            // A 1000 ms linear loop over 0 to 360 turns the arc at a steady one full turn per
            // second, without easing at the loop point.
            animator = ValueAnimator.ofFloat(0f, 360f).setDuration(1000);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(a -> {
                angle = (float) a.getAnimatedValue();
                invalidate();
            });
            animator.start();
        } else if (!spin && animator != null) {
            // After cancel the animator is dropped, so the next call that needs spinning builds a
            // fresh one.
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateSpinning();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        updateSpinning();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Runs the same check, so the animator stops when the view is hidden and starts again when
        // it is shown.
        updateSpinning();
    }
}
