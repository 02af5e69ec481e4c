/*
 * Puts two FrameLayouts in a vertical column, header over content, and opens or closes the content
 * by animating its layout height. show and hide flip the opened flag first, cancel any running
 * animation and tell the status listener at once. animateHeight then drives the height through
 * setContentHeight, and when it ends it sets the final visibility and puts the height back to
 * WRAP_CONTENT. Restoring WRAP_CONTENT lets content that grows or shrinks later be sized by layout
 * again, instead of staying at an animated pixel value.
 */
package com.lorbedor.base.view.custom.expandablelayout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.lorbedor.base.R;

/**
 * A header with a content part under it that opens and closes. The header and content layouts
 * come from app:el_headerLayout and app:el_contentLayout; a tap on the header toggles the
 * content, animated over app:el_duration ms. The content starts closed.
 */
public class ExpandableLayout extends LinearLayout {
    private final FrameLayout headerLayout;
    private final FrameLayout contentLayout;
    private int duration = 200;
    private boolean opened;
    private ValueAnimator animator;
    private OnStatusChangeListener statusChangeListener;

    public ExpandableLayout(Context context) {
        this(context, null);
    }

    public ExpandableLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandableLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        headerLayout = new FrameLayout(context);
        contentLayout = new FrameLayout(context);
        addView(headerLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(contentLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ExpandableLayout);
            int header = a.getResourceId(R.styleable.ExpandableLayout_el_headerLayout, 0);
            int content = a.getResourceId(R.styleable.ExpandableLayout_el_contentLayout, 0);
            duration = a.getInt(R.styleable.ExpandableLayout_el_duration, duration);
            a.recycle();
            LayoutInflater inflater = LayoutInflater.from(context);
            // A resource id of 0 means the attribute was absent, so that part stays an empty frame
            // for code to fill through getHeaderLayout or getContentLayout.
            if (header != 0) inflater.inflate(header, headerLayout, true);
            if (content != 0) inflater.inflate(content, contentLayout, true);
        }
        // The content is always hidden here, which keeps it in step with opened starting false.
        contentLayout.setVisibility(GONE);
        headerLayout.setOnClickListener(v -> {
            if (opened) hide(true);
            else show(true);
        });
    }

    public FrameLayout getHeaderLayout() {
        return headerLayout;
    }

    public FrameLayout getContentLayout() {
        return contentLayout;
    }

    public boolean isOpened() {
        return opened;
    }

    public void show() {
        show(true);
    }

    public void hide() {
        hide(true);
    }

    /** Opens the content, sliding it open when animate. */
    public void show(boolean animate) {
        if (opened) return;
        opened = true;
        // Cancelling a running hide runs its end step, which sets the content GONE. That is why
        // VISIBLE is set only after the cancel.
        if (animator != null) animator.cancel();
        contentLayout.setVisibility(VISIBLE);
        if (animate && isLaidOut()) {
            int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
            // Measuring at the exact width with an unspecified height gives the content's natural
            // height, which is the animation's target. When the view's width is 0, the screen
            // width is used instead.
            contentLayout.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            animateHeight(0, contentLayout.getMeasuredHeight(), ViewGroup.LayoutParams.WRAP_CONTENT, VISIBLE);
        } else {
            setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // The listener is told when the state changes, not when the animation ends.
        if (statusChangeListener != null) statusChangeListener.onStatusChange(true);
    }

    /** Closes the content, sliding it shut when animate. */
    public void hide(boolean animate) {
        if (!opened) return;
        opened = false;
        if (animator != null) animator.cancel();
        // Animates from the height the content has on screen. When it has none, or the view is not
        // laid out yet, the content simply goes GONE.
        if (animate && isLaidOut() && contentLayout.getHeight() > 0) {
            animateHeight(contentLayout.getHeight(), 0, ViewGroup.LayoutParams.WRAP_CONTENT, GONE);
        } else {
            contentLayout.setVisibility(GONE);
            // Putting WRAP_CONTENT back means the next show measures the content itself instead of
            // keeping a leftover animated height.
            setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        if (statusChangeListener != null) statusChangeListener.onStatusChange(false);
    }

    private void animateHeight(int from, int to, int endHeight, int endVisibility) {
        animator = ValueAnimator.ofInt(from, to).setDuration(duration);
        animator.addUpdateListener(a -> setContentHeight((int) a.getAnimatedValue()));
        animator.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                contentLayout.setVisibility(endVisibility);
                // This also runs when the animation is cancelled, so a cancelled slide still
                // leaves its final visibility and WRAP_CONTENT in place until the next step
                // overrides them.
                setContentHeight(endHeight);
            }
        });
        animator.start();
    }

    private void setContentHeight(int height) {
        ViewGroup.LayoutParams lp = contentLayout.getLayoutParams();
        lp.height = height;
        contentLayout.setLayoutParams(lp);
    }

    /** Called with true when the content opens and false when it closes. */
    public void setStatusChangeListener(OnStatusChangeListener listener) {
        statusChangeListener = listener;
    }

    public interface OnStatusChangeListener {
        void onStatusChange(boolean opened);
    }
}
