/*
 * Implements every XPopup lifecycle, keyboard and outside-click callback as a no-op. A subclass
 * overrides only the events it cares about and inherits empty handling for the rest, including
 * keyboard height changes and taps outside the popup.
 */
package unnamed;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.XPopupCallback;

/** A popup callback that ignores every event; subclasses override the ones they need. */
public class BasePopupListener implements XPopupCallback {
    @Override
    public void onCreated(BasePopupView popupView) {
    }

    @Override
    public void beforeShow(BasePopupView popupView) {
    }

    @Override
    public void onShow(BasePopupView popupView) {
    }

    @Override
    public void beforeDismiss(BasePopupView popupView) {
    }

    @Override
    public void onDismiss(BasePopupView popupView) {
    }

    /** false: the popup handles the back key itself. */
    @Override
    public boolean onBackPressed(BasePopupView popupView) {
        return false;
    }

    @Override
    public void onKeyboardHeightChanged(BasePopupView popupView, int height) {
    }

    @Override
    public void onClickOutside(BasePopupView popupView) {
    }
}
