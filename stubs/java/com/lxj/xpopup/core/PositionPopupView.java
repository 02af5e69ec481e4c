// Stand-in for XPopup (com.lxj.xpopup), which no reachable registry serves: only what this project uses.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

/**
 * A popup placed at a fixed point: popupInfo.offsetX/offsetY from the top-left corner, or
 * centred across when isCenterHorizontal() says so.
 */
public class PositionPopupView extends BasePopupView {
    public FrameLayout positionPopupContainer;

    public PositionPopupView(@NonNull Context context) {
        super(context);
        positionPopupContainer = popupContainer;
    }

    protected boolean isCenterHorizontal() {
        return false;
    }

    @Override
    protected FrameLayout.LayoutParams getContainerLayoutParams() {
        FrameLayout.LayoutParams lp = super.getContainerLayoutParams();
        lp.gravity = Gravity.TOP | Gravity.START;
        return lp;
    }

    @Override
    public void doMeasure() {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) popupContainer.getLayoutParams();
        lp.gravity = Gravity.TOP | (isCenterHorizontal() ? Gravity.CENTER_HORIZONTAL : Gravity.START);
        lp.leftMargin = isCenterHorizontal() ? 0 : popupInfo.offsetX;
        lp.topMargin = popupInfo.offsetY;
        popupContainer.setLayoutParams(lp);
        super.doMeasure();
    }
}
