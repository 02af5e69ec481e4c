/*
 * Turns a video location into a local decrypted file path on the IO pool and returns it through
 * the callback. Non-http values come back unchanged. For http values, a valid decrypted cache file
 * is reused; failing that, a valid encrypted cache file is decrypted; otherwise the video is
 * downloaded into the cache folder and decrypted. Both cache files are judged by comparing their
 * length with the remote length from a HEAD request, and any failure yields null.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import com.luck.picture.lib.basic.PictureContentResolver;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.interfaces.OnCallbackListener;
import com.luck.picture.lib.thread.PictureThreadUtils;
import com.luck.picture.lib.utils.PictureFileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class VideoCacheLoader {
    public static void loadCachedVideo(Context context, String value, String expiryTs, String actionId, OnCallbackListener<String> callback) {
        PictureThreadUtils.executeByIo(new PictureThreadUtils.SimpleTask<String>() {
            @Override
            public String doInBackground() {

                try {
                    // 如果不是网络视频，直接返回
                    if (!PictureMimeType.isHasHttp(value)) {
                        return value;
                    }

                    // Both files live in cache_video under the external cache directory. The
                    // downloaded file is "d_" plus actionId, and the decrypted one adds another
                    // "d_": actionId 42 gives d_42 and d_d_42. If the external cache directory is
                    // unavailable, the resulting exception is caught below and the result is null.
                    String dirName = context.getExternalCacheDir().getAbsolutePath() + "/cache_video/";
                    File decFile = new File(dirName, "d_" + actionId);

                    File decryptedFile = new File(dirName, "d_" + decFile.getName());

                    // Each validity check makes its own HEAD request, so even a cache hit needs
                    // the network.
                    if (decryptedFile.exists() && isCacheValid(decryptedFile, value)) {
                        return decryptedFile.getAbsolutePath();
                    }

                    // 判断缓存文件是否有效
                    if (decFile.exists() && isCacheValid(decFile, value)) {
                        if (decryptTo(decFile, decryptedFile)) {
                            return decryptedFile.getAbsolutePath();
                        } else {
                            // 解密失败，删除文件，让其再次下载
                            decFile.delete();
                        }
                    }

                    // Creates cache_video on first use so the FileOutputStream below can open the
                    // file.
                    if (decFile.getParentFile() != null && !decFile.getParentFile().exists()) {
                        decFile.getParentFile().mkdirs();
                    }
                    try (
                            InputStream inputStream = openSource(value, expiryTs, context);
                            FileOutputStream outputStream = new FileOutputStream(decFile)) {
                        // A failed copy returns null at once; try-with-resources still closes both
                        // streams.
                        boolean success = PictureFileUtils.writeFileFromIS(inputStream, outputStream);
                        if (!success) {
                            return null;
                        }

                        // 存储成功了再进行解密，然后返回具体的地址
                        if (decryptTo(decFile, decryptedFile)) {
                            return decryptedFile.getAbsolutePath();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reached when decryption after download fails or any exception was caught.
                return null;
            }

            @Override
            public void onSuccess(String result) {
                // result is null whenever the background work failed, so callbacks must handle
                // null.
                PictureThreadUtils.cancel(this);
                if (callback != null) {
                    callback.onCall(result);
                }
            }

            private InputStream openSource(String value, String expiredAt, Context context) throws IOException {
                if (PictureMimeType.isHasHttp(value)) {
                    return new URL(value).openStream();
                } else if (PictureMimeType.isContent(value)) {
                    return PictureContentResolver.openInputStream(context, Uri.parse(value));
                }

                return new FileInputStream(value);
            }

            private long remoteLength(String value) throws IOException {
                if (!PictureMimeType.isHasHttp(value)) {
                    return -1L;
                }
                // HEAD fetches only headers; getContentLength gives -1 when the server sends no
                // length, which isCacheValid then treats as invalid.
                HttpURLConnection connection = (HttpURLConnection) new URL(value).openConnection();
                connection.setRequestMethod("HEAD");
                connection.connect();
                long size = connection.getContentLength();
                connection.disconnect();
                return size;

            }

            /**
             * 缓存文件大小等于远程资源长度减 3 时，才认为缓存是有效的
             *
             * @param file file
             * @return 是否有效
             */
            private boolean isCacheValid(File file, String value) {
                try {
                    long remoteSize = remoteLength(value) - 3;
                    // Example: a remote length of 1003 accepts only a 1000-byte file; -1, whether
                    // unknown or non-http, gives -4, which fails the greater-than-zero test.
                    return remoteSize > 0 && file.length() == remoteSize;
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return false;
            }

            private boolean decryptTo(File source, File target) {
                try {
                    // decryptFileToPath returns the path of its output. Success means that file
                    // exists and renameTo moves it onto target, so a failed rename also returns
                    // false. Exceptions are logged through LoganHelper under the tag
                    // "EncryptFile".
                    String decryptedPath = FileCipherUtil.decryptFileToPath(source.getAbsolutePath());
                    File tmp = new File(decryptedPath);
                    if (tmp.exists()) {
                        return tmp.renameTo(target);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LoganHelper.getInstance().writeCustomLog("EncryptFile", String.format("文件解密失败，调用类：%s,失败原因：%s", VideoCacheLoader.class.getSimpleName(), e.toString()));
                }

                return false;
            }
        });
    }
}
