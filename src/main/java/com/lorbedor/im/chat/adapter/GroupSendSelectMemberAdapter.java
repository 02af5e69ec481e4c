/*
 * Shows broadcast recipients as avatar chips from a private list that setSelectList fills. When
 * editable, getItemCount adds one trailing slot, and onBindViewHolder draws it as the add chip
 * because its position lies past the data. Each bind installs a click handler that reads the
 * holder's position at tap time and reports whether it lies past the data. That lets the listener
 * tell the add chip from a recipient. A recipient's name and avatar come from its contact when
 * set, otherwise from its group.
 */
package com.lorbedor.im.chat.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorbedor.im.chat.R;
import com.lorbedor.im.chat.bean.ContactSelectVO;

import java.util.ArrayList;
import java.util.List;

import unnamed.ListScrollManager;

/**
 * Recipients of a broadcast as avatar chips. While the broadcast can still be edited a last,
 * empty "add" chip follows them; the click listener gets the position and whether the chip
 * tapped is that empty one.
 */
public class GroupSendSelectMemberAdapter extends RecyclerView.Adapter<GroupSendSelectMemberAdapter.Holder> {

    /**
     * Told the tapped position and whether it is the empty add chip.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, Boolean isEmpty);
    }

    /**
     * Fixed at construction; it decides whether the trailing add chip exists, so changing it means
     * building a new adapter.
     */
    private final boolean editable;
    /**
     * Owned list: setSelectList copies into it, so later changes to the caller's list do not show
     * until the list is set again.
     */
    private final List<ContactSelectVO> data = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public GroupSendSelectMemberAdapter(boolean editable) {
        this.editable = editable;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Replaces the recipients.
     */
    public void setSelectList(List<ContactSelectVO> list) {
        // Clearing first makes this a replace; a null list leaves no recipients, so an editable
        // adapter then shows one row, the add chip alone.
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * The recipients, without the add chip.
     */
    public List<ContactSelectVO> getData() {
        return data;
    }

    @Override
    public int getItemCount() {
        // With 3 recipients an editable adapter has 4 rows: positions 0 to 2 are recipients and 3
        // is the add chip. A read-only one has 3 rows.
        return data.size() + (editable ? 1 : 0);
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_group_send_select_member, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // A position at or past the data size can only be the add chip, since getItemCount adds at
        // most one extra row.
        boolean isEmpty = position >= data.size();
        if (isEmpty) {
            // The text is reset because holders are recycled and may still show a recipient's
            // name.
            holder.name.setText("");
            holder.avatar.setImageResource(R.drawable.chat2_ic_add_member);
        } else {
            ContactSelectVO vo = data.get(position);
            String name = "";
            String avatar = null;
            // Contact wins over group; with neither, the name stays empty and a null avatar is
            // handed to the loader.
            if (vo.contact != null) {
                name = vo.contact.getNickNameOrRemark();
                avatar = vo.contact.getAvatar();
            } else if (vo.group != null) {
                name = vo.group.getGroupName();
                avatar = vo.group.getGroupAvatar();
            }
            // A missing name shows as an empty label.
            holder.name.setText(name == null ? "" : name);
            ListScrollManager.getInstance().load(avatar).circle(true)
                    .placeholder(R.mipmap.default_avatar).into(holder.avatar);
        }
        holder.itemView.setOnClickListener(v -> {
            // The position is read when tapped rather than when bound, so a list changed since
            // binding reports the current index. NO_POSITION means the holder is not placed, and
            // the tap is dropped.
            int pos = holder.getBindingAdapterPosition();
            if (pos != RecyclerView.NO_POSITION && onItemClickListener != null) {
                // isEmpty is recomputed against the current data, using the same test as binding.
                onItemClickListener.onItemClick(pos, pos >= data.size());
            }
        });
    }

    /**
     * Holds the chip's avatar and name views, looked up once per inflated view.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final ImageView avatar;
        final TextView name;

        Holder(@NonNull View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.member_avatar);
            name = itemView.findViewById(R.id.member_name);
        }
    }
}
