/*
 * A Runnable that lists cached files on whichever thread runs it and posts the result to the
 * SdkManager main handler. typeOf maps the folder name to a StorageType, FileCache.listCacheFiles
 * supplies the files, and the list is cut to maxCount before delivery.
 */
package unnamed;

import com.lorbedor.imsdk.cache.storage.StorageType;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists a user's cached files of one kind, newest first: dirName is the kind's folder ("file",
 * "image", "video", "voice" or "others"), maxCount the most to return (0 or less: all). The list
 * goes to the listener on the main thread; an unknown folder gives an empty list.
 */
public class DirectoryTask implements Runnable {

    /** Receives the cached files found. */
    public interface Listener {
        void onResult(List<File> files);
    }

    public String dirName;
    public String uid;
    public int maxCount;
    public Listener listener;

    public DirectoryTask(String dirName, String uid, int maxCount, Listener listener) {
        this.dirName = dirName;
        this.uid = uid;
        this.maxCount = maxCount;
        this.listener = listener;
    }

    @Override
    public void run() {
        List<File> files = new ArrayList<>();
        StorageType type = typeOf(dirName);
        if (type != null) {
            try {
                files.addAll(FileCache.listCacheFiles(uid, type));
            } catch (Exception e) {
                ImLogger.error("cache listing of " + dirName + " failed: " + e);
            }
        }
        // A copy of the first maxCount entries is handed over instead of a view of the full list.
        // For example, 30 files with maxCount 10 give 10, and maxCount 0 gives all 30.
        List<File> result = maxCount > 0 && files.size() > maxCount ? new ArrayList<>(files.subList(0, maxCount)) : files;
        SdkManager.getInstance().getMainHandler().post(() -> {
            // The listener field is read only when the post runs, so clearing it before then drops
            // the result.
            if (listener != null) {
                listener.onResult(result);
            }
        });
    }

    /** The storage type whose folder is name (with or without the trailing "/"), or null. */
    public static StorageType typeOf(String name) {
        if (name == null) {
            return null;
        }
        // Adds the trailing slash when it is missing, so "image" and "image/" both compare against
        // getDir() as "image/".
        String folder = name.endsWith("/") ? name : name + "/";
        for (StorageType type : StorageType.values()) {
            if (type.getDir().equals(folder)) {
                return type;
            }
        }
        return null;
    }
}
