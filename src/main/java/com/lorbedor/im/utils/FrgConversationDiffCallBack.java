/*
 * Tells DiffUtil how to match conversation entities between an old and a new list. Item identity
 * is delegated to the entity's equals. For matched pairs, the content check decides whether a row
 * is rebound.
 */
package com.lorbedor.im.utils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import com.lorbedor.imsdk.db.greendao.ConversationEntity;

import java.util.Objects;

public class FrgConversationDiffCallBack extends DiffUtil.ItemCallback<ConversationEntity> {

    @Override
    public boolean areContentsTheSame(@NonNull ConversationEntity oldItem, @NonNull ConversationEntity newItem) {
        // Comparing these fields is enough to decide whether a matched row's display is current;
        // if any of them differs, the row is rebound. Objects.equals treats two nulls as equal and
        // does not throw on a null value.
        return oldItem.getDialogType() == newItem.getDialogType()
                && oldItem.getDialogTime() == newItem.getDialogTime()
                && oldItem.getUnReadCount() == newItem.getUnReadCount()
                && oldItem.getPinnedTime() == newItem.getPinnedTime()
                && oldItem.getDnd() == newItem.getDnd()
                && Objects.equals(oldItem.getMyId(), newItem.getMyId())
                && Objects.equals(oldItem.getPeerUid(), newItem.getPeerUid())
                && Objects.equals(oldItem.getUserName(), newItem.getUserName())
                && Objects.equals(oldItem.getAvatar(), newItem.getAvatar())
                && Objects.equals(oldItem.getLastMsgId(), newItem.getLastMsgId())
                && Objects.equals(oldItem.getLastMessage(), newItem.getLastMessage())
                ;
    }

    @Override
    public boolean areItemsTheSame(@NonNull ConversationEntity oldItem, @NonNull ConversationEntity newItem) {
        // DiffUtil calls areContentsTheSame only for pairs that pass this check.
        return oldItem.equals(newItem);
    }
}
