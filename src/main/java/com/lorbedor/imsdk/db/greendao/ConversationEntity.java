/*
 * Plain mutable bean for one conversation row, keyed by the owning user myId and the peerUid of a
 * single or group chat. It carries the display data, unread count, pin time, do-not-disturb flag,
 * read marker, deletion flag and draft. The seventeen constructor arguments follow field order,
 * and the no-argument constructor leaves every primitive at 0 or false. Two more fields are not
 * columns: lastMessage is transient and filled in separately, and messageDialogHistory carries the
 * message nested in a server response.
 */
package com.lorbedor.imsdk.db.greendao;

import androidx.annotation.Keep;

/**
 * 会话（表 conversation），一行对应登录用户 myId 的一个单聊/群聊 peerUid。
 */
@Keep
public class ConversationEntity {

    /**
     * Boxed, so it can be null, unlike the primitive counters and times below.
     */
    private Long id;
    private String myId;
    private int dialogType;
    private String peerUid;
    private String userName;
    private String avatar;
    /**
     * dialogTime, unReadCount and pinnedTime are primitives, so a row built with the no-argument
     * constructor starts at 0 for each.
     */
    private long dialogTime;
    private String lastMsgId;
    private int unReadCount;
    private long pinnedTime;
    private boolean dnd;
    private String roleName;
    private String roleNameEn;
    private String headWearUrl;
    /**
     * Unlike readTag this flag is boxed, so it can be null as well as a number.
     */
    private Integer delFlag;
    private int readTag;
    private String draft;

    public ConversationEntity(Long id, String myId, int dialogType, String peerUid, String userName, String avatar, long dialogTime, String lastMsgId, int unReadCount, long pinnedTime, boolean dnd, String roleName, String roleNameEn, String headWearUrl, Integer delFlag, int readTag, String draft) {
        this.id = id;
        this.myId = myId;
        this.dialogType = dialogType;
        this.peerUid = peerUid;
        this.userName = userName;
        this.avatar = avatar;
        this.dialogTime = dialogTime;
        this.lastMsgId = lastMsgId;
        this.unReadCount = unReadCount;
        this.pinnedTime = pinnedTime;
        this.dnd = dnd;
        this.roleName = roleName;
        this.roleNameEn = roleNameEn;
        this.headWearUrl = headWearUrl;
        this.delFlag = delFlag;
        this.readTag = readTag;
        this.draft = draft;
    }

    public ConversationEntity() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMyId() {
        return this.myId;
    }

    public void setMyId(String myId) {
        this.myId = myId;
    }

    public int getDialogType() {
        return this.dialogType;
    }

    public void setDialogType(int dialogType) {
        this.dialogType = dialogType;
    }

    public String getPeerUid() {
        return this.peerUid;
    }

    public void setPeerUid(String peerUid) {
        this.peerUid = peerUid;
    }

    public String getUserName() {
        return this.userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAvatar() {
        return this.avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public long getDialogTime() {
        return this.dialogTime;
    }

    public void setDialogTime(long dialogTime) {
        this.dialogTime = dialogTime;
    }

    public String getLastMsgId() {
        return this.lastMsgId;
    }

    public void setLastMsgId(String lastMsgId) {
        this.lastMsgId = lastMsgId;
    }

    public int getUnReadCount() {
        return this.unReadCount;
    }

    public void setUnReadCount(int unReadCount) {
        this.unReadCount = unReadCount;
    }

    public long getPinnedTime() {
        return this.pinnedTime;
    }

    public void setPinnedTime(long pinnedTime) {
        this.pinnedTime = pinnedTime;
    }

    public boolean getDnd() {
        return this.dnd;
    }

    public void setDnd(boolean dnd) {
        this.dnd = dnd;
    }

    public String getRoleName() {
        return this.roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleNameEn() {
        return this.roleNameEn;
    }

    public void setRoleNameEn(String roleNameEn) {
        this.roleNameEn = roleNameEn;
    }

    public String getHeadWearUrl() {
        return this.headWearUrl;
    }

    public void setHeadWearUrl(String headWearUrl) {
        this.headWearUrl = headWearUrl;
    }

    public Integer getDelFlag() {
        return this.delFlag;
    }

    public void setDelFlag(Integer delFlag) {
        this.delFlag = delFlag;
    }

    public int getReadTag() {
        return this.readTag;
    }

    public void setReadTag(int readTag) {
        this.readTag = readTag;
    }

    public String getDraft() {
        return this.draft;
    }

    public void setDraft(String draft) {
        this.draft = draft;
    }

    /**
     * The last message shown in the list (a MsgBean): joined from conversationLastMsg, not a column
     * here. Held as Object so this entity (and the DAO layer) does not depend on the message model.
     */
    private transient Object lastMessage;

    /** The last message as the server's conversation list sends it (JSON only). */
    private com.lorbedor.imsdk.http.api.FindSingleMessageApi.Response.RowsBean messageDialogHistory;

    /**
     * Callers must cast the result back to the message type; it is null until setLastMessage is
     * called, and again after Java serialization because the field is transient.
     */
    public Object getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(Object lastMessage) {
        this.lastMessage = lastMessage;
    }

    /**
     * The field has no setter and is in neither constructor, so nothing in this class assigns it.
     */
    public com.lorbedor.imsdk.http.api.FindSingleMessageApi.Response.RowsBean getMessageDialogHistory() {
        return messageDialogHistory;
    }

    /**
     * Returns the same field as getDnd, so code that looks for either the get or the is form of
     * the name finds the flag.
     */
    public boolean isDnd() {
        return dnd;
    }
}
