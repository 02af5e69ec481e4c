// Stand-in for the blur library's algorithm interface (eightbitlab.com.blurview.BlurAlgorithm), which
// is not served by Maven Central.
package eightbitlab.com.blurview;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public interface BlurAlgorithm {
    /**
     * Blurs the bitmap with the given radius; returns the blurred bitmap (the same one when
     * canModifyBitmap).
     */
    Bitmap blur(Bitmap bitmap, float blurRadius);

    /** Frees what the algorithm holds. */
    void destroy();

    /** Whether blur writes into the bitmap it is given. */
    boolean canModifyBitmap();

    /** The bitmap configuration blur accepts. */
    Bitmap.Config getSupportedBitmapConfig();

    /** How much the captured background is scaled down before blurring (e.g. 6 for 1/6). */
    float scaleFactor();

    /** Draws the blurred (scaled-down) bitmap at 0,0 on the canvas, which the view has scaled up by scaleFactor. */
    void render(Canvas canvas, Bitmap bitmap);
}
