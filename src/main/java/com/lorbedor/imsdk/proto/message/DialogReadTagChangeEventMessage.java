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

public final class DialogReadTagChangeEventMessage
        extends GeneratedMessageLite<DialogReadTagChangeEventMessage, DialogReadTagChangeEventMessage.Builder>
        implements MessageLiteOrBuilder {
    public static final int CHAT_TYPE_FIELD_NUMBER = 3;
    private static volatile Parser<DialogReadTagChangeEventMessage> PARSER;
    public static final int PEER_UID_FIELD_NUMBER = 2;
    public static final int READTAG_FIELD_NUMBER = 1;
    private static final DialogReadTagChangeEventMessage DEFAULT_INSTANCE = new DialogReadTagChangeEventMessage();
    private int chatType_;
    private int readTag_;
    private String peerUid_ = "";

    static {
        GeneratedMessageLite.registerDefaultInstance(DialogReadTagChangeEventMessage.class, DEFAULT_INSTANCE);
    }

    private DialogReadTagChangeEventMessage() {
    }

    private void clearChatType() {
        chatType_ = 0;
    }

    private void clearPeerUid() {
        peerUid_ = getDefaultInstance().getPeerUid();
    }

    private void clearReadTag() {
        readTag_ = 0;
    }

    public static DialogReadTagChangeEventMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static DialogReadTagChangeEventMessage.Builder newBuilder() {
        return (DialogReadTagChangeEventMessage.Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static DialogReadTagChangeEventMessage parseDelimitedFrom(InputStream inputStream)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static DialogReadTagChangeEventMessage parseFrom(ByteBuffer byteBuffer)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
    }

    public static Parser<DialogReadTagChangeEventMessage> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void setChatType(ChatType chatType) {
        chatType_ = chatType.getNumber();
    }

    private void setChatTypeValue(int value) {
        chatType_ = value;
    }

    private void setPeerUid(String value) {
        value.getClass();
        peerUid_ = value;
    }

    private void setPeerUidBytes(ByteString byteString) {
        AbstractMessageLite.checkByteStringIsUtf8(byteString);
        peerUid_ = byteString.toStringUtf8();
    }

    private void setReadTag(int value) {
        readTag_ = value;
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new DialogReadTagChangeEventMessage();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                Object[] objects = {"readTag_", "peerUid_", "chatType_"};
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE,
                        "\0\u0003\0\0\u0001\u0003\u0003\0\0\0\u0001\u0004\u0002\u0208\u0003\f",
                        objects);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<DialogReadTagChangeEventMessage> messageParser = PARSER;
                if (messageParser == null) {
                    synchronized (DialogReadTagChangeEventMessage.class) {
                        messageParser = PARSER;
                        if (messageParser == null) {
                            messageParser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = messageParser;
                        }
                    }
                }
                return messageParser;
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public ChatType getChatType() {
        ChatType forNumber = ChatType.forNumber(chatType_);
        return forNumber == null ? ChatType.UNRECOGNIZED : forNumber;
    }

    public int getChatTypeValue() {
        return chatType_;
    }

    public String getPeerUid() {
        return peerUid_;
    }

    public ByteString getPeerUidBytes() {
        return ByteString.copyFromUtf8(peerUid_);
    }

    public int getReadTag() {
        return readTag_;
    }

    public static final class Builder
            extends GeneratedMessageLite.Builder<DialogReadTagChangeEventMessage, Builder>
            implements MessageLiteOrBuilder {
        public Builder() {
            super(DialogReadTagChangeEventMessage.DEFAULT_INSTANCE);
        }
    }

    public static Builder newBuilder(DialogReadTagChangeEventMessage dialogReadTagChangeEventMessage) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(dialogReadTagChangeEventMessage);
    }

    public static DialogReadTagChangeEventMessage parseDelimitedFrom(InputStream inputStream,
            ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static DialogReadTagChangeEventMessage parseFrom(ByteBuffer byteBuffer,
            ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
    }

    public static DialogReadTagChangeEventMessage parseFrom(ByteString byteString)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
    }

    public static DialogReadTagChangeEventMessage parseFrom(ByteString byteString,
            ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistry);
    }

    public static DialogReadTagChangeEventMessage parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static DialogReadTagChangeEventMessage parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static DialogReadTagChangeEventMessage parseFrom(InputStream inputStream)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static DialogReadTagChangeEventMessage parseFrom(InputStream inputStream,
            ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static DialogReadTagChangeEventMessage parseFrom(CodedInputStream input)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static DialogReadTagChangeEventMessage parseFrom(CodedInputStream input,
            ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
}
