/*
 * Glide transition that replaces the target's drawable with a TransitionDrawable, which fades from
 * what the target already showed to the newly loaded drawable over the configured duration.
 */
package unnamed;

import com.bumptech.glide.request.transition.Transition;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;

public class CrossFadeTransition implements Transition<Drawable> {
    public final int duration;
    public final boolean crossFade;

    public CrossFadeTransition(int duration, boolean crossFade) {
        this.duration = duration;
        this.crossFade = crossFade;
    }

    @Override
    public boolean transition(Drawable currentResource, Transition.ViewAdapter callback) {
        Drawable previous = callback.getCurrentDrawable();
        // With no current drawable, the fade starts from a transparent layer, so the two-layer
        // drawable still has a starting image.
        if (previous == null) {
            previous = new ColorDrawable(Color.TRANSPARENT);
        }
        Drawable[] layers = new Drawable[] { previous, currentResource };
        TransitionDrawable transitionDrawable = new TransitionDrawable(layers);
        transitionDrawable.setCrossFadeEnabled(this.crossFade);
        transitionDrawable.startTransition(this.duration);
        callback.setDrawable((Drawable)transitionDrawable);
        // Returning true tells Glide that the drawable was already set here, so Glide does not set
        // the resource itself.
        return true;
    }
}
