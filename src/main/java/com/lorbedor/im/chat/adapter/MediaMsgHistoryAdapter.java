/*
 * BaseQuickAdapter calls convert for each visible message. convert picks one path, hands it to the
 * shared image loader with the same drawable as placeholder and error image, and then toggles the
 * play icon.
 */
package com.lorbedor.im.chat.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorbedor.im.chat.R;
import com.lorbedor.imsdk.netty.model.MsgBean;

import java.util.List;

import unnamed.ListScrollManager;

/**
 * Grid of the photos and videos of a chat's history: each cell shows the thumbnail (or the file
 * itself when there is none), with a play mark on videos (message type 2).
 */
public class MediaMsgHistoryAdapter extends BaseQuickAdapter<MsgBean, BaseViewHolder> {
    public static final int MESSAGE_TYPE_VIDEO = 2;

    public MediaMsgHistoryAdapter(int layoutResId, List<MsgBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MsgBean item) {
        // An empty thumbnail string counts as missing, so a message with thumbnail "" and a file
        // path loads the file.
        String path = !TextUtils.isEmpty(item.getThumbPath()) ? item.getThumbPath() : item.getFilePath();
        ImageView image = helper.getView(R.id.iv_media);
        ListScrollManager.getInstance().loadImage(path)
                .placeholder(R.drawable.error_image_icon_no_corner)
                .error(R.drawable.error_image_icon_no_corner)
                .into(image);
        // setGone takes the hide flag, so the icon is visible only when the type equals 2.
        helper.setGone(R.id.iv_play, item.getMessageType() != MESSAGE_TYPE_VIDEO);
    }
}
