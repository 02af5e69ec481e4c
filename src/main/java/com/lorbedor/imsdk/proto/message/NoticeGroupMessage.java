package com.lorbedor.imsdk.proto.message;

import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.InputStream;
import java.nio.ByteBuffer;

import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

/**
 * Protobuf type {@code NoticeGroupMessage}
 */
public  final class NoticeGroupMessage extends
        GeneratedMessageLite<NoticeGroupMessage, NoticeGroupMessage.NoticeGroupMessageBuilder> implements
        MessageLiteOrBuilder {
  private NoticeGroupMessage() {
    uid_ = "";
    nick_ = "";
    gid_ = "";
    notice_ = "";
    noticeId_ = "";
    noticeUuid_ = "";
    uHeader_ = "";
    transNotice_ = "";
  }
  public static final int UID_FIELD_NUMBER = 1;
  private String uid_;
  /**
   * <code>string uid = 1;</code>
   * @return The uid.
   */
  public String getUid() {
    return uid_;
  }
  /**
   * <code>string uid = 1;</code>
   * @return The bytes for uid.
   */
  public com.google.protobuf.ByteString
      getUidBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(uid_);
  }
  /**
   * <code>string uid = 1;</code>
   * @param value The uid to set.
   */
  private void setUid(
      String value) {
    value.getClass();

    uid_ = value;
  }
  /**
   * <code>string uid = 1;</code>
   */
  private void clearUid() {

    uid_ = getDefaultInstance().getUid();
  }
  /**
   * <code>string uid = 1;</code>
   * @param value The bytes for uid to set.
   */
  private void setUidBytes(
      com.google.protobuf.ByteString value) {
    com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
    uid_ = value.toStringUtf8();

  }

  public static final int NICK_FIELD_NUMBER = 2;
  private String nick_;
  /**
   * <code>string nick = 2;</code>
   * @return The nick.
   */
  public String getNick() {
    return nick_;
  }
  /**
   * <code>string nick = 2;</code>
   * @return The bytes for nick.
   */
  public com.google.protobuf.ByteString
      getNickBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(nick_);
  }
  /**
   * <code>string nick = 2;</code>
   * @param value The nick to set.
   */
  private void setNick(
      String value) {
    value.getClass();

    nick_ = value;
  }
  /**
   * <code>string nick = 2;</code>
   */
  private void clearNick() {

    nick_ = getDefaultInstance().getNick();
  }
  /**
   * <code>string nick = 2;</code>
   * @param value The bytes for nick to set.
   */
  private void setNickBytes(
      com.google.protobuf.ByteString value) {
    com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
    nick_ = value.toStringUtf8();

  }

  public static final int GID_FIELD_NUMBER = 3;
  private String gid_;
  /**
   * <code>string gid = 3;</code>
   * @return The gid.
   */
  public String getGid() {
    return gid_;
  }
  /**
   * <code>string gid = 3;</code>
   * @return The bytes for gid.
   */
  public com.google.protobuf.ByteString
      getGidBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(gid_);
  }
  /**
   * <code>string gid = 3;</code>
   * @param value The gid to set.
   */
  private void setGid(
      String value) {
    value.getClass();

    gid_ = value;
  }
  /**
   * <code>string gid = 3;</code>
   */
  private void clearGid() {

    gid_ = getDefaultInstance().getGid();
  }
  /**
   * <code>string gid = 3;</code>
   * @param value The bytes for gid to set.
   */
  private void setGidBytes(
      com.google.protobuf.ByteString value) {
    com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
    gid_ = value.toStringUtf8();

  }

  public static final int NOTICE_FIELD_NUMBER = 4;
  private String notice_;
  /**
   * <code>string notice = 4;</code>
   * @return The notice.
   */
  public String getNotice() {
    return notice_;
  }
  /**
   * <code>string notice = 4;</code>
   * @return The bytes for notice.
   */
  public com.google.protobuf.ByteString
      getNoticeBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(notice_);
  }
  /**
   * <code>string notice = 4;</code>
   * @param value The notice to set.
   */
  private void setNotice(
      String value) {
    value.getClass();

    notice_ = value;
  }
  /**
   * <code>string notice = 4;</code>
   */
  private void clearNotice() {

    notice_ = getDefaultInstance().getNotice();
  }
  /**
   * <code>string notice = 4;</code>
   * @param value The bytes for notice to set.
   */
  private void setNoticeBytes(
      com.google.protobuf.ByteString value) {
    com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
    notice_ = value.toStringUtf8();

  }

  public static final int NOTICEID_FIELD_NUMBER = 5;
  private String noticeId_;
  /**
   * <code>string noticeId = 5;</code>
   * @return The noticeId.
   */
  public String getNoticeId() {
    return noticeId_;
  }
  /**
   * <code>string noticeId = 5;</code>
   * @return The bytes for noticeId.
   */
  public com.google.protobuf.ByteString
      getNoticeIdBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(noticeId_);
  }
  /**
   * <code>string noticeId = 5;</code>
   * @param value The noticeId to set.
   */
  private void setNoticeId(
      String value) {
    value.getClass();

    noticeId_ = value;
  }
  /**
   * <code>string noticeId = 5;</code>
   */
  private void clearNoticeId() {

    noticeId_ = getDefaultInstance().getNoticeId();
  }
  /**
   * <code>string noticeId = 5;</code>
   * @param value The bytes for noticeId to set.
   */
  private void setNoticeIdBytes(
      com.google.protobuf.ByteString value) {
    com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
    noticeId_ = value.toStringUtf8();

  }

  public static final int NOTICEUUID_FIELD_NUMBER = 6;
  private String noticeUuid_;
  /**
   * <code>string noticeUuid = 6;</code>
   * @return The noticeUuid.
   */
  public String getNoticeUuid() {
    return noticeUuid_;
  }
  /**
   * <code>string noticeUuid = 6;</code>
   * @return The bytes for noticeUuid.
   */
  public com.google.protobuf.ByteString
      getNoticeUuidBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(noticeUuid_);
  }
  /**
   * <code>string noticeUuid = 6;</code>
   * @param value The noticeUuid to set.
   */
  private void setNoticeUuid(
      String value) {
    value.getClass();

    noticeUuid_ = value;
  }
  /**
   * <code>string noticeUuid = 6;</code>
   */
  private void clearNoticeUuid() {

    noticeUuid_ = getDefaultInstance().getNoticeUuid();
  }
  /**
   * <code>string noticeUuid = 6;</code>
   * @param value The bytes for noticeUuid to set.
   */
  private void setNoticeUuidBytes(
      com.google.protobuf.ByteString value) {
    com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
    noticeUuid_ = value.toStringUtf8();

  }

  public static final int U_HEADER_FIELD_NUMBER = 7;
  private String uHeader_;
  /**
   * <code>string u_header = 7;</code>
   * @return The uHeader.
   */
  public String getUHeader() {
    return uHeader_;
  }
  /**
   * <code>string u_header = 7;</code>
   * @return The bytes for uHeader.
   */
  public com.google.protobuf.ByteString
      getUHeaderBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(uHeader_);
  }
  /**
   * <code>string u_header = 7;</code>
   * @param value The uHeader to set.
   */
  private void setUHeader(
      String value) {
    value.getClass();

    uHeader_ = value;
  }
  /**
   * <code>string u_header = 7;</code>
   */
  private void clearUHeader() {

    uHeader_ = getDefaultInstance().getUHeader();
  }
  /**
   * <code>string u_header = 7;</code>
   * @param value The bytes for uHeader to set.
   */
  private void setUHeaderBytes(
      com.google.protobuf.ByteString value) {
    com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
    uHeader_ = value.toStringUtf8();

  }

  public static final int IS_TOP_FIELD_NUMBER = 8;
  private int isTop_;
  /**
   * <code>int32 is_top = 8;</code>
   * @return The isTop.
   */
  public int getIsTop() {
    return isTop_;
  }
  /**
   * <code>int32 is_top = 8;</code>
   * @param value The isTop to set.
   */
  private void setIsTop(int value) {

    isTop_ = value;
  }
  /**
   * <code>int32 is_top = 8;</code>
   */
  private void clearIsTop() {

    isTop_ = 0;
  }

  public static final int IS_SENDMSG_FIELD_NUMBER = 9;
  private int isSendMsg_;
  /**
   * <code>int32 is_sendMsg = 9;</code>
   * @return The isSendMsg.
   */
  public int getIsSendMsg() {
    return isSendMsg_;
  }
  /**
   * <code>int32 is_sendMsg = 9;</code>
   * @param value The isSendMsg to set.
   */
  private void setIsSendMsg(int value) {

    isSendMsg_ = value;
  }
  /**
   * <code>int32 is_sendMsg = 9;</code>
   */
  private void clearIsSendMsg() {

    isSendMsg_ = 0;
  }

  public static final int TRANS_NOTICE_FIELD_NUMBER = 10;
  private String transNotice_;
  /**
   * <code>string trans_notice = 10;</code>
   * @return The transNotice.
   */
  public String getTransNotice() {
    return transNotice_;
  }
  /**
   * <code>string trans_notice = 10;</code>
   * @return The bytes for transNotice.
   */
  public com.google.protobuf.ByteString
      getTransNoticeBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(transNotice_);
  }
  /**
   * <code>string trans_notice = 10;</code>
   * @param value The transNotice to set.
   */
  private void setTransNotice(
      String value) {
    value.getClass();

    transNotice_ = value;
  }
  /**
   * <code>string trans_notice = 10;</code>
   */
  private void clearTransNotice() {

    transNotice_ = getDefaultInstance().getTransNotice();
  }
  /**
   * <code>string trans_notice = 10;</code>
   * @param value The bytes for transNotice to set.
   */
  private void setTransNoticeBytes(
      com.google.protobuf.ByteString value) {
    com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
    transNotice_ = value.toStringUtf8();

  }

  public static NoticeGroupMessage parseFrom(
      com.google.protobuf.ByteString data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static NoticeGroupMessage parseFrom(
      com.google.protobuf.ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static NoticeGroupMessage parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static NoticeGroupMessage parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static NoticeGroupMessage parseFrom(InputStream input)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  public static NoticeGroupMessage parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static NoticeGroupMessage parseDelimitedFrom(InputStream input)
      throws InvalidProtocolBufferException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static NoticeGroupMessage parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static NoticeGroupMessage parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  public static NoticeGroupMessage parseFrom(
      com.google.protobuf.CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static NoticeGroupMessage parseFrom(
      ByteBuffer byteBuffer)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
  }

  public static NoticeGroupMessage parseFrom(
          ByteBuffer byteBuffer,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
  }
  public static NoticeGroupMessageBuilder newBuilder() {
    return (NoticeGroupMessageBuilder) DEFAULT_INSTANCE.createBuilder();
  }
  public static NoticeGroupMessageBuilder newBuilder(NoticeGroupMessage prototype) {
    return (NoticeGroupMessageBuilder) DEFAULT_INSTANCE.createBuilder(prototype);
  }

  /**
   * Protobuf type {@code NoticeGroupMessage}
   */
  public static final class NoticeGroupMessageBuilder extends
      GeneratedMessageLite.Builder<
          NoticeGroupMessage, NoticeGroupMessageBuilder> implements MessageLiteOrBuilder {
    // Construct using NoticeGroupMessage.newBuilder()
    public NoticeGroupMessageBuilder() {
      super(DEFAULT_INSTANCE);
    }

  }
  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  public final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new NoticeGroupMessage();
      }
      case NEW_BUILDER: {
        return new NoticeGroupMessageBuilder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "uid_",
            "nick_",
            "gid_",
            "notice_",
            "noticeId_",
            "noticeUuid_",
            "uHeader_",
            "isTop_",
            "isSendMsg_",
            "transNotice_",
          };
          String info =
              "\u0000\n\u0000\u0000\u0001\n\n\u0000\u0000\u0000\u0001Ȉ\u0002Ȉ\u0003Ȉ\u0004Ȉ\u0005Ȉ\u0006Ȉ\u0007Ȉ\b\u0004\t\u0004\n" +
                      "Ȉ";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser<NoticeGroupMessage> parser = PARSER;
        if (parser == null) {
          synchronized (NoticeGroupMessage.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<
                      NoticeGroupMessage>(DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
    }
    case GET_MEMOIZED_IS_INITIALIZED: {
      return (byte) 1;
    }
    case SET_MEMOIZED_IS_INITIALIZED: {
      return null;
    }
    }
    throw new UnsupportedOperationException();
  }


  private static final NoticeGroupMessage DEFAULT_INSTANCE;
  static {
    NoticeGroupMessage defaultInstance = new NoticeGroupMessage();
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(
      NoticeGroupMessage.class, defaultInstance);
  }

  public static NoticeGroupMessage getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<NoticeGroupMessage> PARSER;

  public static Parser<NoticeGroupMessage> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
