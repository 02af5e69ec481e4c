/*
 * Two int arrays are kept between frames and regrown only for a larger bitmap, so steady frames
 * allocate nothing, and destroy releases them. blur reads the bitmap into one array, alternates
 * between the two arrays for each pass, and writes the final pixels back into the same bitmap. It
 * returns that same bitmap, which render draws with a filtering paint.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import eightbitlab.com.blurview.BlurAlgorithm;

/**
 * Blur for a view over an activity's content, done on the CPU: three box-blur passes (close to a
 * Gaussian) in place on the scaled-down capture.
 */
public class ActivityBlurAlgorithm implements BlurAlgorithm {

    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    /**
     * Reused across frames and grown when w*h exceeds the current length; it only shrinks when
     * destroy runs.
     */
    private int[] pixels = new int[0];
    private int[] buffer = new int[0];

    public ActivityBlurAlgorithm(Activity activity) {
    }

    @Override
    public Bitmap blur(Bitmap bitmap, float blurRadius) {
        // The radius rounds to a whole pixel and is at least 1, so 0.4 still gives a 3-pixel
        // window (2*1+1).
        int radius = Math.max(1, Math.round(blurRadius));
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        if (w == 0 || h == 0) {
            return bitmap;
        }
        if (pixels.length < w * h) {
            pixels = new int[w * h];
            buffer = new int[w * h];
        }
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        // Each pass reads pixels into buffer along rows, then buffer back into pixels along
        // columns, so after the loop the result is in pixels again.
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, buffer, w, h, radius, true);
            boxBlur(buffer, pixels, w, h, radius, false);
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /** One running-sum box blur along rows (horizontal) or columns, from src into dst. */
    private static void boxBlur(int[] src, int[] dst, int w, int h, int r, boolean horizontal) {
        // For columns, step w moves one row down and base is the column index; for rows, step is 1
        // and base is the row start.
        int lines = horizontal ? h : w;
        int len = horizontal ? w : h;
        int step = horizontal ? 1 : w;
        int div = 2 * r + 1;
        for (int line = 0; line < lines; line++) {
            int base = horizontal ? line * w : line;
            int sa = 0, sr = 0, sg = 0, sb = 0;
            // Fills the window sum for output 0. Out-of-range indexes clamp to the edge pixel, so
            // with r=2 the first window counts pixel 0 three times, then pixels 1 and 2.
            for (int i = -r; i <= r; i++) {
                int c = src[base + clamp(i, len) * step];
                sa += c >>> 24; sr += (c >> 16) & 0xff; sg += (c >> 8) & 0xff; sb += c & 0xff;
            }
            for (int i = 0; i < len; i++) {
                // Each channel sum is divided by 2r+1 with integer division. Alpha is read with
                // >>> so it stays unsigned, and each sum is at most 255*div.
                dst[base + i * step] = ((sa / div) << 24) | ((sr / div) << 16) | ((sg / div) << 8) | (sb / div);
                // Slides the window for output i+1: index i-r drops out and i+r+1 comes in, both
                // clamped to the line.
                int out = src[base + clamp(i - r, len) * step];
                int in = src[base + clamp(i + r + 1, len) * step];
                sa += (in >>> 24) - (out >>> 24);
                sr += ((in >> 16) & 0xff) - ((out >> 16) & 0xff);
                sg += ((in >> 8) & 0xff) - ((out >> 8) & 0xff);
                sb += (in & 0xff) - (out & 0xff);
            }
        }
    }

    private static int clamp(int i, int len) {
        return i < 0 ? 0 : (i >= len ? len - 1 : i);
    }

    @Override
    public void destroy() {
        pixels = new int[0];
        buffer = new int[0];
    }

    @Override
    public boolean canModifyBitmap() {
        return true;
    }

    @Override
    public Bitmap.Config getSupportedBitmapConfig() {
        return Bitmap.Config.ARGB_8888;
    }

    @Override
    public float scaleFactor() {
        return 6f;
    }

    @Override
    public void render(Canvas canvas, Bitmap bitmap) {
        canvas.drawBitmap(bitmap, 0f, 0f, paint);
    }
}
