/*
 * Animates a popup view in and out by scaling and fading it. initAnimator sets the hidden state
 * and, after layout, a pivot chosen by popupAnimation. animateShow grows the view to full size and
 * opacity with a slight overshoot, and animateDismiss returns it to scaleFactor and zero alpha.
 * animateShow animates from the view's current state, so it depends on initAnimator having set
 * that state.
 */
package unnamed;

import android.view.View;
import android.view.animation.OvershootInterpolator;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.lxj.xpopup.enums.PopupAnimation;

/**
 * Description: 缩放渐变动画
 */
public class ScaleAlphaPopupAnimator extends BasePopup {
    /**
     * Scale of the hidden state: 0.95 makes the view shrink by 5% as it fades.
     */
    public float scaleFactor = .95f;

    public ScaleAlphaPopupAnimator(View contentView, int duration, PopupAnimation popupAnimation) {
        super(contentView, duration, popupAnimation);
    }

    @Override
    public void animateDismiss() {
        // Ignored while the base class's animating flag is set; otherwise the animator goes
        // through the base class's observeAnimator before it starts.
        if (animating) return;
        observeAnimator(targetView.animate()
                .scaleX(scaleFactor)
                .scaleY(scaleFactor)
                .alpha(0f)
                .setDuration(animationDuration).setInterpolator(new FastOutSlowInInterpolator())).start();
    }

    @Override
    public void animateShow() {
        // Posted to the same view queue as the pivot setup, so when initAnimator ran first, the
        // pivot is set before the show animation starts.
        targetView.post(new Runnable() {
            @Override
            public void run() {
                targetView.animate()
                        .scaleX(1f)
                        .scaleY(1f)
                        .alpha(1f)
                        .setDuration(animationDuration).setInterpolator(new OvershootInterpolator(1f)).start();
            }
        });
    }

    @Override
    public void initAnimator() {
        targetView.setScaleX(scaleFactor);
        targetView.setScaleY(scaleFactor);
        targetView.setAlpha(0f);

        // pivot depends on the measured size, so wait for layout
        targetView.post(new Runnable() {
            @Override
            public void run() {
                applyPivot();

            }
        });

    }

    /**
     * Measured sizes are zero before layout, so this runs from a post. For a 400 by 200 view
     * scaling from the center, the pivot is (200, 100); the corner variants put the pivot at that
     * corner. Any other animation value leaves the pivot unchanged.
     */
    public final void applyPivot() {
        switch (popupAnimation) {
            case ScaleAlphaFromCenter:
                targetView.setPivotX(targetView.getMeasuredWidth() / 2f);
                targetView.setPivotY(targetView.getMeasuredHeight() / 2f);
                break;
            case ScaleAlphaFromLeftTop:
                targetView.setPivotX(0f);
                targetView.setPivotY(0f);
                break;
            case ScaleAlphaFromRightTop:
                targetView.setPivotX(targetView.getMeasuredWidth());
                targetView.setPivotY(0f);
                break;
            case ScaleAlphaFromLeftBottom:
                targetView.setPivotX(0f);
                targetView.setPivotY(targetView.getMeasuredHeight());
                break;
            case ScaleAlphaFromRightBottom:
                targetView.setPivotX(targetView.getMeasuredWidth());
                targetView.setPivotY(targetView.getMeasuredHeight());
                break;

        }
    }
}
