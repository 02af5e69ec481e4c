/*
 * Holds the app's single call listener and routes SDK call events to it. Binding sets the listener
 * and points SdkManager's callEventReceiver at this manager, or clears it on null. When the
 * listener also implements CallAbilityHandler, binding hands ChatLauncher a single-call starter.
 * Events arriving through onCallEvent then reach the listener; with none bound they are dropped.
 */
package unnamed;

import com.lorbedor.imsdk.netty.model.call.BizCallEvent;
import com.lorbedor.imsdk.netty.model.call.ICallEvent;

/**
 * The SDK side of the call layer: the app binds its call listener here, and every call event the
 * SDK receives (SdkManager's CallEventReceiver slot is pointed at this manager) is passed on to it.
 */
public final class CallAbilityManager implements CallEventReceiver {

    /**
     * The app's call layer as the SDK sees it: it is told of call events.
     */
    public interface CallAbilityListener extends CallEventDispatcher.CallEventListener {
    }

    private static volatile CallAbilityManager instance;
    /**
     * Volatile so that a bind on one thread is seen by event delivery on another.
     */
    private volatile CallAbilityListener listener;

    private CallAbilityManager() {
    }

    /**
     * Created lazily with a double check; the volatile instance keeps a half-built manager from
     * being seen.
     */
    public static CallAbilityManager getInstance() {
        if (instance == null) {
            synchronized (CallAbilityManager.class) {
                if (instance == null) {
                    instance = new CallAbilityManager();
                }
            }
        }
        return instance;
    }

    /**
     * Binds the app's call layer; from now on the SDK's call events reach it. A null listener
     * unbinds.
     */
    public void bindOnCallAbilityListener(CallAbilityListener listener) {
        this.listener = listener;
        SdkManager.getInstance().callEventReceiver = listener == null ? null : this;
        if (listener instanceof CallAbilityHandler) {
            // A method reference bound to this listener; rebinding replaces it, and binding any
            // other listener clears it.
            ChatLauncher.getInstance().setCallStarter(((CallAbilityHandler) listener)::startSingleCall);
        } else {
            ChatLauncher.getInstance().setCallStarter(null);
        }
    }

    public CallAbilityListener getCallAbilityListener() {
        return listener;
    }

    /**
     * The bound listener when it also takes requests from screens, else null.
     */
    public CallAbilityHandler getCallAbilityHandler() {
        // The field is read once, so a concurrent rebind cannot change it between the check and
        // the cast.
        CallAbilityListener l = listener;
        return l instanceof CallAbilityHandler ? (CallAbilityHandler) l : null;
    }

    /**
     * Passes a call event to the bound listener; without one the event is dropped.
     */
    public void dispatchCallEvent(ICallEvent event) {
        CallAbilityListener l = listener;
        if (l != null && event != null) {
            l.onCallEvent(event);
        }
    }

    @Override
    public void onCallEvent(BizCallEvent event) {
        dispatchCallEvent(event);
    }
}
