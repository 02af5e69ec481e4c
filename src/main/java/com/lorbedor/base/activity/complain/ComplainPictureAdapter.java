/*
 * Grid adapter for complaint pictures with an add tile at the end. Taps on the add tile and on a
 * picture's delete button go to OnActionClickListener; the adapter never changes the list itself.
 * The listener is expected to change the list, which the adapter reads live, and then call a
 * notify method or setData.
 */
package com.lorbedor.base.activity.complain;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.entity.LocalMedia;
import com.lorbedor.base.R;

import java.util.List;

import unnamed.ListScrollManager;

/**
 * The pictures attached to a complaint, in a grid: each with a delete button, and after them an
 * "add" tile while fewer than MAX_PICTURES are chosen. The adapter shows the list it is given (the
 * caller's own list, which it edits and then notifies).
 */
public class ComplainPictureAdapter extends RecyclerView.Adapter<ComplainPictureAdapter.Holder> {

    public static final int MAX_PICTURES = 9;

    public interface OnActionClickListener {
        void onAddClick();

        void onDeleteClick(int position);
    }

    private List<LocalMedia> data;
    private OnActionClickListener listener;

    public ComplainPictureAdapter(List<LocalMedia> data) {
        this.data = data;
    }

    public void setData(List<LocalMedia> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void setOnActionClickListener(OnActionClickListener listener) {
        this.listener = listener;
    }

    /**
     * The add tile is the slot just after the last picture, and exists only while there is room.
     * For 3 pictures, positions 0 to 2 are pictures and 3 is the add tile; for 9 pictures there is
     * no add tile.
     */
    private boolean isAddTile(int position) {
        return position == data.size() && data.size() < MAX_PICTURES;
    }

    @Override
    public int getItemCount() {
        // 3 pictures give 4 items (3 plus the add tile); 9 give 9. A list longer than MAX_PICTURES
        // is cut to its first 9 entries.
        return data.size() < MAX_PICTURES ? data.size() + 1 : MAX_PICTURES;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_complain_picture, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        if (isAddTile(position)) {
            holder.picture.setImageResource(R.drawable.ic_pop_quick_manager_add);
            // A hidden delete button keeps any old click listener, but it cannot be tapped while
            // it is gone.
            holder.delete.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onAddClick();
                }
            });
            return;
        }
        LocalMedia media = data.get(position);
        ListScrollManager.getInstance().load(media.getAvailablePath()).into(holder.picture);
        holder.delete.setVisibility(View.VISIBLE);
        // Holders are reused, so a holder last bound as the add tile would still open the picker
        // without this reset.
        holder.itemView.setOnClickListener(null);
        holder.delete.setOnClickListener(v -> {
            // The position is read when the tap happens, not captured at bind time, so it stays
            // correct after earlier items are removed. NO_POSITION, reported while the item itself
            // is being removed, is ignored.
            int at = holder.getBindingAdapterPosition();
            if (listener != null && at != RecyclerView.NO_POSITION) {
                listener.onDeleteClick(at);
            }
        });
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final ImageView picture;
        final ImageView delete;

        Holder(View itemView) {
            super(itemView);
            picture = itemView.findViewById(R.id.iv_picture);
            delete = itemView.findViewById(R.id.iv_delete);
        }
    }
}
