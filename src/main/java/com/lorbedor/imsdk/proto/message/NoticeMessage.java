package com.lorbedor.imsdk.proto.message;

import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.InputStream;
import java.nio.ByteBuffer;

import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

/**
 * Protobuf type {@code NoticeMessage}
 */
public  final class NoticeMessage extends
        GeneratedMessageLite<NoticeMessage, NoticeMessage.NoticeMessageBuilder> implements
        MessageLiteOrBuilder {
  private NoticeMessage() {
    notice_ = "";
    title_ = "";
    images_ = "";
  }
  public static final int NOTICE_FIELD_NUMBER = 1;
  private String notice_;
  /**
   * <code>string notice = 1;</code>
   * @return The notice.
   */
  public String getNotice() {
    return notice_;
  }
  /**
   * <code>string notice = 1;</code>
   * @return The bytes for notice.
   */
  public com.google.protobuf.ByteString
      getNoticeBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(notice_);
  }
  /**
   * <code>string notice = 1;</code>
   * @param value The notice to set.
   */
  private void setNotice(
      String value) {
    value.getClass();

    notice_ = value;
  }
  /**
   * <code>string notice = 1;</code>
   */
  private void clearNotice() {

    notice_ = getDefaultInstance().getNotice();
  }
  /**
   * <code>string notice = 1;</code>
   * @param value The bytes for notice to set.
   */
  private void setNoticeBytes(
      com.google.protobuf.ByteString value) {
    com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
    notice_ = value.toStringUtf8();

  }

  public static final int TITLE_FIELD_NUMBER = 2;
  private String title_;
  /**
   * <code>string title = 2;</code>
   * @return The title.
   */
  public String getTitle() {
    return title_;
  }
  /**
   * <code>string title = 2;</code>
   * @return The bytes for title.
   */
  public com.google.protobuf.ByteString
      getTitleBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(title_);
  }
  /**
   * <code>string title = 2;</code>
   * @param value The title to set.
   */
  private void setTitle(
      String value) {
    value.getClass();

    title_ = value;
  }
  /**
   * <code>string title = 2;</code>
   */
  private void clearTitle() {

    title_ = getDefaultInstance().getTitle();
  }
  /**
   * <code>string title = 2;</code>
   * @param value The bytes for title to set.
   */
  private void setTitleBytes(
      com.google.protobuf.ByteString value) {
    com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
    title_ = value.toStringUtf8();

  }

  public static final int IMAGES_FIELD_NUMBER = 3;
  private String images_;
  /**
   * <code>string images = 3;</code>
   * @return The images.
   */
  public String getImages() {
    return images_;
  }
  /**
   * <code>string images = 3;</code>
   * @return The bytes for images.
   */
  public com.google.protobuf.ByteString
      getImagesBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(images_);
  }
  /**
   * <code>string images = 3;</code>
   * @param value The images to set.
   */
  private void setImages(
      String value) {
    value.getClass();

    images_ = value;
  }
  /**
   * <code>string images = 3;</code>
   */
  private void clearImages() {

    images_ = getDefaultInstance().getImages();
  }
  /**
   * <code>string images = 3;</code>
   * @param value The bytes for images to set.
   */
  private void setImagesBytes(
      com.google.protobuf.ByteString value) {
    com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
    images_ = value.toStringUtf8();

  }

  public static NoticeMessage parseFrom(
      ByteBuffer byteBuffer)
          throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
  }

  public static NoticeMessage parseFrom(
          ByteBuffer byteBuffer,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
  }
  public static NoticeMessage parseFrom(
      com.google.protobuf.ByteString data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static NoticeMessage parseFrom(
      com.google.protobuf.ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static NoticeMessage parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static NoticeMessage parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static NoticeMessage parseFrom(InputStream input)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  public static NoticeMessage parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static NoticeMessage parseDelimitedFrom(InputStream input)
      throws InvalidProtocolBufferException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static NoticeMessage parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static NoticeMessage parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  public static NoticeMessage parseFrom(
      com.google.protobuf.CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static NoticeMessageBuilder newBuilder() {
    return (NoticeMessageBuilder) DEFAULT_INSTANCE.createBuilder();
  }
  public static NoticeMessageBuilder newBuilder(NoticeMessage prototype) {
    return (NoticeMessageBuilder) DEFAULT_INSTANCE.createBuilder(prototype);
  }

  /**
   * Protobuf type {@code NoticeMessage}
   */
  public static final class NoticeMessageBuilder extends
      GeneratedMessageLite.Builder<
          NoticeMessage, NoticeMessageBuilder> implements MessageLiteOrBuilder {
    // Construct using NoticeMessage.newBuilder()
    public NoticeMessageBuilder() {
      super(DEFAULT_INSTANCE);
    }
    /**
     * <code>string images = 3;</code>
     * @param value The images to set.
     *
     */
    public NoticeMessageBuilder setImages(
        String value) {
      copyOnWrite();
      instance.setImages(value);
      return this;
    }

    /**
     * <code>string notice = 1;</code>
     * @param value The notice to set.
     *
     */
    public NoticeMessageBuilder setNotice(
        String value) {
      copyOnWrite();
      instance.setNotice(value);
      return this;
    }

    /**
     * <code>string title = 2;</code>
     * @param value The title to set.
     *
     */
    public NoticeMessageBuilder setTitle(
            String value) {
      copyOnWrite();
      instance.setTitle(value);
      return this;
    }

  }
  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  public final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new NoticeMessage();
      }
      case NEW_BUILDER: {
        return new NoticeMessageBuilder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "notice_",
            "title_",
            "images_",
          };
          String info =
              "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001Ȉ\u0002Ȉ\u0003Ȉ";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser<NoticeMessage> parser = PARSER;
        if (parser == null) {
          synchronized (NoticeMessage.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<
                      NoticeMessage>(DEFAULT_INSTANCE);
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


  private static final NoticeMessage DEFAULT_INSTANCE;
  static {
    NoticeMessage defaultInstance = new NoticeMessage();
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(
      NoticeMessage.class, defaultInstance);
  }

  public static NoticeMessage getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<NoticeMessage> PARSER;

  public static Parser<NoticeMessage> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
