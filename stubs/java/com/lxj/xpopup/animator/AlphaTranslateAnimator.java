// Stand-in for XPopup (com.lxj.xpopup), which no reachable registry serves: only what this project uses.
package com.lxj.xpopup.animator;

import android.view.View;

import com.lxj.xpopup.enums.PopupAnimation;

/**
 * Default animator: fades the content in and out, sliding it from the bottom edge for bottom
 * popups and from the top edge for the Top/TranslateFromTop kinds.
 */
public class AlphaTranslateAnimator extends PopupAnimator {
    private float startY;

    public AlphaTranslateAnimator(View target, int duration, PopupAnimation popupAnimation) {
        super(target, duration, popupAnimation);
    }

    @Override
    public void initAnimator() {
        targetView.setAlpha(0f);
        startY = 0f;
        // Scale, Scroll, Left and Right kinds only fade here, and the plain Translate kinds fade
        // too, unlike XPopup, which scales, scrolls, slides sideways or only slides.
        if (popupAnimation == PopupAnimation.TranslateFromBottom || popupAnimation == PopupAnimation.TranslateAlphaFromBottom) {
            startY = targetView.getResources().getDisplayMetrics().heightPixels / 4f;
        } else if (popupAnimation == PopupAnimation.TranslateFromTop || popupAnimation == PopupAnimation.TranslateAlphaFromTop) {
            startY = -targetView.getResources().getDisplayMetrics().heightPixels / 4f;
        }
        targetView.setTranslationY(startY);
    }

    @Override
    public void animateShow() {
        observeAnimator(targetView.animate().alpha(1f).translationY(0f).setDuration(animationDuration)).start();
    }

    @Override
    public void animateDismiss() {
        if (animating) return;
        observeAnimator(targetView.animate().alpha(0f).translationY(startY).setDuration(animationDuration)).start();
    }
}
