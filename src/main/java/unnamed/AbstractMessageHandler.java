/*
 * Receives one arriving IM envelope at a time through handleMessage; each subclass decides what
 * its data type means.
 */
package unnamed;

import com.lorbedor.imsdk.proto.message.IMMessage;

/**
 * Handles the link messages of one data type; MessageHandlerRegistry holds one per type and
 * MessageNotifier hands each arriving envelope to the handler of its type.
 */
public abstract class AbstractMessageHandler {

    public abstract void handleMessage(IMMessage message);
}
