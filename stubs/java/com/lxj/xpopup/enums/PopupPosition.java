// Stand-in for XPopup (com.lxj.xpopup), which no reachable registry serves: only what this project uses.
package com.lxj.xpopup.enums;

/** Side of the anchor view an attached popup is placed on. */
public enum PopupPosition {
    Left, Right, Top, Bottom
}
