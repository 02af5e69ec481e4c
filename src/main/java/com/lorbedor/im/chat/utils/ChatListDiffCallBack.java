/*
 * Gives DiffUtil the old and new message lists so the chat list rebinds only the rows that
 * changed. areItemsTheSame decides which rows are the same message. areContentsTheSame, which
 * DiffUtil asks only for such pairs, decides whether a row must be rebound. Null lists count as
 * empty.
 */
package com.lorbedor.im.chat.utils;

import android.text.TextUtils;

import androidx.recyclerview.widget.DiffUtil;

import com.lorbedor.imsdk.netty.model.MsgBean;

import java.util.List;
import java.util.Objects;

/**
 * Diff of two message lists. Two rows are the same message when their server ids match, or,
 * before the server has answered, their local ids (fp); a row is unchanged when what it shows is
 * the same: content, send, read, upload and translate state, progress and read counts.
 */
public class ChatListDiffCallBack extends DiffUtil.Callback {

    private final List<MsgBean> oldList;
    private final List<MsgBean> newList;

    public ChatListDiffCallBack(List<MsgBean> oldList, List<MsgBean> newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

    @Override
    public int getOldListSize() {
        return oldList == null ? 0 : oldList.size();
    }

    @Override
    public int getNewListSize() {
        return newList == null ? 0 : newList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        MsgBean oldItem = oldList.get(oldItemPosition);
        MsgBean newItem = newList.get(newItemPosition);
        // The same object, including two nulls, is always the same item.
        if (oldItem == newItem) {
            return true;
        }
        if (oldItem == null || newItem == null) {
            return false;
        }
        // The server id decides only when both rows have one. Example: old sMsgId empty with fp
        // "a" and new sMsgId "9" with fp "a" fall through to the fp test and match, so a message
        // keeps its row once the server answers.
        if (!TextUtils.isEmpty(oldItem.getsMsgId()) && !TextUtils.isEmpty(newItem.getsMsgId())) {
            return oldItem.getsMsgId().equals(newItem.getsMsgId());
        }
        // An empty or null old fp never matches, so two rows without any id are always different
        // items.
        return !TextUtils.isEmpty(oldItem.getFp()) && oldItem.getFp().equals(newItem.getFp());
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        MsgBean oldItem = oldList.get(oldItemPosition);
        MsgBean newItem = newList.get(newItemPosition);
        if (oldItem == null || newItem == null) {
            return oldItem == newItem;
        }
        // A change to any field not compared here does not rebind the row.
        return oldItem.getMessageType() == newItem.getMessageType()
                && oldItem.getSendStatus() == newItem.getSendStatus()
                && oldItem.getMsgStatus() == newItem.getMsgStatus()
                && oldItem.getIsRead() == newItem.getIsRead()
                && oldItem.getUploadFileStatus() == newItem.getUploadFileStatus()
                && oldItem.getTranslateStatus() == newItem.getTranslateStatus()
                && oldItem.getProgress() == newItem.getProgress()
                && oldItem.getSendReadCount() == newItem.getSendReadCount()
                && oldItem.getSendTotalCount() == newItem.getSendTotalCount()
                && Objects.equals(oldItem.getContent(), newItem.getContent())
                && Objects.equals(oldItem.getFromNickName(), newItem.getFromNickName())
                && Objects.equals(oldItem.getFromAvatar(), newItem.getFromAvatar());
    }
}
