/*
 * Text adapter over an optional list. The count is the list size, or zero when no list is set.
 * Each item's text comes from StringUtils2.asString, and setItems swaps the list and signals a
 * data change.
 */
package unnamed;

import java.util.List;

public class TextListAdapter<T> extends TextAdapter {

    public List<T> items;

    public TextListAdapter() {
    }

    @Override
    public String getItemText(int index) {
        // The index must be within the list, or List.get throws.
        return StringUtils2.asString(items == null ? null : items.get(index));
    }


    public String getItemLabel(int position) {
        return getItemText(position);
    }

    public void setItems(List<T> items) {
        this.items = items;
        notifyDataChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }
}
