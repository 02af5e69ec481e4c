/*
 * The obtain factories build outgoing beans with a fresh fp, sender data from the SDK config and
 * the local send time, then attach the content object and its serialized body. Both setContent
 * overloads and getContent share one byte array, so a body set as text or as bytes is read back
 * from the same store. equals and hashCode use only fp, so collections match beans by message
 * identity. The remaining members are plain accessors plus a few derived views: the shown
 * translate status, the simple file name and the disabled-sender check.
 */
package com.lorbedor.imsdk.netty.model;

import androidx.annotation.Keep;

import com.google.gson.Gson;
import com.lorbedor.imsdk.netty.model.call.BizCallEvent;

import java.nio.charset.StandardCharsets;
import java.util.Objects;
import java.util.UUID;

import unnamed.RaceConfig;
import unnamed.SdkManager;

/**
 * One chat message as the app holds it: the protobuf body as bytes (contentByte) or JSON text
 * (content), its decoded content object for the message type, and the local state (send/upload
 * status, read flags, local file paths). Two beans are the same message when their fp matches.
 */
@Keep
public class MsgBean {

    /**
     * The message id made on the device, as 32 hex characters from a UUID; it is the only field
     * that equals and hashCode look at.
     */
    private String fp;
    private String sMsgId;
    private String targetId;
    /**
     * obtain always uses DisplayType.MSG_TYPE_DEF, while createBaseSystemMsg and the one-argument
     * constructor take the value from the caller.
     */
    private int displayType;
    private int messageType;
    private int message_mode;
    private String fromUid;
    private String fromRealUid;
    private String fromNickName;
    private String fromRealName;
    private String fromAvatar;
    private int fromDisableStatus;
    private String headWearUrl;
    private String roleName;
    private String roleNameEn;
    private int groupMemberRole;
    /**
     * Boxed and starting at 0, so a bean that was never sent locally reports 0 rather than null.
     */
    private Long localSendTime = 0L;
    private int sendStatus;
    private int msgStatus;
    private int isRead;
    private int uploadFileStatus;
    private int translateStatus;
    /**
     * Stored as int; the long overloads near the end narrow server values into these two fields.
     */
    private int sendReadCount;
    private int sendTotalCount;
    private long expireTime;
    private String noticeID;
    private String quoteID;
    private int backMsgType;
    private String gid;
    private String gName;
    private int parentPosition;
    private String fileName;
    private String filePath;
    private String fileThumbName;
    private String thumbPath;
    private String localFilePath;
    private String localFileThumbPath;
    private long progress;
    private long activityScore;
    private long dailyScore;
    /**
     * The factory methods set only the content object that matches messageType; the others stay
     * null.
     */
    private TextMsgContent textMsgContent;
    private ImageMsgContent imageMsgContent;
    private VideoMsgContent videoMsgContent;
    private VoiceMsgContent voiceMsgContent;
    private FileMsgContent fileMsgContent;
    private GeoMsgContent geoMsgContent;
    private CardMsgContent cardMsgContent;
    private StickersMsgContent stickersMsgContent;
    private GameStickersMsgContent mGameStickersMsgContent;
    private SystemMsgContent systemMsgContent;
    private RedPackMsgContent redPackMsgContent;
    private PaymentNoticeMsgContent paymentNoticeMsgContent;
    private GroupNoticeMsgContent groupNoticeMsgContent;
    private BackMsgContent backMsgContent;
    private MergeForwardMessage mergeForwardMessage;
    private SystemNoticeMessage systemNoticeMessage;
    private BizCallEvent bizCallEvent;
    /**
     * The single body store: protobuf bytes for media types, and UTF-8 JSON for text, system and
     * read-receipt bodies.
     */
    private byte[] contentByte;
    /**
     * True for beans built by obtain; createBaseSystemMsg leaves it false.
     */
    private boolean meSend;
    private boolean selector;
    private boolean upload;
    /**
     * transient, so Java serialization and Gson's default settings skip it; it is per-instance
     * playback state only.
     */
    private transient boolean play;

    public MsgBean() {
    }

    public MsgBean(int displayType) {
        this.displayType = displayType;
    }

    public String getFp() {
        return fp;
    }

    public void setFp(String fp) {
        this.fp = fp;
    }

    public String getsMsgId() {
        return sMsgId;
    }

    public void setsMsgId(String sMsgId) {
        this.sMsgId = sMsgId;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public int getDisplayType() {
        return displayType;
    }

    public void setDisplayType(int displayType) {
        this.displayType = displayType;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public int getMessage_mode() {
        return message_mode;
    }

    public void setMessage_mode(int message_mode) {
        this.message_mode = message_mode;
    }

    public String getFromUid() {
        return fromUid;
    }

    public void setFromUid(String fromUid) {
        this.fromUid = fromUid;
    }

    public String getFromRealUid() {
        return fromRealUid;
    }

    public void setFromRealUid(String fromRealUid) {
        this.fromRealUid = fromRealUid;
    }

    public String getFromNickName() {
        return fromNickName;
    }

    public void setFromNickName(String fromNickName) {
        this.fromNickName = fromNickName;
    }

    public String getFromRealName() {
        return fromRealName;
    }

    public void setFromRealName(String fromRealName) {
        this.fromRealName = fromRealName;
    }

    public String getFromAvatar() {
        return fromAvatar;
    }

    public void setFromAvatar(String fromAvatar) {
        this.fromAvatar = fromAvatar;
    }

    public int getFromDisableStatus() {
        return fromDisableStatus;
    }

    public void setFromDisableStatus(int fromDisableStatus) {
        this.fromDisableStatus = fromDisableStatus;
    }

    public String getHeadWearUrl() {
        return headWearUrl;
    }

    public void setHeadWearUrl(String headWearUrl) {
        this.headWearUrl = headWearUrl;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleNameEn() {
        return roleNameEn;
    }

    public void setRoleNameEn(String roleNameEn) {
        this.roleNameEn = roleNameEn;
    }

    public int getGroupMemberRole() {
        return groupMemberRole;
    }

    public void setGroupMemberRole(int groupMemberRole) {
        this.groupMemberRole = groupMemberRole;
    }

    /**
     * Can still return null if a caller stores null, even though the field starts at 0.
     */
    public Long getLocalSendTime() {
        return localSendTime;
    }

    public void setLocalSendTime(Long localSendTime) {
        this.localSendTime = localSendTime;
    }

    public int getSendStatus() {
        return sendStatus;
    }

    public void setSendStatus(int sendStatus) {
        this.sendStatus = sendStatus;
    }

    public int getMsgStatus() {
        return msgStatus;
    }

    public void setMsgStatus(int msgStatus) {
        this.msgStatus = msgStatus;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public int getUploadFileStatus() {
        return uploadFileStatus;
    }

    public void setUploadFileStatus(int uploadFileStatus) {
        this.uploadFileStatus = uploadFileStatus;
    }

    public int getTranslateStatus() {
        return translateStatus;
    }

    public void setTranslateStatus(int translateStatus) {
        this.translateStatus = translateStatus;
    }

    public int getSendReadCount() {
        return sendReadCount;
    }

    public void setSendReadCount(int sendReadCount) {
        this.sendReadCount = sendReadCount;
    }

    public int getSendTotalCount() {
        return sendTotalCount;
    }

    public void setSendTotalCount(int sendTotalCount) {
        this.sendTotalCount = sendTotalCount;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public String getNoticeID() {
        return noticeID;
    }

    public void setNoticeID(String noticeID) {
        this.noticeID = noticeID;
    }

    public String getQuoteID() {
        return quoteID;
    }

    public void setQuoteID(String quoteID) {
        this.quoteID = quoteID;
    }

    public int getBackMsgType() {
        return backMsgType;
    }

    public void setBackMsgType(int backMsgType) {
        this.backMsgType = backMsgType;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getgName() {
        return gName;
    }

    public void setgName(String gName) {
        this.gName = gName;
    }

    public int getParentPosition() {
        return parentPosition;
    }

    public void setParentPosition(int parentPosition) {
        this.parentPosition = parentPosition;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileThumbName() {
        return fileThumbName;
    }

    public void setFileThumbName(String fileThumbName) {
        this.fileThumbName = fileThumbName;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public String getLocalFilePath() {
        return localFilePath;
    }

    public void setLocalFilePath(String localFilePath) {
        this.localFilePath = localFilePath;
    }

    public String getLocalFileThumbPath() {
        return localFileThumbPath;
    }

    public void setLocalFileThumbPath(String localFileThumbPath) {
        this.localFileThumbPath = localFileThumbPath;
    }

    public long getProgress() {
        return progress;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }

    public long getActivityScore() {
        return activityScore;
    }

    public void setActivityScore(long activityScore) {
        this.activityScore = activityScore;
    }

    public long getDailyScore() {
        return dailyScore;
    }

    public void setDailyScore(long dailyScore) {
        this.dailyScore = dailyScore;
    }

    public TextMsgContent getTextMsgContent() {
        return textMsgContent;
    }

    public void setTextMsgContent(TextMsgContent textMsgContent) {
        this.textMsgContent = textMsgContent;
    }

    public ImageMsgContent getImageMsgContent() {
        return imageMsgContent;
    }

    public void setImageMsgContent(ImageMsgContent imageMsgContent) {
        this.imageMsgContent = imageMsgContent;
    }

    public VideoMsgContent getVideoMsgContent() {
        return videoMsgContent;
    }

    public void setVideoMsgContent(VideoMsgContent videoMsgContent) {
        this.videoMsgContent = videoMsgContent;
    }

    public VoiceMsgContent getVoiceMsgContent() {
        return voiceMsgContent;
    }

    public void setVoiceMsgContent(VoiceMsgContent voiceMsgContent) {
        this.voiceMsgContent = voiceMsgContent;
    }

    public FileMsgContent getFileMsgContent() {
        return fileMsgContent;
    }

    public void setFileMsgContent(FileMsgContent fileMsgContent) {
        this.fileMsgContent = fileMsgContent;
    }

    public GeoMsgContent getGeoMsgContent() {
        return geoMsgContent;
    }

    public void setGeoMsgContent(GeoMsgContent geoMsgContent) {
        this.geoMsgContent = geoMsgContent;
    }

    public CardMsgContent getCardMsgContent() {
        return cardMsgContent;
    }

    public void setCardMsgContent(CardMsgContent cardMsgContent) {
        this.cardMsgContent = cardMsgContent;
    }

    public StickersMsgContent getStickersMsgContent() {
        return stickersMsgContent;
    }

    public void setStickersMsgContent(StickersMsgContent stickersMsgContent) {
        this.stickersMsgContent = stickersMsgContent;
    }

    public GameStickersMsgContent getmGameStickersMsgContent() {
        return mGameStickersMsgContent;
    }

    public void setmGameStickersMsgContent(GameStickersMsgContent mGameStickersMsgContent) {
        this.mGameStickersMsgContent = mGameStickersMsgContent;
    }

    public SystemMsgContent getSystemMsgContent() {
        return systemMsgContent;
    }

    public void setSystemMsgContent(SystemMsgContent systemMsgContent) {
        this.systemMsgContent = systemMsgContent;
    }

    public RedPackMsgContent getRedPackMsgContent() {
        return redPackMsgContent;
    }

    public void setRedPackMsgContent(RedPackMsgContent redPackMsgContent) {
        this.redPackMsgContent = redPackMsgContent;
    }

    public PaymentNoticeMsgContent getPaymentNoticeMsgContent() {
        return paymentNoticeMsgContent;
    }

    public void setPaymentNoticeMsgContent(PaymentNoticeMsgContent paymentNoticeMsgContent) {
        this.paymentNoticeMsgContent = paymentNoticeMsgContent;
    }

    public GroupNoticeMsgContent getGroupNoticeMsgContent() {
        return groupNoticeMsgContent;
    }

    public void setGroupNoticeMsgContent(GroupNoticeMsgContent groupNoticeMsgContent) {
        this.groupNoticeMsgContent = groupNoticeMsgContent;
    }

    public BackMsgContent getBackMsgContent() {
        return backMsgContent;
    }

    public void setBackMsgContent(BackMsgContent backMsgContent) {
        this.backMsgContent = backMsgContent;
    }

    public MergeForwardMessage getMergeForwardMessage() {
        return mergeForwardMessage;
    }

    public void setMergeForwardMessage(MergeForwardMessage mergeForwardMessage) {
        this.mergeForwardMessage = mergeForwardMessage;
    }

    public SystemNoticeMessage getSystemNoticeMessage() {
        return systemNoticeMessage;
    }

    public void setSystemNoticeMessage(SystemNoticeMessage systemNoticeMessage) {
        this.systemNoticeMessage = systemNoticeMessage;
    }

    public BizCallEvent getBizCallEvent() {
        return bizCallEvent;
    }

    public void setBizCallEvent(BizCallEvent bizCallEvent) {
        this.bizCallEvent = bizCallEvent;
    }

    /**
     * Returns the stored array itself, so changing it changes the bean's body.
     */
    public byte[] getContentByte() {
        return contentByte;
    }

    /** The body as text: JSON bodies (text, system, notice messages) are stored as UTF-8 bytes. */
    public String getContent() {
        // Decodes the whole array; a null body gives null.
        return contentByte == null ? null : new String(contentByte, StandardCharsets.UTF_8);
    }

    public void setContent(byte[] content) {
        // Keeps the caller's array as it is, without copying.
        this.contentByte = content;
    }

    public void setContent(String content) {
        // A null string clears the body; any other string is stored as UTF-8, so getContent
        // returns an equal string.
        this.contentByte = content == null ? null : content.getBytes(StandardCharsets.UTF_8);
    }

    public boolean isMeSend() {
        return meSend;
    }

    public void setMeSend(boolean meSend) {
        this.meSend = meSend;
    }

    public boolean isSelector() {
        return selector;
    }

    public void setSelector(boolean selector) {
        this.selector = selector;
    }

    public boolean isUpload() {
        return upload;
    }

    public void setUpload(boolean upload) {
        this.upload = upload;
    }

    public boolean isPlay() {
        return play;
    }

    public void setPlay(boolean play) {
        this.play = play;
    }

    /**
     * The translation state shown under a received text (0 none, 1 translating, 2 translated,
     * 3 failed): a "translated" state whose content carries no translation text shows nothing.
     */
    public int getRealShowTranslateStatus() {
        // For example, status 2 with translate "" gives 0, status 2 with a non-empty translation
        // gives 2, and statuses 0, 1 and 3 pass through unchanged.
        if (translateStatus == 2 && (textMsgContent == null || textMsgContent.getTranslate() == null
                || textMsgContent.getTranslate().isEmpty())) {
            return 0;
        }
        return translateStatus;
    }

    /** A new outgoing message of the given type for a chat (messageMode 1 group, 0 single). */
    private static MsgBean obtain(String targetId, int messageMode, int messageType) {
        MsgBean bean = new MsgBean(DisplayType.MSG_TYPE_DEF);
        // Removing the hyphens turns the 36-character UUID text into 32 hex characters.
        bean.setFp(UUID.randomUUID().toString().replace("-", ""));
        bean.setTargetId(targetId);
        bean.setMessage_mode(messageMode);
        bean.setMessageType(messageType);
        bean.setMeSend(true);
        // The sender is the signed-in user, as the config holds it (CallMessageHandler does the same).
        RaceConfig config = SdkManager.getInstance().getConfig();
        // Only fromRealUid is filled from the config, so fromUid stays null; the nickname fills
        // both fromNickName and fromRealName.
        bean.setFromRealUid(config.getUserId());
        bean.setFromNickName(config.getNickname());
        bean.setFromRealName(config.getNickname());
        bean.setFromAvatar(config.getAvatar());
        // The send time is the device clock in milliseconds at the moment the bean is built.
        bean.setLocalSendTime(System.currentTimeMillis());
        return bean;
    }

    public static MsgBean obtainTextMsg(String targetId, int messageMode, TextMsgContent content) {
        MsgBean bean = obtain(targetId, messageMode, MessageType.TYPE_TEXT);
        bean.setTextMsgContent(content);
        // A text body is the Gson JSON of the same content object, so the body and textMsgContent
        // describe one message.
        bean.setContent(new Gson().toJson(content));
        return bean;
    }

    public static MsgBean obtainImageMsg(String targetId, int messageMode, ImageMsgContent content) {
        MsgBean bean = obtain(targetId, messageMode, MessageType.TYPE_IMAGE);
        bean.setImageMsgContent(content);
        // A media body is the serialized inner protobuf message of its content object, which keeps
        // the bytes and the content field in step.
        bean.setContent(content.getImageMessage().toByteArray());
        return bean;
    }

    public static MsgBean obtainVideoMsg(String targetId, int messageMode, VideoMsgContent content) {
        MsgBean bean = obtain(targetId, messageMode, MessageType.TYPE_VIDEO);
        bean.setVideoMsgContent(content);
        bean.setContent(content.getVideoMessage().toByteArray());
        return bean;
    }

    public static MsgBean obtainVoiceMsg(String targetId, int messageMode, VoiceMsgContent content) {
        MsgBean bean = obtain(targetId, messageMode, MessageType.TYPE_VOICE);
        bean.setVoiceMsgContent(content);
        bean.setContent(content.getVoiceMessage().toByteArray());
        return bean;
    }

    public static MsgBean obtainFileMsg(String targetId, int messageMode, FileMsgContent content) {
        MsgBean bean = obtain(targetId, messageMode, MessageType.TYPE_FILE);
        bean.setFileMsgContent(content);
        bean.setContent(content.getFileMessage().toByteArray());
        return bean;
    }

    public static MsgBean obtainStickersMessage(String targetId, int messageMode, StickersMsgContent content) {
        MsgBean bean = obtain(targetId, messageMode, MessageType.TYPE_STICKERS);
        bean.setStickersMsgContent(content);
        bean.setContent(content.getStickersMessage().toByteArray());
        return bean;
    }

    public static MsgBean obtainGameStickersMessage(String targetId, int messageMode, GameStickersMsgContent content) {
        MsgBean bean = obtain(targetId, messageMode, MessageType.TYPE_STICKERS_GAME);
        bean.setmGameStickersMsgContent(content);
        // Same pattern as the other media factories, with the game sticker message as the body and
        // mGameStickersMsgContent as the content field.
        bean.setContent(content.getGameStickersMessage().toByteArray());
        return bean;
    }

    /**
     * The read receipt for a chat: type 13 (have read), its body the JSON list of read fps; the
     * group id is the target for a group and empty for a private chat.
     */
    public static MsgBean obtainUnReadMessages(String groupId, boolean isGroup, String readFpsJson) {
        // isGroup becomes messageMode 1 or 0, and the caller's JSON is stored as the body
        // unchanged.
        MsgBean bean = obtain(groupId, isGroup ? 1 : 0, MessageType.TYPE_HAVE_READ);
        bean.setContent(readFpsJson);
        return bean;
    }

    /** A local system line (type 100, JSON body) with the given display type; the caller fills in the rest. */
    public static MsgBean createBaseSystemMsg(int displayType) {
        // Unlike obtain, this sets no target, sender or meSend flag, and sendStatus starts at 1.
        MsgBean bean = new MsgBean(displayType);
        bean.setFp(UUID.randomUUID().toString().replace("-", ""));
        bean.setMessageType(MessageType.TYPE_SERVER);
        bean.setLocalSendTime(System.currentTimeMillis());
        bean.setSendStatus(1);
        return bean;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof MsgBean)) return false;
        // A bean without an fp equals only itself. Two beans with the same fp are equal even if
        // every other field differs.
        return fp != null && fp.equals(((MsgBean) o).fp);
    }

    @Override
    public int hashCode() {
        // A null fp hashes to 0, which keeps hashing consistent with the fp-only equals.
        return Objects.hashCode(fp);
    }

    /** The JSON shape of a text body, read without the at/url parsing of TextMsgContent. */
    @Keep
    public static class TxtContent {
        /**
         * The class has no setters, so these fields can only be filled reflectively, as a JSON
         * deserializer does.
         */
        private String mContent;
        private String mAtInfo;

        public String getmContent() {
            return mContent;
        }

        public String getmAtInfo() {
            return mAtInfo;
        }
    }

    /** A new message id (fp) for a message made on this device: a UUID without its hyphens. */
    public static String getFpMsgId() {
        // The same scheme as the fp set by obtain and createBaseSystemMsg: 32 lowercase hex
        // characters.
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** The server's read count comes as a long; a chat's members fit in an int. */
    public void setSendReadCount(long sendReadCount) {
        // The narrowing cast keeps the low 32 bits, so 12L becomes 12 and a value above
        // Integer.MAX_VALUE wraps around.
        this.sendReadCount = (int) sendReadCount;
    }

    public void setSendTotalCount(long sendTotalCount) {
        // Narrows the value in the same way as setSendReadCount(long).
        this.sendTotalCount = (int) sendTotalCount;
    }

    /** Only disable status 4 means the sender's account is closed. */
    public boolean isFromStatusDisabled() {
        // Any other value, including the default 0, counts as not disabled.
        return fromDisableStatus == 4;
    }

    /**
     * The file's name as shown to the user: the last path segment of fileName (or of the file
     * path when there is no name), "" when there is neither.
     */
    public String getFileSimpleName() {
        // An empty fileName also falls back to filePath. For example, fileName "" with filePath
        // "/sdcard/a/b.pdf" gives "b.pdf".
        String name = fileName != null && !fileName.isEmpty() ? fileName : filePath;
        if (name == null) {
            return "";
        }
        int slash = name.lastIndexOf('/');
        // A name without '/' is returned whole, and a name ending in '/' gives "".
        return slash >= 0 ? name.substring(slash + 1) : name;
    }
}
