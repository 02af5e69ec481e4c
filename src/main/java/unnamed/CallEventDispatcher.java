/*
 * Only names the listener type that call events are delivered through; the class itself holds
 * nothing and cannot be created.
 */
package unnamed;

import com.lorbedor.imsdk.netty.model.call.ICallEvent;

/**
 * Hands the call signals that reach the SDK (single-call, group-call and chat call notices) to the
 * call layer that the app set up.
 */
public final class CallEventDispatcher {

    /**
     * Told of each call signal, on the main thread.
     */
    public interface CallEventListener {
        void onCallEvent(ICallEvent event);
    }

    private CallEventDispatcher() {
    }
}
