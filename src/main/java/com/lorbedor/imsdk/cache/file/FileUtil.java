/*
 * Helpers for file paths and uploads. Path and URL strings are cut down to their last segment
 * without query or fragment, and then to a lower-case extension. That extension drives the message
 * type and the upload decision. listFiles walks a directory through collect into one list and then
 * sorts it. prepareUploadFile sends image extensions to compressImage, which decodes the photo
 * twice (bounds, then subsampled pixels), scales it and writes a JPEG into the cache folder
 * "upload". It keeps whichever of the two files is smaller. The class holds no state.
 */
package com.lorbedor.imsdk.cache.file;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;

import java.io.File;
import java.io.FileFilter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * File helpers for the message cache and uploads: names, extensions and type of a path or URL,
 * directory listing, and shrinking large photos before they are uploaded.
 */
public final class FileUtil {
    /** Longest side of an uploaded photo after compressImage. */
    public static final int MAX_IMAGE_SIDE = 1920;
    /** Photos up to this size are uploaded as they are. */
    public static final long COMPRESS_THRESHOLD = 512 * 1024;

    private FileUtil() {
    }

    /**
     * A File for a plain path, a file:// URI or a path with a query string.
     */
    public static File toFile(String path) {
        // Null gives null; an empty string still gives a File with an empty path here, unlike
        // getFile.
        if (path == null) {
            return null;
        }
        if (path.startsWith("file://")) {
            String p = Uri.parse(path).getPath();
            return new File(p == null ? path.substring(7) : p);
        }
        return new File(path);
    }

    public static File getFile(String path) {
        // getFile differs from toFile only here: an empty string also gives null.
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        return toFile(path);
    }

    /**
     * The last segment of a path or URL, without any query or fragment: "a/b/c.jpg?x=1" gives
     * "c.jpg".
     */
    public static String getFileName(String path) {
        if (path == null) {
            return "";
        }
        String p = path;
        int cut = p.indexOf('?');
        if (cut >= 0) {
            p = p.substring(0, cut);
        }
        cut = p.indexOf('#');
        if (cut >= 0) {
            p = p.substring(0, cut);
        }
        // Both separators count, so "C:\d\e.txt" gives "e.txt"; a trailing separator gives "", and
        // a string with neither is returned whole.
        int slash = Math.max(p.lastIndexOf('/'), p.lastIndexOf('\\'));
        return slash >= 0 ? p.substring(slash + 1) : p;
    }

    /**
     * The extension after the last dot of the name, in lower case and without the dot; "" when
     * there is none.
     */
    public static String getFileExtension(String name) {
        String fileName = getFileName(name);
        int dot = fileName.lastIndexOf('.');
        // "archive." has its dot last and gives ""; ".bashrc" has its dot at 0 and gives "bashrc";
        // "a.tar.gz" gives "gz".
        if (dot < 0 || dot == fileName.length() - 1) {
            return "";
        }
        // Locale.ROOT keeps lower-casing independent of the device language, so "IMG.JPG" always
        // gives "jpg".
        return fileName.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    /**
     * The type sent with a file message: its extension, or "file" when the name has none.
     */
    public static String getFileType(String name) {
        String ext = getFileExtension(name);
        // getFileExtension never returns null, so the check only maps "" to "file".
        return TextUtils.isEmpty(ext) ? "file" : ext;
    }

    /**
     * Files of dir accepted by filter (also in subdirectories when recursive), sorted by
     * comparator when one is given. An empty list when dir is not a directory.
     */
    public static List<File> listFiles(File dir, FileFilter filter, boolean recursive, Comparator<File> comparator) {
        List<File> out = new ArrayList<>();
        // Without a comparator the order is whatever File.listFiles returned for each folder,
        // which is not defined.
        collect(dir, filter, recursive, out);
        if (comparator != null) {
            Collections.sort(out, comparator);
        }
        return out;
    }

    private static void collect(File dir, FileFilter filter, boolean recursive, List<File> out) {
        // A null dir or a plain file adds nothing, so listFiles returns an empty list.
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] files = dir.listFiles();
        // File.listFiles returns null when the folder cannot be read, which is treated like an
        // empty folder.
        if (files == null) {
            return;
        }
        for (File f : files) {
            // Directories are never added and the filter is never asked about them, so it cannot
            // prune a subtree; without recursive, subfolders are skipped entirely.
            if (f.isDirectory()) {
                if (recursive) {
                    collect(f, filter, true, out);
                }
            } else if (filter == null || filter.accept(f)) {
                out.add(f);
            }
        }
    }

    /**
     * A JPEG copy of a large photo, its longest side at most MAX_IMAGE_SIDE, in the app's cache.
     * Small photos, GIFs and files that are not decodable images come back unchanged; null when
     * the file does not exist.
     */
    public static File compressImage(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        // GIFs skip re-encoding because BitmapFactory would keep only one frame; a file of exactly
        // COMPRESS_THRESHOLD (524288 bytes) is also returned as is.
        if ("gif".equals(getFileExtension(file.getName())) || file.length() <= COMPRESS_THRESHOLD) {
            return file;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // Only the dimensions are read here, so no pixel memory is allocated for the full-size
        // image.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), bounds);
        // The bounds stay at -1 when the decoder does not recognise the file, so a non-image with
        // an image extension is returned unchanged.
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return file;
        }
        int sample = 1;
        // Doubles the sample while halving again still leaves the longest side at least
        // MAX_IMAGE_SIDE: for 8000x6000, 8000/2 and 8000/4 pass and 8000/8=1000 fails, so the
        // sample is 4 and the decode is about 2000x1500.
        while (Math.max(bounds.outWidth, bounds.outHeight) / (sample * 2) >= MAX_IMAGE_SIDE) {
            sample *= 2;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), opts);
        if (bitmap == null) {
            return file;
        }
        int longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longest > MAX_IMAGE_SIDE) {
            // The same factor on both sides keeps the aspect ratio: 2000x1500 gives 1920/2000=0.96
            // and 1920x1440.
            float scale = MAX_IMAGE_SIDE / (float) longest;
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
            // createScaledBitmap may return its source, and recycling that would free the bitmap
            // still being written.
            if (scaled != bitmap) {
                bitmap.recycle();
                bitmap = scaled;
            }
        }
        // baseName drops the old extension and the millisecond prefix separates repeated uploads,
        // so "photo.png" becomes "<millis>_photo.jpg".
        File out = new File(uploadDir(), System.currentTimeMillis() + "_" + baseName(file.getName()) + ".jpg");
        try (OutputStream os = new FileOutputStream(out)) {
            // Quality 80; the boolean result is ignored because the length test below decides
            // whether the output is used.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, os);
        } catch (IOException e) {
            // Also reached when mkdirs in uploadDir failed, because FileOutputStream then throws
            // FileNotFoundException, which is an IOException.
            return file;
        } finally {
            // Runs after the return in catch as well, so the bitmap is freed on every path.
            bitmap.recycle();
        }
        // The JPEG wins only when it is non-empty and smaller: a 600 KB PNG that re-encodes to 700
        // KB is uploaded as the PNG.
        return out.length() > 0 && out.length() < file.length() ? out : file;
    }

    /**
     * The file to upload for a picked sticker or photo: large photos are shrunk first.
     */
    public static File prepareFile(File file) {
        // Same result as prepareUploadFile.
        return prepareUploadFile(file);
    }

    /**
     * The file to upload for a picked image or video: photos go through compressImage, other
     * files are uploaded as they are. Null when the file does not exist.
     */
    public static File prepareUploadFile(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        String ext = getFileExtension(file.getName());
        // ext is lower case and never null, so the string switch cannot throw and "IMG.HEIC"
        // matches "heic"; "gif" and video extensions fall to default.
        switch (ext) {
            case "jpg":
            case "jpeg":
            case "png":
            case "webp":
            case "heic":
            case "bmp":
                return compressImage(file);
            default:
                return file;
        }
    }

    private static String baseName(String name) {
        int dot = name.lastIndexOf('.');
        // dot > 0 keeps names such as ".hidden" whole, and "a.b.jpg" gives "a.b".
        return dot > 0 ? name.substring(0, dot) : name;
    }

    private static File uploadDir() {
        // The folder sits in the app's cache directory, which the system may clear.
        File dir = new File(Utils.getApp().getCacheDir(), "upload");
        if (!dir.isDirectory()) {
            dir.mkdirs();
        }
        return dir;
    }
}
