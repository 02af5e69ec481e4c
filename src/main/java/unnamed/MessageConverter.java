/*
 * Maps messages both ways between the stored MsgBean and the protobuf IMChatMessage used on the
 * link. fromProto copies the header fields, picks the bean's target id and stores the body in the
 * form its type needs. It then has ConversationManager decode that body, except for a forward,
 * which MergeForwardMessage decodes at the given nesting level. toProtoBuilder goes the other way,
 * turning null strings into empty ones and rebuilding the body from the bean's stored content;
 * toImMessage and toForwardChatMessage wrap that result or give it a new id. All methods are
 * static, and the only shared state they read is the SDK config, through selfUid.
 */
package unnamed;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.protobuf.InvalidProtocolBufferException;
import com.lorbedor.imsdk.netty.model.MergeForwardMessage;
import com.lorbedor.imsdk.netty.model.MessageType;
import com.lorbedor.imsdk.netty.model.MsgBean;
import com.lorbedor.imsdk.netty.model.SystemNoticeMessage;
import com.lorbedor.imsdk.netty.model.TextMsgContent;
import com.lorbedor.imsdk.proto.message.AtInfo;
import com.lorbedor.imsdk.proto.message.AtMessage;
import com.lorbedor.imsdk.proto.message.BackDelMessage;
import com.lorbedor.imsdk.proto.message.CardMessage;
import com.lorbedor.imsdk.proto.message.ChatType;
import com.lorbedor.imsdk.proto.message.CustomMessage;
import com.lorbedor.imsdk.proto.message.FileMessage;
import com.lorbedor.imsdk.proto.message.ForwardMessage;
import com.lorbedor.imsdk.proto.message.GEOMessage;
import com.lorbedor.imsdk.proto.message.GameStickersMessage;
import com.lorbedor.imsdk.proto.message.GroupNotice;
import com.lorbedor.imsdk.proto.message.GroupShock;
import com.lorbedor.imsdk.proto.message.HaveReadMessage;
import com.lorbedor.imsdk.proto.message.IMChatMessage;
import com.lorbedor.imsdk.proto.message.IMMessage;
import com.lorbedor.imsdk.proto.message.ImageMessage;
import com.lorbedor.imsdk.proto.message.NetCallMessage;
import com.lorbedor.imsdk.proto.message.NoticeMessage;
import com.lorbedor.imsdk.proto.message.RedPacketMessage;
import com.lorbedor.imsdk.proto.message.StickersMessage;
import com.lorbedor.imsdk.proto.message.TextMessage;
import com.lorbedor.imsdk.proto.message.VideoMessage;
import com.lorbedor.imsdk.proto.message.VoiceMessage;

import java.util.Arrays;
import java.util.UUID;

/**
 * Converts between the app's MsgBean and the link's IMChatMessage. A bean keeps text bodies
 * (types 0 and 10) as the JSON of TextMsgContent, system notices (19) as the JSON of
 * SystemNoticeMessage, a group's system message (type 100, sent as a CustomMessage of its display
 * type) as the JSON of SystemMsgContent, a read receipt (13) as the JSON list of the ids read and
 * every other body as the bytes of its protobuf message;
 * ConversationManager.parseMsgContent decodes those into content objects.
 */
public class MessageConverter {

    /**
     * This value is compared with a message's sender to mark it as this user's, and it is written
     * as the sender of this user's outgoing messages.
     */
    private static String selfUid() {
        return SdkManager.getInstance().getConfig().getApiPath();
    }

    // ------------------------------------------------------------------ proto -> bean

    public static MsgBean toMsgBean(IMChatMessage message) {
        return fromProto(message, 1);
    }

    /**
     * level is the nesting depth of a chat-history forward this message sits in (1 for a message
     * of its own); nested forwards are decoded only down to the configured maximum.
     */
    public static MsgBean fromProto(IMChatMessage message, int level) {
        MsgBean bean = new MsgBean();
        // Only ChatType.GroupChat counts as a group; every other chat type is mapped as private,
        // with message_mode 0.
        boolean group = message.getCType() == ChatType.GroupChat;
        bean.setFp(message.getMsgId());
        bean.setsMsgId(message.getSMsgId());
        bean.setFromUid(message.getFrom());
        // The proto carries one sender id and one nick, so each fills both the shown field and the
        // real field of the bean.
        bean.setFromRealUid(message.getFrom());
        bean.setFromNickName(message.getNick());
        bean.setFromRealName(message.getNick());
        bean.setFromAvatar(message.getIcon());
        bean.setLocalSendTime(message.getSendTime());
        bean.setQuoteID(message.getReferenceMsgId());
        bean.setMessage_mode(group ? 1 : 0);
        bean.setMessageType(message.getMTypeValue());
        // A message is this user's only when its non-empty sender equals selfUid; an empty from
        // always gives false.
        boolean meSend = !TextUtils.isEmpty(message.getFrom()) && message.getFrom().equals(selfUid());
        bean.setMeSend(meSend);
        // toUid wins when it is set, and to is the fallback. Example: for a private message from B
        // to this user A, targetId becomes B; for one A sent to B, it also becomes B, this time
        // through to.
        String to = TextUtils.isEmpty(message.getToUid()) ? message.getTo() : message.getToUid();
        // A group message belongs to the group; a private one to the other side.
        bean.setTargetId(group || meSend ? to : message.getFrom());
        // A message that comes from the server has been sent (2); 1 is a message still sending.
        bean.setSendStatus(2);
        bean.setUploadFileStatus(1);

        // The stored form is chosen by the proto body case, not by mType; only the custom case
        // also looks at mType.
        switch (message.getBodyCase()) {
            case TEXTMESSAGE:
                // Plain text stores "{}" as mAtInfo, the same shape an at message with no mentions
                // gives.
                bean.setContent(textJson(message.getTextMessage().getContent(),
                        message.getTextMessage().getTranslate(), "{}"));
                break;
            case ATMESSAGE: {
                // Mentions become a JSON object mapping user id to nick, stored as a string inside
                // mAtInfo. A repeated id keeps the last nick, because addProperty replaces the
                // earlier entry.
                JsonObject at = new JsonObject();
                for (AtInfo info : message.getAtMessage().getAtInfoList()) {
                    at.addProperty(info.getUId(), info.getUNick());
                }
                bean.setContent(textJson(message.getAtMessage().getContent(),
                        message.getAtMessage().getTranslate(), at.toString()));
                break;
            }
            case SYSTEMMESSAGE:
                // The notice is stored as the Gson JSON of SystemNoticeMessage, which fillBody
                // reads back for TYPE_SYSTEM.
                bean.setContent(JsonUtil.getGson().toJson(SystemNoticeMessage.from(message.getSystemMessage())));
                break;
            case CUSTOMMESSAGE:
                // A custom body with the server message type keeps its raw content string; any
                // other custom body keeps its protobuf bytes.
                if (message.getMTypeValue() == MessageType.TYPE_SERVER) {
                    // A group's system message: its display type and the JSON of its SystemMsgContent.
                    bean.setDisplayType(message.getCustomMessage().getType());
                    bean.setContent(message.getCustomMessage().getContent());
                } else {
                    bean.setContent(bodyBytes(message));
                }
                break;
            case FORWARDMESSAGE:
                // The forward's bytes are kept and also decoded right here into
                // MergeForwardMessage at this nesting level.
                bean.setContent(message.getForwardMessage().toByteArray());
                bean.setMergeForwardMessage(new MergeForwardMessage(bean.getContentByte(), level));
                break;
            case GROUPNOTICE:
                bean.setContent(bodyBytes(message));
                // The row's tap asks about the notice by this id.
                bean.setNoticeID(message.getGroupNotice().getNoticeId());
                break;
            case HAVEREADMESSAGE:
                // Only the list of read server ids is kept, as a JSON array; fillBody turns it
                // back into a HaveReadMessage.
                bean.setContent(JsonUtil.getGson().toJson(message.getHaveReadMessage().getSMsgIdListList()));
                break;
            // A message without a body gets no content but still goes through parseMsgContent
            // below.
            case BODY_NOT_SET:
                break;
            default:
                // Every other case keeps its protobuf bytes, or null for a case that bodyBytes
                // does not list.
                bean.setContent(bodyBytes(message));
                break;
        }
        // A forward skips this step because its content was already decoded into
        // MergeForwardMessage above.
        if (message.getBodyCase() != IMChatMessage.BodyCase.FORWARDMESSAGE) {
            ConversationManager.getInstance().parseMsgContent(bean);
        }
        return bean;
    }

    /**
     * Builds the TextMsgContent JSON shape with mContent, mAtInfo (itself a JSON string) and
     * translate; a null content or translate becomes JSON null.
     */
    private static String textJson(String content, String translate, String atInfo) {
        JsonObject json = new JsonObject();
        json.addProperty("mContent", content);
        json.addProperty("mAtInfo", atInfo);
        json.addProperty("translate", translate);
        return json.toString();
    }

    /**
     * Serialises whichever body the message holds; cases not listed here, such as text, at, system
     * or forward, give null.
     */
    private static byte[] bodyBytes(IMChatMessage message) {
        switch (message.getBodyCase()) {
            case IMAGEMESSAGE: return message.getImageMessage().toByteArray();
            case VIDEOMESSAGE: return message.getVideoMessage().toByteArray();
            case GEOMESSAGE: return message.getGeoMessage().toByteArray();
            case VOICEMESSAGE: return message.getVoiceMessage().toByteArray();
            case FILEMESSAGE: return message.getFileMessage().toByteArray();
            case CARDMESSAGE: return message.getCardMessage().toByteArray();
            case BACKDELMESSAGE: return message.getBackDelMessage().toByteArray();
            case CUSTOMMESSAGE: return message.getCustomMessage().toByteArray();
            case STICKERSMESSAGE: return message.getStickersMessage().toByteArray();
            case HAVEREADMESSAGE: return message.getHaveReadMessage().toByteArray();
            case REDPACKETMESSAGE: return message.getRedPacketMessage().toByteArray();
            case GROUPNOTICE: return message.getGroupNotice().toByteArray();
            case GROUPSHOCK: return message.getGroupShock().toByteArray();
            case NETCALLMESSAGE: return message.getNetCallMessage().toByteArray();
            case GAMESTICKERSMESSAGE: return message.getGameStickersMessage().toByteArray();
            default: return null;
        }
    }

    // ------------------------------------------------------------------ bean -> proto

    /** The chat message of a bean: header fields plus the body its stored content holds. */
    public static IMChatMessage.Builder toProtoBuilder(MsgBean bean) {
        // message_mode 1 is the only value mapped to a group chat.
        boolean group = bean.getMessage_mode() == 1;
        // Every string passes through nz because protobuf setters reject null. This user's
        // messages use selfUid as the sender, others their real uid, and both to and toUid get the
        // target id.
        IMChatMessage.Builder builder = IMChatMessage.newBuilder()
                .setMsgId(nz(bean.getFp()))
                .setSMsgId(nz(bean.getsMsgId()))
                .setFrom(nz(bean.isMeSend() ? selfUid() : bean.getFromRealUid()))
                .setNick(nz(bean.getFromNickName()))
                .setIcon(nz(bean.getFromAvatar()))
                .setTo(nz(bean.getTargetId()))
                .setToUid(nz(bean.getTargetId()))
                .setSendTime(bean.getLocalSendTime() == null ? 0 : bean.getLocalSendTime())
                .setReferenceMsgId(nz(bean.getQuoteID()))
                .setCType(group ? ChatType.GroupChat : ChatType.SingleChat);
        // forNumber gives null for an app type with no proto counterpart, and mType then stays at
        // the proto default.
        IMChatMessage.MessageType type = IMChatMessage.MessageType.forNumber(bean.getMessageType());
        if (type != null) {
            builder.setMType(type);
        }
        // If the body fails to parse, the error is logged and the builder is still returned with
        // its header and no body.
        try {
            fillBody(builder, bean);
        } catch (InvalidProtocolBufferException e) {
            ImLogger.error("消息内容解析失败：" + bean.getFp());
        }
        return builder;
    }

    private static void fillBody(IMChatMessage.Builder builder, MsgBean bean) throws InvalidProtocolBufferException {
        // With no byte content nothing is set; every case below, the JSON ones included, runs only
        // when this is non-null.
        byte[] body = bean.getContentByte();
        if (body == null) {
            return;
        }
        // The body is chosen by the bean's message type, the counterpart of the proto body case
        // that fromProto switches on.
        switch (bean.getMessageType()) {
            case MessageType.TYPE_TEXT:
            case MessageType.TYPE_AT: {
                // Text beans and at beans share the TextMsgContent JSON, so whether mentions exist
                // decides the proto body, not the stored type.
                TextMsgContent text = TextMsgContent.from(bean.getContent());
                // A null mention list gives a plain TextMessage, even for a bean typed as at.
                if (text.getAtUsers() == null) {
                    builder.setTextMessage(TextMessage.newBuilder().setContent(nz(text.getContent()))
                            .setTranslate(nz(text.getTranslate())));
                } else {
                    // A text that mentions someone goes as an at message, as the history reads one.
                    builder.setMType(IMChatMessage.MessageType.AtMessage);
                    AtMessage.Builder at = AtMessage.newBuilder().setContent(nz(text.getContent()))
                            .setTranslate(nz(text.getTranslate()));
                    // Each mentioned user becomes one AtInfo in list order, with a null uid or
                    // name sent as empty.
                    for (TextMsgContent.AtUser user : text.getAtUsers()) {
                        at.addAtInfo(AtInfo.newBuilder().setUId(nz(user.getUid())).setUNick(nz(user.getName())));
                    }
                    builder.setAtMessage(at);
                }
                break;
            }
            case MessageType.TYPE_IMAGE: builder.setImageMessage(ImageMessage.parseFrom(body)); break;
            case MessageType.TYPE_VIDEO: builder.setVideoMessage(VideoMessage.parseFrom(body)); break;
            case MessageType.TYPE_GEO: builder.setGeoMessage(GEOMessage.parseFrom(body)); break;
            case MessageType.TYPE_VOICE: builder.setVoiceMessage(VoiceMessage.parseFrom(body)); break;
            case MessageType.TYPE_FILE: builder.setFileMessage(FileMessage.parseFrom(body)); break;
            case MessageType.TYPE_CARD: builder.setCardMessage(CardMessage.parseFrom(body)); break;
            // Revoke, delete and two-sided delete share the BackDelMessage body; only the message
            // type tells them apart.
            case MessageType.TYPE_BACK:
            case MessageType.TYPE_DEL:
            case MessageType.TYPE_BILATERAL_DEL: builder.setBackDelMessage(BackDelMessage.parseFrom(body)); break;
            case MessageType.TYPE_CUSTOM: builder.setCustomMessage(CustomMessage.parseFrom(body)); break;
            case MessageType.TYPE_STICKERS: builder.setStickersMessage(StickersMessage.parseFrom(body)); break;
            // A receipt's body is the JSON list of the ids read (MsgBean.obtainUnReadMessages).
            case MessageType.TYPE_HAVE_READ: builder.setHaveReadMessage(HaveReadMessage.newBuilder()
                    .addAllSMsgIdList(Arrays.asList(JsonUtil.getGson().fromJson(bean.getContent(), String[].class)))); break;
            case MessageType.TYPE_RED_ENVELOPE: builder.setRedPacketMessage(RedPacketMessage.parseFrom(body)); break;
            case MessageType.TYPE_GROUP_NOTICE: builder.setGroupNotice(GroupNotice.parseFrom(body)); break;
            case MessageType.TYPE_GROUP_SHOCK: builder.setGroupShock(GroupShock.parseFrom(body)); break;
            case MessageType.TYPE_FORWARD: builder.setForwardMessage(ForwardMessage.parseFrom(body)); break;
            // A system notice is rebuilt from its stored Gson JSON into a NoticeMessage with
            // title, notice and images.
            case MessageType.TYPE_SYSTEM: {
                SystemNoticeMessage notice = JsonUtil.getGson().fromJson(bean.getContent(), SystemNoticeMessage.class);
                builder.setSystemMessage(NoticeMessage.newBuilder().setTitle(nz(notice.getTitle()))
                        .setNotice(nz(notice.getNotice())).setImages(nz(notice.getImages())));
                break;
            }
            case MessageType.TYPE_NET_CALL: builder.setNetCallMessage(NetCallMessage.parseFrom(body)); break;
            case MessageType.TYPE_STICKERS_GAME: builder.setGameStickersMessage(GameStickersMessage.parseFrom(body)); break;
            // Types with no case here, the group system type among them, leave the body unset.
            default: break;
        }
    }

    /** The link envelope carrying the bean as a chat message. */
    public static IMMessage toImMessage(MsgBean bean) {
        // Wraps the built chat message in an IMMessage envelope whose data type marks it as a chat
        // message.
        return IMMessage.newBuilder()
                .setDataType(IMMessage.DataType.IMChatMessage)
                .setChatMessage(toProtoBuilder(bean).build())
                .build();
    }

    /**
     * Sending uses exactly the envelope that toImMessage builds.
     */
    public static IMMessage toSendMessage(MsgBean bean) {
        return toImMessage(bean);
    }

    /**
     * A copy of the message for a chat-history forward: its own id (the position keeps ids of
     * one batch apart) and the forward's chat type. Local-only lines (system notices, receipts,
     * revokes) are not forwarded and give null.
     */
    public static IMChatMessage toForwardChatMessage(boolean isGroupChat, MsgBean bean, int index) {
        int type = bean.getMessageType();
        if (type == MessageType.TYPE_SERVER || type == MessageType.TYPE_HAVE_READ || type == MessageType.TYPE_BACK
                || type == MessageType.TYPE_DEL || type == MessageType.TYPE_BILATERAL_DEL) {
            return null;
        }
        // The id is a 32-hex-digit UUID with the index appended, so index 3 adds a trailing "3".
        // The sender is the real uid even for this user's messages, unlike in toProtoBuilder.
        return toProtoBuilder(bean)
                .setMsgId(UUID.randomUUID().toString().replace("-", "") + index)
                .setFrom(nz(bean.getFromRealUid()))
                .setCType(isGroupChat ? ChatType.GroupChat : ChatType.SingleChat)
                .build();
    }

    /**
     * Maps null to the empty string that protobuf setters accept.
     */
    private static String nz(String s) {
        return s == null ? "" : s;
    }
}
