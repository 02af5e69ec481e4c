/*
 * convert decides each tile by its id. Three reserved ids map to bundled drawables, and any other
 * id is a user sticker loaded from its thumbnail URL, or from the content URL when the thumbnail
 * is null. The reserved ids are public constants, so code building the list can insert tiles the
 * adapter will recognise.
 */
package com.lorbedor.im.chat.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorbedor.im.chat.R;
import com.lorbedor.im.chat.bean.StickersBean;

import unnamed.ListScrollManager;

/**
 * Tiles of the collected-stickers page: the "add" tile (id "-99"), the two game tiles (ids
 * "-10001" dice and "-10002" rock-paper-scissors) and the user's stickers by thumbnail.
 */
public class MyLikeEmojiAdapter extends BaseQuickAdapter<StickersBean, BaseViewHolder> {
    public static final String ID_ADD = "-99";
    public static final String ID_TYPE_ONE = "-10001";
    public static final String ID_TYPE_TWO = "-10002";

    public MyLikeEmojiAdapter() {
        super(R.layout.item_my_like_emoji);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, StickersBean item) {
        ImageView image = helper.getView(R.id.iv_sticker);
        // Calling equals on the constant means a null id throws nothing; such an item falls
        // through to the sticker branch.
        if (ID_ADD.equals(item.getId())) {
            image.setImageResource(R.drawable.chat2_ic_sticker_add);
        } else if (ID_TYPE_ONE.equals(item.getId())) {
            image.setImageResource(R.drawable.chat2_ic_game_dice);
        } else if (ID_TYPE_TWO.equals(item.getId())) {
            image.setImageResource(R.drawable.chat2_ic_game_rps);
        } else {
            // Only null falls back here; an empty thumbnail URL is still used as is.
            String url = item.getThumbUrl() != null ? item.getThumbUrl() : item.getContentUrl();
            // The same drawable serves as placeholder and error image, so a failed load looks like
            // one still in progress.
            ListScrollManager.getInstance().loadImage(url)
                    .placeholder(R.drawable.error_image_icon_no_corner)
                    .error(R.drawable.error_image_icon_no_corner)
                    .into(image);
        }
    }
}
