package com.lorbedor.imsdk.proto.message;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;

import com.google.protobuf.Parser;
import com.lorbedor.imsdk.proto.message.UserGroupsEventMessageOrBuilder;

public final class UserGroupsEventMessage extends
        GeneratedMessageLite<UserGroupsEventMessage, UserGroupsEventMessage.Builder> implements
                UserGroupsEventMessageOrBuilder {
  private UserGroupsEventMessage() {
    ugUuid_ = "";
    ugName_ = "";
  }

  public static final int UGUUID_FIELD_NUMBER = 1;
  private java.lang.String ugUuid_;
  /**
   * <code>string ugUuid = 1;</code>
   * @return The ugUuid.
   */
  public java.lang.String getUgUuid() {
    return ugUuid_;
  }
  /**
   * <code>string ugUuid = 1;</code>
   * @return The bytes for ugUuid.
   */
  public com.google.protobuf.ByteString
      getUgUuidBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(ugUuid_);
  }
  /**
   * <code>string ugUuid = 1;</code>
   * @param value The ugUuid to set.
   */
  private void setUgUuid(
      java.lang.String value) {
    value.getClass();
  
    ugUuid_ = value;
  }
  /**
   * <code>string ugUuid = 1;</code>
   */
  private void clearUgUuid() {
    
    ugUuid_ = getDefaultInstance().getUgUuid();
  }
  /**
   * <code>string ugUuid = 1;</code>
   * @param value The bytes for ugUuid to set.
   */
  private void setUgUuidBytes(
      com.google.protobuf.ByteString value) {
    com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
    ugUuid_ = value.toStringUtf8();
  }

  public static final int UGNAME_FIELD_NUMBER = 2;
  private java.lang.String ugName_;
  /**
   * <code>string ugName = 2;</code>
   * @return The ugName.
   */
  public java.lang.String getUgName() {
    return ugName_;
  }
  /**
   * <code>string ugName = 2;</code>
   * @return The bytes for ugName.
   */
  public com.google.protobuf.ByteString
      getUgNameBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(ugName_);
  }
  /**
   * <code>string ugName = 2;</code>
   * @param value The ugName to set.
   */
  private void setUgName(
      java.lang.String value) {
    value.getClass();
  
    ugName_ = value;
  }
  /**
   * <code>string ugName = 2;</code>
   */
  private void clearUgName() {
    
    ugName_ = getDefaultInstance().getUgName();
  }
  /**
   * <code>string ugName = 2;</code>
   * @param value The bytes for ugName to set.
   */
  private void setUgNameBytes(
      com.google.protobuf.ByteString value) {
    com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
    ugName_ = value.toStringUtf8();
  }

  public static final int OPERATE_FIELD_NUMBER = 3;
  private int operate_;
  /**
   * <pre>
   *操作
   * </pre>
   *
   * <code>int32 operate = 3;</code>
   * @return The operate.
   */
  public int getOperate() {
    return operate_;
  }
  /**
   * <pre>
   *操作
   * </pre>
   *
   * <code>int32 operate = 3;</code>
   * @param value The operate to set.
   */
  private void setOperate(int value) {
    operate_ = value;
  }
  /**
   * <pre>
   *操作
   * </pre>
   *
   * <code>int32 operate = 3;</code>
   */
  private void clearOperate() {
    
    operate_ = 0;
  }

  public static final int OPERATEDATETIME_FIELD_NUMBER = 4;
  private long operateDateTime_;
  /**
   * <code>int64 operateDateTime = 4;</code>
   * @return The operateDateTime.
   */
  public long getOperateDateTime() {
    return operateDateTime_;
  }
  /**
   * <code>int64 operateDateTime = 4;</code>
   * @param value The operateDateTime to set.
   */
  private void setOperateDateTime(long value) {
    
    operateDateTime_ = value;
  }
  /**
   * <code>int64 operateDateTime = 4;</code>
   */
  private void clearOperateDateTime() {
    
    operateDateTime_ = 0L;
  }

  public static final int UGORDER_FIELD_NUMBER = 5;
  private int ugOrder_;
  /**
   * <code>int32 ugOrder = 5;</code>
   * @return The ugOrder.
   */
  public int getUgOrder() {
    return ugOrder_;
  }
  /**
   * <code>int32 ugOrder = 5;</code>
   * @param value The ugOrder to set.
   */
  private void setUgOrder(int value) {
    
    ugOrder_ = value;
  }
  /**
   * <code>int32 ugOrder = 5;</code>
   */
  private void clearUgOrder() {
    
    ugOrder_ = 0;
  }

  public static final int UGTYPE_FIELD_NUMBER = 6;
  private int ugType_;
  /**
   * <pre>
   *群组类型
   * </pre>
   *
   * <code>int32 ugType = 6;</code>
   * @return The ugType.
   */
  public int getUgType() {
    return ugType_;
  }
  /**
   * <pre>
   *群组类型
   * </pre>
   *
   * <code>int32 ugType = 6;</code>
   * @param value The ugType to set.
   */
  private void setUgType(int value) {
    ugType_ = value;
  }
  /**
   * <pre>
   *群组类型
   * </pre>
   *
   * <code>int32 ugType = 6;</code>
   */
  private void clearUgType() {
    
    ugType_ = 0;
  }

  public static com.lorbedor.imsdk.proto.message.UserGroupsEventMessage parseFrom(
      java.nio.ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static com.lorbedor.imsdk.proto.message.UserGroupsEventMessage parseFrom(
      java.nio.ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static com.lorbedor.imsdk.proto.message.UserGroupsEventMessage parseFrom(com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static com.lorbedor.imsdk.proto.message.UserGroupsEventMessage parseFrom(
      com.google.protobuf.ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static com.lorbedor.imsdk.proto.message.UserGroupsEventMessage parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static com.lorbedor.imsdk.proto.message.UserGroupsEventMessage parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static com.lorbedor.imsdk.proto.message.UserGroupsEventMessage parseFrom(java.io.InputStream input)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static com.lorbedor.imsdk.proto.message.UserGroupsEventMessage parseFrom(
      java.io.InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static com.lorbedor.imsdk.proto.message.UserGroupsEventMessage parseDelimitedFrom(java.io.InputStream input)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static com.lorbedor.imsdk.proto.message.UserGroupsEventMessage parseDelimitedFrom(
      java.io.InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static com.lorbedor.imsdk.proto.message.UserGroupsEventMessage parseFrom(
      CodedInputStream input)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static com.lorbedor.imsdk.proto.message.UserGroupsEventMessage parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static Builder newBuilder(com.lorbedor.imsdk.proto.message.UserGroupsEventMessage prototype) {
    return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
  }

  public static final class Builder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        com.lorbedor.imsdk.proto.message.UserGroupsEventMessage, Builder> implements
      UserGroupsEventMessageOrBuilder {
    // Construct using com.lorbedor.imsdk.proto.message.UserGroupsEventMessage.newBuilder()
    private Builder() {
      super(DEFAULT_INSTANCE);
    }
  }
  @java.lang.Override
  @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
  public final Object dynamicMethod(
      GeneratedMessageLite.MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new com.lorbedor.imsdk.proto.message.UserGroupsEventMessage();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "ugUuid_",
            "ugName_",
            "operate_",
            "operateDateTime_",
            "ugOrder_",
            "ugType_",
          };
          java.lang.String info =
              "\u0000\u0006\u0000\u0000\u0001\u0006\u0006\u0000\u0000\u0000\u0001\u0208\u0002\u0208" +
              "\u0003\u0004\u0004\u0002\u0005\u0004\u0006\u0004";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser<com.lorbedor.imsdk.proto.message.UserGroupsEventMessage> parser = PARSER;
        if (parser == null) {
          synchronized (com.lorbedor.imsdk.proto.message.UserGroupsEventMessage.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<com.lorbedor.imsdk.proto.message.UserGroupsEventMessage>(
                      DEFAULT_INSTANCE);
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


  private static final com.lorbedor.imsdk.proto.message.UserGroupsEventMessage DEFAULT_INSTANCE;
  static {
    UserGroupsEventMessage defaultInstance = new UserGroupsEventMessage();
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(
      UserGroupsEventMessage.class, defaultInstance);
  }

  public static com.lorbedor.imsdk.proto.message.UserGroupsEventMessage getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<com.lorbedor.imsdk.proto.message.UserGroupsEventMessage> PARSER;

  public static Parser<com.lorbedor.imsdk.proto.message.UserGroupsEventMessage> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
