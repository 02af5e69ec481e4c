// Stand-in for XPopup (com.lxj.xpopup), which no reachable registry serves: only what this project uses.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;

/**
 * A popup placed next to popupInfo.atView: below it, or above it when popupPosition is Top or
 * when there is not enough room below. Offsets move it from there.
 */
public abstract class AttachPopupView extends BasePopupView {
    public FrameLayout attachPopupContainer;
    /** The same container under the name the project's subclasses use. */
    public FrameLayout d;
    public int defaultOffsetX = 0;
    public int defaultOffsetY = 0;
    /** True when the popup was placed above its anchor. */
    public boolean isShowUp;

    public AttachPopupView(@NonNull Context context) {
        super(context);
        attachPopupContainer = popupContainer;
        d = popupContainer;
    }

    @Override
    protected FrameLayout.LayoutParams getContainerLayoutParams() {
        FrameLayout.LayoutParams lp = super.getContainerLayoutParams();
        lp.gravity = Gravity.TOP | Gravity.START;
        return lp;
    }

    @Override
    protected PopupAnimation getDefaultAnimation() {
        return PopupAnimation.ScaleAlphaFromCenter;
    }

    @Override
    public void doMeasure() {
        super.doMeasure();
        popupContainer.setVisibility(INVISIBLE);
        post(this::doAttach);
    }

    /** Places the container by the anchor once both are measured. */
    public void doAttach() {
        View anchor = popupInfo == null ? null : popupInfo.atView;
        int[] self = new int[2];
        getLocationOnScreen(self);
        int w = popupContainer.getMeasuredWidth();
        int h = popupContainer.getMeasuredHeight();
        int x;
        int y;
        if (anchor == null) {
            x = (getWidth() - w) / 2;
            y = (getHeight() - h) / 2;
        } else {
            int[] loc = new int[2];
            anchor.getLocationOnScreen(loc);
            int left = loc[0] - self[0];
            int top = loc[1] - self[1];
            int bottom = top + anchor.getHeight();
            boolean roomBelow = bottom + h <= getHeight();
            isShowUp = popupInfo.popupPosition == PopupPosition.Top || (popupInfo.popupPosition != PopupPosition.Bottom && !roomBelow && top - h >= 0);
            x = left + (anchor.getWidth() - w) / 2;
            y = isShowUp ? top - h - defaultOffsetY : bottom + defaultOffsetY;
        }
        x += popupInfo == null ? 0 : popupInfo.offsetX + defaultOffsetX;
        y += popupInfo == null ? 0 : (isShowUp ? -popupInfo.offsetY : popupInfo.offsetY);
        x = Math.max(0, Math.min(x, getWidth() - w));
        y = Math.max(0, y);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) popupContainer.getLayoutParams();
        lp.leftMargin = x;
        lp.topMargin = y;
        popupContainer.setLayoutParams(lp);
        popupContainer.setVisibility(VISIBLE);
    }
}
