/*
 * Holds one row of the conversationLastMsg table as a mutable bean with one field per column, read
 * and written only through getters and setters. ConversationLastMsgEntityDao builds instances from
 * a cursor through the 27-argument constructor, then fills the last fourteen fields with setters.
 * When saving, it reads every field back through the getters. The id stays null until the DAO
 * writes the row id back after an insert. Primitive fields default to 0 or false and map to NOT
 * NULL columns, while String fields may be null and map to nullable TEXT columns.
 */
package com.lorbedor.imsdk.db.greendao;

import androidx.annotation.Keep;

/**
 * 最近一条消息快照（表 conversationLastMsg），按 MY_ID + PEER_UID 与 conversation 关联；字段名与消息模型一致，可由 Gson 直接拷贝。
 */
@Keep
public class ConversationLastMsgEntity {

    /** row id */
    private Long id;
    /** the logged-in user the row belongs to */
    private String myId;
    /** the conversation (peer uid or group id) */
    private String peerUid;
    /**
     * Accessors for this field are getSMsgId and setSMsgId, with a capital S.
     * ConversationLastMsgEntityDao calls them by those names and maps the field to column
     * S_MSG_ID, so a rename must be carried into the DAO too.
     */
    private String sMsgId;
    private int displayType;
    /**
     * Stored as 1 or 0 in IS_ME_SEND. Its getter is getIsMeSend rather than isMeSend, and the DAO
     * reads any non-zero value back as true.
     */
    private boolean isMeSend;
    private String fp;
    private long localSendTime;
    /**
     * An int, not a boolean: the DAO stores and restores the exact number, so values other than 0
     * and 1 survive a round trip.
     */
    private int isRead;
    private String fromNickName;
    private String fromUid;
    private String fromRealUid;
    private String gid;
    private String gName;
    /**
     * Persisted like isMeSend, as 1 or 0 in IS_SELECTOR.
     */
    private boolean isSelector;
    private int parentPosition;
    /**
     * Mapped to the NOT NULL column EXPIRE_TIME, so an entity that never sets it saves 0.
     */
    private long expireTime;
    private String fromAvatar;
    private String noticeID;
    private String fromRealName;
    private String quoteID;
    private int sendStatus;
    private int sendReadCount;
    private int sendTotalCount;
    private String content;
    private int messageType;
    /**
     * The underscore is kept in the accessor names getMessage_mode and setMessage_mode and in the
     * DAO property Message_mode. This is the last field the all-argument constructor sets.
     */
    private int message_mode;

    /**
     * Parameters follow the DAO column order 0 to 26 exactly, and readEntity relies on this when
     * it passes cursor values by position. Reordering a parameter silently swaps values between
     * columns of the same type, such as fromUid and fromRealUid. Fields from roleName onward are
     * not parameters and stay null, 0 or false until set separately.
     */
    public ConversationLastMsgEntity(Long id, String myId, String peerUid, String sMsgId, int displayType, boolean isMeSend, String fp, long localSendTime, int isRead, String fromNickName, String fromUid, String fromRealUid, String gid, String gName, boolean isSelector, int parentPosition, long expireTime, String fromAvatar, String noticeID, String fromRealName, String quoteID, int sendStatus, int sendReadCount, int sendTotalCount, String content, int messageType, int message_mode) {
        this.id = id;
        this.myId = myId;
        this.peerUid = peerUid;
        this.sMsgId = sMsgId;
        this.displayType = displayType;
        this.isMeSend = isMeSend;
        this.fp = fp;
        this.localSendTime = localSendTime;
        this.isRead = isRead;
        this.fromNickName = fromNickName;
        this.fromUid = fromUid;
        this.fromRealUid = fromRealUid;
        this.gid = gid;
        this.gName = gName;
        this.isSelector = isSelector;
        this.parentPosition = parentPosition;
        this.expireTime = expireTime;
        this.fromAvatar = fromAvatar;
        this.noticeID = noticeID;
        this.fromRealName = fromRealName;
        this.quoteID = quoteID;
        this.sendStatus = sendStatus;
        this.sendReadCount = sendReadCount;
        this.sendTotalCount = sendTotalCount;
        this.content = content;
        this.messageType = messageType;
        this.message_mode = message_mode;
    }

    /**
     * Leaves every field at its default, id included, so the DAO treats an entity built this way
     * as not yet inserted.
     */
    public ConversationLastMsgEntity() {
    }

    /**
     * Null means the row has not been inserted yet; the DAO's hasKey and getKey both answer from
     * this value.
     */
    public Long getId() {
        return this.id;
    }

    /**
     * Called by the DAO with the new row id right after an insert, and by the in-place readEntity
     * when reloading.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public String getMyId() {
        return this.myId;
    }

    public void setMyId(String myId) {
        this.myId = myId;
    }

    public String getPeerUid() {
        return this.peerUid;
    }

    public void setPeerUid(String peerUid) {
        this.peerUid = peerUid;
    }

    public String getSMsgId() {
        return this.sMsgId;
    }

    public void setSMsgId(String sMsgId) {
        this.sMsgId = sMsgId;
    }

    public int getDisplayType() {
        return this.displayType;
    }

    public void setDisplayType(int displayType) {
        this.displayType = displayType;
    }

    /**
     * The DAO binds this as 1L for true and 0L for false.
     */
    public boolean getIsMeSend() {
        return this.isMeSend;
    }

    public void setIsMeSend(boolean isMeSend) {
        this.isMeSend = isMeSend;
    }

    public String getFp() {
        return this.fp;
    }

    public void setFp(String fp) {
        this.fp = fp;
    }

    public long getLocalSendTime() {
        return this.localSendTime;
    }

    public void setLocalSendTime(long localSendTime) {
        this.localSendTime = localSendTime;
    }

    public int getIsRead() {
        return this.isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public String getFromNickName() {
        return this.fromNickName;
    }

    public void setFromNickName(String fromNickName) {
        this.fromNickName = fromNickName;
    }

    public String getFromUid() {
        return this.fromUid;
    }

    public void setFromUid(String fromUid) {
        this.fromUid = fromUid;
    }

    public String getFromRealUid() {
        return this.fromRealUid;
    }

    public void setFromRealUid(String fromRealUid) {
        this.fromRealUid = fromRealUid;
    }

    public String getGid() {
        return this.gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getGName() {
        return this.gName;
    }

    public void setGName(String gName) {
        this.gName = gName;
    }

    public boolean getIsSelector() {
        return this.isSelector;
    }

    public void setIsSelector(boolean isSelector) {
        this.isSelector = isSelector;
    }

    public int getParentPosition() {
        return this.parentPosition;
    }

    public void setParentPosition(int parentPosition) {
        this.parentPosition = parentPosition;
    }

    public long getExpireTime() {
        return this.expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public String getFromAvatar() {
        return this.fromAvatar;
    }

    public void setFromAvatar(String fromAvatar) {
        this.fromAvatar = fromAvatar;
    }

    public String getNoticeID() {
        return this.noticeID;
    }

    public void setNoticeID(String noticeID) {
        this.noticeID = noticeID;
    }

    public String getFromRealName() {
        return this.fromRealName;
    }

    public void setFromRealName(String fromRealName) {
        this.fromRealName = fromRealName;
    }

    public String getQuoteID() {
        return this.quoteID;
    }

    public void setQuoteID(String quoteID) {
        this.quoteID = quoteID;
    }

    public int getSendStatus() {
        return this.sendStatus;
    }

    public void setSendStatus(int sendStatus) {
        this.sendStatus = sendStatus;
    }

    public int getSendReadCount() {
        return this.sendReadCount;
    }

    public void setSendReadCount(int sendReadCount) {
        this.sendReadCount = sendReadCount;
    }

    public int getSendTotalCount() {
        return this.sendTotalCount;
    }

    public void setSendTotalCount(int sendTotalCount) {
        this.sendTotalCount = sendTotalCount;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getMessageType() {
        return this.messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public int getMessage_mode() {
        return this.message_mode;
    }

    public void setMessage_mode(int message_mode) {
        this.message_mode = message_mode;
    }

    // Message state the chat screen restores from the snapshot when the chat holds no stored message.
    private String roleName;
    private String roleNameEn;
    private String headWearUrl;
    private int uploadFileStatus;
    /**
     * The only boolean in this group. Its getter is isUpload, not getIsUpload, and the DAO calls
     * it under that name to bind 1 or 0 into UPLOAD.
     */
    private boolean upload;
    private String filePath;
    private String localFilePath;
    private String fileName;
    private String thumbPath;
    private String localFileThumbPath;
    private String fileThumbName;
    private int msgStatus;
    private int fromDisableStatus;
    private int translateStatus;

    /**
     * This field and every one after it have no constructor parameter, so the DAO restores them
     * through their setters rather than the constructor.
     */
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

    public int getUploadFileStatus() {
        return this.uploadFileStatus;
    }

    public void setUploadFileStatus(int uploadFileStatus) {
        this.uploadFileStatus = uploadFileStatus;
    }

    public boolean isUpload() {
        return this.upload;
    }

    public void setUpload(boolean upload) {
        this.upload = upload;
    }

    public String getFilePath() {
        return this.filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getLocalFilePath() {
        return this.localFilePath;
    }

    public void setLocalFilePath(String localFilePath) {
        this.localFilePath = localFilePath;
    }

    public String getFileName() {
        return this.fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getThumbPath() {
        return this.thumbPath;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public String getLocalFileThumbPath() {
        return this.localFileThumbPath;
    }

    public void setLocalFileThumbPath(String localFileThumbPath) {
        this.localFileThumbPath = localFileThumbPath;
    }

    public String getFileThumbName() {
        return this.fileThumbName;
    }

    public void setFileThumbName(String fileThumbName) {
        this.fileThumbName = fileThumbName;
    }

    public int getMsgStatus() {
        return this.msgStatus;
    }

    public void setMsgStatus(int msgStatus) {
        this.msgStatus = msgStatus;
    }

    public int getFromDisableStatus() {
        return this.fromDisableStatus;
    }

    public void setFromDisableStatus(int fromDisableStatus) {
        this.fromDisableStatus = fromDisableStatus;
    }

    public int getTranslateStatus() {
        return this.translateStatus;
    }

    /**
     * translateStatus maps to ordinal 40, the last column, and is the final value the DAO binds
     * and reads.
     */
    public void setTranslateStatus(int translateStatus) {
        this.translateStatus = translateStatus;
    }
}
