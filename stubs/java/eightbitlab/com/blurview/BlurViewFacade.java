// Stand-in for the blur library's set-up chain (eightbitlab.com.blurview.BlurViewFacade), which is
// not served by Maven Central.
package eightbitlab.com.blurview;

import android.graphics.drawable.Drawable;

/**
 * Has no setOverlayColor or setBlurAutoUpdate, unlike the library's facade.
 */
public interface BlurViewFacade {
    /** Drawable drawn under the captured views (e.g. the window background). */
    BlurViewFacade setFrameClearDrawable(Drawable frameClearDrawable);

    /** Blur radius, in pixels of the scaled-down capture. */
    BlurViewFacade setBlurRadius(float radius);

    BlurViewFacade setBlurEnabled(boolean enabled);
}
