/*
 * Receives the progress and outcome that FileTransferTask posts on the main thread: byte counts
 * first, then either a local path or an error code and message.
 */
package unnamed;

/** Progress and outcome of a file download into the chat's file cache. */
public interface FileTransferCallback {

    void onProgress(long downloaded, long total);

    void onSuccess(String localPath);

    void onFail(int code, String msg);
}
