package com.lorbedor.imsdk.proto.message;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.InputStream;
import java.nio.ByteBuffer;

import com.google.protobuf.Parser;

public final class GroupTipChatMessage
    extends GeneratedMessageLite<GroupTipChatMessage, GroupTipChatMessage.GroupTipChatMessageBuilder>
    implements com.google.protobuf.MessageLiteOrBuilder {
  public static final int GID_FIELD_NUMBER = 1;
  private static volatile Parser<GroupTipChatMessage> PARSER;
  private static final GroupTipChatMessage DEFAULT_INSTANCE = new GroupTipChatMessage();
  private String gid_ = "";

  static {
    GeneratedMessageLite.registerDefaultInstance(GroupTipChatMessage.class, DEFAULT_INSTANCE);
  }

  private GroupTipChatMessage() {}

  private void clearGid() {
    gid_ = getDefaultInstance().getGid();
  }

  public static GroupTipChatMessage getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static GroupTipChatMessageBuilder newBuilder() {
    return (GroupTipChatMessageBuilder) DEFAULT_INSTANCE.createBuilder();
  }

  public static GroupTipChatMessage parseDelimitedFrom(InputStream stream) throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, stream);
  }

  public static GroupTipChatMessage parseFrom(ByteBuffer buffer) throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, buffer);
  }

  public static Parser<GroupTipChatMessage> parser() {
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

  @Override
  public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE:
        return new GroupTipChatMessage();
      case NEW_BUILDER:
        return new GroupTipChatMessageBuilder();
      case BUILD_MESSAGE_INFO:
        Object[] objects = {"gid_"};
        String info =
            "\0\u0001\0\0\u0001\u0001\u0001\0\0\0\u0001\u0208";
        return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      case GET_DEFAULT_INSTANCE:
        return DEFAULT_INSTANCE;
      case GET_PARSER:
        Parser<GroupTipChatMessage> parser = PARSER;
        if (parser == null) {
          synchronized (com.lorbedor.imsdk.proto.message.GroupTipChatMessage.class) {
            parser = PARSER;
            if (parser == null) {
              parser = new GeneratedMessageLite.DefaultInstanceBasedParser<GroupTipChatMessage>(DEFAULT_INSTANCE);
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

  public static GroupTipChatMessageBuilder newBuilder(GroupTipChatMessage prototype) {
    return (GroupTipChatMessageBuilder) DEFAULT_INSTANCE.createBuilder(prototype);
  }

  public static GroupTipChatMessage parseDelimitedFrom(InputStream stream, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, stream, extensionRegistry);
  }

  public static GroupTipChatMessage parseFrom(ByteBuffer buffer, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, buffer, extensionRegistry);
  }

  public static GroupTipChatMessage parseFrom(ByteString data) throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }

  public static GroupTipChatMessage parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }

  public static GroupTipChatMessage parseFrom(byte[] data) throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }

  public static GroupTipChatMessage parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }

  public static GroupTipChatMessage parseFrom(InputStream stream) throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, stream);
  }

  public static GroupTipChatMessage parseFrom(InputStream stream, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, stream, extensionRegistry);
  }

  public static GroupTipChatMessage parseFrom(CodedInputStream input) throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE,
        input);
  }

  public static GroupTipChatMessage parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static final class GroupTipChatMessageBuilder
      extends GeneratedMessageLite.Builder<GroupTipChatMessage, GroupTipChatMessageBuilder> implements com.google.protobuf.MessageLiteOrBuilder {
    public GroupTipChatMessageBuilder() {
      super(GroupTipChatMessage.DEFAULT_INSTANCE);
    }
  }
}
