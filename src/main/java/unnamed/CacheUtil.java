/*
 * Measures and clears the app's cache folders on one background thread and reports back through a
 * Handler on the main looper. The internal and external cache dirs are collected afresh on each
 * call, and any that is null, such as a missing external one, is skipped. getSize formats the byte
 * total with two decimals, and clear deletes the folders' contents but keeps the folders.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's cache folders (internal and external cache dirs): their total size as readable text
 * ("1.50MB") and clearing them. Both run off the main thread and answer on it.
 */
public final class CacheUtil {

    public interface SizeCallback {
        void onSizeLoaded(String sizeStr);
    }

    public interface ClearCallback {
        void onCleared();
    }

    /**
     * A single thread runs size and clear tasks one at a time in submission order, so a size
     * requested after a clear counts the emptied folders.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private CacheUtil() {
    }

    static List<File> cacheDirs(Context context) {
        List<File> dirs = new ArrayList<>();
        if (context.getCacheDir() != null) {
            dirs.add(context.getCacheDir());
        }
        if (context.getExternalCacheDir() != null) {
            dirs.add(context.getExternalCacheDir());
        }
        return dirs;
    }

    /** Total bytes under the cache folders, counted on the calling thread. */
    public static long getSizeBytes(Context context) {
        long total = 0;
        for (File dir : cacheDirs(context)) {
            // Only positive lengths are added, so a failed or empty measurement leaves the total
            // unchanged.
            long length = FileUtils.getLength(dir);
            if (length > 0) {
                total += length;
            }
        }
        return total;
    }

    public static void getSize(Context context, SizeCallback callback) {
        // The application context is used so the queued task holds no activity.
        Context app = context.getApplicationContext();
        EXECUTOR.execute(() -> {
            String size = ConvertUtils.byte2FitMemorySize(getSizeBytes(app), 2);
            MAIN.post(() -> {
                // A null callback is allowed: the work still runs and nothing is reported.
                if (callback != null) {
                    callback.onSizeLoaded(size);
                }
            });
        });
    }

    public static void clear(Context context, ClearCallback callback) {
        Context app = context.getApplicationContext();
        EXECUTOR.execute(() -> {
            for (File dir : cacheDirs(app)) {
                FileUtils.deleteAllInDir(dir);
            }
            MAIN.post(() -> {
                if (callback != null) {
                    callback.onCleared();
                }
            });
        });
    }
}
