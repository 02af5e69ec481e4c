package com.dradario.network.proto;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;

import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

/**
 * 导航协议定义
 */
public final class Nav {
    private Nav() {}

    public static void registerAllExtensions(ExtensionRegistryLite registry) {}

    // ========== 消息定义 ==========

    /**
     * 消息包装类 - 统一导航消息格式
     */
    public static final class NavMessage extends GeneratedMessageLite<NavMessage, NavMessage.Builder>
        implements NavMessageOrBuilder {
        public enum DataBodyCase {
            AUTH(2),
            AUTHACK(3),
            IMSERVERLISTREQUEST(4),
            IMSERVERLISTRESPONSE(5),
            DATABODY_NOT_SET(0);

            private final int value;
            private DataBodyCase(int value) {
                this.value = value;
            }

            public static DataBodyCase forNumber(int value) {
                switch (value) {
                    case 0: return DATABODY_NOT_SET;
                    case 2: return AUTH;
                    case 3: return AUTHACK;
                    case 4: return IMSERVERLISTREQUEST;
                    case 5: return IMSERVERLISTRESPONSE;
                    default: return null;
                }
            }

            public int getNumber() {
                return value;
            }

            @Deprecated
            public static DataBodyCase valueOf(int value) {
                return forNumber(value);
            }
        }

        /**
         * 消息类型枚举
         */
        public enum DataType implements Internal.EnumLite {
            navAuth(0),
            navAuthAck(1),
            imServerListReq(2),
            imServerListResp(3),
            UNRECOGNIZED(-1);

            public static final int navAuth_VALUE = 0;
            public static final int navAuthAck_VALUE = 1;
            public static final int imServerListReq_VALUE = 2;
            public static final int imServerListResp_VALUE = 3;

            public static DataType forNumber(int value) {
                switch (value) {
                    case 0: return navAuth;
                    case 1: return navAuthAck;
                    case 2: return imServerListReq;
                    case 3: return imServerListResp;
                    default: return null;
                }
            }

            public static Internal.EnumLiteMap<DataType> internalGetValueMap() {
                return internalValueMap;
            }

            private static final Internal.EnumLiteMap<DataType> internalValueMap =
                new Internal.EnumLiteMap<DataType>() {
                    @Override
                    public DataType findValueByNumber(int number) {
                        return DataType.forNumber(number);
                    }
                };

            public static Internal.EnumVerifier internalGetVerifier() {
                return DataTypeVerifier.INSTANCE;
            }

            public static final class DataTypeVerifier implements Internal.EnumVerifier {
                static final Internal.EnumVerifier INSTANCE = new DataTypeVerifier();
                @Override
                public boolean isInRange(int number) {
                    return DataType.forNumber(number) != null;
                }

                private DataTypeVerifier() {}
            }

            private final int value;

            DataType(int value) {
                this.value = value;
            }

            @Override
            public final int getNumber() {
                if (this == UNRECOGNIZED) {
                    throw new IllegalArgumentException(
                            "Can't get the number of an unknown enum value.");
                }
                return value;
            }

            @Deprecated
            public static DataType valueOf(int value) {
                return forNumber(value);
            }
        }

        private int dataBodyCase_ = 0;

        private Object dataBody_;

        private int dataType_;

        private NavMessage() {}

        @Override
        public DataBodyCase getDataBodyCase() {
            return DataBodyCase.forNumber(dataBodyCase_);
        }

        public static final int DATA_TYPE_FIELD_NUMBER = 1;
        @Override
        public int getDataTypeValue() {
            return dataType_;
        }

        @Override
        public DataType getDataType() {
            DataType result = DataType.forNumber(dataType_);
            return result == null ? DataType.UNRECOGNIZED : result;
        }

        private void setDataTypeValue(int value) {
            dataType_ = value;
        }

        private void setDataType(DataType value) {
            dataType_ = value.getNumber();
        }

        private void clearDataType() {
            dataType_ = 0;
        }

        public static final int AUTH_FIELD_NUMBER = 2;
        @Override
        public boolean hasAuth() {
            return dataBodyCase_ == 2;
        }

        @Override
        public Auth getAuth() {
            if (dataBodyCase_ == 2) {
                 return (Auth) dataBody_;
            }
            return Auth.getDefaultInstance();
        }

        private void setAuth(Auth value) {
            value.getClass();
            dataBody_ = value;
            dataBodyCase_ = 2;
        }

        private void mergeAuth(Auth value) {
            value.getClass();
            if (dataBodyCase_ == 2 &&
                dataBody_ != Auth.getDefaultInstance()) {
                dataBody_ = Auth.newBuilder((Auth) dataBody_)
                        .mergeFrom(value).buildPartial();
            } else {
                dataBody_ = value;
            }
            dataBodyCase_ = 2;
        }

        private void clearAuth() {
            if (dataBodyCase_ == 2) {
                dataBodyCase_ = 0;
                dataBody_ = null;
            }
        }

        public static final int AUTHACK_FIELD_NUMBER = 3;
        @Override
        public boolean hasAuthAck() {
            return dataBodyCase_ == 3;
        }

        @Override
        public AuthAck getAuthAck() {
            if (dataBodyCase_ == 3) {
                 return (AuthAck) dataBody_;
            }
            return AuthAck.getDefaultInstance();
        }

        private void setAuthAck(AuthAck value) {
            value.getClass();
            dataBody_ = value;
            dataBodyCase_ = 3;
        }

        private void mergeAuthAck(AuthAck value) {
            value.getClass();
            if (dataBodyCase_ == 3 &&
                dataBody_ != AuthAck.getDefaultInstance()) {
                dataBody_ = AuthAck.newBuilder((AuthAck) dataBody_)
                        .mergeFrom(value).buildPartial();
            } else {
                dataBody_ = value;
            }
            dataBodyCase_ = 3;
        }

        private void clearAuthAck() {
            if (dataBodyCase_ == 3) {
                dataBodyCase_ = 0;
                dataBody_ = null;
            }
        }

        public static final int IMSERVERLISTREQUEST_FIELD_NUMBER = 4;
        @Override
        public boolean hasImServerListRequest() {
            return dataBodyCase_ == 4;
        }

        @Override
        public IMServerListRequest getImServerListRequest() {
            if (dataBodyCase_ == 4) {
                 return (IMServerListRequest) dataBody_;
            }
            return IMServerListRequest.getDefaultInstance();
        }

        private void setImServerListRequest(IMServerListRequest value) {
            value.getClass();
            dataBody_ = value;
            dataBodyCase_ = 4;
        }

        private void mergeImServerListRequest(IMServerListRequest value) {
            value.getClass();
            if (dataBodyCase_ == 4 &&
                dataBody_ != IMServerListRequest.getDefaultInstance()) {
                dataBody_ = IMServerListRequest.newBuilder((IMServerListRequest) dataBody_)
                        .mergeFrom(value).buildPartial();
            } else {
                dataBody_ = value;
            }
            dataBodyCase_ = 4;
        }

        private void clearImServerListRequest() {
            if (dataBodyCase_ == 4) {
                dataBodyCase_ = 0;
                dataBody_ = null;
            }
        }

        public static final int IMSERVERLISTRESPONSE_FIELD_NUMBER = 5;
        @Override
        public boolean hasImServerListResponse() {
            return dataBodyCase_ == 5;
        }

        @Override
        public IMServerListResponse getImServerListResponse() {
            if (dataBodyCase_ == 5) {
                 return (IMServerListResponse) dataBody_;
            }
            return IMServerListResponse.getDefaultInstance();
        }

        private void setImServerListResponse(IMServerListResponse value) {
            value.getClass();
            dataBody_ = value;
            dataBodyCase_ = 5;
        }

        private void mergeImServerListResponse(IMServerListResponse value) {
            value.getClass();
            if (dataBodyCase_ == 5 &&
                dataBody_ != IMServerListResponse.getDefaultInstance()) {
                dataBody_ = IMServerListResponse.newBuilder((IMServerListResponse) dataBody_)
                        .mergeFrom(value).buildPartial();
            } else {
                dataBody_ = value;
            }
            dataBodyCase_ = 5;
        }

        private void clearImServerListResponse() {
            if (dataBodyCase_ == 5) {
                dataBodyCase_ = 0;
                dataBody_ = null;
            }
        }

        private void clearDataBody() {
            dataBodyCase_ = 0;
            dataBody_ = null;
        }

        public static NavMessage parseFrom(ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static NavMessage parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static NavMessage parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static NavMessage parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static NavMessage parseFrom(InputStream input)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static NavMessage parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static NavMessage parseDelimitedFrom(InputStream input)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static NavMessage parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseDelimitedFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static NavMessage parseFrom(CodedInputStream input)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static NavMessage parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static NavMessage parseFrom(ByteBuffer data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static NavMessage parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(NavMessage prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        NavMessage, Builder> implements
                NavMessageOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }
            @Override
            public DataBodyCase getDataBodyCase() {
                return instance.getDataBodyCase();
            }

            public Builder clearDataType() {
                copyOnWrite();
                instance.clearDataType();
                return this;
            }
            @Override
            public int getDataTypeValue() {
                return instance.getDataTypeValue();
            }

            public Builder setDataTypeValue(int value) {
                copyOnWrite();
                instance.setDataTypeValue(value);
                return this;
            }
            @Override
            public DataType getDataType() {
                return instance.getDataType();
            }

            public Builder setDataType(DataType value) {
                copyOnWrite();
                instance.setDataType(value);
                return this;
            }

            @Override
            public boolean hasAuth() {
                return instance.hasAuth();
            }
            @Override
            public Auth getAuth() {
                return instance.getAuth();
            }

            public Builder setAuth(Auth value) {
                copyOnWrite();
                instance.setAuth(value);
                return this;
            }
            public Builder setAuth(
                Auth.Builder builderForValue) {
                copyOnWrite();
                instance.setAuth(builderForValue.build());
                return this;
            }
            public Builder mergeAuth(Auth value) {
                copyOnWrite();
                instance.mergeAuth(value);
                return this;
            }
            public Builder clearAuth() {
                copyOnWrite();
                instance.clearAuth();
                return this;
            }

            @Override
            public boolean hasAuthAck() {
                return instance.hasAuthAck();
            }
            @Override
            public AuthAck getAuthAck() {
                return instance.getAuthAck();
            }

            public Builder setAuthAck(AuthAck value) {
                copyOnWrite();
                instance.setAuthAck(value);
                return this;
            }
            public Builder setAuthAck(
                AuthAck.Builder builderForValue) {
                copyOnWrite();
                instance.setAuthAck(builderForValue.build());
                return this;
            }
            public Builder mergeAuthAck(AuthAck value) {
                copyOnWrite();
                instance.mergeAuthAck(value);
                return this;
            }
            public Builder clearAuthAck() {
                copyOnWrite();
                instance.clearAuthAck();
                return this;
            }

            @Override
            public boolean hasImServerListRequest() {
                return instance.hasImServerListRequest();
            }
            @Override
            public IMServerListRequest getImServerListRequest() {
                return instance.getImServerListRequest();
            }

            public Builder setImServerListRequest(IMServerListRequest value) {
                copyOnWrite();
                instance.setImServerListRequest(value);
                return this;
            }
            public Builder setImServerListRequest(
                IMServerListRequest.Builder builderForValue) {
                copyOnWrite();
                instance.setImServerListRequest(builderForValue.build());
                return this;
            }
            public Builder mergeImServerListRequest(IMServerListRequest value) {
                copyOnWrite();
                instance.mergeImServerListRequest(value);
                return this;
            }
            public Builder clearImServerListRequest() {
                copyOnWrite();
                instance.clearImServerListRequest();
                return this;
            }

            @Override
            public boolean hasImServerListResponse() {
                return instance.hasImServerListResponse();
            }
            @Override
            public IMServerListResponse getImServerListResponse() {
                return instance.getImServerListResponse();
            }

            public Builder setImServerListResponse(IMServerListResponse value) {
                copyOnWrite();
                instance.setImServerListResponse(value);
                return this;
            }
            public Builder setImServerListResponse(
                IMServerListResponse.Builder builderForValue) {
                copyOnWrite();
                instance.setImServerListResponse(builderForValue.build());
                return this;
            }
            public Builder mergeImServerListResponse(IMServerListResponse value) {
                copyOnWrite();
                instance.mergeImServerListResponse(value);
                return this;
            }
            public Builder clearImServerListResponse() {
                copyOnWrite();
                instance.clearImServerListResponse();
                return this;
            }

            public Builder clearDataBody() {
                copyOnWrite();
                instance.clearDataBody();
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
                    return new NavMessage();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[] {
                        "dataBody_",
                        "dataBodyCase_",
                        "dataType_",
                        Auth.class,
                        AuthAck.class,
                        IMServerListRequest.class,
                        IMServerListResponse.class,
                    };
                    String info =
                        "\u0000\u0005\u0001\u0000\u0001\u0005\u0005\u0000\u0000\u0000\u0001\f\u0002" +
                        "<\u0000\u0003<\u0000\u0004<\u0000\u0005<\u0000";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    Parser<NavMessage> parser = PARSER;
                    if (parser == null) {
                        synchronized (NavMessage.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                    new GeneratedMessageLite.DefaultInstanceBasedParser<NavMessage>(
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


        private static final NavMessage DEFAULT_INSTANCE;
        static {
            NavMessage defaultInstance = new NavMessage();
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(
                    NavMessage.class, defaultInstance);
        }

        public static NavMessage getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile Parser<NavMessage> PARSER;

        public static Parser<NavMessage> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    /**
     * 导航消息接口
     */
    public interface NavMessageOrBuilder extends
            MessageLiteOrBuilder {

        NavMessage.DataBodyCase getDataBodyCase();

        /**
         * <code>enum DataType</code>
         * @return The enum numeric value on the wire for dataType.
         */
        int getDataTypeValue();
        /**
         * <code>enum DataType</code>
         * @return The dataType.
         */
        NavMessage.DataType getDataType();

        @Override
        MessageLite getDefaultInstanceForType();

        /**
         * @return Whether the auth field is set.
         */
        boolean hasAuth();
        /**
         * @return The auth.
         */
        Auth getAuth();

        /**
         * @return Whether the authAck field is set.
         */
        boolean hasAuthAck();
        /**
         * @return The authAck.
         */
        AuthAck getAuthAck();

        /**
         * @return Whether the imServerListRequest field is set.
         */
        boolean hasImServerListRequest();
        /**
         * @return The imServerListRequest.
         */
        IMServerListRequest getImServerListRequest();

        /**
         * @return Whether the imServerListResponse field is set.
         */
        boolean hasImServerListResponse();
        /**
         * @return The imServerListResponse.
         */
        IMServerListResponse getImServerListResponse();

        @Override
        boolean isInitialized();
    }

    // ========== 请求消息定义 ==========

    /**
     * IM 服务器列表请求
     */
    public static final class IMServerListRequest extends GeneratedMessageLite<IMServerListRequest, IMServerListRequest.Builder>
        implements IMServerListRequestOrBuilder {
        private IMServerListRequest() {
            appId_ = "";
            clientVersion_ = "";
            region_ = "";
            deviceType_ = "";
            signature_ = "";
            clientIp_ = "";
            sdkVersion_ = "";
            nonce_ = "";
        }

        public static final int APP_ID_FIELD_NUMBER = 1;
        public static final int APPTYPE_FIELD_NUMBER = 2;
        public static final int CLIENT_VERSION_FIELD_NUMBER = 3;
        public static final int REGION_FIELD_NUMBER = 4;
        public static final int DEVICE_TYPE_FIELD_NUMBER = 5;
        public static final int TIMESTAMP_FIELD_NUMBER = 6;
        public static final int SIGNATURE_FIELD_NUMBER = 7;
        public static final int CLIENT_IP_FIELD_NUMBER = 8;
        public static final int SDK_VERSION_FIELD_NUMBER = 9;
        public static final int NONCE_FIELD_NUMBER = 10;

        private int appType_;
        private String appId_;
        private String clientVersion_;
        private String region_;
        private String deviceType_;
        private long timestamp_;
        private String signature_;
        private String clientIp_;
        private String sdkVersion_;
        private String nonce_;

        private static final IMServerListRequest DEFAULT_INSTANCE;
        static {
            IMServerListRequest defaultInstance = new IMServerListRequest();
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(
                    IMServerListRequest.class, defaultInstance);
        }

        public static IMServerListRequest getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile Parser<IMServerListRequest> PARSER;

        public static Parser<IMServerListRequest> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        public enum DataType implements Internal.EnumLite {
            COMMON(0),
            INDEPENDENT(1),
            UNRECOGNIZED(-1);

            public static final int COMMON_VALUE = 0;
            public static final int INDEPENDENT_VALUE = 1;

            public static DataType forNumber(int value) {
                switch (value) {
                    case 0: return COMMON;
                    case 1: return INDEPENDENT;
                    default: return null;
                }
            }

            public static Internal.EnumLiteMap<DataType> internalGetValueMap() {
                return internalValueMap;
            }

            private static final Internal.EnumLiteMap<DataType> internalValueMap =
                new Internal.EnumLiteMap<DataType>() {
                    @Override
                    public DataType findValueByNumber(int number) {
                        return DataType.forNumber(number);
                    }
                };

            public static Internal.EnumVerifier internalGetVerifier() {
                return DataTypeVerifier.INSTANCE;
            }

            public static final class DataTypeVerifier implements Internal.EnumVerifier {
                static final Internal.EnumVerifier INSTANCE = new DataTypeVerifier();
                @Override
                public boolean isInRange(int number) {
                    return DataType.forNumber(number) != null;
                }

                private DataTypeVerifier() {}
            }

            private final int value;

            DataType(int value) {
                this.value = value;
            }

            @Override
            public final int getNumber() {
                if (this == UNRECOGNIZED) {
                    throw new IllegalArgumentException(
                            "Can't get the number of an unknown enum value.");
                }
                return value;
            }

            @Deprecated
            public static DataType valueOf(int value) {
                return forNumber(value);
            }
        }

        @Override
        public int getAppTypeValue() {
            return appType_;
        }

        @Override
        public DataType getAppType() {
            DataType result = DataType.forNumber(appType_);
            return result == null ? DataType.UNRECOGNIZED : result;
        }

        private void setAppTypeValue(int value) {
            appType_ = value;
        }

        private void setAppType(DataType value) {
            appType_ = value.getNumber();
        }

        private void clearAppType() {
            appType_ = 0;
        }

        @Override
        public String getAppId() {
            return appId_;
        }

        @Override
        public ByteString getAppIdBytes() {
            return ByteString.copyFromUtf8(appId_);
        }

        private void setAppId(String value) {
            value.getClass();
            appId_ = value;
        }

        private void clearAppId() {
            appId_ = getDefaultInstance().getAppId();
        }

        private void setAppIdBytes(ByteString value) {
            checkByteStringIsUtf8(value);
            appId_ = value.toStringUtf8();
        }

        @Override
        public String getClientVersion() {
            return clientVersion_;
        }

        @Override
        public ByteString getClientVersionBytes() {
            return ByteString.copyFromUtf8(clientVersion_);
        }

        private void setClientVersion(String value) {
            value.getClass();
            clientVersion_ = value;
        }

        private void clearClientVersion() {
            clientVersion_ = getDefaultInstance().getClientVersion();
        }

        private void setClientVersionBytes(ByteString value) {
            checkByteStringIsUtf8(value);
            clientVersion_ = value.toStringUtf8();
        }

        @Override
        public String getRegion() {
            return region_;
        }

        @Override
        public ByteString getRegionBytes() {
            return ByteString.copyFromUtf8(region_);
        }

        private void setRegion(String value) {
            value.getClass();
            region_ = value;
        }

        private void clearRegion() {
            region_ = getDefaultInstance().getRegion();
        }

        private void setRegionBytes(ByteString value) {
            checkByteStringIsUtf8(value);
            region_ = value.toStringUtf8();
        }

        @Override
        public String getDeviceType() {
            return deviceType_;
        }

        @Override
        public ByteString getDeviceTypeBytes() {
            return ByteString.copyFromUtf8(deviceType_);
        }

        private void setDeviceType(String value) {
            value.getClass();
            deviceType_ = value;
        }

        private void clearDeviceType() {
            deviceType_ = getDefaultInstance().getDeviceType();
        }

        private void setDeviceTypeBytes(ByteString value) {
            checkByteStringIsUtf8(value);
            deviceType_ = value.toStringUtf8();
        }

        @Override
        public long getTimestamp() {
            return timestamp_;
        }

        private void setTimestamp(long value) {
            timestamp_ = value;
        }

        private void clearTimestamp() {
            timestamp_ = 0L;
        }

        @Override
        public String getSignature() {
            return signature_;
        }

        @Override
        public ByteString getSignatureBytes() {
            return ByteString.copyFromUtf8(signature_);
        }

        private void setSignature(String value) {
            value.getClass();
            signature_ = value;
        }

        private void clearSignature() {
            signature_ = getDefaultInstance().getSignature();
        }

        private void setSignatureBytes(ByteString value) {
            checkByteStringIsUtf8(value);
            signature_ = value.toStringUtf8();
        }

        @Override
        public String getClientIp() {
            return clientIp_;
        }

        @Override
        public ByteString getClientIpBytes() {
            return ByteString.copyFromUtf8(clientIp_);
        }

        private void setClientIp(String value) {
            value.getClass();
            clientIp_ = value;
        }

        private void clearClientIp() {
            clientIp_ = getDefaultInstance().getClientIp();
        }

        private void setClientIpBytes(ByteString value) {
            checkByteStringIsUtf8(value);
            clientIp_ = value.toStringUtf8();
        }

        @Override
        public String getSdkVersion() {
            return sdkVersion_;
        }

        @Override
        public ByteString getSdkVersionBytes() {
            return ByteString.copyFromUtf8(sdkVersion_);
        }

        private void setSdkVersion(String value) {
            value.getClass();
            sdkVersion_ = value;
        }

        private void clearSdkVersion() {
            sdkVersion_ = getDefaultInstance().getSdkVersion();
        }

        private void setSdkVersionBytes(ByteString value) {
            checkByteStringIsUtf8(value);
            sdkVersion_ = value.toStringUtf8();
        }

        @Override
        public String getNonce() {
            return nonce_;
        }

        @Override
        public ByteString getNonceBytes() {
            return ByteString.copyFromUtf8(nonce_);
        }

        private void setNonce(String value) {
            value.getClass();
            nonce_ = value;
        }

        private void clearNonce() {
            nonce_ = getDefaultInstance().getNonce();
        }

        private void setNonceBytes(ByteString value) {
            checkByteStringIsUtf8(value);
            nonce_ = value.toStringUtf8();
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(IMServerListRequest prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        IMServerListRequest, Builder> implements
                IMServerListRequestOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            @Override
            public int getAppTypeValue() {
                return instance.getAppTypeValue();
            }

            public Builder setAppTypeValue(int value) {
                copyOnWrite();
                instance.setAppTypeValue(value);
                return this;
            }

            @Override
            public DataType getAppType() {
                return instance.getAppType();
            }

            public Builder setAppType(DataType value) {
                copyOnWrite();
                instance.setAppType(value);
                return this;
            }

            public Builder clearAppType() {
                copyOnWrite();
                instance.clearAppType();
                return this;
            }

            @Override
            public String getAppId() {
                return instance.getAppId();
            }

            @Override
            public ByteString getAppIdBytes() {
                return instance.getAppIdBytes();
            }

            public Builder setAppId(String value) {
                copyOnWrite();
                instance.setAppId(value);
                return this;
            }

            public Builder clearAppId() {
                copyOnWrite();
                instance.clearAppId();
                return this;
            }

            public Builder setAppIdBytes(ByteString value) {
                copyOnWrite();
                instance.setAppIdBytes(value);
                return this;
            }

            @Override
            public String getClientVersion() {
                return instance.getClientVersion();
            }

            @Override
            public ByteString getClientVersionBytes() {
                return instance.getClientVersionBytes();
            }

            public Builder setClientVersion(String value) {
                copyOnWrite();
                instance.setClientVersion(value);
                return this;
            }

            public Builder clearClientVersion() {
                copyOnWrite();
                instance.clearClientVersion();
                return this;
            }

            public Builder setClientVersionBytes(ByteString value) {
                copyOnWrite();
                instance.setClientVersionBytes(value);
                return this;
            }

            @Override
            public String getRegion() {
                return instance.getRegion();
            }

            @Override
            public ByteString getRegionBytes() {
                return instance.getRegionBytes();
            }

            public Builder setRegion(String value) {
                copyOnWrite();
                instance.setRegion(value);
                return this;
            }

            public Builder clearRegion() {
                copyOnWrite();
                instance.clearRegion();
                return this;
            }

            public Builder setRegionBytes(ByteString value) {
                copyOnWrite();
                instance.setRegionBytes(value);
                return this;
            }

            @Override
            public String getDeviceType() {
                return instance.getDeviceType();
            }

            @Override
            public ByteString getDeviceTypeBytes() {
                return instance.getDeviceTypeBytes();
            }

            public Builder setDeviceType(String value) {
                copyOnWrite();
                instance.setDeviceType(value);
                return this;
            }

            public Builder clearDeviceType() {
                copyOnWrite();
                instance.clearDeviceType();
                return this;
            }

            public Builder setDeviceTypeBytes(ByteString value) {
                copyOnWrite();
                instance.setDeviceTypeBytes(value);
                return this;
            }

            @Override
            public long getTimestamp() {
                return instance.getTimestamp();
            }

            public Builder setTimestamp(long value) {
                copyOnWrite();
                instance.setTimestamp(value);
                return this;
            }

            public Builder clearTimestamp() {
                copyOnWrite();
                instance.clearTimestamp();
                return this;
            }

            @Override
            public String getSignature() {
                return instance.getSignature();
            }

            @Override
            public ByteString getSignatureBytes() {
                return instance.getSignatureBytes();
            }

            public Builder setSignature(String value) {
                copyOnWrite();
                instance.setSignature(value);
                return this;
            }

            public Builder clearSignature() {
                copyOnWrite();
                instance.clearSignature();
                return this;
            }

            public Builder setSignatureBytes(ByteString value) {
                copyOnWrite();
                instance.setSignatureBytes(value);
                return this;
            }

            @Override
            public String getClientIp() {
                return instance.getClientIp();
            }

            @Override
            public ByteString getClientIpBytes() {
                return instance.getClientIpBytes();
            }

            public Builder setClientIp(String value) {
                copyOnWrite();
                instance.setClientIp(value);
                return this;
            }

            public Builder clearClientIp() {
                copyOnWrite();
                instance.clearClientIp();
                return this;
            }

            public Builder setClientIpBytes(ByteString value) {
                copyOnWrite();
                instance.setClientIpBytes(value);
                return this;
            }

            @Override
            public String getSdkVersion() {
                return instance.getSdkVersion();
            }

            @Override
            public ByteString getSdkVersionBytes() {
                return instance.getSdkVersionBytes();
            }

            public Builder setSdkVersion(String value) {
                copyOnWrite();
                instance.setSdkVersion(value);
                return this;
            }

            public Builder clearSdkVersion() {
                copyOnWrite();
                instance.clearSdkVersion();
                return this;
            }

            public Builder setSdkVersionBytes(ByteString value) {
                copyOnWrite();
                instance.setSdkVersionBytes(value);
                return this;
            }

            @Override
            public String getNonce() {
                return instance.getNonce();
            }

            @Override
            public ByteString getNonceBytes() {
                return instance.getNonceBytes();
            }

            public Builder setNonce(String value) {
                copyOnWrite();
                instance.setNonce(value);
                return this;
            }

            public Builder clearNonce() {
                copyOnWrite();
                instance.clearNonce();
                return this;
            }

            public Builder setNonceBytes(ByteString value) {
                copyOnWrite();
                instance.setNonceBytes(value);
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
                    return new IMServerListRequest();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[] {
                        "appId_",
                        "appType_",
                        "clientVersion_",
                        "region_",
                        "deviceType_",
                        "timestamp_",
                        "signature_",
                        "clientIp_",
                        "sdkVersion_",
                        "nonce_",
                    };
                    String info =
                        "\u0000\n\u0000\u0000\u0001\n\n\u0000\u0000\u0000" +
                        "\u0001\u0208\u0002\f\u0003\u0208\u0004\u0208\u0005\u0208\u0006\u0002\u0007" +
                        "\u0208\b\u0208\t\u0208\n\u0208";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    Parser<IMServerListRequest> parser = PARSER;
                    if (parser == null) {
                        synchronized (IMServerListRequest.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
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

        public static IMServerListRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static IMServerListRequest parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static IMServerListRequest parseFrom(InputStream input) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static IMServerListRequest parseFrom(InputStream input, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, registry);
        }

        public static IMServerListRequest parseDelimitedFrom(
                InputStream input)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static IMServerListRequest parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseDelimitedFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static IMServerListRequest parseFrom(CodedInputStream input)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static IMServerListRequest parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static IMServerListRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static IMServerListRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static IMServerListRequest parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static IMServerListRequest parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }
    }

    /**
     * IM 服务器列表请求接口
     */
    public interface IMServerListRequestOrBuilder extends MessageLiteOrBuilder {
        IMServerListRequest.DataType getAppType();
        int getAppTypeValue();

        String getAppId();
        ByteString getAppIdBytes();

        String getClientVersion();
        ByteString getClientVersionBytes();

        @Override
        MessageLite getDefaultInstanceForType();

        String getRegion();
        ByteString getRegionBytes();

        String getDeviceType();
        ByteString getDeviceTypeBytes();

        long getTimestamp();

        String getSignature();
        ByteString getSignatureBytes();

        String getClientIp();
        ByteString getClientIpBytes();

        String getSdkVersion();
        ByteString getSdkVersionBytes();

        String getNonce();
        ByteString getNonceBytes();

        @Override
        boolean isInitialized();
    }

    /**
     * IM 服务器列表响应
     */
    public static final class IMServerListResponse extends GeneratedMessageLite<IMServerListResponse, IMServerListResponse.Builder>
        implements IMServerListResponseOrBuilder {
        private IMServerListResponse() {
            message_ = "";
            responseBody_ = ByteString.EMPTY;
        }

        public static final int STATUS_CODE_FIELD_NUMBER = 1;
        public static final int MESSAGE_FIELD_NUMBER = 2;
        public static final int RESPONSE_BODY_FIELD_NUMBER = 3;
        public static final int SERVER_TIMESTAMP_FIELD_NUMBER = 4;

        private int statusCode_;
        private String message_;
        private ByteString responseBody_;
        private long serverTimestamp_;

        private static final IMServerListResponse DEFAULT_INSTANCE;
        static {
            IMServerListResponse defaultInstance = new IMServerListResponse();
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(
                    IMServerListResponse.class, defaultInstance);
        }

        public static IMServerListResponse getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile Parser<IMServerListResponse> PARSER;

        public static Parser<IMServerListResponse> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        @Override
        public int getStatusCode() {
            return statusCode_;
        }

        private void setStatusCode(int value) {
            statusCode_ = value;
        }

        private void clearStatusCode() {
            statusCode_ = 0;
        }

        @Override
        public String getMessage() {
            return message_;
        }

        @Override
        public ByteString getMessageBytes() {
            return ByteString.copyFromUtf8(message_);
        }

        private void setMessage(String value) {
            value.getClass();
            message_ = value;
        }

        private void clearMessage() {
            message_ = getDefaultInstance().getMessage();
        }

        private void setMessageBytes(ByteString value) {
            checkByteStringIsUtf8(value);
            message_ = value.toStringUtf8();
        }

        @Override
        public ByteString getResponseBody() {
            return responseBody_;
        }

        private void setResponseBody(ByteString value) {
            value.getClass();
            responseBody_ = value;
        }

        private void clearResponseBody() {
            responseBody_ = getDefaultInstance().getResponseBody();
        }

        @Override
        public long getServerTimestamp() {
            return serverTimestamp_;
        }

        private void setServerTimestamp(long value) {
            serverTimestamp_ = value;
        }

        private void clearServerTimestamp() {
            serverTimestamp_ = 0L;
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(IMServerListResponse prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        IMServerListResponse, Builder> implements
                IMServerListResponseOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            @Override
            public int getStatusCode() {
                return instance.getStatusCode();
            }

            public Builder setStatusCode(int value) {
                copyOnWrite();
                instance.setStatusCode(value);
                return this;
            }

            public Builder clearStatusCode() {
                copyOnWrite();
                instance.clearStatusCode();
                return this;
            }

            @Override
            public String getMessage() {
                return instance.getMessage();
            }

            @Override
            public ByteString getMessageBytes() {
                return instance.getMessageBytes();
            }

            public Builder setMessage(String value) {
                copyOnWrite();
                instance.setMessage(value);
                return this;
            }

            public Builder clearMessage() {
                copyOnWrite();
                instance.clearMessage();
                return this;
            }

            public Builder setMessageBytes(ByteString value) {
                copyOnWrite();
                instance.setMessageBytes(value);
                return this;
            }

            @Override
            public ByteString getResponseBody() {
                return instance.getResponseBody();
            }

            public Builder setResponseBody(ByteString value) {
                copyOnWrite();
                instance.setResponseBody(value);
                return this;
            }

            public Builder clearResponseBody() {
                copyOnWrite();
                instance.clearResponseBody();
                return this;
            }

            @Override
            public long getServerTimestamp() {
                return instance.getServerTimestamp();
            }

            public Builder setServerTimestamp(long value) {
                copyOnWrite();
                instance.setServerTimestamp(value);
                return this;
            }

            public Builder clearServerTimestamp() {
                copyOnWrite();
                instance.clearServerTimestamp();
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
                    return new IMServerListResponse();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[] {
                        "statusCode_",
                        "message_",
                        "responseBody_",
                        "serverTimestamp_",
                    };
                    String info =
                        "\u0000\u0004\u0000\u0000\u0001\u0004\u0004\u0000\u0000\u0000\u0001\u0004\u0002" +
                        "\u0208\u0003\n\u0004\u0002";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    Parser<IMServerListResponse> parser = PARSER;
                    if (parser == null) {
                        synchronized (IMServerListResponse.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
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

        public static IMServerListResponse parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static IMServerListResponse parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static IMServerListResponse parseFrom(InputStream input) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static IMServerListResponse parseFrom(InputStream input, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, registry);
        }

        public static IMServerListResponse parseDelimitedFrom(
                InputStream input)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static IMServerListResponse parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseDelimitedFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static IMServerListResponse parseFrom(CodedInputStream input)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static IMServerListResponse parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static IMServerListResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static IMServerListResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static IMServerListResponse parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static IMServerListResponse parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }
    }

    /**
     * IM 服务器列表响应接口
     */
    public interface IMServerListResponseOrBuilder extends MessageLiteOrBuilder {
        @Override
        MessageLite getDefaultInstanceForType();
        int getStatusCode();
        String getMessage();
        ByteString getMessageBytes();
        ByteString getResponseBody();
        long getServerTimestamp();
        @Override
        boolean isInitialized();
    }

    /**
     * IM 服务器列表响应体
     */
    public static final class IMServerListResponseBody extends GeneratedMessageLite<IMServerListResponseBody, IMServerListResponseBody.Builder>
        implements IMServerListResponseBodyOrBuilder {
        private IMServerListResponseBody() {
            imEndpoints_ = emptyProtobufList();
        }

        public static final int IM_ENDPOINTS_FIELD_NUMBER = 1;
        private Internal.ProtobufList<IMServerEndpoint> imEndpoints_;
        @Override
        public List<IMServerEndpoint> getImEndpointsList() {
            return imEndpoints_;
        }
        public List<? extends IMServerEndpointOrBuilder> getImEndpointsOrBuilderList() {
            return imEndpoints_;
        }
        @Override
        public int getImEndpointsCount() {
            return imEndpoints_.size();
        }
        @Override
        public IMServerEndpoint getImEndpoints(int index) {
            return imEndpoints_.get(index);
        }
        public IMServerEndpointOrBuilder getImEndpointsOrBuilder(int index) {
            return imEndpoints_.get(index);
        }
        private void ensureImEndpointsIsMutable() {
            Internal.ProtobufList<IMServerEndpoint> tmp = imEndpoints_;
            if (!tmp.isModifiable()) {
                imEndpoints_ = GeneratedMessageLite.mutableCopy(tmp);
            }
        }
        private void setImEndpoints(int index, IMServerEndpoint value) {
            value.getClass();
            ensureImEndpointsIsMutable();
            imEndpoints_.set(index, value);
        }
        private void addImEndpoints(IMServerEndpoint value) {
            value.getClass();
            ensureImEndpointsIsMutable();
            imEndpoints_.add(value);
        }
        private void addImEndpoints(int index, IMServerEndpoint value) {
            value.getClass();
            ensureImEndpointsIsMutable();
            imEndpoints_.add(index, value);
        }
        private void addAllImEndpoints(Iterable<? extends IMServerEndpoint> values) {
            ensureImEndpointsIsMutable();
            AbstractMessageLite.addAll(values, imEndpoints_);
        }
        private void clearImEndpoints() {
            imEndpoints_ = emptyProtobufList();
        }
        private void removeImEndpoints(int index) {
            ensureImEndpointsIsMutable();
            imEndpoints_.remove(index);
        }

        public static final int META_FIELD_NUMBER = 2;
        private NavigationMeta meta_;
        @Override
        public boolean hasMeta() {
            return meta_ != null;
        }
        @Override
        public NavigationMeta getMeta() {
            return meta_ == null ? NavigationMeta.getDefaultInstance() : meta_;
        }
        private void setMeta(NavigationMeta value) {
            value.getClass();
            meta_ = value;
        }
        private void mergeMeta(NavigationMeta value) {
            value.getClass();
            if (meta_ != null &&
                meta_ != NavigationMeta.getDefaultInstance()) {
                meta_ = NavigationMeta.newBuilder(meta_).mergeFrom(value).buildPartial();
            } else {
                meta_ = value;
            }
        }
        private void clearMeta() {
            meta_ = null;
        }

        public static final int FALLBACK_ENDPOINTS_FIELD_NUMBER = 3;
        private FallbackEndpoints fallbackEndpoints_;
        @Override
        public boolean hasFallbackEndpoints() {
            return fallbackEndpoints_ != null;
        }
        @Override
        public FallbackEndpoints getFallbackEndpoints() {
            return fallbackEndpoints_ == null ? FallbackEndpoints.getDefaultInstance() : fallbackEndpoints_;
        }
        private void setFallbackEndpoints(FallbackEndpoints value) {
            value.getClass();
            fallbackEndpoints_ = value;
        }
        private void mergeFallbackEndpoints(FallbackEndpoints value) {
            value.getClass();
            if (fallbackEndpoints_ != null &&
                fallbackEndpoints_ != FallbackEndpoints.getDefaultInstance()) {
                fallbackEndpoints_ = FallbackEndpoints.newBuilder(fallbackEndpoints_).mergeFrom(value).buildPartial();
            } else {
                fallbackEndpoints_ = value;
            }
        }
        private void clearFallbackEndpoints() {
            fallbackEndpoints_ = null;
        }

        public static final int CACHE_TTL_FIELD_NUMBER = 4;
        private long cacheTtl_;
        @Override
        public long getCacheTtl() {
            return cacheTtl_;
        }
        private void setCacheTtl(long value) {
            cacheTtl_ = value;
        }
        private void clearCacheTtl() {
            cacheTtl_ = 0L;
        }

        private static final IMServerListResponseBody DEFAULT_INSTANCE;
        static {
            IMServerListResponseBody defaultInstance = new IMServerListResponseBody();
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(
                    IMServerListResponseBody.class, defaultInstance);
        }

        public static IMServerListResponseBody getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile Parser<IMServerListResponseBody> PARSER;

        public static Parser<IMServerListResponseBody> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        public static IMServerListResponseBody parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static IMServerListResponseBody parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static IMServerListResponseBody parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static IMServerListResponseBody parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static IMServerListResponseBody parseFrom(InputStream input) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static IMServerListResponseBody parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static IMServerListResponseBody parseDelimitedFrom(InputStream input) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static IMServerListResponseBody parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static IMServerListResponseBody parseFrom(CodedInputStream input) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static IMServerListResponseBody parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static IMServerListResponseBody parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static IMServerListResponseBody parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(IMServerListResponseBody prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        IMServerListResponseBody, Builder> implements
                IMServerListResponseBodyOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            @Override
            public List<IMServerEndpoint> getImEndpointsList() {
                return Collections.unmodifiableList(
                        instance.getImEndpointsList());
            }
            @Override
            public int getImEndpointsCount() {
                return instance.getImEndpointsCount();
            }
            @Override
            public IMServerEndpoint getImEndpoints(int index) {
                return instance.getImEndpoints(index);
            }
            public Builder setImEndpoints(int index, IMServerEndpoint value) {
                copyOnWrite();
                instance.setImEndpoints(index, value);
                return this;
            }
            public Builder setImEndpoints(int index,
                IMServerEndpoint.Builder builderForValue) {
                copyOnWrite();
                instance.setImEndpoints(index, builderForValue.build());
                return this;
            }
            public Builder addImEndpoints(IMServerEndpoint value) {
                copyOnWrite();
                instance.addImEndpoints(value);
                return this;
            }
            public Builder addImEndpoints(int index, IMServerEndpoint value) {
                copyOnWrite();
                instance.addImEndpoints(index, value);
                return this;
            }
            public Builder addImEndpoints(
                IMServerEndpoint.Builder builderForValue) {
                copyOnWrite();
                instance.addImEndpoints(builderForValue.build());
                return this;
            }
            public Builder addImEndpoints(int index,
                IMServerEndpoint.Builder builderForValue) {
                copyOnWrite();
                instance.addImEndpoints(index, builderForValue.build());
                return this;
            }
            public Builder addAllImEndpoints(
                Iterable<? extends IMServerEndpoint> values) {
                copyOnWrite();
                instance.addAllImEndpoints(values);
                return this;
            }
            public Builder clearImEndpoints() {
                copyOnWrite();
                instance.clearImEndpoints();
                return this;
            }
            public Builder removeImEndpoints(int index) {
                copyOnWrite();
                instance.removeImEndpoints(index);
                return this;
            }

            @Override
            public boolean hasMeta() {
                return instance.hasMeta();
            }
            @Override
            public NavigationMeta getMeta() {
                return instance.getMeta();
            }
            public Builder setMeta(NavigationMeta value) {
                copyOnWrite();
                instance.setMeta(value);
                return this;
            }
            public Builder setMeta(
                NavigationMeta.Builder builderForValue) {
                copyOnWrite();
                instance.setMeta(builderForValue.build());
                return this;
            }
            public Builder mergeMeta(NavigationMeta value) {
                copyOnWrite();
                instance.mergeMeta(value);
                return this;
            }
            public Builder clearMeta() {
                copyOnWrite();
                instance.clearMeta();
                return this;
            }

            @Override
            public boolean hasFallbackEndpoints() {
                return instance.hasFallbackEndpoints();
            }
            @Override
            public FallbackEndpoints getFallbackEndpoints() {
                return instance.getFallbackEndpoints();
            }
            public Builder setFallbackEndpoints(FallbackEndpoints value) {
                copyOnWrite();
                instance.setFallbackEndpoints(value);
                return this;
            }
            public Builder setFallbackEndpoints(
                FallbackEndpoints.Builder builderForValue) {
                copyOnWrite();
                instance.setFallbackEndpoints(builderForValue.build());
                return this;
            }
            public Builder mergeFallbackEndpoints(FallbackEndpoints value) {
                copyOnWrite();
                instance.mergeFallbackEndpoints(value);
                return this;
            }
            public Builder clearFallbackEndpoints() {
                copyOnWrite();
                instance.clearFallbackEndpoints();
                return this;
            }

            @Override
            public long getCacheTtl() {
                return instance.getCacheTtl();
            }
            public Builder setCacheTtl(long value) {
                copyOnWrite();
                instance.setCacheTtl(value);
                return this;
            }
            public Builder clearCacheTtl() {
                copyOnWrite();
                instance.clearCacheTtl();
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
                    return new IMServerListResponseBody();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[] {
                        "imEndpoints_",
                        IMServerEndpoint.class,
                        "meta_",
                        "fallbackEndpoints_",
                        "cacheTtl_",
                    };
                    String info =
                        "\u0000\u0004\u0000\u0000\u0001\u0004\u0004\u0000\u0001\u0000" +
                        "\u0001\u001b\u0002\t\u0003\t\u0004\u0002";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    Parser<IMServerListResponseBody> parser = PARSER;
                    if (parser == null) {
                        synchronized (IMServerListResponseBody.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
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
    }

    /**
     * IM 服务器列表响应体接口
     */
    public interface IMServerListResponseBodyOrBuilder extends MessageLiteOrBuilder {
        long getCacheTtl();
        @Override
        MessageLite getDefaultInstanceForType();
        FallbackEndpoints getFallbackEndpoints();
        IMServerEndpoint getImEndpoints(int index);
        int getImEndpointsCount();
        List<IMServerEndpoint> getImEndpointsList();
        NavigationMeta getMeta();
        boolean hasFallbackEndpoints();
        boolean hasMeta();
        @Override
        boolean isInitialized();
    }

    /**
     * IM 服务器端点
     */
    public static final class IMServerEndpoint extends GeneratedMessageLite<IMServerEndpoint, IMServerEndpoint.Builder>
        implements IMServerEndpointOrBuilder {
        private IMServerEndpoint() {
            ip_ = "";
            region_ = "";
            status_ = "";
            serverId_ = "";
            clusterId_ = "";
            protocols_ = emptyProtobufList();
        }

        public static final int IP_FIELD_NUMBER = 1;
        public static final int PORT_FIELD_NUMBER = 2;
        public static final int WEIGHT_FIELD_NUMBER = 3;
        public static final int REGION_FIELD_NUMBER = 4;
        public static final int STATUS_FIELD_NUMBER = 5;
        public static final int LATENCY_FIELD_NUMBER = 6;
        public static final int SERVER_ID_FIELD_NUMBER = 7;
        public static final int CLUSTER_ID_FIELD_NUMBER = 8;
        public static final int LOAD_FIELD_NUMBER = 9;
        public static final int PROTOCOLS_FIELD_NUMBER = 10;

        private long latency_;
        private int load_;
        private int port_;
        private int weight_;
        private String ip_;
        private String region_;
        private String status_;
        private String serverId_;
        private String clusterId_;
        private Internal.ProtobufList<String> protocols_;

        private static final IMServerEndpoint DEFAULT_INSTANCE;
        static {
            IMServerEndpoint defaultInstance = new IMServerEndpoint();
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(
                    IMServerEndpoint.class, defaultInstance);
        }

        public static IMServerEndpoint getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile Parser<IMServerEndpoint> PARSER;

        public static Parser<IMServerEndpoint> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        @Override
        public String getIp() {
            return ip_;
        }

        @Override
        public ByteString getIpBytes() {
            return ByteString.copyFromUtf8(ip_);
        }

        private void setIp(String value) {
            value.getClass();
            ip_ = value;
        }

        private void clearIp() {
            ip_ = getDefaultInstance().getIp();
        }

        private void setIpBytes(ByteString value) {
            checkByteStringIsUtf8(value);
            ip_ = value.toStringUtf8();
        }

        @Override
        public int getPort() {
            return port_;
        }

        private void setPort(int value) {
            port_ = value;
        }

        private void clearPort() {
            port_ = 0;
        }

        @Override
        public int getWeight() {
            return weight_;
        }

        private void setWeight(int value) {
            weight_ = value;
        }

        private void clearWeight() {
            weight_ = 0;
        }

        @Override
        public String getRegion() {
            return region_;
        }

        @Override
        public ByteString getRegionBytes() {
            return ByteString.copyFromUtf8(region_);
        }

        private void setRegion(String value) {
            value.getClass();
            region_ = value;
        }

        private void clearRegion() {
            region_ = getDefaultInstance().getRegion();
        }

        private void setRegionBytes(ByteString value) {
            checkByteStringIsUtf8(value);
            region_ = value.toStringUtf8();
        }

        @Override
        public String getStatus() {
            return status_;
        }

        @Override
        public ByteString getStatusBytes() {
            return ByteString.copyFromUtf8(status_);
        }

        private void setStatus(String value) {
            value.getClass();
            status_ = value;
        }

        private void clearStatus() {
            status_ = getDefaultInstance().getStatus();
        }

        private void setStatusBytes(ByteString value) {
            checkByteStringIsUtf8(value);
            status_ = value.toStringUtf8();
        }

        @Override
        public long getLatency() {
            return latency_;
        }

        private void setLatency(long value) {
            latency_ = value;
        }

        private void clearLatency() {
            latency_ = 0L;
        }

        @Override
        public String getServerId() {
            return serverId_;
        }

        @Override
        public ByteString getServerIdBytes() {
            return ByteString.copyFromUtf8(serverId_);
        }

        private void setServerId(String value) {
            value.getClass();
            serverId_ = value;
        }

        private void clearServerId() {
            serverId_ = getDefaultInstance().getServerId();
        }

        private void setServerIdBytes(ByteString value) {
            checkByteStringIsUtf8(value);
            serverId_ = value.toStringUtf8();
        }

        @Override
        public String getClusterId() {
            return clusterId_;
        }

        @Override
        public ByteString getClusterIdBytes() {
            return ByteString.copyFromUtf8(clusterId_);
        }

        private void setClusterId(String value) {
            value.getClass();
            clusterId_ = value;
        }

        private void clearClusterId() {
            clusterId_ = getDefaultInstance().getClusterId();
        }

        private void setClusterIdBytes(ByteString value) {
            checkByteStringIsUtf8(value);
            clusterId_ = value.toStringUtf8();
        }

        @Override
        public int getLoad() {
            return load_;
        }

        private void setLoad(int value) {
            load_ = value;
        }

        private void clearLoad() {
            load_ = 0;
        }

        @Override
        public List<String> getProtocolsList() {
            return protocols_;
        }

        @Override
        public int getProtocolsCount() {
            return protocols_.size();
        }

        @Override
        public String getProtocols(int index) {
            return protocols_.get(index);
        }

        @Override
        public ByteString getProtocolsBytes(int index) {
            return ByteString.copyFromUtf8(protocols_.get(index));
        }

        private void ensureProtocolsIsMutable() {
            Internal.ProtobufList<String> tmp = protocols_;
            if (!tmp.isModifiable()) {
                protocols_ = GeneratedMessageLite.mutableCopy(tmp);
            }
        }

        private void setProtocols(int index, String value) {
            value.getClass();
            ensureProtocolsIsMutable();
            protocols_.set(index, value);
        }

        private void addProtocols(String value) {
            value.getClass();
            ensureProtocolsIsMutable();
            protocols_.add(value);
        }

        private void addAllProtocols(Iterable<String> values) {
            ensureProtocolsIsMutable();
            AbstractMessageLite.addAll(values, protocols_);
        }

        private void clearProtocols() {
            protocols_ = emptyProtobufList();
        }

        private void addProtocolsBytes(ByteString value) {
            checkByteStringIsUtf8(value);
            ensureProtocolsIsMutable();
            protocols_.add(value.toStringUtf8());
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(IMServerEndpoint prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        IMServerEndpoint, Builder> implements
                IMServerEndpointOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            @Override
            public String getIp() {
                return instance.getIp();
            }

            @Override
            public ByteString getIpBytes() {
                return instance.getIpBytes();
            }

            public Builder setIp(String value) {
                copyOnWrite();
                instance.setIp(value);
                return this;
            }

            public Builder clearIp() {
                copyOnWrite();
                instance.clearIp();
                return this;
            }

            public Builder setIpBytes(ByteString value) {
                copyOnWrite();
                instance.setIpBytes(value);
                return this;
            }

            @Override
            public int getPort() {
                return instance.getPort();
            }

            public Builder setPort(int value) {
                copyOnWrite();
                instance.setPort(value);
                return this;
            }

            public Builder clearPort() {
                copyOnWrite();
                instance.clearPort();
                return this;
            }

            @Override
            public int getWeight() {
                return instance.getWeight();
            }

            public Builder setWeight(int value) {
                copyOnWrite();
                instance.setWeight(value);
                return this;
            }

            public Builder clearWeight() {
                copyOnWrite();
                instance.clearWeight();
                return this;
            }

            @Override
            public String getRegion() {
                return instance.getRegion();
            }

            @Override
            public ByteString getRegionBytes() {
                return instance.getRegionBytes();
            }

            public Builder setRegion(String value) {
                copyOnWrite();
                instance.setRegion(value);
                return this;
            }

            public Builder clearRegion() {
                copyOnWrite();
                instance.clearRegion();
                return this;
            }

            public Builder setRegionBytes(ByteString value) {
                copyOnWrite();
                instance.setRegionBytes(value);
                return this;
            }

            @Override
            public String getStatus() {
                return instance.getStatus();
            }

            @Override
            public ByteString getStatusBytes() {
                return instance.getStatusBytes();
            }

            public Builder setStatus(String value) {
                copyOnWrite();
                instance.setStatus(value);
                return this;
            }

            public Builder clearStatus() {
                copyOnWrite();
                instance.clearStatus();
                return this;
            }

            public Builder setStatusBytes(ByteString value) {
                copyOnWrite();
                instance.setStatusBytes(value);
                return this;
            }

            @Override
            public long getLatency() {
                return instance.getLatency();
            }

            public Builder setLatency(long value) {
                copyOnWrite();
                instance.setLatency(value);
                return this;
            }

            public Builder clearLatency() {
                copyOnWrite();
                instance.clearLatency();
                return this;
            }

            @Override
            public String getServerId() {
                return instance.getServerId();
            }

            @Override
            public ByteString getServerIdBytes() {
                return instance.getServerIdBytes();
            }

            public Builder setServerId(String value) {
                copyOnWrite();
                instance.setServerId(value);
                return this;
            }

            public Builder clearServerId() {
                copyOnWrite();
                instance.clearServerId();
                return this;
            }

            public Builder setServerIdBytes(ByteString value) {
                copyOnWrite();
                instance.setServerIdBytes(value);
                return this;
            }

            @Override
            public String getClusterId() {
                return instance.getClusterId();
            }

            @Override
            public ByteString getClusterIdBytes() {
                return instance.getClusterIdBytes();
            }

            public Builder setClusterId(String value) {
                copyOnWrite();
                instance.setClusterId(value);
                return this;
            }

            public Builder clearClusterId() {
                copyOnWrite();
                instance.clearClusterId();
                return this;
            }

            public Builder setClusterIdBytes(ByteString value) {
                copyOnWrite();
                instance.setClusterIdBytes(value);
                return this;
            }

            @Override
            public int getLoad() {
                return instance.getLoad();
            }

            public Builder setLoad(int value) {
                copyOnWrite();
                instance.setLoad(value);
                return this;
            }

            public Builder clearLoad() {
                copyOnWrite();
                instance.clearLoad();
                return this;
            }

            @Override
            public List<String> getProtocolsList() {
                return Collections.unmodifiableList(
                        instance.getProtocolsList());
            }

            @Override
            public int getProtocolsCount() {
                return instance.getProtocolsCount();
            }

            @Override
            public String getProtocols(int index) {
                return instance.getProtocols(index);
            }

            @Override
            public ByteString getProtocolsBytes(int index) {
                return instance.getProtocolsBytes(index);
            }

            public Builder setProtocols(int index, String value) {
                copyOnWrite();
                instance.setProtocols(index, value);
                return this;
            }

            public Builder addProtocols(String value) {
                copyOnWrite();
                instance.addProtocols(value);
                return this;
            }

            public Builder addAllProtocols(Iterable<String> values) {
                copyOnWrite();
                instance.addAllProtocols(values);
                return this;
            }

            public Builder clearProtocols() {
                copyOnWrite();
                instance.clearProtocols();
                return this;
            }

            public Builder addProtocolsBytes(ByteString value) {
                copyOnWrite();
                instance.addProtocolsBytes(value);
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
                    return new IMServerEndpoint();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[] {
                        "ip_",
                        "port_",
                        "weight_",
                        "region_",
                        "status_",
                        "latency_",
                        "serverId_",
                        "clusterId_",
                        "load_",
                        "protocols_",
                    };
                    String info =
                        "\u0000\n\u0000\u0000\u0001\n\n\u0000\u0001\u0000" +
                        "\u0001\u0208\u0002\u0004\u0003\u0004\u0004\u0208\u0005\u0208\u0006\u0002\u0007" +
                        "\u0208\b\u0208\t\u0004\n\u021a";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    Parser<IMServerEndpoint> parser = PARSER;
                    if (parser == null) {
                        synchronized (IMServerEndpoint.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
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

        public static IMServerEndpoint parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static IMServerEndpoint parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static IMServerEndpoint parseFrom(InputStream input) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static IMServerEndpoint parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static IMServerEndpoint parseDelimitedFrom(InputStream input) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static IMServerEndpoint parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static IMServerEndpoint parseFrom(CodedInputStream input) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static IMServerEndpoint parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static IMServerEndpoint parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static IMServerEndpoint parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static IMServerEndpoint parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static IMServerEndpoint parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }
    }

    /**
     * IM 服务器端点接口
     */
    public interface IMServerEndpointOrBuilder extends MessageLiteOrBuilder {
        String getClusterId();
        ByteString getClusterIdBytes();

        @Override
        MessageLite getDefaultInstanceForType();

        String getIp();
        ByteString getIpBytes();

        long getLatency();

        int getLoad();

        int getPort();

        String getProtocols(int index);
        ByteString getProtocolsBytes(int index);
        int getProtocolsCount();
        List<String> getProtocolsList();

        String getRegion();
        ByteString getRegionBytes();

        String getServerId();
        ByteString getServerIdBytes();

        String getStatus();
        ByteString getStatusBytes();

        int getWeight();

        @Override
        boolean isInitialized();
    }

    /**
     * 回退端点列表
     */
    public static final class FallbackEndpoints extends GeneratedMessageLite<FallbackEndpoints, FallbackEndpoints.Builder>
        implements FallbackEndpointsOrBuilder {
        private FallbackEndpoints() {
            domestic_ = emptyProtobufList();
            overseas_ = emptyProtobufList();
        }

        public static final int DOMESTIC_FIELD_NUMBER = 1;
        private Internal.ProtobufList<String> domestic_;
        public static final int OVERSEAS_FIELD_NUMBER = 2;
        private Internal.ProtobufList<String> overseas_;

        @Override
        public List<String> getDomesticList() {
            return domestic_;
        }
        @Override
        public int getDomesticCount() {
            return domestic_.size();
        }
        @Override
        public String getDomestic(int index) {
            return domestic_.get(index);
        }
        @Override
        public ByteString getDomesticBytes(int index) {
            return ByteString.copyFromUtf8(domestic_.get(index));
        }
        private void ensureDomesticIsMutable() {
            Internal.ProtobufList<String> tmp = domestic_;
            if (!tmp.isModifiable()) {
                domestic_ = GeneratedMessageLite.mutableCopy(tmp);
            }
        }
        private void setDomestic(int index, String value) {
            value.getClass();
            ensureDomesticIsMutable();
            domestic_.set(index, value);
        }
        private void addDomestic(String value) {
            value.getClass();
            ensureDomesticIsMutable();
            domestic_.add(value);
        }
        private void addAllDomestic(Iterable<String> values) {
            ensureDomesticIsMutable();
            AbstractMessageLite.addAll(values, domestic_);
        }
        private void clearDomestic() {
            domestic_ = emptyProtobufList();
        }
        private void addDomesticBytes(ByteString value) {
            checkByteStringIsUtf8(value);
            ensureDomesticIsMutable();
            domestic_.add(value.toStringUtf8());
        }

        @Override
        public List<String> getOverseasList() {
            return overseas_;
        }
        @Override
        public int getOverseasCount() {
            return overseas_.size();
        }
        @Override
        public String getOverseas(int index) {
            return overseas_.get(index);
        }
        @Override
        public ByteString getOverseasBytes(int index) {
            return ByteString.copyFromUtf8(overseas_.get(index));
        }
        private void ensureOverseasIsMutable() {
            Internal.ProtobufList<String> tmp = overseas_;
            if (!tmp.isModifiable()) {
                overseas_ = GeneratedMessageLite.mutableCopy(tmp);
            }
        }
        private void setOverseas(int index, String value) {
            value.getClass();
            ensureOverseasIsMutable();
            overseas_.set(index, value);
        }
        private void addOverseas(String value) {
            value.getClass();
            ensureOverseasIsMutable();
            overseas_.add(value);
        }
        private void addAllOverseas(Iterable<String> values) {
            ensureOverseasIsMutable();
            AbstractMessageLite.addAll(values, overseas_);
        }
        private void clearOverseas() {
            overseas_ = emptyProtobufList();
        }
        private void addOverseasBytes(ByteString value) {
            checkByteStringIsUtf8(value);
            ensureOverseasIsMutable();
            overseas_.add(value.toStringUtf8());
        }

        private static final FallbackEndpoints DEFAULT_INSTANCE;
        static {
            FallbackEndpoints defaultInstance = new FallbackEndpoints();
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(
                    FallbackEndpoints.class, defaultInstance);
        }

        public static FallbackEndpoints getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile Parser<FallbackEndpoints> PARSER;

        public static Parser<FallbackEndpoints> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }


        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        FallbackEndpoints, Builder> implements
                FallbackEndpointsOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            @Override
            public List<String> getDomesticList() {
                return Collections.unmodifiableList(
                        instance.getDomesticList());
            }
            @Override
            public int getDomesticCount() {
                return instance.getDomesticCount();
            }
            @Override
            public String getDomestic(int index) {
                return instance.getDomestic(index);
            }
            @Override
            public ByteString getDomesticBytes(int index) {
                return instance.getDomesticBytes(index);
            }
            public Builder setDomestic(int index, String value) {
                copyOnWrite();
                instance.setDomestic(index, value);
                return this;
            }
            public Builder addDomestic(String value) {
                copyOnWrite();
                instance.addDomestic(value);
                return this;
            }
            public Builder addAllDomestic(Iterable<String> values) {
                copyOnWrite();
                instance.addAllDomestic(values);
                return this;
            }
            public Builder clearDomestic() {
                copyOnWrite();
                instance.clearDomestic();
                return this;
            }
            public Builder addDomesticBytes(ByteString value) {
                copyOnWrite();
                instance.addDomesticBytes(value);
                return this;
            }

            @Override
            public List<String> getOverseasList() {
                return Collections.unmodifiableList(
                        instance.getOverseasList());
            }
            @Override
            public int getOverseasCount() {
                return instance.getOverseasCount();
            }
            @Override
            public String getOverseas(int index) {
                return instance.getOverseas(index);
            }
            @Override
            public ByteString getOverseasBytes(int index) {
                return instance.getOverseasBytes(index);
            }
            public Builder setOverseas(int index, String value) {
                copyOnWrite();
                instance.setOverseas(index, value);
                return this;
            }
            public Builder addOverseas(String value) {
                copyOnWrite();
                instance.addOverseas(value);
                return this;
            }
            public Builder addAllOverseas(Iterable<String> values) {
                copyOnWrite();
                instance.addAllOverseas(values);
                return this;
            }
            public Builder clearOverseas() {
                copyOnWrite();
                instance.clearOverseas();
                return this;
            }
            public Builder addOverseasBytes(ByteString value) {
                copyOnWrite();
                instance.addOverseasBytes(value);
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
                    return new FallbackEndpoints();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[] {
                        "domestic_",
                        "overseas_",
                    };
                    String info =
                        "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0002\u0000" +
                        "\u0001\u021a\u0002\u021a";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    Parser<FallbackEndpoints> parser = PARSER;
                    if (parser == null) {
                        synchronized (FallbackEndpoints.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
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

        public static FallbackEndpoints parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static FallbackEndpoints parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static FallbackEndpoints parseFrom(InputStream input) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static FallbackEndpoints parseFrom(InputStream input, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, registry);
        }

        public static FallbackEndpoints parseDelimitedFrom(
                InputStream input)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static FallbackEndpoints parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseDelimitedFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static FallbackEndpoints parseFrom(CodedInputStream input)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static FallbackEndpoints parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static FallbackEndpoints parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static FallbackEndpoints parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static FallbackEndpoints parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static FallbackEndpoints parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(FallbackEndpoints prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }
    }

    /**
     * 回退端点接口
     */
    public interface FallbackEndpointsOrBuilder extends MessageLiteOrBuilder {
        @Override
        MessageLite getDefaultInstanceForType();

        String getDomestic(int index);
        ByteString getDomesticBytes(int index);
        int getDomesticCount();
        List<String> getDomesticList();

        String getOverseas(int index);
        ByteString getOverseasBytes(int index);
        int getOverseasCount();
        List<String> getOverseasList();

        @Override
        boolean isInitialized();
    }

    /**
     * 导航元数据 - 携带导航版本信息
     */
    public static final class NavigationMeta extends GeneratedMessageLite<NavigationMeta, NavigationMeta.Builder>
        implements NavigationMetaOrBuilder {
        private NavigationMeta() {
            navVersion_ = "";
            traceId_ = "";
        }

        public static final int NAV_VERSION_FIELD_NUMBER = 1;
        private String navVersion_;
        public static final int CONFIG_FIELD_NUMBER = 2;
        private NavigationConfig config_;
        public static final int NEXT_UPDATE_TIME_FIELD_NUMBER = 3;
        private long nextUpdateTime_;

        @Override
        public String getNavVersion() {
            return navVersion_;
        }

        @Override
        public ByteString getNavVersionBytes() {
            return ByteString.copyFromUtf8(navVersion_);
        }

        private void setNavVersion(String value) {
            value.getClass();
            navVersion_ = value;
        }
        private void clearNavVersion() {
            navVersion_ = getDefaultInstance().getNavVersion();
        }
        private void setNavVersionBytes(ByteString value) {
            checkByteStringIsUtf8(value);
            navVersion_ = value.toStringUtf8();
        }

        @Override
        public boolean hasConfig() {
            return config_ != null;
        }

        @Override
        public NavigationConfig getConfig() {
            return config_ == null ? NavigationConfig.getDefaultInstance() : config_;
        }

        private void setConfig(NavigationConfig value) {
            value.getClass();
            config_ = value;
        }

        private void mergeConfig(NavigationConfig value) {
            value.getClass();
            if (config_ != null &&
                config_ != NavigationConfig.getDefaultInstance()) {
                config_ = NavigationConfig.newBuilder(config_).mergeFrom(value).buildPartial();
            } else {
                config_ = value;
            }
        }

        private void clearConfig() {
            config_ = null;
        }

        @Override
        public long getNextUpdateTime() {
            return nextUpdateTime_;
        }

        private void setNextUpdateTime(long value) {
            nextUpdateTime_ = value;
        }

        private void clearNextUpdateTime() {
            nextUpdateTime_ = 0L;
        }

        public static final int TRACE_ID_FIELD_NUMBER = 4;
        private String traceId_;

        @Override
        public String getTraceId() {
            return traceId_;
        }

        @Override
        public ByteString getTraceIdBytes() {
            return ByteString.copyFromUtf8(traceId_);
        }

        private void setTraceId(String value) {
            value.getClass();
            traceId_ = value;
        }
        private void clearTraceId() {
            traceId_ = getDefaultInstance().getTraceId();
        }
        private void setTraceIdBytes(ByteString value) {
            checkByteStringIsUtf8(value);
            traceId_ = value.toStringUtf8();
        }

        private static final NavigationMeta DEFAULT_INSTANCE;
        static {
            NavigationMeta defaultInstance = new NavigationMeta();
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(
                    NavigationMeta.class, defaultInstance);
        }

        public static NavigationMeta getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile Parser<NavigationMeta> PARSER;

        public static Parser<NavigationMeta> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        public static NavigationMeta parseFrom(ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static NavigationMeta parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static NavigationMeta parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static NavigationMeta parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static NavigationMeta parseFrom(InputStream input)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static NavigationMeta parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static NavigationMeta parseDelimitedFrom(InputStream input)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static NavigationMeta parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseDelimitedFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static NavigationMeta parseFrom(CodedInputStream input)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static NavigationMeta parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static NavigationMeta parseFrom(ByteBuffer data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static NavigationMeta parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(NavigationMeta prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        NavigationMeta, Builder> implements
                NavigationMetaOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            @Override
            public String getNavVersion() {
                return instance.getNavVersion();
            }

            @Override
            public ByteString getNavVersionBytes() {
                return instance.getNavVersionBytes();
            }

            public Builder setNavVersion(String value) {
                copyOnWrite();
                instance.setNavVersion(value);
                return this;
            }

            public Builder clearNavVersion() {
                copyOnWrite();
                instance.clearNavVersion();
                return this;
            }

            public Builder setNavVersionBytes(ByteString value) {
                copyOnWrite();
                instance.setNavVersionBytes(value);
                return this;
            }

            @Override
            public boolean hasConfig() {
                return instance.hasConfig();
            }
            @Override
            public NavigationConfig getConfig() {
                return instance.getConfig();
            }

            public Builder setConfig(NavigationConfig value) {
                copyOnWrite();
                instance.setConfig(value);
                return this;
            }
            public Builder setConfig(
                NavigationConfig.Builder builderForValue) {
                copyOnWrite();
                instance.setConfig(builderForValue.build());
                return this;
            }
            public Builder mergeConfig(NavigationConfig value) {
                copyOnWrite();
                instance.mergeConfig(value);
                return this;
            }
            public Builder clearConfig() {
                copyOnWrite();
                instance.clearConfig();
                return this;
            }

            @Override
            public long getNextUpdateTime() {
                return instance.getNextUpdateTime();
            }

            public Builder setNextUpdateTime(long value) {
                copyOnWrite();
                instance.setNextUpdateTime(value);
                return this;
            }

            public Builder clearNextUpdateTime() {
                copyOnWrite();
                instance.clearNextUpdateTime();
                return this;
            }

            @Override
            public String getTraceId() {
                return instance.getTraceId();
            }

            @Override
            public ByteString getTraceIdBytes() {
                return instance.getTraceIdBytes();
            }

            public Builder setTraceId(String value) {
                copyOnWrite();
                instance.setTraceId(value);
                return this;
            }

            public Builder clearTraceId() {
                copyOnWrite();
                instance.clearTraceId();
                return this;
            }

            public Builder setTraceIdBytes(ByteString value) {
                copyOnWrite();
                instance.setTraceIdBytes(value);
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
                    return new NavigationMeta();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[] {
                        "navVersion_",
                        "config_",
                        "nextUpdateTime_",
                        "traceId_",
                    };
                    String info =
                        "\u0000\u0004\u0000\u0000\u0001\u0004\u0004\u0000\u0000\u0000" +
                        "\u0001\u0208\u0002\t\u0003\u0002\u0004\u0208";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    Parser<NavigationMeta> parser = PARSER;
                    if (parser == null) {
                        synchronized (NavigationMeta.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                    new GeneratedMessageLite.DefaultInstanceBasedParser<NavigationMeta>(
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

    }

    public interface NavigationMetaOrBuilder extends
            MessageLiteOrBuilder {

        /**
         * <pre>
         * 导航版本号
         * </pre>
         *
         * @return The navVersion.
         */
        String getNavVersion();
        /**
         * <pre>
         * 导航版本号
         * </pre>
         *
         * @return The bytes for navVersion.
         */
        ByteString
                getNavVersionBytes();

        /**
         * <pre>
         * 完整配置
         * </pre>
         *
         * @return Whether the config field is set.
         */
        boolean hasConfig();
        /**
         * <pre>
         * 完整配置
         * </pre>
         *
         * @return The config.
         */
        NavigationConfig getConfig();

        @Override
        MessageLite getDefaultInstanceForType();

        /**
         * <pre>
         * 下次建议更新时间
         * </pre>
         *
         * @return The nextUpdateTime.
         */
        long getNextUpdateTime();

        /**
         * @return The traceId.
         */
        String getTraceId();
        /**
         * @return The bytes for traceId.
         */
        ByteString
                getTraceIdBytes();

        @Override
        boolean isInitialized();
    }

    /**
     * 导航配置
     */
    public static final class NavigationConfig extends GeneratedMessageLite<NavigationConfig, NavigationConfig.Builder>
        implements NavigationConfigOrBuilder {
        private NavigationConfig() {
            sentryUrls_ = emptyProtobufList();
            loganUrls_ = emptyProtobufList();
        }

        public static final int CONNECT_TIMEOUT_FIELD_NUMBER = 1;
        private int connectTimeout_;
        @Override
        public int getConnectTimeout() {
            return connectTimeout_;
        }
        private void setConnectTimeout(int value) {
            connectTimeout_ = value;
        }
        private void clearConnectTimeout() {
            connectTimeout_ = 0;
        }

        public static final int READ_TIMEOUT_FIELD_NUMBER = 2;
        private int readTimeout_;
        @Override
        public int getReadTimeout() {
            return readTimeout_;
        }
        private void setReadTimeout(int value) {
            readTimeout_ = value;
        }
        private void clearReadTimeout() {
            readTimeout_ = 0;
        }

        public static final int MAX_RETRY_COUNT_FIELD_NUMBER = 3;
        private int maxRetryCount_;
        @Override
        public int getMaxRetryCount() {
            return maxRetryCount_;
        }
        private void setMaxRetryCount(int value) {
            maxRetryCount_ = value;
        }
        private void clearMaxRetryCount() {
            maxRetryCount_ = 0;
        }

        public static final int RACE_TIMEOUT_FIELD_NUMBER = 4;
        private int raceTimeout_;
        @Override
        public int getRaceTimeout() {
            return raceTimeout_;
        }
        private void setRaceTimeout(int value) {
            raceTimeout_ = value;
        }
        private void clearRaceTimeout() {
            raceTimeout_ = 0;
        }

        public static final int CACHE_DURATION_FIELD_NUMBER = 5;
        private int cacheDuration_;
        @Override
        public int getCacheDuration() {
            return cacheDuration_;
        }
        private void setCacheDuration(int value) {
            cacheDuration_ = value;
        }
        private void clearCacheDuration() {
            cacheDuration_ = 0;
        }

        public static final int ENABLE_NETWORK_DETECT_FIELD_NUMBER = 6;
        private boolean enableNetworkDetect_;
        @Override
        public boolean getEnableNetworkDetect() {
            return enableNetworkDetect_;
        }
        private void setEnableNetworkDetect(boolean value) {
            enableNetworkDetect_ = value;
        }
        private void clearEnableNetworkDetect() {
            enableNetworkDetect_ = false;
        }

        public static final int SENTRY_URLS_FIELD_NUMBER = 7;
        private Internal.ProtobufList<String> sentryUrls_;
        @Override
        public List<String>
                getSentryUrlsList() {
            return sentryUrls_;
        }
        /**
         * <pre>
         * Sentry 上报 URL 列表
         * </pre>
         *
         * @return The count of sentryUrls.
         */
        @Override
        public int getSentryUrlsCount() {
            return sentryUrls_.size();
        }
        /**
         * <pre>
         * Sentry 上报 URL 列表
         * </pre>
         *
         * @param index The index of the element to return.
         * @return The sentryUrls at the given index.
         */
        @Override
        public String getSentryUrls(int index) {
            return sentryUrls_.get(index);
        }
        /**
         * <pre>
         * Sentry 上报 URL 列表
         * </pre>
         *
         * @param index The index of the value to return.
         * @return The bytes of the sentryUrls at the given index.
         */
        @Override
        public ByteString
                getSentryUrlsBytes(int index) {
            return ByteString.copyFromUtf8(
                sentryUrls_.get(index));
        }
        private void ensureSentryUrlsIsMutable() {
            Internal.ProtobufList<String> tmp = sentryUrls_;
            if (!tmp.isModifiable()) {
                sentryUrls_ = GeneratedMessageLite.mutableCopy(tmp);
            }
        }
        /**
         * <pre>
         * Sentry 上报 URL 列表
         * </pre>
         *
         * @param index The index to set the value at.
         * @param value The sentryUrls to set.
         */
        private void setSentryUrls(
                int index, String value) {
            value.getClass();
    ensureSentryUrlsIsMutable();
            sentryUrls_.set(index, value);
        }
        /**
         * <pre>
         * Sentry 上报 URL 列表
         * </pre>
         *
         * @param value The sentryUrls to add.
         */
        private void addSentryUrls(
                String value) {
            value.getClass();
    ensureSentryUrlsIsMutable();
            sentryUrls_.add(value);
        }
        /**
         * <pre>
         * Sentry 上报 URL 列表
         * </pre>
         *
         * @param values The sentryUrls to add.
         */
        private void addAllSentryUrls(
                Iterable<String> values) {
    ensureSentryUrlsIsMutable();
            AbstractMessageLite.addAll(
                    values, sentryUrls_);
        }
        /**
         * <pre>
         * Sentry 上报 URL 列表
         * </pre>
         */
        private void clearSentryUrls() {
            sentryUrls_ = emptyProtobufList();
        }
        /**
         * <pre>
         * Sentry 上报 URL 列表
         * </pre>
         *
         * @param value The bytes of the sentryUrls to add.
         */
        private void addSentryUrlsBytes(
                ByteString value) {
            checkByteStringIsUtf8(value);
    ensureSentryUrlsIsMutable();
            sentryUrls_.add(
                value.toStringUtf8());
        }

        public static final int LOGAN_URLS_FIELD_NUMBER = 8;
        private Internal.ProtobufList<String> loganUrls_;
        @Override
        public List<String>
                getLoganUrlsList() {
            return loganUrls_;
        }
        /**
         * <pre>
         * Logan 上报 URL 列表
         * </pre>
         *
         * @return The count of loganUrls.
         */
        @Override
        public int getLoganUrlsCount() {
            return loganUrls_.size();
        }
        /**
         * <pre>
         * Logan 上报 URL 列表
         * </pre>
         *
         * @param index The index of the element to return.
         * @return The loganUrls at the given index.
         */
        @Override
        public String getLoganUrls(int index) {
            return loganUrls_.get(index);
        }
        /**
         * <pre>
         * Logan 上报 URL 列表
         * </pre>
         *
         * @param index The index of the value to return.
         * @return The bytes of the loganUrls at the given index.
         */
        @Override
        public ByteString
                getLoganUrlsBytes(int index) {
            return ByteString.copyFromUtf8(
                loganUrls_.get(index));
        }
        private void ensureLoganUrlsIsMutable() {
            Internal.ProtobufList<String> tmp = loganUrls_;
            if (!tmp.isModifiable()) {
                loganUrls_ = GeneratedMessageLite.mutableCopy(tmp);
            }
        }
        /**
         * <pre>
         * Logan 上报 URL 列表
         * </pre>
         *
         * @param index The index to set the value at.
         * @param value The loganUrls to set.
         */
        private void setLoganUrls(
                int index, String value) {
            value.getClass();
    ensureLoganUrlsIsMutable();
            loganUrls_.set(index, value);
        }
        /**
         * <pre>
         * Logan 上报 URL 列表
         * </pre>
         *
         * @param value The loganUrls to add.
         */
        private void addLoganUrls(
                String value) {
            value.getClass();
    ensureLoganUrlsIsMutable();
            loganUrls_.add(value);
        }
        /**
         * <pre>
         * Logan 上报 URL 列表
         * </pre>
         *
         * @param values The loganUrls to add.
         */
        private void addAllLoganUrls(
                Iterable<String> values) {
    ensureLoganUrlsIsMutable();
            AbstractMessageLite.addAll(
                    values, loganUrls_);
        }
        /**
         * <pre>
         * Logan 上报 URL 列表
         * </pre>
         */
        private void clearLoganUrls() {
            loganUrls_ = emptyProtobufList();
        }
        /**
         * <pre>
         * Logan 上报 URL 列表
         * </pre>
         *
         * @param value The bytes of the loganUrls to add.
         */
        private void addLoganUrlsBytes(
                ByteString value) {
            checkByteStringIsUtf8(value);
    ensureLoganUrlsIsMutable();
            loganUrls_.add(
                value.toStringUtf8());
        }

        private static final NavigationConfig DEFAULT_INSTANCE;
        static {
            NavigationConfig defaultInstance = new NavigationConfig();
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(
                    NavigationConfig.class, defaultInstance);
        }

        public static NavigationConfig getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile Parser<NavigationConfig> PARSER;

        public static Parser<NavigationConfig> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        public static NavigationConfig parseFrom(ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static NavigationConfig parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static NavigationConfig parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static NavigationConfig parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static NavigationConfig parseFrom(InputStream input)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static NavigationConfig parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static NavigationConfig parseDelimitedFrom(InputStream input)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static NavigationConfig parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseDelimitedFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static NavigationConfig parseFrom(CodedInputStream input)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static NavigationConfig parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static NavigationConfig parseFrom(ByteBuffer data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static NavigationConfig parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(NavigationConfig prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        NavigationConfig, Builder> implements
                NavigationConfigOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            @Override
            public int getConnectTimeout() {
                return instance.getConnectTimeout();
            }

            public Builder setConnectTimeout(int value) {
                copyOnWrite();
                instance.setConnectTimeout(value);
                return this;
            }

            public Builder clearConnectTimeout() {
                copyOnWrite();
                instance.clearConnectTimeout();
                return this;
            }

            @Override
            public int getReadTimeout() {
                return instance.getReadTimeout();
            }

            public Builder setReadTimeout(int value) {
                copyOnWrite();
                instance.setReadTimeout(value);
                return this;
            }

            public Builder clearReadTimeout() {
                copyOnWrite();
                instance.clearReadTimeout();
                return this;
            }

            @Override
            public int getMaxRetryCount() {
                return instance.getMaxRetryCount();
            }

            public Builder setMaxRetryCount(int value) {
                copyOnWrite();
                instance.setMaxRetryCount(value);
                return this;
            }

            public Builder clearMaxRetryCount() {
                copyOnWrite();
                instance.clearMaxRetryCount();
                return this;
            }

            @Override
            public int getRaceTimeout() {
                return instance.getRaceTimeout();
            }

            public Builder setRaceTimeout(int value) {
                copyOnWrite();
                instance.setRaceTimeout(value);
                return this;
            }

            public Builder clearRaceTimeout() {
                copyOnWrite();
                instance.clearRaceTimeout();
                return this;
            }

            @Override
            public int getCacheDuration() {
                return instance.getCacheDuration();
            }

            public Builder setCacheDuration(int value) {
                copyOnWrite();
                instance.setCacheDuration(value);
                return this;
            }

            public Builder clearCacheDuration() {
                copyOnWrite();
                instance.clearCacheDuration();
                return this;
            }

            @Override
            public boolean getEnableNetworkDetect() {
                return instance.getEnableNetworkDetect();
            }

            public Builder setEnableNetworkDetect(boolean value) {
                copyOnWrite();
                instance.setEnableNetworkDetect(value);
                return this;
            }

            public Builder clearEnableNetworkDetect() {
                copyOnWrite();
                instance.clearEnableNetworkDetect();
                return this;
            }

            @Override
            public List<String>
                    getSentryUrlsList() {
                return Collections.unmodifiableList(
                        instance.getSentryUrlsList());
            }
            @Override
            public int getSentryUrlsCount() {
                return instance.getSentryUrlsCount();
            }
            /**
             * <pre>
             * Sentry 上报 URL 列表
             * </pre>
             *
             * @param index The index of the element to return.
             * @return The sentryUrls at the given index.
             */
            @Override
            public String getSentryUrls(int index) {
                return instance.getSentryUrls(index);
            }
            /**
             * <pre>
             * Sentry 上报 URL 列表
             * </pre>
             *
             * @param index The index of the value to return.
             * @return The bytes of the sentryUrls at the given index.
             */
            @Override
            public ByteString
                    getSentryUrlsBytes(int index) {
                return instance.getSentryUrlsBytes(index);
            }
            /**
             * <pre>
             * Sentry 上报 URL 列表
             * </pre>
             *
             * @param index The index to set the value at.
             * @param value The sentryUrls to set.
             * @return This builder for chaining.
             */
            public Builder setSentryUrls(
                    int index, String value) {
                copyOnWrite();
                instance.setSentryUrls(index, value);
                return this;
            }
            /**
             * <pre>
             * Sentry 上报 URL 列表
             * </pre>
             *
             * @param value The sentryUrls to add.
             * @return This builder for chaining.
             */
            public Builder addSentryUrls(
                    String value) {
                copyOnWrite();
                instance.addSentryUrls(value);
                return this;
            }
            /**
             * <pre>
             * Sentry 上报 URL 列表
             * </pre>
             *
             * @param values The sentryUrls to add.
             * @return This builder for chaining.
             */
            public Builder addAllSentryUrls(
                    Iterable<String> values) {
                copyOnWrite();
                instance.addAllSentryUrls(values);
                return this;
            }
            /**
             * <pre>
             * Sentry 上报 URL 列表
             * </pre>
             *
             * @return This builder for chaining.
             */
            public Builder clearSentryUrls() {
                copyOnWrite();
                instance.clearSentryUrls();
                return this;
            }
            /**
             * <pre>
             * Sentry 上报 URL 列表
             * </pre>
             *
             * @param value The bytes of the sentryUrls to add.
             * @return This builder for chaining.
             */
            public Builder addSentryUrlsBytes(
                    ByteString value) {
                copyOnWrite();
                instance.addSentryUrlsBytes(value);
                return this;
            }

            @Override
            public List<String>
                    getLoganUrlsList() {
                return Collections.unmodifiableList(
                        instance.getLoganUrlsList());
            }
            @Override
            public int getLoganUrlsCount() {
                return instance.getLoganUrlsCount();
            }
            /**
             * <pre>
             * Logan 上报 URL 列表
             * </pre>
             *
             * @param index The index of the element to return.
             * @return The loganUrls at the given index.
             */
            @Override
            public String getLoganUrls(int index) {
                return instance.getLoganUrls(index);
            }
            /**
             * <pre>
             * Logan 上报 URL 列表
             * </pre>
             *
             * @param index The index of the value to return.
             * @return The bytes of the loganUrls at the given index.
             */
            @Override
            public ByteString
                    getLoganUrlsBytes(int index) {
                return instance.getLoganUrlsBytes(index);
            }
            /**
             * <pre>
             * Logan 上报 URL 列表
             * </pre>
             *
             * @param index The index to set the value at.
             * @param value The loganUrls to set.
             * @return This builder for chaining.
             */
            public Builder setLoganUrls(
                    int index, String value) {
                copyOnWrite();
                instance.setLoganUrls(index, value);
                return this;
            }
            /**
             * <pre>
             * Logan 上报 URL 列表
             * </pre>
             *
             * @param value The loganUrls to add.
             * @return This builder for chaining.
             */
            public Builder addLoganUrls(
                    String value) {
                copyOnWrite();
                instance.addLoganUrls(value);
                return this;
            }
            /**
             * <pre>
             * Logan 上报 URL 列表
             * </pre>
             *
             * @param values The loganUrls to add.
             * @return This builder for chaining.
             */
            public Builder addAllLoganUrls(
                    Iterable<String> values) {
                copyOnWrite();
                instance.addAllLoganUrls(values);
                return this;
            }
            /**
             * <pre>
             * Logan 上报 URL 列表
             * </pre>
             *
             * @return This builder for chaining.
             */
            public Builder clearLoganUrls() {
                copyOnWrite();
                instance.clearLoganUrls();
                return this;
            }
            /**
             * <pre>
             * Logan 上报 URL 列表
             * </pre>
             *
             * @param value The bytes of the loganUrls to add.
             * @return This builder for chaining.
             */
            public Builder addLoganUrlsBytes(
                    ByteString value) {
                copyOnWrite();
                instance.addLoganUrlsBytes(value);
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
                    return new NavigationConfig();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[] {
                        "connectTimeout_",
                        "readTimeout_",
                        "maxRetryCount_",
                        "raceTimeout_",
                        "cacheDuration_",
                        "enableNetworkDetect_",
                        "sentryUrls_",
                        "loganUrls_",
                    };
                    String info =
                        "\u0000\b\u0000\u0000\u0001\b\b\u0000\u0002\u0000" +
                        "\u0001\u0004\u0002\u0004\u0003\u0004\u0004\u0004\u0005" +
                        "\u0004\u0006\u0007\u0007\u021a\b\u021a";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    Parser<NavigationConfig> parser = PARSER;
                    if (parser == null) {
                        synchronized (NavigationConfig.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                    new GeneratedMessageLite.DefaultInstanceBasedParser<NavigationConfig>(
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

    }

    public interface NavigationConfigOrBuilder extends
            MessageLiteOrBuilder {

        /**
         * <pre>
         * 连接超时
         * </pre>
         *
         * @return The connectTimeout.
         */
        int getConnectTimeout();

        /**
         * <pre>
         * 读取超时
         * </pre>
         *
         * @return The readTimeout.
         */
        int getReadTimeout();

        /**
         * <pre>
         * 最大重试次数
         * </pre>
         *
         * @return The maxRetryCount.
         */
        int getMaxRetryCount();

        /**
         * <pre>
         * 竞速超时
         * </pre>
         *
         * @return The raceTimeout.
         */
        int getRaceTimeout();

        /**
         * <pre>
         * 缓存时长
         * </pre>
         *
         * @return The cacheDuration.
         */
        int getCacheDuration();

        @Override
        MessageLite getDefaultInstanceForType();

        /**
         * <pre>
         * 是否启用网络检测
         * </pre>
         *
         * @return The enableNetworkDetect.
         */
        boolean getEnableNetworkDetect();

        /**
         * <pre>
         * Sentry 上报 URL 列表
         * </pre>
         *
         * @return A list containing the sentryUrls.
         */
        List<String>
                getSentryUrlsList();
        /**
         * <pre>
         * Sentry 上报 URL 列表
         * </pre>
         *
         * @return The count of sentryUrls.
         */
        int getSentryUrlsCount();
        /**
         * <pre>
         * Sentry 上报 URL 列表
         * </pre>
         *
         * @param index The index of the element to return.
         * @return The sentryUrls at the given index.
         */
        String getSentryUrls(int index);
        /**
         * <pre>
         * Sentry 上报 URL 列表
         * </pre>
         *
         * @param index The index of the value to return.
         * @return The bytes of the sentryUrls at the given index.
         */
        ByteString
                getSentryUrlsBytes(int index);

        /**
         * <pre>
         * Logan 上报 URL 列表
         * </pre>
         *
         * @return A list containing the loganUrls.
         */
        List<String>
                getLoganUrlsList();
        /**
         * <pre>
         * Logan 上报 URL 列表
         * </pre>
         *
         * @return The count of loganUrls.
         */
        int getLoganUrlsCount();
        /**
         * <pre>
         * Logan 上报 URL 列表
         * </pre>
         *
         * @param index The index of the element to return.
         * @return The loganUrls at the given index.
         */
        String getLoganUrls(int index);
        /**
         * <pre>
         * Logan 上报 URL 列表
         * </pre>
         *
         * @param index The index of the value to return.
         * @return The bytes of the loganUrls at the given index.
         */
        ByteString
                getLoganUrlsBytes(int index);

        @Override
        boolean isInitialized();
    }

    /**
     * 导航数据
     */
    public static final class NavData extends GeneratedMessageLite<NavData, NavData.Builder>
        implements NavDataOrBuilder {
        private NavData() {
            navEncryptStr_ = "";
        }

        public static final int NAVENCRYPTSTR_FIELD_NUMBER = 1;
        private String navEncryptStr_;

        @Override
        public String getNavEncryptStr() {
            return navEncryptStr_;
        }

        @Override
        public ByteString getNavEncryptStrBytes() {
            return ByteString.copyFromUtf8(navEncryptStr_);
        }

        private void setNavEncryptStr(String value) {
            value.getClass();
            navEncryptStr_ = value;
        }
        private void clearNavEncryptStr() {
            navEncryptStr_ = getDefaultInstance().getNavEncryptStr();
        }
        private void setNavEncryptStrBytes(ByteString value) {
            checkByteStringIsUtf8(value);
            navEncryptStr_ = value.toStringUtf8();
        }

        private static final NavData DEFAULT_INSTANCE;
        static {
            NavData defaultInstance = new NavData();
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(
                    NavData.class, defaultInstance);
        }

        public static NavData getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile Parser<NavData> PARSER;

        public static Parser<NavData> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        public static NavData parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static NavData parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static NavData parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static NavData parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static NavData parseFrom(InputStream input) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static NavData parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static NavData parseDelimitedFrom(InputStream input) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static NavData parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static NavData parseFrom(CodedInputStream input) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static NavData parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static NavData parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static NavData parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(NavData prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        NavData, Builder> implements
                NavDataOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            @Override
            public String getNavEncryptStr() {
                return instance.getNavEncryptStr();
            }

            @Override
            public ByteString getNavEncryptStrBytes() {
                return instance.getNavEncryptStrBytes();
            }

            public Builder setNavEncryptStr(String value) {
                copyOnWrite();
                instance.setNavEncryptStr(value);
                return this;
            }

            public Builder clearNavEncryptStr() {
                copyOnWrite();
                instance.clearNavEncryptStr();
                return this;
            }

            public Builder setNavEncryptStrBytes(ByteString value) {
                copyOnWrite();
                instance.setNavEncryptStrBytes(value);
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
                    return new NavData();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[] {
                        "navEncryptStr_",
                    };
                    String info =
                        "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u0208";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    Parser<NavData> parser = PARSER;
                    if (parser == null) {
                        synchronized (NavData.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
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
    }

    /**
     * 导航数据接口
     */
    public interface NavDataOrBuilder extends MessageLiteOrBuilder {
        @Override
        MessageLite getDefaultInstanceForType();

        String getNavEncryptStr();
        ByteString getNavEncryptStrBytes();

        @Override
        boolean isInitialized();
    }

    /**
     * 鉴权应答
     */
    public static final class AuthAck extends GeneratedMessageLite<AuthAck, AuthAck.Builder>
        implements AuthAckOrBuilder {
        private AuthAck() {
            message_ = "";
        }

        public static final int CODE_FIELD_NUMBER = 1;
        private long code_;
        public static final int MESSAGE_FIELD_NUMBER = 2;
        private String message_;
        public static final int DATA_FIELD_NUMBER = 3;
        private NavData data_;

        @Override
        public long getCode() {
            return code_;
        }

        private void setCode(long value) {
            code_ = value;
        }

        private void clearCode() {
            code_ = 0L;
        }

        @Override
        public String getMessage() {
            return message_;
        }

        @Override
        public ByteString getMessageBytes() {
            return ByteString.copyFromUtf8(message_);
        }

        private void setMessage(String value) {
            value.getClass();
            message_ = value;
        }
        private void clearMessage() {
            message_ = getDefaultInstance().getMessage();
        }
        private void setMessageBytes(ByteString value) {
            checkByteStringIsUtf8(value);
            message_ = value.toStringUtf8();
        }

        @Override
        public boolean hasData() {
            return data_ != null;
        }

        @Override
        public NavData getData() {
            return data_ == null ? NavData.getDefaultInstance() : data_;
        }

        private void setData(NavData value) {
            value.getClass();
            data_ = value;
        }

        private void mergeData(NavData value) {
            value.getClass();
            if (data_ != null &&
                data_ != NavData.getDefaultInstance()) {
                data_ = NavData.newBuilder(data_).mergeFrom(value).buildPartial();
            } else {
                data_ = value;
            }
        }

        private void clearData() {
            data_ = null;
        }

        private static final AuthAck DEFAULT_INSTANCE;
        static {
            AuthAck defaultInstance = new AuthAck();
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(
                    AuthAck.class, defaultInstance);
        }

        public static AuthAck getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile Parser<AuthAck> PARSER;

        public static Parser<AuthAck> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        public static AuthAck parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static AuthAck parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static AuthAck parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static AuthAck parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static AuthAck parseFrom(InputStream input) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static AuthAck parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static AuthAck parseDelimitedFrom(InputStream input) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static AuthAck parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static AuthAck parseFrom(CodedInputStream input) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static AuthAck parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static AuthAck parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static AuthAck parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(AuthAck prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        AuthAck, Builder> implements
                AuthAckOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            @Override
            public long getCode() {
                return instance.getCode();
            }

            public Builder setCode(long value) {
                copyOnWrite();
                instance.setCode(value);
                return this;
            }

            public Builder clearCode() {
                copyOnWrite();
                instance.clearCode();
                return this;
            }

            @Override
            public String getMessage() {
                return instance.getMessage();
            }

            @Override
            public ByteString getMessageBytes() {
                return instance.getMessageBytes();
            }

            public Builder setMessage(String value) {
                copyOnWrite();
                instance.setMessage(value);
                return this;
            }

            public Builder clearMessage() {
                copyOnWrite();
                instance.clearMessage();
                return this;
            }

            public Builder setMessageBytes(ByteString value) {
                copyOnWrite();
                instance.setMessageBytes(value);
                return this;
            }

            @Override
            public boolean hasData() {
                return instance.hasData();
            }
            @Override
            public NavData getData() {
                return instance.getData();
            }

            public Builder setData(NavData value) {
                copyOnWrite();
                instance.setData(value);
                return this;
            }
            public Builder setData(
                NavData.Builder builderForValue) {
                copyOnWrite();
                instance.setData(builderForValue.build());
                return this;
            }
            public Builder mergeData(NavData value) {
                copyOnWrite();
                instance.mergeData(value);
                return this;
            }
            public Builder clearData() {
                copyOnWrite();
                instance.clearData();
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
                    return new AuthAck();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[] {
                        "code_",
                        "message_",
                        "data_",
                    };
                    String info =
                        "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000" +
                        "\u0001\u0002\u0002\u0208\u0003\t";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    Parser<AuthAck> parser = PARSER;
                    if (parser == null) {
                        synchronized (AuthAck.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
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
    }

    /**
     * 鉴权应答接口
     */
    public interface AuthAckOrBuilder extends MessageLiteOrBuilder {
        long getCode();

        NavData getData();

        @Override
        MessageLite getDefaultInstanceForType();

        String getMessage();
        ByteString getMessageBytes();

        boolean hasData();

        @Override
        boolean isInitialized();
    }

    /**
     * 鉴权请求
     */
    public static final class Auth extends GeneratedMessageLite<Auth, Auth.Builder>
        implements AuthOrBuilder {
        private Auth() {
            appkey_ = "";
            sn_ = "";
            nonce_ = "";
            sign_ = "";
        }

        public static final int APPKEY_FIELD_NUMBER = 1;
        public static final int TIMESTAMP_FIELD_NUMBER = 2;
        public static final int SN_FIELD_NUMBER = 3;
        public static final int NONCE_FIELD_NUMBER = 4;
        public static final int APPTYPE_FIELD_NUMBER = 5;
        public static final int SIGN_FIELD_NUMBER = 6;

        private int appType_;
        private long timestamp_;
        private String appkey_;
        private String sn_;
        private String nonce_;
        private String sign_;

        @Override
        public String getAppkey() {
            return appkey_;
        }

        @Override
        public ByteString getAppkeyBytes() {
            return ByteString.copyFromUtf8(appkey_);
        }

        private void setAppkey(String value) {
            value.getClass();
            appkey_ = value;
        }

        private void clearAppkey() {
            appkey_ = getDefaultInstance().getAppkey();
        }

        private void setAppkeyBytes(ByteString value) {
            checkByteStringIsUtf8(value);
            appkey_ = value.toStringUtf8();
        }

        @Override
        public long getTimestamp() {
            return timestamp_;
        }

        private void setTimestamp(long value) {
            timestamp_ = value;
        }

        private void clearTimestamp() {
            timestamp_ = 0L;
        }

        @Override
        public String getSn() {
            return sn_;
        }

        @Override
        public ByteString getSnBytes() {
            return ByteString.copyFromUtf8(sn_);
        }

        private void setSn(String value) {
            value.getClass();
            sn_ = value;
        }

        private void clearSn() {
            sn_ = getDefaultInstance().getSn();
        }

        private void setSnBytes(ByteString value) {
            checkByteStringIsUtf8(value);
            sn_ = value.toStringUtf8();
        }

        @Override
        public String getNonce() {
            return nonce_;
        }

        @Override
        public ByteString getNonceBytes() {
            return ByteString.copyFromUtf8(nonce_);
        }

        private void setNonce(String value) {
            value.getClass();
            nonce_ = value;
        }

        private void clearNonce() {
            nonce_ = getDefaultInstance().getNonce();
        }

        private void setNonceBytes(ByteString value) {
            checkByteStringIsUtf8(value);
            nonce_ = value.toStringUtf8();
        }

        @Override
        public int getAppType() {
            return appType_;
        }

        private void setAppType(int value) {
            appType_ = value;
        }

        private void clearAppType() {
            appType_ = 0;
        }

        @Override
        public String getSign() {
            return sign_;
        }

        @Override
        public ByteString getSignBytes() {
            return ByteString.copyFromUtf8(sign_);
        }

        private void setSign(String value) {
            value.getClass();
            sign_ = value;
        }

        private void clearSign() {
            sign_ = getDefaultInstance().getSign();
        }

        private void setSignBytes(ByteString value) {
            checkByteStringIsUtf8(value);
            sign_ = value.toStringUtf8();
        }

        private static final Auth DEFAULT_INSTANCE;
        static {
            Auth defaultInstance = new Auth();
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(
                    Auth.class, defaultInstance);
        }

        public static Auth getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile Parser<Auth> PARSER;

        public static Parser<Auth> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        public static Auth parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Auth parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Auth parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Auth parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Auth parseFrom(InputStream input) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static Auth parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Auth parseDelimitedFrom(InputStream input) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static Auth parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Auth parseFrom(CodedInputStream input) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static Auth parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Auth parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Auth parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(Auth prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        Auth, Builder> implements
                AuthOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            @Override
            public String getAppkey() {
                return instance.getAppkey();
            }

            @Override
            public ByteString getAppkeyBytes() {
                return instance.getAppkeyBytes();
            }

            public Builder setAppkey(String value) {
                copyOnWrite();
                instance.setAppkey(value);
                return this;
            }

            public Builder clearAppkey() {
                copyOnWrite();
                instance.clearAppkey();
                return this;
            }

            public Builder setAppkeyBytes(ByteString value) {
                copyOnWrite();
                instance.setAppkeyBytes(value);
                return this;
            }

            @Override
            public long getTimestamp() {
                return instance.getTimestamp();
            }

            public Builder setTimestamp(long value) {
                copyOnWrite();
                instance.setTimestamp(value);
                return this;
            }

            public Builder clearTimestamp() {
                copyOnWrite();
                instance.clearTimestamp();
                return this;
            }

            @Override
            public String getSn() {
                return instance.getSn();
            }

            @Override
            public ByteString getSnBytes() {
                return instance.getSnBytes();
            }

            public Builder setSn(String value) {
                copyOnWrite();
                instance.setSn(value);
                return this;
            }

            public Builder clearSn() {
                copyOnWrite();
                instance.clearSn();
                return this;
            }

            public Builder setSnBytes(ByteString value) {
                copyOnWrite();
                instance.setSnBytes(value);
                return this;
            }

            @Override
            public String getNonce() {
                return instance.getNonce();
            }

            @Override
            public ByteString getNonceBytes() {
                return instance.getNonceBytes();
            }

            public Builder setNonce(String value) {
                copyOnWrite();
                instance.setNonce(value);
                return this;
            }

            public Builder clearNonce() {
                copyOnWrite();
                instance.clearNonce();
                return this;
            }

            public Builder setNonceBytes(ByteString value) {
                copyOnWrite();
                instance.setNonceBytes(value);
                return this;
            }

            @Override
            public int getAppType() {
                return instance.getAppType();
            }

            public Builder setAppType(int value) {
                copyOnWrite();
                instance.setAppType(value);
                return this;
            }

            public Builder clearAppType() {
                copyOnWrite();
                instance.clearAppType();
                return this;
            }

            @Override
            public String getSign() {
                return instance.getSign();
            }

            @Override
            public ByteString getSignBytes() {
                return instance.getSignBytes();
            }

            public Builder setSign(String value) {
                copyOnWrite();
                instance.setSign(value);
                return this;
            }

            public Builder clearSign() {
                copyOnWrite();
                instance.clearSign();
                return this;
            }

            public Builder setSignBytes(ByteString value) {
                copyOnWrite();
                instance.setSignBytes(value);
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
                    return new Auth();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[] {
                        "appkey_",
                        "timestamp_",
                        "sn_",
                        "nonce_",
                        "appType_",
                        "sign_",
                    };
                    String info =
                        "\u0000\u0006\u0000\u0000\u0001\u0006\u0006\u0000\u0000\u0000" +
                        "\u0001\u0208\u0002\u0002\u0003\u0208\u0004\u0208\u0005\u0004\u0006\u0208";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    Parser<Auth> parser = PARSER;
                    if (parser == null) {
                        synchronized (Auth.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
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
    }

    /**
     * 鉴权请求接口
     */
    public interface AuthOrBuilder extends MessageLiteOrBuilder {
        int getAppType();

        String getAppkey();
        ByteString getAppkeyBytes();

        @Override
        MessageLite getDefaultInstanceForType();

        String getNonce();
        ByteString getNonceBytes();

        String getSign();
        ByteString getSignBytes();

        String getSn();
        ByteString getSnBytes();

        long getTimestamp();

        @Override
        boolean isInitialized();
    }
}
