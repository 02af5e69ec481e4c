/*
 * Holds one chat search result: the matched MsgBean together with display data for its
 * conversation, such as group id, name and avatar, sender role names, headwear and send time.
 * Every field is set and read through plain accessors with no checks, and isMe answers from the
 * wrapped bean.
 */
package com.lorbedor.imsdk.netty.model;

public class SearchMsgModel {
    /**
     * Only stored and returned here; it starts false and becomes true only when a caller sets it.
     */
    private boolean initialized;
    //是否被系统封禁
    private boolean isContactDisabled;
    //角色类型
    private String roleName;
    private String roleNameEn;
    private boolean isGroup;//是否群聊
    private String groupId;//群组id
    private String groupAvatar;//群头像
    private String groupName;//群名称
    private String headWearUrl;//头像挂件
    private long sendTime;//消息发送时间

    private MsgBean mMsgBean;

    public String getGroupAvatar() {
        return groupAvatar;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getHeadWearUrl() {
        return headWearUrl;
    }

    public MsgBean getMsgBean() {
        return mMsgBean;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getRoleNameEn() {
        return roleNameEn;
    }

    public long getSendTime() {
        return sendTime;
    }

    public boolean isContactDisabled() {
        return isContactDisabled;
    }

    public boolean isGroup() {
        return isGroup;
    }

    public boolean isInitialized() {
        return initialized;
    }

    /**
     * Delegates to the MsgBean, so it throws NullPointerException unless setMsgBean was called
     * with a non-null bean.
     */
    public boolean isMe(){
        return getMsgBean().isMeSend();
    }

    public void setContactDisabled(boolean contactDisabled) {
        isContactDisabled = contactDisabled;
    }

    /**
     * Sets isGroup only; groupId, groupName and groupAvatar are not cleared when it is set to
     * false.
     */
    public void setGroup(boolean group) {
        isGroup = group;
    }

    public void setGroupAvatar(String groupAvatar) {
        this.groupAvatar = groupAvatar;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setHeadWearUrl(String headWearUrl) {
        this.headWearUrl = headWearUrl;
    }

    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    public void setMsgBean(MsgBean msgBean) {
        mMsgBean = msgBean;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleNameEn(String roleNameEn) {
        this.roleNameEn = roleNameEn;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

}
