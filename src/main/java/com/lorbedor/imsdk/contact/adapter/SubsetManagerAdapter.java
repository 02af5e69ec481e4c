/*
 * Binds subset rows either for renaming and reordering (isModify) or for choosing a target subset,
 * and turns row edits into Listener calls. Drags start only from the handle: onItemDragStart
 * records the start position and onItemDragEnd reports the result once, together with the row's
 * new neighbour. Name edits are reported when the field loses focus, and Done clears focus to
 * reach that path. Because rows are reused, convert removes the old edit listeners before setting
 * text and reattaches them only in modify mode.
 */
package com.lorbedor.imsdk.contact.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.chad.library.adapter.base.module.DraggableModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorbedor.imsdk.contact.R;
import com.lorbedor.imsdk.contact.model.SubsetEntity;

import java.util.Objects;

/**
 * The subsets in the subset manager. In modify mode each name can be edited in place (sent when
 * the field loses focus or on Done), a subset other than the default one can be deleted, and rows
 * are dragged into a new order. In move mode the rows are plain, the contact's current subset is
 * ticked, and a tap picks the target subset.
 */
public class SubsetManagerAdapter extends BaseQuickAdapter<SubsetEntity, BaseViewHolder>
        implements DraggableModule {

    /**
     * What the manager screen does with the edits made in the rows.
     */
    public interface Listener {
        void onRename(int position, SubsetEntity item, EditText nameTv, String name);

        void onFocus(int position, SubsetEntity item, EditText nameTv);

        /**
         * A row was dragged from one position to another. front: it is now first, toItem is the
         * row after it; rear: toItem is the row now before it.
         */
        void onMove(int from, SubsetEntity fromItem, int to, SubsetEntity toItem, boolean front,
                    boolean rear);

        void onDelete(int position, SubsetEntity item);
    }

    private final boolean isModify;
    private final String selectedSubsetId;
    private final Listener listener;
    /**
     * Start position of the running drag; -1 when no drag is in progress.
     */
    private int dragFrom = -1;

    public SubsetManagerAdapter(boolean isModify, String selectedSubsetId, Listener listener) {
        super(R.layout.item_subset_manager);
        this.isModify = isModify;
        this.selectedSubsetId = selectedSubsetId;
        this.listener = listener;
        getDraggableModule().setToggleViewId(R.id.iv_subset_drag);
        // With long press off, a drag can only start from the handle view.
        getDraggableModule().setDragOnLongPressEnabled(false);
        getDraggableModule().setOnItemDragListener(new OnItemDragListener() {
            @Override
            public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {
                dragFrom = pos;
            }

            @Override
            public void onItemDragMoving(RecyclerView.ViewHolder source, int from,
                                         RecyclerView.ViewHolder target, int to) {
            }

            @Override
            public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
                int from = dragFrom;
                // Reset before the checks, so a later drag end with no recorded start reports
                // nothing.
                dragFrom = -1;
                // Nothing is reported when no start was recorded, when the row ended where it
                // began, or when there are fewer than two rows and so no neighbour.
                if (from < 0 || from == pos || getData().size() < 2) {
                    return;
                }
                SubsetEntity moved = getData().get(pos);
                boolean front = pos == 0;
                // Dragging the row at 3 to 0 reports the row now at 1 as the one after it (front).
                // Dragging the row at 0 to 2 reports the row now at 1 as the one before it (rear).
                SubsetEntity neighbour = front ? getData().get(1) : getData().get(pos - 1);
                listener.onMove(from, moved, pos, neighbour, front, !front);
            }
        });
    }

    /**
     * Swiping rows away is never used here; drag mode turns it off explicitly.
     */
    public void setSwipeEnabled(boolean enabled) {
        getDraggableModule().setSwipeEnabled(enabled);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, SubsetEntity item) {
        // Only the default subset falls back to the default name when its name is empty; other
        // subsets show their name as stored.
        String name = item.isDefaultSubset() && TextUtils.isEmpty(item.getUgName())
                ? getContext().getString(R.string.contact_subset_default_name) : item.getUgName();
        EditText nameEdt = helper.getView(R.id.edt_subset_name);
        // The previous bind's listeners are removed before the text and focus settings change, so
        // callbacks tied to another subset cannot fire while this row is set up.
        nameEdt.setOnFocusChangeListener(null);
        nameEdt.setOnEditorActionListener(null);
        nameEdt.setText(name);
        nameEdt.setEnabled(isModify);
        // In move mode the name is plain text, so a tap goes to the row.
        nameEdt.setFocusable(isModify);
        nameEdt.setFocusableInTouchMode(isModify);
        nameEdt.setClickable(isModify);
        nameEdt.setLongClickable(isModify);
        helper.setGone(R.id.iv_subset_drag, !isModify);
        helper.setGone(R.id.tv_subset_delete, !isModify || item.isDefaultSubset());
        // The tick is hidden in modify mode. In move mode it shows on the subset whose uuid equals
        // selectedSubsetId, or on the default subset when selectedSubsetId is null; && binds
        // tighter than || here.
        helper.setGone(R.id.iv_subset_checked, isModify
                || !Objects.equals(selectedSubsetId, item.getUgUuid())
                && !(selectedSubsetId == null && item.isDefaultSubset()));
        // Move mode needs no edit or delete listeners; row taps are left to the host.
        if (!isModify) {
            return;
        }
        nameEdt.setOnFocusChangeListener((v, hasFocus) -> {
            // The position is looked up when focus changes, so it is still right after drags have
            // reordered the rows.
            int position = getItemPosition(item);
            if (hasFocus) {
                listener.onFocus(position, item, nameEdt);
            } else {
                // Every focus loss reports a rename with the trimmed text, even when the name is
                // unchanged; the listener decides whether to send it.
                listener.onRename(position, item, nameEdt, nameEdt.getText().toString().trim());
            }
        });
        nameEdt.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                // Done clears focus, which runs the focus listener's rename path instead of a
                // separate send.
                nameEdt.clearFocus();
                return true;
            }
            return false;
        });
        View delete = helper.getView(R.id.tv_subset_delete);
        delete.setOnClickListener(v -> listener.onDelete(getItemPosition(item), item));
    }
}
