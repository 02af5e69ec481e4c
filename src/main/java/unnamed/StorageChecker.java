/*
 * Reads free space with StatFs on an IO pool thread and hands the KB count to a callback;
 * availableKb can also be called directly.
 */
package unnamed;

import android.content.Context;
import android.os.StatFs;

import com.blankj.utilcode.util.ThreadUtils;

import java.io.File;

/**
 * Free space of the app's internal storage, in KB (1024 bytes), measured off the main thread and
 * delivered on it.
 */
public final class StorageChecker {

    public interface SizeCallback {
        void onSize(long availableKb);
    }

    private StorageChecker() {}

    public static void getAvailableSize(Context context, SizeCallback callback) {
        // The directory is read on the calling thread, so the task holds only a File.
        final File dir = context.getFilesDir();
        ThreadUtils.executeByIo(new ThreadUtils.SimpleTask<Long>() {
            @Override
            public Long doInBackground() {
                return availableKb(dir);
            }

            @Override
            public void onSuccess(Long result) {
                callback.onSize(result == null ? 0 : result);
            }
        });
    }

    /** Free KB on the file system holding dir; 0 when it cannot be read. */
    public static long availableKb(File dir) {
        try {
            StatFs stat = new StatFs(dir.getAbsolutePath());
            // Integer division rounds down: 1,536 free bytes give 1 KB.
            return stat.getAvailableBytes() / 1024;
        } catch (Exception e) {
            LogHelper.warn("StorageChecker", "availableKb failed, e=" + e);
            // A result of 0 therefore stands both for a full disk and for one that cannot be read.
            return 0;
        }
    }
}
