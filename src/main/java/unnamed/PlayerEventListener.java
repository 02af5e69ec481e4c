/*
 * Callback interface combining ItemEventListener and ItemStateListener, and adding eight item
 * callbacks for selection, change, move, removal, insertion and drag updates, taking an ItemView
 * or an ItemHolder.
 */
package unnamed;

public interface PlayerEventListener extends ItemEventListener, ItemStateListener {

    void onItemSelected(ItemView item, boolean i);

    void onItemChanged(ItemHolder item, int i, int dy);

    void onSelectionChanged(ItemHolder item, boolean uiAction);

    void onItemMoved(ItemView item, int i, int dy);

    void onDragUpdated(ItemHolder item, boolean uiAction, float dx, int dy, int i, int bWrapType);

    void onItemRemoved(ItemHolder item, int i, int dy);

    void onItemInserted(ItemView item, int i, int dy);

    void onDragUpdatedFlag(ItemView item, boolean uiAction, float dx, int dy, int i, int bWrapType);

}
