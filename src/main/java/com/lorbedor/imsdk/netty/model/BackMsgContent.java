/*
 * Decodes a withdraw notification carried in a MsgBean into flat flags the UI can read: the
 * withdrawn message id, whether a group owner or admin did it, who that operator is and what name
 * to show, whether the current user was operated on or is the owner, and whether a notice is
 * displayed. fromJson does all the work. It parses the BackDelMessage protobuf from the bean's
 * content bytes and consults SdkManager for the logged-in user, ChatMessageManager for the member,
 * and SystemMsgHelper for role and visibility.
 */
package com.lorbedor.imsdk.netty.model;

import android.text.TextUtils;

import com.lorbedor.imsdk.proto.message.BackDelMessage;

import unnamed.ChatMessageManager;
import unnamed.SdkManager;
import unnamed.SystemMsgHelper;

public class BackMsgContent {
    private String sMsgId;
    //标记是否是群管理/群主操作的撤回
    private boolean isGroupOperate;
    /**
     * Operator id copied from the protobuf ext field; stays null unless the message is a group one
     * with a non-empty ext.
     */
    private String groupOperatedId;
    private String groupOperatedNick;
    //标记自己是不是被管理/群主操作的
    private boolean isSelfBeOperated;
    // 标记自己是不是群主
    private boolean isSelfRoleOwner;
    //是否显示通知信息true则显示，否则不显示
    private boolean isShow;

    /**
     * Any exception is printed and turns into a null return, so callers must null-check before
     * reading flags. That covers parsing the bytes and the role and visibility lookups, which sit
     * outside the inner try.
     */
    public static BackMsgContent fromJson(MsgBean msgBean) {
        try {
            BackDelMessage backDelMessage = BackDelMessage.parseFrom(msgBean.getContentByte());
            BackMsgContent model = new BackMsgContent();
            model.setsMsgId(backDelMessage.getSMsgId());
            //群聊消息,通知信息控制
            if (msgBean.getMessage_mode() == 1) {
                // Only group messages (mode 1) reach here; a non-empty ext marks an owner or admin
                // action and names the operator.
                String ext = backDelMessage.getExt(); // 群主/管理员操作时会有操作管理员id信息
                if (!TextUtils.isEmpty(ext)) {
                    model.setGroupOperate(true);
                    model.setGroupOperatedId(ext);

                    // isSelfBeOperated is set only when the config and user id exist, otherwise it
                    // keeps its false default; user id "u1" with ext "u1" makes it true.
                    if (SdkManager.getInstance().getConfig() != null && SdkManager.getInstance().getConfig().getUserId() != null){
                        model.setSelfBeOperated(SdkManager.getInstance().getConfig().getUserId().equals(ext));
                    }


                    try{
                        // Name falls back from remarks to in-group nickname to the sender nickname
                        // on msgBean, not the member's userNickname; a null member or failed
                        // lookup lands in the catch and yields "".
                        GroupMember member = ChatMessageManager.getInstance().getGroupMember(msgBean.getTargetId(),ext);
                        String name;
                        if(!TextUtils.isEmpty(member.getRemarks())){
                            name = member.getRemarks();
                        }else if(!TextUtils.isEmpty(member.getNicknameInGroup())){
                            name = member.getNicknameInGroup();
                        }else {
                            name = msgBean.getFromNickName();
                        }

                        model.setGroupOperatedNick(name);
                    }catch (Exception e){
                        model.setGroupOperatedNick("");
                    }
                    // informSwitch 0 marks the current user as owner without a lookup; any other
                    // value asks SystemMsgHelper with the group's target id.
                    if (backDelMessage.getInformSwitch() == 0)
                        model.setSelfRoleOwner(true);
                    else
                        model.setSelfRoleOwner(SystemMsgHelper.isSelfRoleOwner(msgBean.getTargetId()));
                }

                // Visibility is decided for every group message, with or without ext: switch 2
                // hides outright, other values go with the inform uid list to
                // SystemMsgHelper.shouldShow.
                if (backDelMessage.getInformSwitch() == 2){
                    model.setShow(false);
                }else {
                    model.setShow(SystemMsgHelper.shouldShow(backDelMessage.getInformSwitch(),backDelMessage.getInformUidList()));
                }
            }else{
                // Any mode other than 1 always shows the notice and leaves every group flag false.
                model.setShow(true);
            }
            return model;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public String getGroupOperatedId() {
        return groupOperatedId;
    }

    public String getGroupOperatedNick() {
        return groupOperatedNick;
    }

    public String getsMsgId() {
        return sMsgId;
    }

    public boolean isGroupOperate() {
        return isGroupOperate;
    }

    public boolean isSelfBeOperated() {
        return isSelfBeOperated;
    }

    public boolean isSelfRoleOwner() {
        return isSelfRoleOwner;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setGroupOperate(boolean groupOperate) {
        isGroupOperate = groupOperate;
    }

    public void setGroupOperatedId(String groupOperatedId) {
        this.groupOperatedId = groupOperatedId;
    }

    public void setGroupOperatedNick(String groupOperatedNick) {
        this.groupOperatedNick = groupOperatedNick;
    }

    public void setSelfBeOperated(boolean selfBeOperated) {
        isSelfBeOperated = selfBeOperated;
    }

    public void setSelfRoleOwner(boolean selfRoleOwner) {
        isSelfRoleOwner = selfRoleOwner;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public void setsMsgId(String sMsgId) {
        this.sMsgId = sMsgId;
    }

    @Override
    public String toString() {
        return "BackMsgContent{" +
                "sMsgId='" + sMsgId + '\'' +
                ", isGroupOperate=" + isGroupOperate +
                ", groupOperatedId='" + groupOperatedId + '\'' +
                ", groupOperatedNick='" + groupOperatedNick + '\'' +
                ", isSelfBeOperated=" + isSelfBeOperated +
                ", isSelfRoleOwner=" + isSelfRoleOwner +
                ", isShow=" + isShow +
                '}';
    }
}
