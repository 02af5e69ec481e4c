// Stand-in for XPopup (com.lxj.xpopup), which no reachable registry serves: only what this project uses.
package com.lxj.xpopup.core;

import android.view.View;

import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.interfaces.XPopupCallback;

/** Options of one popup, filled by the builder and read by the popup while it is shown. */
public class PopupInfo {
    /** The back key dismisses the popup. */
    public Boolean isDismissOnBackPressed = true;
    /** A tap outside the popup's content dismisses it (the project switches it at run time). */
    public Boolean b = true;
    /** List and menu popups dismiss themselves after an item is chosen. */
    public boolean autoDismiss = true;
    /** Dims what lies behind the popup. */
    public Boolean hasShadowBg = true;
    /**
     * hasBlurBg and the three status bar flags are never read here, unlike XPopup, which blurs the
     * background and styles the status bar with them.
     */
    public boolean hasBlurBg = false;
    public boolean hasStatusBarShadow = false;
    public boolean hasStatusBar = true;
    public boolean isLightStatusBar = false;
    /** Anchor of attached popups. */
    public View atView;
    public PopupAnimation popupAnimation;
    public PopupPosition popupPosition;
    public XPopupCallback popupCallback;
    public boolean isDarkTheme = false;
    /** Lifts the popup by the keyboard's height while the soft keyboard shows. */
    public boolean moveUpToKeyboard = true;
    /** Focuses the first EditText and opens the keyboard once the popup shows. */
    public boolean autoOpenSoftInput = false;
    public boolean isRequestFocus = true;
    public boolean autoFocusEditText = true;
    public boolean enableDrag = true;
    /** Releases the popup's views after it is dismissed, so it is not shown again. */
    public boolean isDestroyOnDismiss = false;
    public int offsetX;
    public int offsetY;
    /** Corner radius in pixels of popups that draw their own background. */
    public float cornerRadius;
    /** Background colour of the popup's content, 0 for the layout's own. */
    public int backgroundColor;
    /** Navigation bar colour while the popup shows, 0 to leave it. */
    public int navigationBarColor;
    /** Shown as a view over the activity's content (the only way this stand-in shows popups). */
    public boolean isViewMode = true;
    public int shadowBgColor = 0x7F000000;
    public int animationDuration = 250;

    public boolean isDismissOnTouchOutside() {
        return b == null || b;
    }

    public boolean isDismissOnBackPressed() {
        return isDismissOnBackPressed == null || isDismissOnBackPressed;
    }
}
