/*
 * A Runnable meant to run off the main thread. It checks its inputs, returns early if the file is
 * already cached, and otherwise streams the download into a ".part" file next to the final path,
 * renaming it into place on success. Each result is posted to the main handler, where the callback
 * field is read at delivery time.
 */
package unnamed;

import android.text.TextUtils;

import com.lorbedor.imsdk.R;
import com.lorbedor.imsdk.cache.MessageCacheType;
import com.lorbedor.imsdk.cache.storage.StorageType;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a chat's file from fileUrl into the chat's file cache (the send or receive folder, as
 * the message was sent or received), reporting progress and the local path on the main thread.
 * A file already cached is kept unless overwrite is set. The SDK's OkHttpClient is used when one
 * is configured. 1401: nothing to fetch or the server refused; 1402: the transfer failed.
 */
public class FileTransferTask implements Runnable {
    public String chatId;
    public String fileName;
    public String fileUrl;
    public boolean isSend;
    public boolean overwrite;
    public FileTransferCallback callback;

    public FileTransferTask(String chatId, String fileName, String fileUrl, boolean isSend, boolean overwrite,
                            FileTransferCallback callback) {
        this.chatId = chatId;
        this.fileName = fileName;
        this.fileUrl = fileUrl;
        this.isSend = isSend;
        this.overwrite = overwrite;
        this.callback = callback;
    }

    /**
     * The callback is checked inside the posted task, so a callback set to null before delivery
     * simply receives nothing.
     */
    private void post(Runnable action) {
        SdkManager.getInstance().getMainHandler().post(() -> {
            if (callback != null) {
                action.run();
            }
        });
    }

    @Override
    public void run() {
        // A missing chat id, name or url fails at once with 1401, without touching the network.
        if (TextUtils.isEmpty(chatId) || TextUtils.isEmpty(fileName) || TextUtils.isEmpty(fileUrl)) {
            String msg = SdkManager.getInstance().getStringById(R.string.sdk_error_no_chat_id);
            post(() -> callback.onFail(1401, msg));
            return;
        }
        String path = FileCache.getCachePath(chatId, FileCache.appendApkIpaMarker(fileName), StorageType.TYPE_FILE,
                isSend ? MessageCacheType.TYPE_SEND : MessageCacheType.TYPE_RECEIVE);
        File target = new File(path);
        // An existing cached file is reused without a download unless overwrite is set.
        if (target.isFile() && !overwrite) {
            post(() -> callback.onSuccess(path));
            return;
        }
        // Without a configured client, a fresh default OkHttpClient is created for this download.
        OkHttpClient client = SdkManager.getSdkConfig().getHttpClient();
        if (client == null) {
            client = new OkHttpClient();
        }
        // The download goes into a separate file, so the final path never holds a half-written
        // download, and an older copy survives a failed overwrite.
        File partial = new File(path + ".part");
        try (Response response = client.newCall(new Request.Builder().url(fileUrl).build()).execute()) {
            ResponseBody body = response.body();
            // A non-2xx status or a missing body fails with 1401, with the HTTP status prefixed to
            // the message.
            if (!response.isSuccessful() || body == null) {
                int code = response.code();
                String msg = SdkManager.getInstance().getStringById(R.string.sdk_error_no_reply);
                post(() -> callback.onFail(1401, code + " " + msg));
                return;
            }
            File dir = target.getParentFile();
            if (dir != null) {
                dir.mkdirs();
            }
            // OkHttp reports -1 here when the server sends no length, and that value is passed on
            // to onProgress as the total.
            long total = body.contentLength();
            long done = 0;
            long reported = 0;
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(partial)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    done += read;
                    // Progress goes out every 64 KB, not for every read.
                    if (done - reported >= 64 * 1024) {
                        // With a 1 MB file this posts 16 progress updates, plus the final one
                        // after the loop.
                        reported = done;
                        // Copied into a local variable because the lambda needs an effectively
                        // final value.
                        long progress = done;
                        post(() -> callback.onProgress(progress, total));
                    }
                }
            }
            long size = done;
            // This final update always reports the full byte count, even when the last stretch was
            // under 64 KB.
            post(() -> callback.onProgress(size, total));
            // The old file is deleted only now, after a complete download. If it cannot be
            // deleted, or the rename fails, the exception below sends the task to 1402.
            if (target.exists() && !target.delete() || !partial.renameTo(target)) {
                throw new java.io.IOException("cannot move the download to " + path);
            }
            post(() -> callback.onSuccess(path));
        } catch (Exception e) {
            // Any failure removes the partial file and reports 1402 with the exception's message.
            partial.delete();
            ImLogger.error("download of " + fileUrl + " failed: " + e);
            post(() -> callback.onFail(1402, e.getLocalizedMessage()));
        }
    }
}
