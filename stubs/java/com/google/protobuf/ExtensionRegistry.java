// Stand-in for protobuf-java's com.google.protobuf.ExtensionRegistry, which protobuf-javalite does
// not have. netty's ProtobufDecoder(MessageLite) delegates to its (MessageLite, ExtensionRegistry)
// constructor with a null registry, so the class must exist for the decoder to load; the app's
// messages are lite and define no extensions, so no instance of it is ever made.
package com.google.protobuf;

/**
 * Unlike protobuf-java's class, this stub has no getEmptyRegistry or newInstance, so nothing can
 * build one.
 */
public final class ExtensionRegistry extends ExtensionRegistryLite {

    private ExtensionRegistry() {
        super();
    }
}
