package com.lorbedor.imsdk.proto.message;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.InputStream;
import java.nio.ByteBuffer;

public final class FriendMessage extends GeneratedMessageLite<FriendMessage, FriendMessage.Builder> implements com.google.protobuf.MessageLiteOrBuilder {
        public static final int F_UID_FIELD_NUMBER = 1;
        public static final int MSG_ID_FIELD_NUMBER = 2;
        private static final FriendMessage DEFAULT_INSTANCE;
        private static volatile com.google.protobuf.Parser<FriendMessage> PARSER = null;
        public static final int REASON_FIELD_NUMBER = 4;
        public static final int S_MSG_ID_FIELD_NUMBER = 3;
        private String fUid_ = "";
        private String msgId_ = "";
        private String reason_ = "";
        private String sMsgId_ = "";

        public static final class Builder extends GeneratedMessageLite.Builder<FriendMessage, Builder> implements com.google.protobuf.MessageLiteOrBuilder {
            public Builder() {
                super(FriendMessage.DEFAULT_INSTANCE);
            }
        }

        private FriendMessage() {
        }

        static {
            FriendMessage DEFAULT_INSTANCE2 = new FriendMessage();
            DEFAULT_INSTANCE = DEFAULT_INSTANCE2;
            GeneratedMessageLite.registerDefaultInstance(FriendMessage.class, DEFAULT_INSTANCE2);
        }

        public String getFUid() {
            return this.fUid_;
        }

        public ByteString getFUidBytes() {
            return ByteString.copyFromUtf8(this.fUid_);
        }

        private void setFUid(String value) {
            value.getClass();
            this.fUid_ = value;
        }

        private void clearFUid() {
            this.fUid_ = getDefaultInstance().getFUid();
        }

        private void setFUidBytes(ByteString value) {
            com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
            this.fUid_ = value.toStringUtf8();
        }

        public String getMsgId() {
            return this.msgId_;
        }

        public ByteString getMsgIdBytes() {
            return ByteString.copyFromUtf8(this.msgId_);
        }

        private void setMsgId(String value) {
            value.getClass();
            this.msgId_ = value;
        }

        private void clearMsgId() {
            this.msgId_ = getDefaultInstance().getMsgId();
        }

        private void setMsgIdBytes(ByteString value) {
            com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
            this.msgId_ = value.toStringUtf8();
        }

        public String getSMsgId() {
            return this.sMsgId_;
        }

        public ByteString getSMsgIdBytes() {
            return ByteString.copyFromUtf8(this.sMsgId_);
        }

        private void setSMsgId(String value) {
            value.getClass();
            this.sMsgId_ = value;
        }

        private void clearSMsgId() {
            this.sMsgId_ = getDefaultInstance().getSMsgId();
        }

        private void setSMsgIdBytes(ByteString value) {
            com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
            this.sMsgId_ = value.toStringUtf8();
        }

        public String getReason() {
            return this.reason_;
        }

        public ByteString getReasonBytes() {
            return ByteString.copyFromUtf8(this.reason_);
        }

        private void setReason(String value) {
            value.getClass();
            this.reason_ = value;
        }

        private void clearReason() {
            this.reason_ = getDefaultInstance().getReason();
        }

        private void setReasonBytes(ByteString value) {
            com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
            this.reason_ = value.toStringUtf8();
        }

        public static FriendMessage parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return (FriendMessage) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static FriendMessage parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (FriendMessage) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static FriendMessage parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return (FriendMessage) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static FriendMessage parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (FriendMessage) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static FriendMessage parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return (FriendMessage) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static FriendMessage parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (FriendMessage) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static FriendMessage parseFrom(InputStream input) throws InvalidProtocolBufferException {
            return (FriendMessage) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static FriendMessage parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (FriendMessage) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static FriendMessage parseDelimitedFrom(InputStream input) throws InvalidProtocolBufferException {
            return (FriendMessage) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static FriendMessage parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (FriendMessage) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static FriendMessage parseFrom(CodedInputStream input) throws InvalidProtocolBufferException {
            return (FriendMessage) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static FriendMessage parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (FriendMessage) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(FriendMessage prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static FriendMessage getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static com.google.protobuf.Parser<FriendMessage> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        @Override
        public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new FriendMessage();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0004\u0000\u0000\u0001\u0004\u0004\u0000\u0000\u0000\u0001Ȉ\u0002Ȉ\u0003Ȉ\u0004Ȉ", new Object[]{"fUid_", "msgId_", "sMsgId_", "reason_"});
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    com.google.protobuf.Parser<FriendMessage> parser = PARSER;
                    if (parser == null) {
                        synchronized (FriendMessage.class) {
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
}
