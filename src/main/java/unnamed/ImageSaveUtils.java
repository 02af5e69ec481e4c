/*
 * Wraps blankj ImageUtils for two steps that usually follow each other: captureView draws a
 * laid-out view into a bitmap, and saveBitmap writes a bitmap into the gallery and returns the
 * file as a Uri.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import com.blankj.utilcode.util.ImageUtils;

import java.io.File;

/**
 * Snapshots of views and saving of bitmaps to the gallery (blankj ImageUtils).
 */
public final class ImageSaveUtils {
    private ImageSaveUtils() {
    }

    /** The view as drawn now, or null when it has no size yet. */
    public static Bitmap captureView(View view) {
        // A view that has not yet been measured and laid out reports zero width or height, so no
        // bitmap is drawn for it.
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        return ImageUtils.view2Bitmap(view);
    }

    /**
     * Saves the bitmap to the gallery in the format and quality given; recycle frees it after.
     *
     * @return a file Uri of the saved image, or null when saving failed
     */
    public static Uri saveBitmap(Context context, Bitmap bitmap, Bitmap.CompressFormat format,
                                 int quality, boolean recycle) {
        // A recycled bitmap can no longer be read, so it is refused up front rather than passed to
        // the encoder.
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        File file = ImageUtils.save2Album(bitmap, format, quality, recycle);
        return file != null ? Uri.fromFile(file) : null;
    }
}
