package com.lorbedor.imsdk.proto.message;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.InputStream;
import java.nio.ByteBuffer;

import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class GroupStatusMessage
    extends GeneratedMessageLite<GroupStatusMessage, GroupStatusMessage.GroupStatusMessageBuilder>
    implements MessageLiteOrBuilder {
  public static final int GID_FIELD_NUMBER = 3;
  public static final int NICK_FIELD_NUMBER = 2;
  private static volatile Parser<GroupStatusMessage> PARSER;
  public static final int REASON_FIELD_NUMBER = 5;
  public static final int STATUS_FIELD_NUMBER = 4;
  public static final int TYPE_FIELD_NUMBER = 6;
  public static final int UID_FIELD_NUMBER = 1;
  private static final GroupStatusMessage DEFAULT_INSTANCE = new GroupStatusMessage();
  private int status_;
  private int type_;
  private String uid_ = "";
  private String nick_ = "";
  private String gid_ = "";
  private String reason_ = "";

  static {
    GeneratedMessageLite.registerDefaultInstance(GroupStatusMessage.class, DEFAULT_INSTANCE);
  }

  private GroupStatusMessage() {}

  private void clearGid() {
    gid_ = getDefaultInstance().getGid();
  }

  private void clearNick() {
    nick_ = getDefaultInstance().getNick();
  }

  private void clearReason() {
    reason_ = getDefaultInstance().getReason();
  }

  private void clearStatus() {
    status_ = 0;
  }

  private void clearType() {
    type_ = 0;
  }

  private void clearUid() {
    uid_ = getDefaultInstance().getUid();
  }

  public static GroupStatusMessage getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static GroupStatusMessageBuilder newBuilder() {
    return (GroupStatusMessageBuilder) DEFAULT_INSTANCE.createBuilder();
  }

  public static GroupStatusMessage parseDelimitedFrom(InputStream stream) throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, stream);
  }

  public static GroupStatusMessage parseFrom(ByteBuffer buffer) throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, buffer);
  }

  public static Parser<GroupStatusMessage> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }

  private void setGid(String value) {
    value.getClass();
    gid_ = value;
  }

  private void setGidBytes(ByteString value) {
    com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
    gid_ = value.toStringUtf8();
  }

  private void setNick(String value) {
    value.getClass();
    nick_ = value;
  }

  private void setNickBytes(ByteString value) {
    com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
    nick_ = value.toStringUtf8();
  }

  private void setReason(String value) {
    value.getClass();
    reason_ = value;
  }

  private void setReasonBytes(ByteString value) {
    com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
    reason_ = value.toStringUtf8();
  }

  private void setStatus(int value) {
    status_ = value;
  }

  private void setType(int value) {
    type_ = value;
  }

  private void setUid(String value) {
    value.getClass();
    uid_ = value;
  }

  private void setUidBytes(ByteString value) {
    com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
    uid_ = value.toStringUtf8();
  }

  @Override
  public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE:
        return new GroupStatusMessage();
      case NEW_BUILDER:
        return new GroupStatusMessageBuilder();
      case BUILD_MESSAGE_INFO:
        Object[] objects = {"uid_", "nick_", "gid_", "status_", "reason_", "type_"};
        String info =
            "\0\u0006\0\0\u0001\u0006\u0006\0\0\0\u0001\u0208\u0002\u0208\u0003\u0208\u0004\u0004\u0005\u0208\u0006\u0004";
        return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      case GET_DEFAULT_INSTANCE:
        return DEFAULT_INSTANCE;
      case GET_PARSER:
        Parser<GroupStatusMessage> parser = PARSER;
        if (parser == null) {
          synchronized (com.lorbedor.imsdk.proto.message.GroupStatusMessage.class) {
            parser = PARSER;
            if (parser == null) {
              parser = new GeneratedMessageLite.DefaultInstanceBasedParser<GroupStatusMessage>(DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
      case GET_MEMOIZED_IS_INITIALIZED:
        return (byte) 1;
      case SET_MEMOIZED_IS_INITIALIZED:
        return null;
    }
    throw new UnsupportedOperationException();
  }

  public String getGid() {
    return gid_;
  }

  public ByteString getGidBytes() {
    return ByteString.copyFromUtf8(gid_);
  }

  public String getNick() {
    return nick_;
  }

  public ByteString getNickBytes() {
    return ByteString.copyFromUtf8(nick_);
  }

  public String getReason() {
    return reason_;
  }

  public ByteString getReasonBytes() {
    return ByteString.copyFromUtf8(reason_);
  }

  public int getStatus() {
    return status_;
  }

  public int getType() {
    return type_;
  }

  public String getUid() {
    return uid_;
  }

  public ByteString getUidBytes() {
    return ByteString.copyFromUtf8(uid_);
  }

  public static GroupStatusMessageBuilder newBuilder(GroupStatusMessage prototype) {
    return (GroupStatusMessageBuilder) DEFAULT_INSTANCE.createBuilder(prototype);
  }

  public static GroupStatusMessage parseDelimitedFrom(InputStream stream, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, stream, extensionRegistry);
  }

  public static GroupStatusMessage parseFrom(ByteBuffer buffer, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, buffer, extensionRegistry);
  }

  public static GroupStatusMessage parseFrom(ByteString data) throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }

  public static GroupStatusMessage parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }

  public static GroupStatusMessage parseFrom(byte[] data) throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }

  public static GroupStatusMessage parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }

  public static GroupStatusMessage parseFrom(InputStream stream) throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, stream);
  }

  public static GroupStatusMessage parseFrom(InputStream stream, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, stream, extensionRegistry);
  }

  public static GroupStatusMessage parseFrom(CodedInputStream input) throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE,
        input);
  }

  public static GroupStatusMessage parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static final class GroupStatusMessageBuilder
      extends GeneratedMessageLite.Builder<GroupStatusMessage, GroupStatusMessageBuilder> implements MessageLiteOrBuilder {
    public GroupStatusMessageBuilder() {
      super(GroupStatusMessage.DEFAULT_INSTANCE);
    }
  }
}
