/*
 * Binds one message search hit to a row. It builds a short preview of the message and highlights
 * the keyword in it. It also shows the conversation name and an avatar, or a disabled icon for a
 * blocked one-to-one contact. The role label comes from the local friend record, in the language
 * that roleType picks. The caller sets keyword and roleType on the public fields, and convert
 * reads them again on each bind.
 */
package com.lorbedor.imsdk.contact.adapter;

import android.text.TextUtils;
import android.util.Pair;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorbedor.base.http.api.UserInfoApi;
import com.lorbedor.imsdk.contact.R;
import com.lorbedor.imsdk.contact.db.ContactDaoManager;
import com.lorbedor.imsdk.contact.model.ContactEntity;
import com.lorbedor.imsdk.netty.model.MsgBean;
import com.lorbedor.imsdk.netty.model.SearchMsgModel;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Locale;

import unnamed.AppConfig;
import unnamed.ListScrollManager;
import unnamed.MsgTypeChecker;
import unnamed.SdkManager;
import unnamed.SearchHighlighter;

public class SearchChatAdapter extends BaseQuickAdapter<SearchMsgModel, BaseViewHolder> {

    /**
     * Read only inside convert, so a new value shows only in rows bound after it is set.
     */
    public String keyword;
    /**
     * Not set by this class. The int default of 0 makes the role label follow the device language
     * until a caller assigns another value.
     */
    public int roleType;

    protected SearchChatAdapter() {
        super(0);
    }

    @Override
    public void convert(final BaseViewHolder helper, SearchMsgModel item) {
        // Holders are recycled, so the previous row's bitmap is cleared before the new avatar or
        // icon is applied.
        CircleImageView view = helper.findView(R.id.im_search_head);
        view.setImageBitmap(null);

        MsgBean msgContent = item.getMsgBean();
        int msgType = msgContent.getMessageType();
        String msgSimpleContent;
        String remarks;
        String groupHead;
        if (item.isGroup()) {
            String nickName = msgContent.getFromNickName();
            // A disabled sender is shown with a fixed label instead of their own nickname.
            if (msgContent.isFromStatusDisabled()) {
                nickName = StringUtils.getString(R.string.member_status_disabled);
            }
            groupHead = item.getGroupAvatar();
            remarks = item.getGroupName();

            // types 0 and 10 are described as text, other types show the file name
            if (msgType == 10 || msgType == 0) {
                msgSimpleContent = MsgTypeChecker.describeMessage(msgContent, false, null);
            } else {
                // getFileInfo yields an empty name when the message has no file content. If the
                // short file name is also empty, the preview is just the sender prefix, such as
                // "Ann:".
                Pair<String, Long> fileInfo = getFileInfo(msgContent);
                msgSimpleContent = TextUtils.isEmpty(msgContent.getFileSimpleName()) ? fileInfo.first : msgContent.getFileSimpleName();
            }
            // For a sender "Ann" and a file "a.pdf" this gives "Ann:a.pdf".
            msgSimpleContent = nickName + ":" + msgSimpleContent;
        } else {
            remarks = item.getGroupName();

            // types 0 and 10 are described as text, other types show the file name
            if (msgType == 10 || msgType == 0) {
                msgSimpleContent = MsgTypeChecker.describeMessage(msgContent, false, null);
            } else {
                Pair<String, Long> fileInfo = getFileInfo(msgContent);
                msgSimpleContent = TextUtils.isEmpty(msgContent.getFileSimpleName()) ? fileInfo.first : msgContent.getFileSimpleName();
            }

            // A missing user info gives an empty uid and avatar rather than a null dereference.
            UserInfoApi.UserInfo userInfo = AppConfig.getInstance().getUserInfo();
            String userUid = userInfo == null ? "" : userInfo.getUserUid();
            groupHead = userInfo == null ? "" : userInfo.getAvatar();
            // The user's own avatar is kept only when the conversation target is the current
            // user's uid. Any other target switches to the conversation's avatar.
            if (userUid != null && !userUid.equals(msgContent.getTargetId())) {
                groupHead = item.getGroupAvatar();
            }
        }

        // set text
        helper.setText(R.id.tv_search_account, SearchHighlighter.highlight(getContext(), msgSimpleContent, keyword));
        // The conversation name is shown as stored, with no keyword highlighting.
        helper.setText(R.id.tv_search_name, remarks);

        int errPh = R.mipmap.default_avatar;
        // Only one-to-one rows use the disabled icon. Group rows always load their avatar, with
        // the default avatar as both placeholder and error image.
        if (!item.isGroup() && item.isContactDisabled()) {
            // 已禁用的头像
            view.setImageResource(R.drawable.ic_contact_disabled);
        } else {
            ListScrollManager.getInstance().load(groupHead)
                    .placeholder(errPh)
                    .error(errPh)
                    .circleCrop(true).into(view);
        }

        // The friend record is looked up by the SDK config's uid and the message target. When no
        // record exists, the role label is hidden.
        ContactEntity contactEntity = ContactDaoManager.getInstance().getFriendInfo(SdkManager.getInstance().getConfig().getUserUid(), msgContent.getTargetId());
        if (contactEntity == null) {
            helper.setVisible(R.id.tv_role_name, false);
        } else {
            String roleName;
            // role type 1 or 2 shows the native name, 0 follows the locale, others the English name
            if (roleType == 1 || roleType == 2) {
                roleName = contactEntity.getRoleName();
            } else if (roleType == 0) {
                if ("zh".equals(Locale.getDefault().getLanguage())) {
                    roleName = contactEntity.getRoleName();
                } else {
                    roleName = contactEntity.getRoleNameEn();
                }
            } else {
                roleName = contactEntity.getRoleNameEn();
            }

            // Both branches set visibility so that a recycled holder never keeps the label from an
            // earlier row.
            if (!TextUtils.isEmpty(roleName)) {
                helper.setVisible(R.id.tv_role_name, true);
                helper.setText(R.id.tv_role_name, roleName);
            } else {
                helper.setVisible(R.id.tv_role_name, false);
            }
        }

    }

    /**
     * Returns the attachment's name and size, or "" and 0 when there is no file content. convert
     * uses only the name.
     */
    public final Pair<String, Long> getFileInfo(MsgBean msgBean) {
        long size = 0L;
        String name = "";
        if (msgBean.getFileMsgContent() != null) {
            size = msgBean.getFileMsgContent().getSize();
            name = msgBean.getFileMsgContent().getNoCacheName();
        }
        return new Pair<>(name, size);
    }
}
