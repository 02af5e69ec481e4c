package com.lorbedor.imsdk.proto.message;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read view shared by {@link UserGroupsEventMessage} and its Builder, as protoc names it for generated messages
 * that hold a UserGroupsEventMessage (their get...OrBuilder accessors). The hand-kept UserGroupsEventMessage.Builder has only
 * its constructor, so this adds nothing to MessageLiteOrBuilder.
 */
public interface UserGroupsEventMessageOrBuilder extends MessageLiteOrBuilder {
}
