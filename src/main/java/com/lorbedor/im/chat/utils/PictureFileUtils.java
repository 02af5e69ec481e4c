/*
 * generateThumbnail runs createThumbnail on an IO worker and delivers both paths through
 * ThumbnailCallback on the main thread. createThumbnail first reads only the image bounds and
 * picks a power-of-two sample size, so the decode stays small. It then scales the decoded bitmap
 * down to THUMB_SIDE if it is still larger and writes a JPEG at quality 80 into the thumbnails
 * folder of the cache. Every failure returns null, which becomes an empty thumbnail path.
 */
package com.lorbedor.im.chat.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.blankj.utilcode.util.ThreadUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Makes the small JPEG preview that is uploaded before a picture: at most THUMB_SIDE pixels on
 * its longest side, written to the app's cache off the main thread. The callback runs on the main
 * thread with the source path and the thumbnail path ("" when none could be made).
 */
public final class PictureFileUtils {
    /** Longest side of a thumbnail, in pixels. */
    public static final int THUMB_SIDE = 400;

    private PictureFileUtils() {
    }

    /**
     * Told the source file's path and the thumbnail's path ("" when it could not be made).
     */
    public interface ThumbnailCallback {
        void onResult(String sourcePath, String thumbnailPath);
    }

    public static void generateThumbnail(Context context, File source, ThumbnailCallback callback) {
        final Context app = context.getApplicationContext();
        // The path is read before the task starts, so the callback gets "" as the source path for
        // a null source.
        final String sourcePath = source == null ? "" : source.getPath();
        ThreadUtils.executeByIo(new ThreadUtils.SimpleTask<String>() {
            @Override
            public String doInBackground() {
                File out = createThumbnail(app, source);
                return out == null ? "" : out.getPath();
            }

            @Override
            public void onSuccess(String thumbnailPath) {
                if (callback != null) {
                    callback.onResult(sourcePath, thumbnailPath);
                }
            }
        });
    }

    static File createThumbnail(Context context, File source) {
        if (source == null || !source.isFile()) {
            return null;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getPath(), bounds);
        // Bounds of zero or less mean the file could not be read as an image.
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        // The sample doubles while halving again would still leave at least THUMB_SIDE pixels. For
        // 4000x3000: 2000, 1000 and 500 are all at least 400, and 250 stops the loop, so sample is
        // 8 and the bitmap decodes at 500x375.
        while (Math.max(bounds.outWidth, bounds.outHeight) / (sample * 2) >= THUMB_SIDE) {
            sample *= 2;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(source.getPath(), opts);
        if (bitmap == null) {
            return null;
        }
        int longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longest > THUMB_SIDE) {
            // Continuing the example, 500x375 scales by 0.8 to 400x300. Math.max keeps each side
            // of a very thin image at least one pixel.
            float scale = THUMB_SIDE / (float) longest;
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
            // createScaledBitmap may hand back the same bitmap, which must then not be recycled.
            if (scaled != bitmap) {
                bitmap.recycle();
                bitmap = scaled;
            }
        }
        File dir = new File(context.getCacheDir(), "thumbnails");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            bitmap.recycle();
            return null;
        }
        File out = new File(dir, "thumb_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, os);
        } catch (IOException e) {
            return null;
        } finally {
            // After a successful decode the bitmap is recycled on every path, including a failed
            // write.
            bitmap.recycle();
        }
        return out;
    }
}
