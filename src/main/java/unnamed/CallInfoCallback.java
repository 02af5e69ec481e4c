/*
 * Callback pair for an asynchronous group-call info query: either one result with the event and
 * its kind, or a failure code and message.
 */
package unnamed;

import com.lorbedor.imsdk.netty.model.call.ICallEvent;

/**
 * Answer to a group-call info query. isBizCall tells which event class the event is:
 * BizCallEvent when true, GroupCallNotifyEvent otherwise; it may be null when no call runs.
 */
public interface CallInfoCallback {

    void onCallResult(boolean isBizCall, ICallEvent event);

    void onFail(int code, String msg);
}
