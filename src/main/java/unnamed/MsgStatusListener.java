/*
 * A listener with one method carries a sent message's fp, target, status and read counts.
 */
package unnamed;

/** Told when the send state or the read counts of a sent message change. */
public interface MsgStatusListener {

    void onStatusChanged(String msgFp, String targetUid, int sendStatus, long sendReadCount, long sendTotalCount);
}
