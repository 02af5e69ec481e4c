package com.lorbedor.imsdk.proto.message;

public final class RequestMessage extends com.google.protobuf.GeneratedMessageLite<
    RequestMessage, RequestMessage.Builder> implements com.google.protobuf.MessageLiteOrBuilder {
  private RequestMessage() {
  }
  public static final int PATH_FIELD_NUMBER = 1;
  private java.lang.String path_ = "";
  /**
   * <code>string path = 1;</code>
   * @return The path.
   */
  public java.lang.String getPath() {
    return path_;
  }
  /**
   * <code>string path = 1;</code>
   * @return The bytes for path.
   */
  public com.google.protobuf.ByteString
      getPathBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(path_);
  }
  /**
   * <code>string path = 1;</code>
   * @param value The path to set.
   */
  private void setPath(
      java.lang.String value) {
    value.getClass();
  
    path_ = value;
  }
  /**
   * <code>string path = 1;</code>
   */
  private void clearPath() {
    path_ = getDefaultInstance().getPath();
  }
  /**
   * <code>string path = 1;</code>
   * @param value The bytes for path to set.
   */
  private void setPathBytes(
      com.google.protobuf.ByteString value) {
    com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
    path_ = value.toStringUtf8();
    
  }

  public static final int METHOD_FIELD_NUMBER = 2;
  private java.lang.String method_ = "";
  /**
   * <code>string method = 2;</code>
   * @return The method.
   */
  public java.lang.String getMethod() {
    return method_;
  }
  /**
   * <code>string method = 2;</code>
   * @return The bytes for method.
   */
  public com.google.protobuf.ByteString
      getMethodBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(method_);
  }
  /**
   * <code>string method = 2;</code>
   * @param value The method to set.
   */
  private void setMethod(
      java.lang.String value) {
    value.getClass();
  
    method_ = value;
  }
  /**
   * <code>string method = 2;</code>
   */
  private void clearMethod() {
    method_ = getDefaultInstance().getMethod();
  }
  /**
   * <code>string method = 2;</code>
   * @param value The bytes for method to set.
   */
  private void setMethodBytes(
      com.google.protobuf.ByteString value) {
    com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
    method_ = value.toStringUtf8();
    
  }

  public static final int BODY_FIELD_NUMBER = 3;
  private java.lang.String body_ = "";
  /**
   * <code>string body = 3;</code>
   * @return The body.
   */
  public java.lang.String getBody() {
    return body_;
  }
  /**
   * <code>string body = 3;</code>
   * @return The bytes for body.
   */
  public com.google.protobuf.ByteString
      getBodyBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(body_);
  }
  /**
   * <code>string body = 3;</code>
   * @param value The body to set.
   */
  private void setBody(
      java.lang.String value) {
    value.getClass();
  
    body_ = value;
  }
  /**
   * <code>string body = 3;</code>
   */
  private void clearBody() {
    body_ = getDefaultInstance().getBody();
  }
  /**
   * <code>string body = 3;</code>
   * @param value The bytes for body to set.
   */
  private void setBodyBytes(
      com.google.protobuf.ByteString value) {
    com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
    body_ = value.toStringUtf8();
    
  }

  public static final int BYTESBODY_FIELD_NUMBER = 4;
  private com.google.protobuf.ByteString bytesBody_ = com.google.protobuf.ByteString.EMPTY;
  /**
   * <code>bytes bytesBody = 4;</code>
   * @return The bytesBody.
   */
  public com.google.protobuf.ByteString getBytesBody() {
    return bytesBody_;
  }
  /**
   * <code>bytes bytesBody = 4;</code>
   * @param value The bytesBody to set.
   */
  private void setBytesBody(com.google.protobuf.ByteString value) {
    value.getClass();
  
    bytesBody_ = value;
  }
  /**
   * <code>bytes bytesBody = 4;</code>
   */
  private void clearBytesBody() {
    bytesBody_ = getDefaultInstance().getBytesBody();
  }

  public static final int HEADERS_FIELD_NUMBER = 5;
  public static final class HeadersDefaults {
    public static final com.google.protobuf.MapEntryLite<java.lang.String, java.lang.String> headersDefaultEntry =
            com.google.protobuf.MapEntryLite
      .newDefaultInstance(
                 com.google.protobuf.WireFormat.FieldType.STRING,
                 "",
                 com.google.protobuf.WireFormat.FieldType.STRING,
                 "");
  }
  private com.google.protobuf.MapFieldLite<
      java.lang.String, java.lang.String> headers_ = com.google.protobuf.MapFieldLite.emptyMapField();
  private com.google.protobuf.MapFieldLite<java.lang.String, java.lang.String>
  internalGetHeaders() {
    return headers_;
  }

  private com.google.protobuf.MapFieldLite<java.lang.String, java.lang.String>
  internalGetMutableHeaders() {
    if (!headers_.isMutable()) {
      headers_ = headers_.mutableCopy();
    }
    return headers_;
  }
  public int getHeadersCount() {
    return internalGetHeaders().size();
  }
  /**
   * <code>map&lt;string, string&gt; headers = 5;</code>
   */
  public boolean containsHeaders(
      java.lang.String key) {
    key.getClass();

    return internalGetHeaders().containsKey(key);
  }
  /**
   * Use {@link #getHeadersMap()} instead.
   */
  @java.lang.Deprecated
  public java.util.Map<java.lang.String, java.lang.String> getHeaders() {
    return getHeadersMap();
  }
  /**
   * <code>map&lt;string, string&gt; headers = 5;</code>
   */

  public java.util.Map<java.lang.String, java.lang.String> getHeadersMap() {
    return java.util.Collections.unmodifiableMap(
        internalGetHeaders());
  }
  /**
   * <code>map&lt;string, string&gt; headers = 5;</code>
   */

  public java.lang.String getHeadersOrDefault(
      java.lang.String key,
      
      java.lang.String defaultValue) {
    key.getClass();

    com.google.protobuf.MapFieldLite<java.lang.String, java.lang.String> map =
        internalGetHeaders();
    return map.containsKey(key) ? map.get(key) : defaultValue;
  }
  /**
   * <code>map&lt;string, string&gt; headers = 5;</code>
   */

  public java.lang.String getHeadersOrThrow(
      java.lang.String key) {
    key.getClass();

    com.google.protobuf.MapFieldLite<java.lang.String, java.lang.String> map =
        internalGetHeaders();
    if (!map.containsKey(key)) {
      throw new java.lang.IllegalArgumentException();
    }
    return map.get(key);
  }
  private java.util.Map<java.lang.String, java.lang.String>
  getMutableHeadersMap() {
    return internalGetMutableHeaders();
  }

  public static final int REQUEST_ID_FIELD_NUMBER = 6;
  private java.lang.String requestId_ = "";
  /**
   * <code>string request_id = 6;</code>
   * @return The requestId.
   */
  public java.lang.String getRequestId() {
    return requestId_;
  }
  /**
   * <code>string request_id = 6;</code>
   * @return The bytes for requestId.
   */
  public com.google.protobuf.ByteString
      getRequestIdBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(requestId_);
  }
  /**
   * <code>string request_id = 6;</code>
   * @param value The requestId to set.
   */
  private void setRequestId(
      java.lang.String value) {
    value.getClass();
  
    requestId_ = value;
  }
  /**
   * <code>string request_id = 6;</code>
   */
  private void clearRequestId() {
    requestId_ = getDefaultInstance().getRequestId();
  }
  /**
   * <code>string request_id = 6;</code>
   * @param value The bytes for requestId to set.
   */
  private void setRequestIdBytes(
      com.google.protobuf.ByteString value) {
    com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
    requestId_ = value.toStringUtf8();
    
  }

  public static com.lorbedor.imsdk.proto.message.RequestMessage parseFrom(
      java.nio.ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static com.lorbedor.imsdk.proto.message.RequestMessage parseFrom(
      java.nio.ByteBuffer data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static com.lorbedor.imsdk.proto.message.RequestMessage parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static com.lorbedor.imsdk.proto.message.RequestMessage parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static com.lorbedor.imsdk.proto.message.RequestMessage parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static com.lorbedor.imsdk.proto.message.RequestMessage parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static com.lorbedor.imsdk.proto.message.RequestMessage parseFrom(java.io.InputStream input)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static com.lorbedor.imsdk.proto.message.RequestMessage parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static com.lorbedor.imsdk.proto.message.RequestMessage parseDelimitedFrom(java.io.InputStream input)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static com.lorbedor.imsdk.proto.message.RequestMessage parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static com.lorbedor.imsdk.proto.message.RequestMessage parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static com.lorbedor.imsdk.proto.message.RequestMessage parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static Builder newBuilder(com.lorbedor.imsdk.proto.message.RequestMessage prototype) {
    return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
  }

  /**
   * Protobuf type {@code RequestMessage}
   */
  public static final class Builder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        com.lorbedor.imsdk.proto.message.RequestMessage, Builder> implements
      com.google.protobuf.MessageLiteOrBuilder {
    // Construct using com.lorbedor.imsdk.proto.message.RequestMessage.newBuilder()
    public Builder() {
      super(DEFAULT_INSTANCE);
    }


    /**
     * <code>string path = 1;</code>
     * @param value The path to set.
     * @return This builder for chaining.
     */
    public Builder setPath(
        java.lang.String value) {
      copyOnWrite();
      instance.setPath(value);
      return this;
    }

    /**
     * <code>string method = 2;</code>
     * @param value The method to set.
     * @return This builder for chaining.
     */
    public Builder setMethod(
        java.lang.String value) {
      copyOnWrite();
      instance.setMethod(value);
      return this;
    }

    /**
     * <code>string body = 3;</code>
     * @param value The body to set.
     * @return This builder for chaining.
     */
    public Builder setBody(
        java.lang.String value) {
      copyOnWrite();
      instance.setBody(value);
      return this;
    }

    /**
     * <code>bytes bytesBody = 4;</code>
     * @param value The bytesBody to set.
     * @return This builder for chaining.
     */
    public Builder setBytesBody(com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setBytesBody(value);
      return this;
    }

    public Builder putAllHeaders(
        java.util.Map<java.lang.String, java.lang.String> values) {
      copyOnWrite();
      instance.getMutableHeadersMap().putAll(values);
      return this;
    }

    /**
     * <code>string request_id = 6;</code>
     * @param value The requestId to set.
     * @return This builder for chaining.
     */
    public Builder setRequestId(
        java.lang.String value) {
      copyOnWrite();
      instance.setRequestId(value);
      return this;
    }

  }
  @java.lang.Override
  @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
  public final java.lang.Object dynamicMethod(
      MethodToInvoke method,
      java.lang.Object arg0, java.lang.Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new com.lorbedor.imsdk.proto.message.RequestMessage();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          java.lang.Object[] objects = new java.lang.Object[] {
            "path_",
            "method_",
            "body_",
            "bytesBody_",
            "headers_",
            HeadersDefaults.headersDefaultEntry,
            "requestId_",
          };
          java.lang.String info =
              "\u0000\u0006\u0000\u0000\u0001\u0006\u0006\u0001\u0000\u0000\u0001\u0208\u0002\u0208" +
              "\u0003\u0208\u0004\n\u00052\u0006\u0208";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<com.lorbedor.imsdk.proto.message.RequestMessage> parser = PARSER;
        if (parser == null) {
          synchronized (com.lorbedor.imsdk.proto.message.RequestMessage.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<com.lorbedor.imsdk.proto.message.RequestMessage>(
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


  private static final com.lorbedor.imsdk.proto.message.RequestMessage DEFAULT_INSTANCE;
  static {
    RequestMessage defaultInstance = new RequestMessage();
    DEFAULT_INSTANCE = defaultInstance;
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
      RequestMessage.class, defaultInstance);
  }

  public static com.lorbedor.imsdk.proto.message.RequestMessage getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<com.lorbedor.imsdk.proto.message.RequestMessage> PARSER;

  public static com.google.protobuf.Parser<com.lorbedor.imsdk.proto.message.RequestMessage> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
