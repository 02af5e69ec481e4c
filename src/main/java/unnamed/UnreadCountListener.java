/*
 * A single callback that receives the new total.
 */
package unnamed;

/** Told by the SDK whenever the total of unread messages changes. */
public interface UnreadCountListener {
    void onUnreadCountChanged(int msgUnreadNum);
}
