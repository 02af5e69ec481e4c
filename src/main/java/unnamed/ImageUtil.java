/*
 * Path-returning front for ImageSaveUtils: the capture is passed through unchanged, and the saved
 * image's file Uri is turned into a plain path.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

/**
 * A view's snapshot and its saving to the gallery, answering with the saved file's path (see
 * ImageSaveUtils for the Uri form).
 */
public final class ImageUtil {
    private ImageUtil() {
    }

    /** What the view shows now, or null while it has no size. */
    public static Bitmap getViewBitmap(View view) {
        return ImageSaveUtils.captureView(view);
    }

    /** @return the saved file's path, or null when saving failed */
    public static String saveBitmap(Context context, Bitmap bitmap, Bitmap.CompressFormat format, int quality, boolean recycle) {
        Uri uri = ImageSaveUtils.saveBitmap(context, bitmap, format, quality, recycle);
        // The Uri comes from Uri.fromFile, so getPath yields the file system path of the saved
        // image.
        return uri != null ? uri.getPath() : null;
    }
}
