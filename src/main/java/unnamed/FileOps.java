/*
 * Static helpers for copying and deleting files in the cache. They report failure through their
 * return value (-1 or false) instead of throwing.
 */
package unnamed;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Plain file operations for the IM file cache.
 */
public final class FileOps {

    private FileOps() {
    }

    /**
     * Copies src to dst (parent folders made, an existing dst overwritten). Answers the number of
     * bytes copied, or -1 when src is missing or the copy fails (a partial dst is removed).
     */
    public static long copyFile(String src, String dst) {
        if (TextUtils.isEmpty(src) || TextUtils.isEmpty(dst)) {
            return -1;
        }
        File source = new File(src);
        // A directory at src counts as missing, just like a path that does not exist.
        if (!source.isFile()) {
            return -1;
        }
        File target = new File(dst);
        File parent = target.getParentFile();
        // A parent folder that cannot be created ends the copy before dst is opened.
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return -1;
        }
        long total = 0;
        // Both streams are closed by try-with-resources, even when the copy fails partway.
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                total += read;
            }
            out.flush();
        } catch (Exception e) {
            // On any exception the half-written dst is removed, so a failed copy leaves no
            // truncated file behind.
            e.printStackTrace();
            target.delete();
            return -1;
        }
        return total;
    }

    /** Deletes the folder with everything in it; a missing folder is fine. */
    public static boolean deleteDir(String dir) {
        if (TextUtils.isEmpty(dir)) {
            return false;
        }
        return deleteRecursively(new File(dir));
    }

    /** Deletes one file (or an empty folder); a missing path is fine. */
    public static boolean delete(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        // A path that does not exist counts as success; for an existing path the result is that of
        // File.delete, which fails on a non-empty folder.
        return !file.exists() || file.delete();
    }

    /**
     * Children are deleted first because File.delete cannot remove a non-empty folder. A child
     * that cannot be deleted makes the folder's own delete fail, and that is the result returned.
     */
    private static boolean deleteRecursively(File file) {
        if (!file.exists()) {
            return true;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            // listFiles answers null when the folder cannot be read, and the loop is then skipped.
            if (children != null) {
                for (File child : children) {
                    deleteRecursively(child);
                }
            }
        }
        return file.delete();
    }
}
