/*
 * DiffUtil callback for the liked stickers grid. Identity comes from StickersBean equality, and a
 * tile is rebound only when its thumbnail or content URL differs. Null lists count as empty.
 */
package com.lorbedor.im.chat.utils;

import androidx.recyclerview.widget.DiffUtil;

import com.lorbedor.im.chat.bean.StickersBean;

import java.util.List;
import java.util.Objects;

/**
 * Compares two lists of collected stickers: the same item is the same sticker (StickersBean
 * equality, by key or id), and its tile changes when the thumbnail or content URL changes.
 */
public class MyLikeEmojiListDiffCallBack extends DiffUtil.Callback {
    private final List<StickersBean> oldList;
    private final List<StickersBean> newList;

    public MyLikeEmojiListDiffCallBack(List<StickersBean> oldList, List<StickersBean> newList) {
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
        // Objects.equals lets two null entries match and never lets a null equal a non-null entry.
        return Objects.equals(oldList.get(oldItemPosition), newList.get(newItemPosition));
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // DiffUtil asks this only for pairs that areItemsTheSame matched.
        StickersBean o = oldList.get(oldItemPosition);
        StickersBean n = newList.get(newItemPosition);
        return Objects.equals(o.getThumbUrl(), n.getThumbUrl())
                && Objects.equals(o.getContentUrl(), n.getContentUrl());
    }
}
