/*
 * Passes the animated view, duration and animation kind unchanged to XPopup's PopupAnimator, which
 * the app's popup animators extend.
 */
package unnamed;

import android.view.View;

import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.enums.PopupAnimation;

/** Base of the app's popup animators: the target view, duration and kind of animation. */
public abstract class BasePopup extends PopupAnimator {
    public BasePopup(View contentView, int duration, PopupAnimation popupAnimation) {
        super(contentView, duration, popupAnimation);
    }
}
