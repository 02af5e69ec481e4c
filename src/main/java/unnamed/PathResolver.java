/*
 * All paths hang off one cached root, which init sets and getDir otherwise computes on first use
 * from the global app. Type folders and file parents are created on demand, and the results of
 * mkdirs are not checked.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;
import com.lorbedor.imsdk.cache.storage.StorageType;

import java.io.File;

/**
 * Where cached IM files live: <app files dir>/im/<type folder>/, user folders below that
 * (FileCache adds the uid). The app-specific external files dir is used when mounted, the
 * internal files dir otherwise.
 */
public class PathResolver {

    /**
     * Volatile so a root set on one thread is seen by the others; init replaces it, getDir only
     * fills it in.
     */
    private static volatile String root;

    /** Sets the storage root from the context and creates the user's folder of every type. */
    public static synchronized void init(Context context, String uid) {
        root = rootOf(context);
        if (!TextUtils.isEmpty(uid)) {
            for (StorageType type : StorageType.values()) {
                // A per-user folder is made for every storage type; an empty uid only sets the
                // root.
                new File(getDir(type) + uid).mkdirs();
            }
        }
    }

    private static String rootOf(Context context) {
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        return base.getAbsolutePath() + "/im/";
    }

    /** The folder of the type, ending in "/". */
    public static String getDir(StorageType type) {
        // The read goes through a local copy so that root is read only once per call.
        String r = root;
        if (r == null) {
            r = root = rootOf(Utils.getApp());
        }
        return r + type.getDir();
    }

    /** The absolute path of relativePath in the type's folder; its parent folder is created. */
    public static String resolvePath(String relativePath, StorageType type) {
        // Example: relativePath "u1/a.jpg" resolves under the type folder and creates the "u1"
        // folder first.
        File file = new File(getDir(type) + relativePath);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        return file.getAbsolutePath();
    }

    public static String resolve(String relativePath, StorageType type) {
        return resolvePath(relativePath, type);
    }
}
