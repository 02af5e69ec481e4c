// Stand-in for XPopup (com.lxj.xpopup), which no reachable registry serves: only what this project uses.
package com.lxj.xpopup.enums;

/** Life state of a popup: Showing and Dismissing last while its animation runs. */
public enum PopupStatus {
    Show, Showing, Dismiss, Dismissing
}
