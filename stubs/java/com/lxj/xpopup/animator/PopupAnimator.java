// Stand-in for XPopup (com.lxj.xpopup), which no reachable registry serves: only what this project uses.
package com.lxj.xpopup.animator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import com.lxj.xpopup.enums.PopupAnimation;

/** Animates a popup's content view in and out. */
public abstract class PopupAnimator {
    /** True while a show or dismiss animation started through observeAnimator runs. */
    public boolean animating = false;
    public View targetView;
    public int animationDuration;
    public PopupAnimation popupAnimation;

    public PopupAnimator() {
    }

    public PopupAnimator(View target, int animationDuration) {
        this(target, animationDuration, null);
    }

    public PopupAnimator(View target, int animationDuration, PopupAnimation popupAnimation) {
        this.targetView = target;
        this.animationDuration = animationDuration;
        this.popupAnimation = popupAnimation;
    }

    /** Puts the target in its start state before the first show. */
    public abstract void initAnimator();

    public abstract void animateShow();

    public abstract void animateDismiss();

    /** Keeps {@link #animating} true from the start to the end of the given animation. */
    public ViewPropertyAnimator observeAnimator(ViewPropertyAnimator animator) {
        animating = true;
        animator.setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;
                animator.setListener(null);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                animating = false;
            }
        });
        return animator;
    }

    public int getDuration() {
        return animationDuration;
    }
}
