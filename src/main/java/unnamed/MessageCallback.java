/*
 * Reports a per-message task's result by fp, as MessageActionTask does.
 */
package unnamed;

/**
 * Result of a task on one message: the message's fp (the id the chat screens key their rows by)
 * and whether the server accepted the request.
 */
public interface MessageCallback {

    void onResult(String fp, boolean success);
}
