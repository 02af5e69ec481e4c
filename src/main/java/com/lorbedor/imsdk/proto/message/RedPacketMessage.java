package com.lorbedor.imsdk.proto.message;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.InputStream;
import java.nio.ByteBuffer;

import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class RedPacketMessage extends GeneratedMessageLite<RedPacketMessage, RedPacketMessage.Builder> implements MessageLiteOrBuilder {
    public static final int EXCLUSIVE_USER_ID_FIELD_NUMBER = 5;
    public static final int EXCLUSIVE_USER_NAME_FIELD_NUMBER = 6;
    private static final RedPacketMessage DEFAULT_INSTANCE;
    public static final int RED_PACKET_ID_FIELD_NUMBER = 7;
    public static final int RED_PACKET_REMARK_FIELD_NUMBER = 4;
    public static final int SEND_USER_ID_FIELD_NUMBER = 1;
    public static final int SEND_USER_NAME_FIELD_NUMBER = 2;
    public static final int TYPE_FIELD_NUMBER = 3;
    private static volatile Parser<RedPacketMessage> PARSER;
    private String exclusiveUserId_ = "";
    private String exclusiveUserName_ = "";
    private String redPacketId_ = "";
    private String redPacketRemark_ = "";
    private String sendUserId_ = "";
    private String sendUserName_ = "";
    private int type_;

    public static final class Builder extends GeneratedMessageLite.Builder<RedPacketMessage, Builder> implements MessageLiteOrBuilder {
        public Builder() {
            super(RedPacketMessage.DEFAULT_INSTANCE);
        }

        public Builder setSendUserId(String value) {
            copyOnWrite();
            ((RedPacketMessage) this.instance).setSendUserId(value);
            return this;
        }

        public Builder setSendUserName(String value) {
            copyOnWrite();
            ((RedPacketMessage) this.instance).setSendUserName(value);
            return this;
        }

        public Builder setType(int value) {
            copyOnWrite();
            ((RedPacketMessage) this.instance).setType(value);
            return this;
        }

        public Builder setRedPacketRemark(String value) {
            copyOnWrite();
            ((RedPacketMessage) this.instance).setRedPacketRemark(value);
            return this;
        }

        public Builder setExclusiveUserId(String value) {
            copyOnWrite();
            ((RedPacketMessage) this.instance).setExclusiveUserId(value);
            return this;
        }

        public Builder setExclusiveUserName(String value) {
            copyOnWrite();
            ((RedPacketMessage) this.instance).setExclusiveUserName(value);
            return this;
        }

        public Builder setRedPacketId(String value) {
            copyOnWrite();
            ((RedPacketMessage) this.instance).setRedPacketId(value);
            return this;
        }
    }

    private RedPacketMessage() {
    }

    public String getSendUserId() {
        return this.sendUserId_;
    }

    public ByteString getSendUserIdBytes() {
        return ByteString.copyFromUtf8(this.sendUserId_);
    }

    private void setSendUserId(String value) {
        if (value != null) {
            this.sendUserId_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void clearSendUserId() {
        this.sendUserId_ = getDefaultInstance().getSendUserId();
    }

    private void setSendUserIdBytes(ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.sendUserId_ = value.toStringUtf8();
    }

    public String getSendUserName() {
        return this.sendUserName_;
    }

    public ByteString getSendUserNameBytes() {
        return ByteString.copyFromUtf8(this.sendUserName_);
    }

    private void setSendUserName(String value) {
        if (value != null) {
            this.sendUserName_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void clearSendUserName() {
        this.sendUserName_ = getDefaultInstance().getSendUserName();
    }

    private void setSendUserNameBytes(ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.sendUserName_ = value.toStringUtf8();
    }

    public int getType() {
        return this.type_;
    }

    private void setType(int value) {
        this.type_ = value;
    }

    private void clearType() {
        this.type_ = 0;
    }

    public String getRedPacketRemark() {
        return this.redPacketRemark_;
    }

    public ByteString getRedPacketRemarkBytes() {
        return ByteString.copyFromUtf8(this.redPacketRemark_);
    }

    private void setRedPacketRemark(String value) {
        if (value != null) {
            this.redPacketRemark_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void clearRedPacketRemark() {
        this.redPacketRemark_ = getDefaultInstance().getRedPacketRemark();
    }

    private void setRedPacketRemarkBytes(ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.redPacketRemark_ = value.toStringUtf8();
    }

    public String getExclusiveUserId() {
        return this.exclusiveUserId_;
    }

    public ByteString getExclusiveUserIdBytes() {
        return ByteString.copyFromUtf8(this.exclusiveUserId_);
    }

    private void setExclusiveUserId(String value) {
        if (value != null) {
            this.exclusiveUserId_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void clearExclusiveUserId() {
        this.exclusiveUserId_ = getDefaultInstance().getExclusiveUserId();
    }

    private void setExclusiveUserIdBytes(ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.exclusiveUserId_ = value.toStringUtf8();
    }

    public String getExclusiveUserName() {
        return this.exclusiveUserName_;
    }

    public ByteString getExclusiveUserNameBytes() {
        return ByteString.copyFromUtf8(this.exclusiveUserName_);
    }

    private void setExclusiveUserName(String value) {
        if (value != null) {
            this.exclusiveUserName_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void clearExclusiveUserName() {
        this.exclusiveUserName_ = getDefaultInstance().getExclusiveUserName();
    }

    private void setExclusiveUserNameBytes(ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.exclusiveUserName_ = value.toStringUtf8();
    }

    public String getRedPacketId() {
        return this.redPacketId_;
    }

    public ByteString getRedPacketIdBytes() {
        return ByteString.copyFromUtf8(this.redPacketId_);
    }

    private void setRedPacketId(String value) {
        if (value != null) {
            this.redPacketId_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void clearRedPacketId() {
        this.redPacketId_ = getDefaultInstance().getRedPacketId();
    }

    private void setRedPacketIdBytes(ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.redPacketId_ = value.toStringUtf8();
    }

    public static RedPacketMessage parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static RedPacketMessage parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static RedPacketMessage parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static RedPacketMessage parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static RedPacketMessage parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static RedPacketMessage parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static RedPacketMessage parseFrom(InputStream input) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static RedPacketMessage parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static RedPacketMessage parseDelimitedFrom(InputStream input) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static RedPacketMessage parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static RedPacketMessage parseFrom(CodedInputStream input) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static RedPacketMessage parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(RedPacketMessage prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    @Override
    public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new RedPacketMessage();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                // Encoded field layout read by the protobuf runtime, followed by the backing field names
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0007\u0000\u0000\u0001\u0007\u0007\u0000\u0000\u0000\u0001\u0208\u0002\u0208\u0003\u0004\u0004\u0208\u0005\u0208\u0006\u0208\u0007\u0208", new Object[]{"sendUserId_", "sendUserName_", "type_", "redPacketRemark_", "exclusiveUserId_", "exclusiveUserName_", "redPacketId_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<RedPacketMessage> parser = PARSER;
                if (parser == null) {
                    synchronized (RedPacketMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                return Byte.valueOf((byte) 1);
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    static {
        RedPacketMessage defaultInstance = new RedPacketMessage();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(RedPacketMessage.class, defaultInstance);
    }

    public static RedPacketMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<RedPacketMessage> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
