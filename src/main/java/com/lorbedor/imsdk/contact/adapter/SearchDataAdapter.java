/*
 * Drives a single mixed list of search results: section titles, contact, group and message rows,
 * and "more" footers. Each item's type selects both its layout and its binder. The constructor
 * snapshots the login info and language type once; pickRoleName then chooses role labels for
 * contact and message rows from that language type. Message rows fill in their conversation name,
 * avatar and disabled flag from the local contact database or the login info on first bind. They
 * mark the model initialized so later binds skip those lookups. Every row binder highlights the
 * keyword set through setKeyword.
 */
package com.lorbedor.imsdk.contact.adapter;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorbedor.base.http.model.LoginModel;
import com.lorbedor.imsdk.contact.R;
import com.lorbedor.imsdk.contact.bean.SearchDataBean;
import com.lorbedor.imsdk.contact.db.ContactDaoManager;
import com.lorbedor.imsdk.contact.model.ContactEntity;
import com.lorbedor.imsdk.contact.model.GroupEntity;
import com.lorbedor.imsdk.netty.model.MsgBean;
import com.lorbedor.imsdk.netty.model.SearchMsgModel;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;
import java.util.Locale;

import unnamed.AppConfig;
import unnamed.ConfigManager;
import unnamed.ListScrollManager;
import unnamed.MsgTypeChecker;
import unnamed.SdkManager;
import unnamed.SearchHighlighter;

public class SearchDataAdapter extends BaseMultiItemQuickAdapter<SearchDataBean, BaseViewHolder> {

    /**
     * Captured once at construction; initMessageModel uses its uid for database lookups and to
     * detect a chat with oneself.
     */
    public final LoginModel loginModel;

    /**
     * Read on each bind; it can be assigned directly or through setKeyword.
     */
    public String keyword;

    /**
     * Fixed for the adapter's lifetime, so a later change to the configured language type needs a
     * new adapter.
     */
    public final int roleType;

    public SearchDataAdapter(List<SearchDataBean> data) {
        super(data);
        loginModel = AppConfig.getInstance().getLoginInfo();
        roleType = ConfigManager.getInstance().getLanguageType();

        // 0-2: section titles, 3-5: contact, group and message rows, 6-8: footers
        addItemType(0, R.layout.item_search_data_title);
        // Types 0–2 share one title layout and types 6–8 share one footer layout. convert writes a
        // different string for each of them. Contact and message rows share the contact layout,
        // which holds the role label that both binders set.
        addItemType(1, R.layout.item_search_data_title);
        addItemType(2, R.layout.item_search_data_title);
        addItemType(3, R.layout.item_search_contact);
        addItemType(4, R.layout.item_search);
        addItemType(5, R.layout.item_search_contact);
        addItemType(6, R.layout.item_search_footer);
        addItemType(7, R.layout.item_search_footer);
        addItemType(8, R.layout.item_search_footer);
    }

    /**
     * Stores the keyword only. Rows already on screen keep their old highlighting until they are
     * rebound.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, SearchDataBean item) {
        // Any type outside 0–8 matches no case and is left unbound.
        switch (item.getItemType()) {
            case 0:
                helper.setText(R.id.tv_title, StringUtils.getString(R.string.contact_search_contacts));
                break;
            case 1:
                helper.setText(R.id.tv_title, StringUtils.getString(R.string.contact_group_chat));
                break;
            case 2:
                helper.setText(R.id.tv_title, StringUtils.getString(R.string.contact_chat_history));
                break;
            case 3:
                convertContact(item, helper);
                break;
            case 4:
                convertGroup(item, helper);
                break;
            case 5:
                convertMessage(item, helper);
                break;
            case 6:
                helper.setText(R.id.search_more, StringUtils.getString(R.string.contact_search_contacts_more));
                break;
            case 7:
                helper.setText(R.id.search_more, StringUtils.getString(R.string.contact_group_chat_more));
                break;
            case 8:
                helper.setText(R.id.search_more, StringUtils.getString(R.string.contact_chat_history_more));
                break;
        }
    }

    /**
     * With roleType 0 and an "en" locale this returns englishName. With roleType 1 it returns
     * nativeName whatever the locale. Any value other than 0, 1 or 2 returns englishName. A null
     * argument is returned as is.
     */
    public final String pickRoleName(String nativeName, String englishName) {
        String nameToShow;
        // role type 1 or 2 shows the native name, 0 follows the locale, others the English name
        if (roleType == 1 || roleType == 2) {
            nameToShow = nativeName;
        } else if (roleType == 0) {
            if ("zh".equals(Locale.getDefault().getLanguage())) {
                nameToShow = nativeName;
            } else {
                nameToShow = englishName;
            }
        } else {
            nameToShow = englishName;
        }
        return nameToShow;
    }

    /**
     * 联系人列表：好友
     */
    public final void convertContact(SearchDataBean item, BaseViewHolder helper) {
        // The name line becomes the remark template filled with remark and nickname when a remark
        // exists, and the bare nickname otherwise.
        ContactEntity contactListEntity = item.getContactEntity();
        String remarks = contactListEntity.getRemarks();
        String remarkName;
        if (TextUtils.isEmpty(remarks)) {
            remarkName = contactListEntity.getNickname();
        } else {
            remarkName = getContext().getString(R.string.contact_search_friend_nick_remark_template,
                    contactListEntity.getRemarks(), contactListEntity.getNickname());
        }
        helper.setText(R.id.tv_search_name, SearchHighlighter.highlightName(getContext(), remarkName, keyword));

        // The keyword is highlighted in the formatted account text, so matches can fall anywhere
        // in the template's output.
        String userName = getContext().getString(R.string.contact_account_template, contactListEntity.getUserName());
        helper.setText(R.id.tv_search_account, SearchHighlighter.highlight(getContext(), userName, keyword));

        CircleImageView view = helper.findView(R.id.im_search_head);
        view.setImageBitmap(null);

        ListScrollManager.getInstance().load(contactListEntity.getAvatar())
                .placeholder(R.mipmap.default_avatar)
                .error(R.mipmap.default_avatar)
                .circleCrop(true).into(view);

        String roleName = pickRoleName(contactListEntity.getRoleName(), contactListEntity.getRoleNameEn());
        // Visibility is set on every bind so that recycled holders drop a stale label. The text is
        // written only when there is a name to show.
        helper.setVisible(R.id.tv_role_name, !TextUtils.isEmpty(roleName));
        if (!TextUtils.isEmpty(roleName)) {
            helper.setText(R.id.tv_role_name, roleName);
        }

    }

    /**
     * Fills the display fields of a message hit at most once. The initialized flag is set only
     * when a matching group, friend or own-chat record is found, so a hit with no local record is
     * looked up again on every bind.
     */
    public final void initMessageModel(SearchMsgModel searchMsgModel) {
        if (searchMsgModel == null || searchMsgModel.getMsgBean() == null) {
            return;
        }
        if (searchMsgModel.isInitialized()) {
            return;
        }
        String targetId = searchMsgModel.getMsgBean().getTargetId();
        // A non-empty group id marks a group conversation. The group is then looked up by the
        // message's target id.
        if (!TextUtils.isEmpty(searchMsgModel.getGroupId())) {
            GroupEntity groupEntity = ContactDaoManager.getInstance().getGroup(loginModel.getUserUID(), targetId);
            if (groupEntity != null) {
                searchMsgModel.setGroupName(groupEntity.getGroupName());
                searchMsgModel.setGroupAvatar(groupEntity.getGroupAvatar());
                searchMsgModel.setInitialized(true);
            }
        } else if (loginModel != null && targetId.equals(loginModel.getUserUID())) {
            // 此处是和自己的聊天，显示自己的昵称和头像
            searchMsgModel.setGroupName(loginModel.getNickname());
            searchMsgModel.setGroupAvatar(loginModel.getAvatar());
            searchMsgModel.setContactDisabled(false);
            searchMsgModel.setInitialized(true);
        } else {
            // For a friend the row shows the friend's nickname or remark, the avatar and the
            // disabled status.
            ContactEntity contactEntity = ContactDaoManager.getInstance().getFriend(loginModel.getUserUID(), targetId);
            if (contactEntity != null) {
                searchMsgModel.setGroupName(contactEntity.getNickNameOrRemark());
                searchMsgModel.setGroupAvatar(contactEntity.getAvatar());
                searchMsgModel.setContactDisabled(contactEntity.isStatusDisabled());
                searchMsgModel.setInitialized(true);
            }
        }
    }

    /**
     * 聊天室头像
     * 聊天室名字
     */
    public final void convertGroup(SearchDataBean item, BaseViewHolder helper) {
        // A group row shows only the highlighted group name and the avatar, with no account line
        // or role label.
        GroupEntity groups = item.getGroupListEntity();
        helper.setText(R.id.tv_search_name, SearchHighlighter.highlight(getContext(), groups.getGroupName(), keyword));
        CircleImageView view = helper.findView(R.id.im_search_head);
        view.setImageBitmap(null);

        ListScrollManager.getInstance().load(groups.getGroupAvatar())
                .placeholder(R.mipmap.default_avatar)
                .error(R.mipmap.default_avatar)
                .circleCrop(true).into(view);
    }

    /**
     * 聊天消息群聊
     * 聊天单聊
     */
    public final void convertMessage(SearchDataBean item, BaseViewHolder helper) {
        SearchMsgModel searchMsg = item.getSearchMessageBean();
        // Must run before the reads below, because it fills the name, avatar and disabled flag
        // that they display.
        initMessageModel(item.getSearchMessageBean());

        CircleImageView view = helper.findView(R.id.im_search_head);
        view.setImageBitmap(null);

        int errPh = R.mipmap.default_avatar;
        // A disabled one-to-one contact gets the fixed icon. Every other row loads the
        // conversation avatar, with the default avatar as placeholder and error image.
        if (!searchMsg.isGroup() && searchMsg.isContactDisabled()) {
            view.setImageResource(R.drawable.ic_contact_disabled);
        } else {
            ListScrollManager.getInstance().load(searchMsg.getGroupAvatar())
                    .placeholder(errPh)
                    .error(errPh)
                    .circleCrop(true).into(view);
        }

        // 显示群名字
        helper.setText(R.id.tv_search_name, searchMsg.getGroupName());

        // The preview is highlighted as a whole, so the keyword can also match the sender prefix
        // of a group message.
        String msgSimpleContent = buildMessageText(searchMsg);
        helper.setText(R.id.tv_search_account, SearchHighlighter.highlight(getContext(), msgSimpleContent, keyword));

        // Role lookup uses the SDK config's uid and the message target. When no friend record
        // exists, the role label is hidden.
        ContactEntity contactEntity = ContactDaoManager.getInstance().getFriendInfo(SdkManager.getInstance().getConfig().getUserUid(), item.getSearchMessageBean().getMsgBean().getTargetId());
        if (contactEntity != null) {
            String roleName = pickRoleName(contactEntity.getRoleName(), contactEntity.getRoleNameEn());
            helper.setVisible(R.id.tv_role_name, !TextUtils.isEmpty(roleName));
            if (!TextUtils.isEmpty(roleName)) {
                helper.setText(R.id.tv_role_name, roleName);
            }
        } else {
            helper.setVisible(R.id.tv_role_name, false);
        }

    }

    /**
     * Returns "" for a null model. Otherwise it returns the message description or file name,
     * prefixed with "sender:" in groups. For example, a group file "a.pdf" from "Ann" gives
     * "Ann:a.pdf".
     */
    public final String buildMessageText(SearchMsgModel searchMsg) {
        if (searchMsg == null) {
            return "";
        }
        // 聊天消息的显示，根据信息的类型，在聊天双方信息中找到对应发送方的信息
        MsgBean msgContent = searchMsg.getMsgBean();
        // Group status here comes from the group id, the same test that initMessageModel uses.
        boolean isGroup = !TextUtils.isEmpty(searchMsg.getGroupId());

        String remarks = msgContent.getFromNickName();
        if (msgContent.isFromStatusDisabled()) {
            remarks = StringUtils.getString(R.string.member_status_disabled);
        }

        SpannableStringBuilder msgSimpleContent = new SpannableStringBuilder();
        int msgType = msgContent.getMessageType();
        // types 0 and 10 are described as text, other types show the file name
        if (msgType == 0 || msgType == 10) {
            if (isGroup) {
                msgSimpleContent.append(remarks);
                msgSimpleContent.append(":");
                msgSimpleContent.append(MsgTypeChecker.describeMessage(msgContent, false, null));
            } else {
                msgSimpleContent.append(MsgTypeChecker.describeMessage(msgContent, false, null));
            }
        } else {
            // The short file name wins when present, otherwise the attachment name from
            // getFileInfo, which may be "".
            Pair<String, Long> fileInfo = getFileInfo(msgContent);
            if (isGroup) {
                msgSimpleContent.append(remarks);
                msgSimpleContent.append(":");
                msgSimpleContent.append(TextUtils.isEmpty(msgContent.getFileSimpleName()) ? fileInfo.first : msgContent.getFileSimpleName());
            } else {
                msgSimpleContent.append(TextUtils.isEmpty(msgContent.getFileSimpleName()) ? fileInfo.first : msgContent.getFileSimpleName());
            }
        }
        return msgSimpleContent.toString();
    }

    /**
     * Returns the attachment's name and size, or "" and 0 when there is no file content. Only the
     * name is read in this class.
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
