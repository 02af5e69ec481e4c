// Stand-in for XPopup (com.lxj.xpopup), which no reachable registry serves: only what this project uses.
package com.lxj.xpopup.interfaces;

import com.lxj.xpopup.core.BasePopupView;

/** Life-cycle callback of a popup, set with the builder's setPopupCallback. */
public interface XPopupCallback {
    void onCreated(BasePopupView popupView);

    void beforeShow(BasePopupView popupView);

    void onShow(BasePopupView popupView);

    void beforeDismiss(BasePopupView popupView);

    void onDismiss(BasePopupView popupView);

    /** @return true when the callback handled the back key, so the popup stays. */
    boolean onBackPressed(BasePopupView popupView);

    void onKeyboardHeightChanged(BasePopupView popupView, int height);

    void onClickOutside(BasePopupView popupView);
}
