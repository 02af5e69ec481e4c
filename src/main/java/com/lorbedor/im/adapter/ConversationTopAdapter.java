/*
 * Binds conversation entries into list rows that show an avatar and a name. For a conversation
 * whose dialog type is not 1, convert looks up the contact by my id and peer uid and copies the
 * contact's avatar and nickname or remark onto the entity itself before drawing. The entity's
 * fields are then read back to draw the row, so the stored values are overwritten on every bind.
 * getItem returns null for positions outside the list, and convert returns early on a null entry.
 */
package com.lorbedor.im.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorbedor.imsdk.contact.db.ContactDaoManager;
import com.lorbedor.imsdk.contact.model.ContactEntity;
import com.lorbedor.imsdk.db.greendao.ConversationEntity;

import java.util.List;

import unnamed.AppFeatureFlags;
import unnamed.ListScrollManager;

import ystx.pauqfbnyn.pqzvfdfoxt.R;

public class ConversationTopAdapter extends BaseQuickAdapter<ConversationEntity, BaseViewHolder> {

    /**
     * The same list reference that was handed to the base adapter; getItem uses it only for its
     * bounds check.
     */
    public List<ConversationEntity> conversationList;

    public ConversationTopAdapter(int layoutResId, List<ConversationEntity> data) {
        super(layoutResId, data);
        this.conversationList = data;
    }

    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, ConversationEntity conversationEntity) {
        if (conversationEntity==null){
            return;
        }
        // The row for peer uid "100002" is collapsed while the update flag is off. The else branch
        // makes the row visible again, because a recycled holder may still be gone from an earlier
        // bind.
        if ("100002".equals(conversationEntity.getPeerUid()) && !AppFeatureFlags.appUpdateEnabled) {
            baseViewHolder.setGone(R.id.ll_content, true);
            return;
        }else {
            baseViewHolder.setVisible(R.id.ll_content, true);
        }
        ((ImageView)baseViewHolder.getView(R.id.item_conversation_avatar)).setImageBitmap(null);

        // Only a found contact can set this, so group rows and rows without a contact always load
        // an image.
        boolean isDisabled = false;
        // File-helper contacts get their own placeholder, which is also used as the error image.
        int placeholderRes = R.mipmap.default_avatar;
        // dialog type 1 is a group conversation; only single chats have a contact entry
        if (conversationEntity.getDialogType() != 1) {
            ContactEntity contact = ContactDaoManager.getInstance().getFriendInfo(
                    conversationEntity.getMyId(), conversationEntity.getPeerUid());
            // With no contact, the avatar and name already stored on the entity are used
            // unchanged.
            if (contact != null) {
                conversationEntity.setAvatar(contact.getAvatar());
                conversationEntity.setUserName(contact.getNickNameOrRemark());
                isDisabled = contact.isStatusDisabled();
                if (contact.isUserFileHelper()) {
                    placeholderRes = R.mipmap.ic_file_helper;
                }
            }
        }
        String avatar = conversationEntity.getAvatar();
        String userName = conversationEntity.getUserName();
        // A disabled contact shows a fixed icon, and its avatar URL is not loaded at all.
        if (isDisabled) {
            ((ImageView)baseViewHolder.getView(R.id.item_conversation_avatar)).setImageResource(R.drawable.ic_contact_disabled);
        } else {
            ListScrollManager.getInstance().load(avatar)
                    .placeholder(placeholderRes)
                    .error(placeholderRes)
                    .into(baseViewHolder.getView(R.id.item_conversation_avatar));
        }
        baseViewHolder.setText(R.id.item_conversation_name_tv, userName);//消息Title

    }

    @Override
    public ConversationEntity getItem(int position) {
        // An out-of-range or negative position gives null instead of the exception the base lookup
        // could throw.
        if (conversationList == null || position >= conversationList.size() || position < 0) {
            return null;
        }
        return super.getItem(position);
    }
}
