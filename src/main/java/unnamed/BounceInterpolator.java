/*
 * Shapes animation progress into two hops that start and end at 0: an arc of height 0.6 over [0,
 * 0.25), an arc of height 0.3 over [0.5, 0.75), and 0 everywhere else.
 */
package unnamed;

import android.view.animation.Interpolator;

public class BounceInterpolator implements Interpolator {
    @Override
    public float getInterpolation(float input) {

        if (input < (1 / 4f)) {
            return (float) Math.pow((input - (1 / 8d)), 2) * -38.4f + 0.6f;
        } else if (input >= (1 / 2f) && input < (3 / 4f)) {
            return (float) Math.pow((input - (5 / 8d)), 2) * -19.2f + 0.3f;
        } else {
            return 0f;
        }
    }
}
