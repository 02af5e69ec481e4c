/*
 * Chains the popup's onSelect through two default methods, so an implementer who overrides any one
 * of the three still receives the choice. Overriding an earlier method stops the choice from
 * reaching the later ones.
 */
package unnamed;

import com.lxj.xpopup.interfaces.OnSelectListener;

/**
 * Receives the item chosen in a list popup. Callers override whichever of the three names they
 * use: onSelect passes the choice to onItemClick, which passes it to onAction.
 */
public interface ListPopupCallback extends OnSelectListener {
    @Override
    default void onSelect(int position, String text) {
        onItemClick(position, text);
    }

    default void onItemClick(int position, String text) {
        onAction(position, text);
    }

    default void onAction(int position, String text) {
    }
}
