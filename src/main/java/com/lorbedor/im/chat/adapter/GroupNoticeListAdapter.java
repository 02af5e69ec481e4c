/*
 * Binds each group notice to a card whose look depends on two flags fixed at construction. The
 * layout direction picks the pinned-badge background, and the manage flag shows or hides the edit
 * and delete buttons for every row alike. The body text comes from NoticeFormatter rather than
 * straight from the entity.
 */
package com.lorbedor.im.chat.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorbedor.im.chat.R;
import com.lorbedor.imsdk.db.greendao.GroupEntity;

import java.text.SimpleDateFormat;
import java.util.Locale;

import unnamed.ListScrollManager;
import unnamed.NoticeFormatter;

/**
 * Group notice cards: author, time, text and a pinned badge (drawn for the layout direction).
 * Managers also get edit and delete buttons. Taps on the card, edit and delete go to the
 * child-click listener.
 */
public class GroupNoticeListAdapter extends BaseQuickAdapter<GroupEntity.GroupNoticeDTO, BaseViewHolder> {
    private final boolean isRtl;
    private final boolean canManage;

    public GroupNoticeListAdapter(boolean isRtl, boolean canManage) {
        super(R.layout.item_group_notice_list);
        this.isRtl = isRtl;
        this.canManage = canManage;
        addChildClickViewIds(R.id.area, R.id.bt_modify, R.id.bt_delete);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, GroupEntity.GroupNoticeDTO item) {
        helper.setText(R.id.tv_name, item.getNoticeCreateNickName() == null ? "" : item.getNoticeCreateNickName());
        // A create time of zero or below counts as unset and leaves the time blank instead of
        // formatting the epoch.
        helper.setText(R.id.tv_time, item.getCreateTime() <= 0 ? ""
                : TimeUtils.millis2String(item.getCreateTime(), new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault())));
        helper.setText(R.id.tv_content, NoticeFormatter.formatContent(item));
        // The pinned badge shows only when topStatus is exactly 1.
        helper.setGone(R.id.tv_top, item.getTopStatus() != 1);
        helper.setBackgroundResource(R.id.tv_top, isRtl
                ? R.drawable.bg_item_ac_group_notice_list_rv_top_rtl
                : R.drawable.bg_item_ac_group_notice_list_rv_top);
        helper.setGone(R.id.bt_modify, !canManage);
        helper.setGone(R.id.bt_delete, !canManage);
        ImageView avatar = helper.getView(R.id.iv_avatar);
        // Unlike the other lists, this avatar goes through loadImage and is not cropped to a
        // circle; the default avatar covers both loading and failure.
        ListScrollManager.getInstance().loadImage(item.getUserHeader())
                .placeholder(R.mipmap.default_avatar)
                .error(R.mipmap.default_avatar)
                .into(avatar);
    }
}
