/*
 * Draws a switch whose look follows the float position: onDraw mixes the track colour and places
 * the knob from it, while setChecked animates it between 0 and 1. checked holds the logical state
 * and changes at once, and position only catches up visually. toggle and the click listener set in
 * the constructor both go through setChecked, the one place that notifies the listener.
 */
package com.lorbedor.base.view.custom.button;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

/**
 * An on/off switch: a rounded track (blue when on, grey when off) with a white knob that slides
 * across. A tap toggles it; every change of state, also by setChecked, goes to the listener.
 */
public class SwitchButton extends View implements Checkable {
    private static final int ON_COLOR = 0xFF2F7BF6;
    private static final int OFF_COLOR = 0xFFDDDDDD;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean checked;
    /** 0 = knob at the off end, 1 = at the on end. */
    private float position;
    private ValueAnimator animator;
    private OnCheckedChangeListener listener;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            // The start state comes from the standard android:checked attribute in the layout,
            // read by namespace and name.
            checked = attrs.getAttributeBooleanValue("http://schemas.android.com/apk/res/android", "checked", false);
        }
        position = checked ? 1f : 0f;
        setClickable(true);
        setOnClickListener(v -> toggle());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float d = getResources().getDisplayMetrics().density;
        // Asks for 50 x 30 dp, and resolveSize keeps that unless the parent's spec limits or fixes
        // the size.
        setMeasuredDimension(resolveSize((int) (50 * d), widthMeasureSpec), resolveSize((int) (30 * d), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float radius = h / 2f;
        paint.setColor(blend(OFF_COLOR, ON_COLOR, position));
        rect.set(left, top, left + w, top + h);
        canvas.drawRoundRect(rect, radius, radius, paint);
        float inset = h * 0.08f;
        float knobRadius = radius - inset;
        // The knob centre runs from one radius inside the left end at position 0 to one radius
        // inside the right end at position 1, and knobRadius leaves 8% of the height as a rim.
        float cx = left + radius + (w - 2 * radius) * position;
        paint.setColor(0xFFFFFFFF);
        canvas.drawCircle(cx, top + radius, knobRadius, paint);
    }

    private static int blend(int from, int to, float f) {
        // Blends each ARGB channel linearly. Example: at position 0.5, red goes from 0xDD (221)
        // toward 0x2F (47): 221 + (47 - 221) * 0.5 = 134.
        int a = (int) (((from >>> 24) & 0xFF) + (((to >>> 24) & 0xFF) - ((from >>> 24) & 0xFF)) * f);
        int r = (int) (((from >> 16) & 0xFF) + (((to >> 16) & 0xFF) - ((from >> 16) & 0xFF)) * f);
        int g = (int) (((from >> 8) & 0xFF) + (((to >> 8) & 0xFF) - ((from >> 8) & 0xFF)) * f);
        int b = (int) ((from & 0xFF) + ((to & 0xFF) - (from & 0xFF)) * f);
        return (a << 24) | (r << 16) | (g << 8) | b;
    }

    @Override
    public void setChecked(boolean checked) {
        if (this.checked == checked) return;
        this.checked = checked;
        // Cancelling first lets a quick second tap reverse from wherever the knob is, since the
        // new animation starts from the current position.
        if (animator != null) animator.cancel();
        if (isAttachedToWindow()) {
            animator = ValueAnimator.ofFloat(position, checked ? 1f : 0f).setDuration(200);
            animator.addUpdateListener(a -> {
                position = (float) a.getAnimatedValue();
                invalidate();
            });
            animator.start();
        } else {
            // When the view is not in a window, the knob jumps straight to its end.
            position = checked ? 1f : 0f;
            invalidate();
        }
        // The listener hears of the change at once, before any animation ends. The early return
        // above means it fires only on a real change.
        if (listener != null) listener.onCheckedChanged(this, checked);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SwitchButton view, boolean isChecked);
    }
}
