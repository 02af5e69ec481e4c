// Stand-in for XPopup (com.lxj.xpopup), which no reachable registry serves: only what this project uses.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;

/**
 * A popup as wide as the screen hanging below its anchor (popupInfo.atView); only the part
 * below the anchor is dimmed.
 */
public abstract class PartShadowPopupView extends BasePopupView {
    public PartShadowPopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected FrameLayout.LayoutParams getContainerLayoutParams() {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.TOP;
        return lp;
    }

    @Override
    protected PopupAnimation getDefaultAnimation() {
        return PopupAnimation.TranslateFromTop;
    }

    @Override
    public void doMeasure() {
        View anchor = popupInfo == null ? null : popupInfo.atView;
        if (anchor != null) {
            int[] loc = new int[2];
            anchor.getLocationInWindow(loc);
            // The layer always hangs below the anchor here; the library's PartShadowPopupView
            // opens above the anchor instead when the anchor sits in the lower half of the screen.
            int top = loc[1] + anchor.getHeight() + popupInfo.offsetY;
            View parent = (View) getParent();
            if (parent != null) {
                int[] p = new int[2];
                parent.getLocationInWindow(p);
                top -= p[1];
            }
            // The layer starts under the anchor, so the anchor's row stays visible and undimmed.
            setTranslationY(Math.max(0, top));
        }
        super.doMeasure();
    }
}
