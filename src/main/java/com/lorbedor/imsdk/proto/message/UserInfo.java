package com.lorbedor.imsdk.proto.message;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;

import com.google.protobuf.Parser;
import com.lorbedor.imsdk.proto.message.UserInfoOrBuilder;

public final class UserInfo extends
        GeneratedMessageLite<UserInfo, UserInfo.Builder> implements
                UserInfoOrBuilder {
  private UserInfo() {
    uId_ = "";
    uNick_ = "";
    uHeader_ = "";
  }
  public static final int U_ID_FIELD_NUMBER = 1;
  private java.lang.String uId_;
  /**
   * <code>string uId = 1;</code>
   * @return The uId.
   */
  public java.lang.String getUId() {
    return uId_;
  }
  /**
   * <code>string uId = 1;</code>
   * @return The bytes for uId.
   */
  public com.google.protobuf.ByteString
      getUIdBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(uId_);
  }
  /**
   * <code>string uId = 1;</code>
   * @param value The uId to set.
   */
  private void setUId(
      java.lang.String value) {
    value.getClass();
  
    uId_ = value;
  }
  /**
   * <code>string uId = 1;</code>
   */
  private void clearUId() {
    
    uId_ = getDefaultInstance().getUId();
  }
  /**
   * <code>string uId = 1;</code>
   * @param value The bytes for uId to set.
   */
  private void setUIdBytes(
      com.google.protobuf.ByteString value) {
    com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
    uId_ = value.toStringUtf8();
  }

  public static final int U_NICK_FIELD_NUMBER = 2;
  private java.lang.String uNick_;
  /**
   * <code>string uNick = 2;</code>
   * @return The uNick.
   */
  public java.lang.String getUNick() {
    return uNick_;
  }
  /**
   * <code>string uNick = 2;</code>
   * @return The bytes for uNick.
   */
  public com.google.protobuf.ByteString
      getUNickBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(uNick_);
  }
  /**
   * <code>string uNick = 2;</code>
   * @param value The uNick to set.
   */
  private void setUNick(
      java.lang.String value) {
    value.getClass();
  
    uNick_ = value;
  }
  /**
   * <code>string uNick = 2;</code>
   */
  private void clearUNick() {
    
    uNick_ = getDefaultInstance().getUNick();
  }
  /**
   * <code>string uNick = 2;</code>
   * @param value The bytes for uNick to set.
   */
  private void setUNickBytes(
      com.google.protobuf.ByteString value) {
    com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
    uNick_ = value.toStringUtf8();
  }

  public static final int U_HEADER_FIELD_NUMBER = 3;
  private java.lang.String uHeader_;
  /**
   * <code>string uHeader = 3;</code>
   * @return The uHeader.
   */
  public java.lang.String getUHeader() {
    return uHeader_;
  }
  /**
   * <code>string uHeader = 3;</code>
   * @return The bytes for uHeader.
   */
  public com.google.protobuf.ByteString
      getUHeaderBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(uHeader_);
  }
  /**
   * <code>string uHeader = 3;</code>
   * @param value The uHeader to set.
   */
  private void setUHeader(
      java.lang.String value) {
    value.getClass();
  
    uHeader_ = value;
  }
  /**
   * <code>string uHeader = 3;</code>
   */
  private void clearUHeader() {
    
    uHeader_ = getDefaultInstance().getUHeader();
  }
  /**
   * <code>string uHeader = 3;</code>
   * @param value The bytes for uHeader to set.
   */
  private void setUHeaderBytes(
      com.google.protobuf.ByteString value) {
    com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
    uHeader_ = value.toStringUtf8();
  }

  public static com.lorbedor.imsdk.proto.message.UserInfo parseFrom(
      java.nio.ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static com.lorbedor.imsdk.proto.message.UserInfo parseFrom(
      java.nio.ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static com.lorbedor.imsdk.proto.message.UserInfo parseFrom(com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static com.lorbedor.imsdk.proto.message.UserInfo parseFrom(
      com.google.protobuf.ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static com.lorbedor.imsdk.proto.message.UserInfo parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static com.lorbedor.imsdk.proto.message.UserInfo parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static com.lorbedor.imsdk.proto.message.UserInfo parseFrom(java.io.InputStream input)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static com.lorbedor.imsdk.proto.message.UserInfo parseFrom(
      java.io.InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static com.lorbedor.imsdk.proto.message.UserInfo parseDelimitedFrom(java.io.InputStream input)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static com.lorbedor.imsdk.proto.message.UserInfo parseDelimitedFrom(
      java.io.InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static com.lorbedor.imsdk.proto.message.UserInfo parseFrom(
      CodedInputStream input)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static com.lorbedor.imsdk.proto.message.UserInfo parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static Builder newBuilder(com.lorbedor.imsdk.proto.message.UserInfo prototype) {
    return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
  }

  public static final class Builder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        com.lorbedor.imsdk.proto.message.UserInfo, Builder> implements
      UserInfoOrBuilder {
    // Construct using com.lorbedor.imsdk.proto.message.UserInfo.newBuilder()
    private Builder() {
      super(DEFAULT_INSTANCE);
    }


    /**
     * <code>string uId = 1;</code>
     * @param value The uId to set.
     * @return This builder for chaining.
     */
    public Builder setUId(
        java.lang.String value) {
      copyOnWrite();
      instance.setUId(value);
      return this;
    }

    /**
     * <code>string uNick = 2;</code>
     * @param value The uNick to set.
     * @return This builder for chaining.
     */
    public Builder setUNick(
        java.lang.String value) {
      copyOnWrite();
      instance.setUNick(value);
      return this;
    }

    /**
     * <code>string uHeader = 3;</code>
     * @param value The uHeader to set.
     * @return This builder for chaining.
     */
    public Builder setUHeader(
        java.lang.String value) {
      copyOnWrite();
      instance.setUHeader(value);
      return this;
    }
  }
  @java.lang.Override
  @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
  public final Object dynamicMethod(
      GeneratedMessageLite.MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new com.lorbedor.imsdk.proto.message.UserInfo();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "uId_",
            "uNick_",
            "uHeader_",
          };
          java.lang.String info =
              "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u0208\u0002\u0208" +
              "\u0003\u0208";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser<com.lorbedor.imsdk.proto.message.UserInfo> parser = PARSER;
        if (parser == null) {
          synchronized (com.lorbedor.imsdk.proto.message.UserInfo.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<com.lorbedor.imsdk.proto.message.UserInfo>(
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


  private static final com.lorbedor.imsdk.proto.message.UserInfo DEFAULT_INSTANCE;
  static {
    UserInfo defaultInstance = new UserInfo();
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(
      UserInfo.class, defaultInstance);
  }

  public static com.lorbedor.imsdk.proto.message.UserInfo getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<com.lorbedor.imsdk.proto.message.UserInfo> PARSER;

  public static Parser<com.lorbedor.imsdk.proto.message.UserInfo> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
