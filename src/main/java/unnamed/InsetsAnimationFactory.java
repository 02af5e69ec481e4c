/*
 * Creates a WindowInsetsAnimation for the given inset type mask, interpolator and duration in
 * milliseconds by calling its constructor directly.
 */
package unnamed;

import android.view.WindowInsetsAnimation;
import android.view.animation.Interpolator;

public final class InsetsAnimationFactory {
    public static WindowInsetsAnimation newInsetsAnimation(
            int typeMask,
            Interpolator interpolator,
            long durationMillis) {
        return new WindowInsetsAnimation(typeMask, interpolator, durationMillis);
    }
}
