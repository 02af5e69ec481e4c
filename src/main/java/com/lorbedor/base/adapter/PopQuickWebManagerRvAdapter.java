/*
 * Binds QuickWebEntity items to a manager list. The entry whose uuid is ICON_ADD is drawn as the
 * add button; the rest show a name, a picture and an optional delete button. deleteMode decides
 * whether delete buttons may appear, and setDeleteMode redraws every row to apply it.
 */
package com.lorbedor.base.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorbedor.base.R;
import com.lorbedor.base.quickweb.QuickWebEntity;

import unnamed.ListScrollManager;

public class PopQuickWebManagerRvAdapter extends BaseQuickAdapter<QuickWebEntity, BaseViewHolder> {

    public PopQuickWebManagerRvAdapter() {
        super(R.layout.item_pop_quick_web_manager_rv);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, QuickWebEntity entity) {
        if (entity == null) return;

        ImageView avatarImv = helper.getView(R.id.iv_avatar);
        avatarImv.setImageBitmap(null);
        // The ICON_ADD entry never shows a delete button and uses fixed text and icon resources
        // instead of its own fields.
        if ("ICON_ADD".equals(entity.getQaUuid())) {
            helper.setVisible(R.id.bt_delete, false);
            //处理添加应用
            helper.setText(R.id.tv_name, R.string.pop_quick_web_manager_bt_add);
            helper.setImageResource(R.id.iv_avatar, R.drawable.ic_pop_quick_manager_add);
        } else {
            // In delete mode, entries with appType 0 show the button only when allowUserDelete is
            // 1; entries of any other appType always show it.
            if (deleteMode) {
                if (entity.getAppType() == 0) {
                    if (entity.getAllowUserDelete() == 1) {
                        helper.setVisible(R.id.bt_delete, true);
                    } else {
                        helper.setVisible(R.id.bt_delete, false);
                    }
                } else {
                    helper.setVisible(R.id.bt_delete, true);
                }
            } else {
                helper.setVisible(R.id.bt_delete, false);
            }
            helper.setText(R.id.tv_name, entity.getQaName());
            ListScrollManager.getInstance().load(entity.getQaAppPic())
                    .placeholder(R.drawable.ic_pop_quick)
                    .error(R.drawable.ic_pop_quick)
                    .into((ImageView) helper.getView(R.id.iv_avatar));
        }
    }

    @Override
    public QuickWebEntity getItem(int position) {
        // Out-of-range positions give null, so callers must handle a null item.
        if (position < getData().size() && position >= 0) {
            return super.getItem(position);
        } else {
            return null;
        }
    }

    public boolean deleteMode;

    public boolean getDeleteMode() {
        return deleteMode;
    }

    public void setDeleteMode(boolean deleteMode) {
        this.deleteMode = deleteMode;
        // The delete button's visibility is only set in convert, so every row is rebound when the
        // mode changes.
        notifyDataSetChanged();
    }
}
