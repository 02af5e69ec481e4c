/*
 * Holds only a nested adapter; the outer class has a private constructor and no state, so it
 * serves purely as a container.
 */
package com.lorbedor.im.chat.pop;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorbedor.im.chat.R;
import com.lorbedor.imsdk.contact.bean.SecondNode;

import java.util.List;

import unnamed.ListScrollManager;

/**
 * Pieces shared by the forward / share confirmation popups.
 */
public final class MessageForwardConfirmPopup {

    private MessageForwardConfirmPopup() {
    }

    /**
     * The chosen receivers (friends or groups) as a row of avatars with names.
     */
    public static class ForwardRvAdapter extends BaseQuickAdapter<SecondNode, BaseViewHolder> {

        /**
         * The caller chooses the layout, which must contain tv_name and iv_avatar.
         */
        public ForwardRvAdapter(int layoutResId, List<SecondNode> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, SecondNode item) {
            // A receiver node is a friend or a group. The person's name or remark is used first,
            // and the group's name when that is empty; a null result shows as empty text.
            String name = item.getNickNameOrRemark();
            if (TextUtils.isEmpty(name)) {
                name = item.getGroupName();
            }
            // The avatar falls back the same way, and the default avatar shows while loading and
            // on failure.
            String avatar = item.getAvatar();
            if (TextUtils.isEmpty(avatar)) {
                avatar = item.getGroupAvatar();
            }
            helper.setText(R.id.tv_name, name == null ? "" : name);
            ImageView avatarView = helper.getView(R.id.iv_avatar);
            ListScrollManager.getInstance().load(avatar)
                    .placeholder(R.mipmap.default_avatar)
                    .error(R.mipmap.default_avatar)
                    .circle(true)
                    .into(avatarView);
        }
    }
}
