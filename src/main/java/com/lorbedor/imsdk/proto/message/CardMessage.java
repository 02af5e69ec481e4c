package com.lorbedor.imsdk.proto.message;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;

import com.google.protobuf.Parser;

public final class CardMessage extends
        GeneratedMessageLite<
                CardMessage, CardMessage.CardMessageBuilder>
        implements com.google.protobuf.MessageLiteOrBuilder {
    private CardMessage() {
        url_ = "";
        name_ = "";
        userId_ = "";
        headPicUrl_ = "";
        nickName_ = "";
        userName_ = "";
        ext_ = "";
    }

    public static final int URL_FIELD_NUMBER = 1;
    private String url_;
    /**
     * <pre>
     * 地址
     * </pre>
     *
     * <code>string url = 1[json_name = "url"];</code>
     */
    public String getUrl() {
        return url_;
    }
    /**
     * <pre>
     * 地址
     * </pre>
     *
     * <code>string url = 1[json_name = "url"];</code>
     */
    public com.google.protobuf.ByteString
    getUrlBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(url_);
    }
    /**
     * <pre>
     * 地址
     * </pre>
     *
     * <code>string url = 1[json_name = "url"];</code>
     * @param value The url to set.
     */
    private void setUrl(
            String value) {
        value.getClass();

        url_ = value;
    }
    /**
     * <pre>
     * 地址
     * </pre>
     *
     * <code>string url = 1[json_name = "url"];</code>
     */
    private void clearUrl() {

        url_ = getDefaultInstance().getUrl();
    }
    /**
     * <pre>
     * 地址
     * </pre>
     *
     * <code>string url = 1[json_name = "url"];</code>
     * @param value The bytes for url to set.
     */
    private void setUrlBytes(
            com.google.protobuf.ByteString value) {
        checkByteStringIsUtf8(value);
        url_ = value.toStringUtf8();

    }

    public static final int NAME_FIELD_NUMBER = 2;
    private String name_;
    /**
     * <pre>
     * 名称
     * </pre>
     *
     * <code>string name = 2[json_name = "name"];</code>
     */
    public String getName() {
        return name_;
    }
    /**
     * <pre>
     * 名称
     * </pre>
     *
     * <code>string name = 2[json_name = "name"];</code>
     */
    public com.google.protobuf.ByteString
    getNameBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(name_);
    }
    /**
     * <pre>
     * 名称
     * </pre>
     *
     * <code>string name = 2[json_name = "name"];</code>
     * @param value The name to set.
     */
    private void setName(
            String value) {
        value.getClass();

        name_ = value;
    }
    /**
     * <pre>
     * 名称
     * </pre>
     *
     * <code>string name = 2[json_name = "name"];</code>
     */
    private void clearName() {

        name_ = getDefaultInstance().getName();
    }
    /**
     * <pre>
     * 名称
     * </pre>
     *
     * <code>string name = 2[json_name = "name"];</code>
     * @param value The bytes for name to set.
     */
    private void setNameBytes(
            com.google.protobuf.ByteString value) {
        checkByteStringIsUtf8(value);
        name_ = value.toStringUtf8();

    }

    public static final int USERID_FIELD_NUMBER = 3;
    private String userId_;
    /**
     * <pre>
     * 用户id
     * </pre>
     *
     * <code>string userId = 3[json_name = "userId"];</code>
     */
    public String getUserId() {
        return userId_;
    }
    /**
     * <pre>
     * 用户id
     * </pre>
     *
     * <code>string userId = 3[json_name = "userId"];</code>
     */
    public com.google.protobuf.ByteString
    getUserIdBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(userId_);
    }
    /**
     * <pre>
     * 用户id
     * </pre>
     *
     * <code>string userId = 3[json_name = "userId"];</code>
     * @param value The userId to set.
     */
    private void setUserId(
            String value) {
        value.getClass();

        userId_ = value;
    }
    /**
     * <pre>
     * 用户id
     * </pre>
     *
     * <code>string userId = 3[json_name = "userId"];</code>
     */
    private void clearUserId() {

        userId_ = getDefaultInstance().getUserId();
    }
    /**
     * <pre>
     * 用户id
     * </pre>
     *
     * <code>string userId = 3[json_name = "userId"];</code>
     * @param value The bytes for userId to set.
     */
    private void setUserIdBytes(
            com.google.protobuf.ByteString value) {
        checkByteStringIsUtf8(value);
        userId_ = value.toStringUtf8();

    }

    public static final int HEADPICURL_FIELD_NUMBER = 4;
    private String headPicUrl_;
    /**
     * <pre>
     * 头像地址
     * </pre>
     *
     * <code>string headPicUrl = 4[json_name = "headPicUrl"];</code>
     */
    public String getHeadPicUrl() {
        return headPicUrl_;
    }
    /**
     * <pre>
     * 头像地址
     * </pre>
     *
     * <code>string headPicUrl = 4[json_name = "headPicUrl"];</code>
     */
    public com.google.protobuf.ByteString
    getHeadPicUrlBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(headPicUrl_);
    }
    /**
     * <pre>
     * 头像地址
     * </pre>
     *
     * <code>string headPicUrl = 4[json_name = "headPicUrl"];</code>
     * @param value The headPicUrl to set.
     */
    private void setHeadPicUrl(
            String value) {
        value.getClass();

        headPicUrl_ = value;
    }
    /**
     * <pre>
     * 头像地址
     * </pre>
     *
     * <code>string headPicUrl = 4[json_name = "headPicUrl"];</code>
     */
    private void clearHeadPicUrl() {

        headPicUrl_ = getDefaultInstance().getHeadPicUrl();
    }
    /**
     * <pre>
     * 头像地址
     * </pre>
     *
     * <code>string headPicUrl = 4[json_name = "headPicUrl"];</code>
     * @param value The bytes for headPicUrl to set.
     */
    private void setHeadPicUrlBytes(
            com.google.protobuf.ByteString value) {
        checkByteStringIsUtf8(value);
        headPicUrl_ = value.toStringUtf8();

    }

    public static final int NICKNAME_FIELD_NUMBER = 5;
    private String nickName_;
    /**
     * <pre>
     * 昵称
     * </pre>
     *
     * <code>string nickName = 5[json_name = "nickName"];</code>
     */
    public String getNickName() {
        return nickName_;
    }
    /**
     * <pre>
     * 昵称
     * </pre>
     *
     * <code>string nickName = 5[json_name = "nickName"];</code>
     */
    public com.google.protobuf.ByteString
    getNickNameBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(nickName_);
    }
    /**
     * <pre>
     * 昵称
     * </pre>
     *
     * <code>string nickName = 5[json_name = "nickName"];</code>
     * @param value The nickName to set.
     */
    private void setNickName(
            String value) {
        value.getClass();

        nickName_ = value;
    }
    /**
     * <pre>
     * 昵称
     * </pre>
     *
     * <code>string nickName = 5[json_name = "nickName"];</code>
     */
    private void clearNickName() {

        nickName_ = getDefaultInstance().getNickName();
    }
    /**
     * <pre>
     * 昵称
     * </pre>
     *
     * <code>string nickName = 5[json_name = "nickName"];</code>
     * @param value The bytes for nickName to set.
     */
    private void setNickNameBytes(
            com.google.protobuf.ByteString value) {
        checkByteStringIsUtf8(value);
        nickName_ = value.toStringUtf8();

    }

    public static final int USERNAME_FIELD_NUMBER = 6;
    private String userName_;
    /**
     * <pre>
     * userName
     * </pre>
     *
     * <code>string userName = 6[json_name = "userName"];</code>
     */
    public String getUserName() {
        return userName_;
    }
    /**
     * <pre>
     * userName
     * </pre>
     *
     * <code>string userName = 6[json_name = "userName"];</code>
     */
    public com.google.protobuf.ByteString
    getUserNameBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(userName_);
    }
    /**
     * <pre>
     * userName
     * </pre>
     *
     * <code>string userName = 6[json_name = "userName"];</code>
     * @param value The userName to set.
     */
    private void setUserName(
            String value) {
        value.getClass();

        userName_ = value;
    }
    /**
     * <pre>
     * userName
     * </pre>
     *
     * <code>string userName = 6[json_name = "userName"];</code>
     */
    private void clearUserName() {

        userName_ = getDefaultInstance().getUserName();
    }
    /**
     * <pre>
     * userName
     * </pre>
     *
     * <code>string userName = 6[json_name = "userName"];</code>
     * @param value The bytes for userName to set.
     */
    private void setUserNameBytes(
            com.google.protobuf.ByteString value) {
        checkByteStringIsUtf8(value);
        userName_ = value.toStringUtf8();

    }

    public static final int EXT_FIELD_NUMBER = 7;
    private String ext_;
    /**
     * <pre>
     * 自定义字段
     * </pre>
     *
     * <code>string ext = 7[json_name = "ext"];</code>
     */
    public String getExt() {
        return ext_;
    }
    /**
     * <pre>
     * 自定义字段
     * </pre>
     *
     * <code>string ext = 7[json_name = "ext"];</code>
     */
    public com.google.protobuf.ByteString
    getExtBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(ext_);
    }
    /**
     * <pre>
     * 自定义字段
     * </pre>
     *
     * <code>string ext = 7[json_name = "ext"];</code>
     * @param value The ext to set.
     */
    private void setExt(
            String value) {
        value.getClass();

        ext_ = value;
    }
    /**
     * <pre>
     * 自定义字段
     * </pre>
     *
     * <code>string ext = 7[json_name = "ext"];</code>
     */
    private void clearExt() {

        ext_ = getDefaultInstance().getExt();
    }
    /**
     * <pre>
     * 自定义字段
     * </pre>
     *
     * <code>string ext = 7[json_name = "ext"];</code>
     * @param value The bytes for ext to set.
     */
    private void setExtBytes(
            com.google.protobuf.ByteString value) {
        checkByteStringIsUtf8(value);
        ext_ = value.toStringUtf8();

    }

    public static CardMessage parseFrom(
            java.nio.ByteBuffer data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static CardMessage parseFrom(
            java.nio.ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static CardMessage parseFrom(com.google.protobuf.ByteString data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static CardMessage parseFrom(
            com.google.protobuf.ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static CardMessage parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static CardMessage parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static CardMessage parseFrom(java.io.InputStream input)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static CardMessage parseFrom(
            java.io.InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static CardMessage parseFrom(CodedInputStream input)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static CardMessage parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static CardMessage parseDelimitedFrom(java.io.InputStream input)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static CardMessage parseDelimitedFrom(
            java.io.InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static CardMessage.CardMessageBuilder newBuilder() {
        return (CardMessage.CardMessageBuilder) DEFAULT_INSTANCE.createBuilder();
    }
    public static CardMessage.CardMessageBuilder newBuilder(CardMessage prototype) {
        return (CardMessage.CardMessageBuilder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class CardMessageBuilder extends
            GeneratedMessageLite.Builder<
                    CardMessage, CardMessage.CardMessageBuilder> implements
            com.google.protobuf.MessageLiteOrBuilder {
        private CardMessageBuilder() {
            super(CardMessage.DEFAULT_INSTANCE);
        }


        /**
         * <pre>
         * 地址
         * </pre>
         *
         * <code>string url = 1[json_name = "url"];</code>
         * @param value The url to set.
         * @return This builder for chaining.
         */
        public CardMessage.CardMessageBuilder setUrl(
                String value) {
            copyOnWrite();
            ((CardMessage) instance).setUrl(value);
            return this;
        }

        /**
         * <pre>
         * 名称
         * </pre>
         *
         * <code>string name = 2[json_name = "name"];</code>
         * @param value The name to set.
         * @return This builder for chaining.
         */
        public CardMessage.CardMessageBuilder setName(
                String value) {
            copyOnWrite();
            ((CardMessage) instance).setName(value);
            return this;
        }

        /**
         * <pre>
         * 用户id
         * </pre>
         *
         * <code>string userId = 3[json_name = "userId"];</code>
         * @param value The userId to set.
         * @return This builder for chaining.
         */
        public CardMessage.CardMessageBuilder setUserId(
                String value) {
            copyOnWrite();
            ((CardMessage) instance).setUserId(value);
            return this;
        }

        /**
         * <pre>
         * 头像地址
         * </pre>
         *
         * <code>string headPicUrl = 4[json_name = "headPicUrl"];</code>
         * @param value The headPicUrl to set.
         * @return This builder for chaining.
         */
        public CardMessage.CardMessageBuilder setHeadPicUrl(
                String value) {
            copyOnWrite();
            ((CardMessage) instance).setHeadPicUrl(value);
            return this;
        }

        /**
         * <pre>
         * 昵称
         * </pre>
         *
         * <code>string nickName = 5[json_name = "nickName"];</code>
         * @param value The nickName to set.
         * @return This builder for chaining.
         */
        public CardMessage.CardMessageBuilder setNickName(
                String value) {
            copyOnWrite();
            ((CardMessage) instance).setNickName(value);
            return this;
        }

        /**
         * <pre>
         * userName
         * </pre>
         *
         * <code>string userName = 6[json_name = "userName"];</code>
         * @param value The userName to set.
         * @return This builder for chaining.
         */
        public CardMessage.CardMessageBuilder setUserName(
                String value) {
            copyOnWrite();
            ((CardMessage) instance).setUserName(value);
            return this;
        }

        /**
         * <pre>
         * 自定义字段
         * </pre>
         *
         * <code>string ext = 7[json_name = "ext"];</code>
         * @param value The ext to set.
         * @return This builder for chaining.
         */
        public CardMessage.CardMessageBuilder setExt(
                String value) {
            copyOnWrite();
            ((CardMessage) instance).setExt(value);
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
                return new CardMessage();
            }
            case NEW_BUILDER: {
                return new CardMessage.CardMessageBuilder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[] {
                        "url_",
                        "name_",
                        "userId_",
                        "headPicUrl_",
                        "nickName_",
                        "userName_",
                        "ext_",
                };
                String info =
                        "\u0000\u0007\u0000\u0000\u0001\u0007\u0007\u0000\u0000\u0000\u0001\u0208\u0002" +
                                "\u0208\u0003\u0208\u0004\u0208\u0005\u0208\u0006\u0208\u0007\u0208";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<CardMessage> parser = PARSER;
                if (parser == null) {
                    synchronized (CardMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<CardMessage>(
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


    private static final CardMessage DEFAULT_INSTANCE;
    static {
        CardMessage defaultInstance = new CardMessage();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(
                CardMessage.class, defaultInstance);
    }

    public static CardMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<CardMessage> PARSER;

    public static Parser<CardMessage> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
