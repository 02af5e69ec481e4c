// Stand-in for XPopup (com.lxj.xpopup), which no reachable registry serves: only what this project uses.
package com.lxj.xpopup.interfaces;

/** Called with the index and text of the item chosen in a list popup. */
public interface OnSelectListener {
    void onSelect(int position, String text);
}
