package com.lorbedor.imsdk.proto.message;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read view shared by {@link UserInfo} and its Builder, as protoc names it for generated messages
 * that hold a UserInfo (their get...OrBuilder accessors). The hand-kept UserInfo.Builder has only
 * setters, so this adds nothing to MessageLiteOrBuilder.
 */
public interface UserInfoOrBuilder extends MessageLiteOrBuilder {
}
