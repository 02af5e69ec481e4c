/*
 * Renders pickable contacts and keeps the picks in selectedList. toggleSelect updates that list
 * and convert reads it to draw each check box. Picks are matched by ContactEntity equality through
 * contains and remove, so any contact equal to a picked one shows as checked. Rows only show a
 * toggle after a redraw, which toggleSelect triggers when notify is true.
 */
package com.lorbedor.imsdk.contact.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorbedor.imsdk.contact.R;
import com.lorbedor.imsdk.contact.model.ContactEntity;

import java.util.ArrayList;
import java.util.List;

import unnamed.ListScrollManager;

/**
 * Contacts to pick from, each with a check box. With singleChoice a new pick replaces the old one;
 * otherwise picks add up. The picked contacts are kept in the order they were picked.
 */
public class ContactInviteAdapter extends BaseQuickAdapter<ContactEntity, BaseViewHolder> {
    private final boolean singleChoice;
    /**
     * Picks are appended, so list order is pick order; with singleChoice it never holds more than
     * one contact.
     */
    private final List<ContactEntity> selectedList = new ArrayList<>();

    public ContactInviteAdapter(int layoutResId, boolean singleChoice, Context context) {
        super(layoutResId);
        this.singleChoice = singleChoice;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ContactEntity item) {
        // A null name is shown as empty text.
        helper.setText(R.id.tv_name, item.getNickNameOrRemark() == null ? "" : item.getNickNameOrRemark());
        helper.setImageResource(R.id.iv_check, selectedList.contains(item)
                ? R.drawable.ic_checkbox_checked : R.drawable.ic_check_box_uncheck);
        ImageView avatar = helper.getView(R.id.iv_avatar);
        ListScrollManager.getInstance().load(item.getAvatar()).circle(true)
                .placeholder(R.mipmap.default_avatar).into(avatar);
    }

    /**
     * The picked contacts; callers may remove from this list directly.
     */
    public List<ContactEntity> getSelectedList() {
        return selectedList;
    }

    /**
     * Picks the contact, or unpicks it when it was picked; with notify the rows are redrawn.
     */
    public void toggleSelect(ContactEntity contact, boolean notify) {
        if (contact == null) {
            return;
        }
        // remove returns true when the contact was already picked, which makes the call an unpick;
        // otherwise it is a new pick. In single choice, picking B while A is picked clears A
        // first, leaving only B.
        if (!selectedList.remove(contact)) {
            if (singleChoice) {
                selectedList.clear();
            }
            selectedList.add(contact);
        }
        if (notify) {
            // The whole list is redrawn, because a single-choice pick may also uncheck a different
            // row.
            notifyDataSetChanged();
        }
    }
}
