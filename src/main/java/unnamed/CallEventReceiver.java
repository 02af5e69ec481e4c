/*
 * Receives each call event decoded from a chat message, one call per event, for the call layer to
 * track.
 */
package unnamed;

import com.lorbedor.imsdk.netty.model.call.BizCallEvent;

/**
 * The call layer's state holder that SdkManager keeps: told of every call event that arrives as
 * a chat message (invite, answer, hang-up...).
 */
public interface CallEventReceiver {
    /**
     * Hands the whole event to the state holder.
     */
    void onCallEvent(BizCallEvent event);
}
