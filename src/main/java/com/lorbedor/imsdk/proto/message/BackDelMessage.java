package com.lorbedor.imsdk.proto.message;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;

import com.google.protobuf.Parser;

public final class BackDelMessage extends
        GeneratedMessageLite<
                BackDelMessage, BackDelMessage.BackDelMessageBuilder>
        implements com.google.protobuf.MessageLiteOrBuilder {
    private BackDelMessage() {
        ext_ = "";
        informUid_ =
                emptyProtobufList();
    }

    public static final int S_MSG_ID_FIELD_NUMBER = 1;
    private String sMsgId_ = "";
    /**
     * <pre>
     * 撤回的消息id
     * </pre>
     *
     * <code>string s_msg_id = 1[json_name = "sMsgId"];</code>
     */
    public String getSMsgId() {
        return sMsgId_;
    }
    /**
     * <pre>
     * 撤回的消息id
     * </pre>
     *
     * <code>string s_msg_id = 1[json_name = "sMsgId"];</code>
     */
    public com.google.protobuf.ByteString
    getSMsgIdBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(sMsgId_);
    }
    /**
     * <pre>
     * 撤回的消息id
     * </pre>
     *
     * <code>string s_msg_id = 1[json_name = "sMsgId"];</code>
     * @param value The sMsgId to set.
     */
    private void setSMsgId(
            String value) {
        value.getClass();

        sMsgId_ = value;
    }
    /**
     * <pre>
     * 撤回的消息id
     * </pre>
     *
     * <code>string s_msg_id = 1[json_name = "sMsgId"];</code>
     */
    private void clearSMsgId() {

        sMsgId_ = getDefaultInstance().getSMsgId();
    }
    /**
     * <pre>
     * 撤回的消息id
     * </pre>
     *
     * <code>string s_msg_id = 1[json_name = "sMsgId"];</code>
     * @param value The bytes for sMsgId to set.
     */
    private void setSMsgIdBytes(
            com.google.protobuf.ByteString value) {
        checkByteStringIsUtf8(value);
        sMsgId_ = value.toStringUtf8();

    }

    public static final int EXT_FIELD_NUMBER = 2;
    private String ext_;
    /**
     * <pre>
     * 自定义字段
     * </pre>
     *
     * <code>string ext = 2[json_name = "ext"];</code>
     */
    public String getExt() {
        return ext_;
    }
    /**
     * <pre>
     * 自定义字段
     * </pre>
     *
     * <code>string ext = 2[json_name = "ext"];</code>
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
     * <code>string ext = 2[json_name = "ext"];</code>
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
     * <code>string ext = 2[json_name = "ext"];</code>
     */
    private void clearExt() {

        ext_ = getDefaultInstance().getExt();
    }
    /**
     * <pre>
     * 自定义字段
     * </pre>
     *
     * <code>string ext = 2[json_name = "ext"];</code>
     * @param value The bytes for ext to set.
     */
    private void setExtBytes(
            com.google.protobuf.ByteString value) {
        checkByteStringIsUtf8(value);
        ext_ = value.toStringUtf8();

    }

    public static final int INFORM_SWITCH_FIELD_NUMBER = 3;
    private int informSwitch_;
    /**
     * <pre>
     * 群消息是否需要通知群
     * </pre>
     *
     * <code>int32 inform_switch = 3[json_name = "informSwitch"];</code>
     * @return The informSwitch.
     */
    public int getInformSwitch() {
        return informSwitch_;
    }
    /**
     * <pre>
     * 群消息是否需要通知群
     * </pre>
     *
     * <code>int32 inform_switch = 3[json_name = "informSwitch"];</code>
     * @param value The informSwitch to set.
     */
    private void setInformSwitch(int value) {

        informSwitch_ = value;
    }
    /**
     * <pre>
     * 群消息是否需要通知群
     * </pre>
     *
     * <code>int32 inform_switch = 3[json_name = "informSwitch"];</code>
     */
    private void clearInformSwitch() {

        informSwitch_ = 0;
    }

    public static final int INFORM_UID_FIELD_NUMBER = 4;
    private Internal.ProtobufList<String> informUid_;
    /**
     * <pre>
     * 发送通知的对象
     * </pre>
     *
     * <code>repeated string inform_uid = 4[json_name = "informUid"];</code>
     * @return A list containing the informUid.
     */
    public java.util.List<String>
    getInformUidList() {
        return informUid_;
    }
    /**
     * <pre>
     * 发送通知的对象
     * </pre>
     *
     * <code>repeated string inform_uid = 4[json_name = "informUid"];</code>
     * @return The count of informUid.
     */
    public int getInformUidCount() {
        return informUid_.size();
    }
    /**
     * <pre>
     * 发送通知的对象
     * </pre>
     *
     * <code>repeated string inform_uid = 4[json_name = "informUid"];</code>
     * @param index The index of the element to return.
     * @return The informUid at the given index.
     */
    public String getInformUid(int index) {
        return informUid_.get(index);
    }
    /**
     * <pre>
     * 发送通知的对象
     * </pre>
     *
     * <code>repeated string inform_uid = 4[json_name = "informUid"];</code>
     * @param index The index of the element to return.
     * @return The bytes of the informUid at the given index.
     */
    public com.google.protobuf.ByteString
    getInformUidBytes(int index) {
        return com.google.protobuf.ByteString.copyFromUtf8(
                informUid_.get(index));
    }
    private void ensureInformUidIsMutable() {
        Internal.ProtobufList<String> tmp = informUid_;
        if (!tmp.isModifiable()) {
            informUid_ = GeneratedMessageLite.mutableCopy(tmp);
        }
    }
    /**
     * <pre>
     * 发送通知的对象
     * </pre>
     *
     * <code>repeated string inform_uid = 4[json_name = "informUid"];</code>
     * @param index The index to set the value at.
     * @param value The informUid to set.
     */
    private void setInformUid(
            int index, String value) {
        value.getClass();
        ensureInformUidIsMutable();
        informUid_.set(index, value);
    }
    /**
     * <pre>
     * 发送通知的对象
     * </pre>
     *
     * <code>repeated string inform_uid = 4[json_name = "informUid"];</code>
     * @param value The informUid to add.
     */
    private void addInformUid(
            String value) {
        value.getClass();
        ensureInformUidIsMutable();
        informUid_.add(value);
    }
    /**
     * <pre>
     * 发送通知的对象
     * </pre>
     *
     * <code>repeated string inform_uid = 4[json_name = "informUid"];</code>
     * @param values The informUid to add.
     */
    private void addAllInformUid(
            Iterable<String> values) {
        ensureInformUidIsMutable();
        com.google.protobuf.AbstractMessageLite.addAll(
                values, informUid_);
    }
    /**
     * <pre>
     * 发送通知的对象
     * </pre>
     *
     * <code>repeated string inform_uid = 4[json_name = "informUid"];</code>
     */
    private void clearInformUid() {
        informUid_ = GeneratedMessageLite.emptyProtobufList();
    }
    /**
     * <pre>
     * 发送通知的对象
     * </pre>
     *
     * <code>repeated string inform_uid = 4[json_name = "informUid"];</code>
     * @param value The bytes of the informUid to add.
     */
    private void addInformUidBytes(
            com.google.protobuf.ByteString value) {
        checkByteStringIsUtf8(value);
        ensureInformUidIsMutable();
        informUid_.add(value.toStringUtf8());
    }

    public static BackDelMessage parseFrom(
            java.nio.ByteBuffer data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static BackDelMessage parseFrom(
            java.nio.ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static BackDelMessage parseFrom(com.google.protobuf.ByteString data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static BackDelMessage parseFrom(
            com.google.protobuf.ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static BackDelMessage parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static BackDelMessage parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static BackDelMessage parseFrom(java.io.InputStream input)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static BackDelMessage parseFrom(
            java.io.InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static BackDelMessage parseFrom(CodedInputStream input)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static BackDelMessage parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static BackDelMessage parseDelimitedFrom(java.io.InputStream input)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static BackDelMessage parseDelimitedFrom(
            java.io.InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static BackDelMessage.BackDelMessageBuilder newBuilder() {
        return (BackDelMessage.BackDelMessageBuilder) DEFAULT_INSTANCE.createBuilder();
    }
    public static BackDelMessage.BackDelMessageBuilder newBuilder(BackDelMessage prototype) {
        return (BackDelMessage.BackDelMessageBuilder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class BackDelMessageBuilder extends
            GeneratedMessageLite.Builder<
                    BackDelMessage, BackDelMessage.BackDelMessageBuilder> implements
            com.google.protobuf.MessageLiteOrBuilder {
        private BackDelMessageBuilder() {
            super(BackDelMessage.DEFAULT_INSTANCE);
        }


        /**
         * <pre>
         * 撤回的消息id
         * </pre>
         *
         * <code>string s_msg_id = 1[json_name = "sMsgId"];</code>
         */
        public BackDelMessage.BackDelMessageBuilder setSMsgId(
                String value) {
            copyOnWrite();
            ((BackDelMessage) instance).setSMsgId(value);
            return this;
        }

        /**
         * <pre>
         * 自定义字段
         * </pre>
         *
         * <code>string ext = 2[json_name = "ext"];</code>
         */
        public BackDelMessage.BackDelMessageBuilder setExt(
                String value) {
            copyOnWrite();
            ((BackDelMessage) instance).setExt(value);
            return this;
        }
        /**
         * <pre>
         * 群消息是否需要通知群
         * </pre>
         *
         * <code>int32 inform_switch = 3[json_name = "informSwitch"];</code>
         * @param value The informSwitch to set.
         * @return This builder for chaining.
         */
        public BackDelMessage.BackDelMessageBuilder setInformSwitch(int value) {
            copyOnWrite();
            ((BackDelMessage) instance).setInformSwitch(value);
            return this;
        }

        /**
         * <pre>
         * 发送通知的对象
         * </pre>
         *
         * <code>repeated string inform_uid = 4[json_name = "informUid"];</code>
         * @param value The informUid to add.
         * @return This builder for chaining.
         */
        public BackDelMessage.BackDelMessageBuilder addAllInformUid(
                Iterable<String> value) {
            copyOnWrite();
            ((BackDelMessage) instance).addAllInformUid(value);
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
                return new BackDelMessage();
            }
            case NEW_BUILDER: {
                return new BackDelMessage.BackDelMessageBuilder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[] {
                        "sMsgId_",
                        "ext_",
                        "informSwitch_",
                        "informUid_",
                };
                String info =
                        "\u0000\u0004\u0000\u0000\u0001\u0004\u0004\u0000\u0001\u0000\u0001\u0208\u0002" +
                                "\u0208\u0003\u0004\u0004\u021a";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<BackDelMessage> parser = PARSER;
                if (parser == null) {
                    synchronized (BackDelMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<BackDelMessage>(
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


    private static final BackDelMessage DEFAULT_INSTANCE;
    static {
        BackDelMessage defaultInstance = new BackDelMessage();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(
                BackDelMessage.class, defaultInstance);
    }

    public static BackDelMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<BackDelMessage> PARSER;

    public static Parser<BackDelMessage> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
