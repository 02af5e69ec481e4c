/*
 * Exposes an event storage, a flush action, and a way to record dropped log events with their
 * reason and sender id.
 */
package unnamed;

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;

public interface DropEventSink {
    EventStorage getStorage();

    void flush();

    void recordDrop(long logEvents, LogEventDropped.Reason reason, String gcmSenderId);
}
