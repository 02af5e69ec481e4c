/*
 * Builds popup options once and stamps them onto popups. A Builder collects every setter call into
 * one options object, and many setters are alias names that write the same field. asCustom and its
 * alias names replace a popup's options with a fresh copy taken at that moment, and asBottomList
 * first creates a list popup with the builder's context. Later setter calls therefore change only
 * popups made afterwards, while views and callbacks in the options are shared by reference among
 * all popups from one builder.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.PopupInfo;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.impl.BottomListPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.interfaces.XPopupCallback;

/**
 * Entry point of the app's popups: {@code new XPopupBuilder.Builder(context)} collects the
 * options, then asCustom (or its other names) hands them to a popup, which is then shown. One
 * builder can serve several popups; each popup gets its own copy of the options.
 */
public final class XPopupBuilder {
    /**
     * No instances: only the nested Builder is created.
     */
    private XPopupBuilder() {
    }

    public static class Builder {
        /**
         * Used only by asBottomList to construct list popups; asCustom ignores it because the
         * popup passed in already has its own context.
         */
        private final Context context;
        /**
         * The options being accumulated. They are never handed to a popup directly, because copy
         * takes a snapshot of them for each popup.
         */
        private final PopupInfo info = new PopupInfo();

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * setDismissOnBackPressed and setCancelable route here, so every name ends in the same
         * field and the last call wins.
         */
        public Builder dismissOnBackPressed(boolean value) {
            info.isDismissOnBackPressed = value;
            return this;
        }

        public Builder setDismissOnBackPressed(boolean value) {
            return dismissOnBackPressed(value);
        }

        /**
         * Writes the field b; setDismissOnTouchOutside, cancelOnTouchOutside and setCancelable all
         * come here, so there is no separate cancel setting.
         */
        public Builder dismissOnTouchOutside(boolean value) {
            info.b = value;
            return this;
        }

        public Builder setDismissOnTouchOutside(boolean value) {
            return dismissOnTouchOutside(value);
        }

        public Builder cancelOnTouchOutside(boolean value) {
            return dismissOnTouchOutside(value);
        }

        /** false: neither the back key nor a tap outside closes the popup. */
        public Builder setCancelable(boolean value) {
            // The two setters write independent fields. Example: setCancelable(false) writes false
            // to both isDismissOnBackPressed and b.
            dismissOnBackPressed(value);
            return dismissOnTouchOutside(value);
        }

        /** true: the popup stays until the app closes it (no back key, no tap outside). */
        public Builder setBlocking(boolean value) {
            // Inverted on purpose: setBlocking(true) becomes setCancelable(false), which sets both
            // fields false.
            return setCancelable(!value);
        }

        /**
         * The five alias names below all land here, so mixing them just overwrites one field.
         */
        public Builder hasShadowBg(boolean value) {
            info.hasShadowBg = value;
            return this;
        }

        public Builder setHasShadowBg(boolean value) {
            return hasShadowBg(value);
        }

        public Builder hasShadow(boolean value) {
            return hasShadowBg(value);
        }

        public Builder setHasShadow(boolean value) {
            return hasShadowBg(value);
        }

        public Builder hasShadowBackground(boolean value) {
            return hasShadowBg(value);
        }

        public Builder setShadowBackground(boolean value) {
            return hasShadowBg(value);
        }

        public Builder hasBlurBg(boolean value) {
            info.hasBlurBg = value;
            return this;
        }

        /**
         * Separate from hasStatusBar, which setHasStatusBar writes; the two names are close but
         * set different fields.
         */
        public Builder hasStatusBarShadow(boolean value) {
            info.hasStatusBarShadow = value;
            return this;
        }

        public Builder setHasStatusBar(boolean value) {
            info.hasStatusBar = value;
            return this;
        }

        public Builder isLightStatusBar(boolean value) {
            info.isLightStatusBar = value;
            return this;
        }

        public Builder setLightStatusBar(boolean value) {
            return isLightStatusBar(value);
        }

        public Builder isDarkTheme(boolean value) {
            info.isDarkTheme = value;
            return this;
        }

        public Builder setDarkTheme(boolean value) {
            return isDarkTheme(value);
        }

        public Builder enableDrag(boolean value) {
            info.enableDrag = value;
            return this;
        }

        public Builder setEnableDrag(boolean value) {
            return enableDrag(value);
        }

        /**
         * destroyOnDismiss and setDestroyOnDismiss are the other names for this one field.
         */
        public Builder isDestroyOnDismiss(boolean value) {
            info.isDestroyOnDismiss = value;
            return this;
        }

        public Builder destroyOnDismiss(boolean value) {
            return isDestroyOnDismiss(value);
        }

        public Builder setDestroyOnDismiss(boolean value) {
            return isDestroyOnDismiss(value);
        }

        public Builder moveUpToKeyboard(boolean value) {
            info.moveUpToKeyboard = value;
            return this;
        }

        /**
         * setAutoFocus writes this field, not isRequestFocus or autoFocusEditText, which have
         * their own setters.
         */
        public Builder autoOpenSoftInput(boolean value) {
            info.autoOpenSoftInput = value;
            return this;
        }

        public Builder setAutoFocus(boolean value) {
            return autoOpenSoftInput(value);
        }

        public Builder isRequestFocus(boolean value) {
            info.isRequestFocus = value;
            return this;
        }

        public Builder autoFocusEditText(boolean value) {
            info.autoFocusEditText = value;
            return this;
        }

        public Builder setAutoDismiss(boolean value) {
            info.autoDismiss = value;
            return this;
        }

        /**
         * The offsets are copied to each popup as given, with no check.
         */
        public Builder offsetX(int value) {
            info.offsetX = value;
            return this;
        }

        public Builder offsetY(int value) {
            info.offsetY = value;
            return this;
        }

        /**
         * In copy a radius of 0 counts as unset, so borderRadius(0) leaves the popup's own radius
         * in place.
         */
        public Builder borderRadius(float value) {
            info.cornerRadius = value;
            return this;
        }

        /**
         * Unlike the radius, both colors are copied unconditionally, so a popup always gets
         * whatever the builder's options hold.
         */
        public Builder setBackgroundColor(int color) {
            info.backgroundColor = color;
            return this;
        }

        public Builder setNavigationBarColor(int color) {
            info.navigationBarColor = color;
            return this;
        }

        public Builder isViewMode(boolean value) {
            info.isViewMode = value;
            return this;
        }

        /**
         * The view is kept by reference, so every popup made from this builder anchors to the same
         * view.
         */
        public Builder atView(View view) {
            info.atView = view;
            return this;
        }

        public Builder popupAnimation(PopupAnimation animation) {
            info.popupAnimation = animation;
            return this;
        }

        public Builder popupPosition(PopupPosition position) {
            info.popupPosition = position;
            return this;
        }

        /**
         * The callback object is shared, not copied, by all popups made from this builder.
         */
        public Builder setPopupCallback(XPopupCallback callback) {
            info.popupCallback = callback;
            return this;
        }

        public Builder setListener(XPopupCallback callback) {
            return setPopupCallback(callback);
        }

        /** Gives the popup a copy of the options; show() on the result shows it. */
        public BasePopupView asCustom(BasePopupView popupView) {
            // The old options are read only for their corner radius before being replaced. The
            // returned view is the same instance that was passed in.
            popupView.popupInfo = copy(popupView.popupInfo);
            return popupView;
        }

        /**
         * setContent, setContentPopup, setPopupView and createPopup are plain alias names for
         * asCustom.
         */
        public BasePopupView setContent(BasePopupView popupView) {
            return asCustom(popupView);
        }

        public BasePopupView setContentPopup(BasePopupView popupView) {
            return asCustom(popupView);
        }

        public BasePopupView setPopupView(BasePopupView popupView) {
            return asCustom(popupView);
        }

        public BasePopupView createPopup(BasePopupView popupView) {
            return asCustom(popupView);
        }

        /**
         * A list across the bottom of the screen in the given layouts (0 for plain ones);
         * checkedPosition -1 marks no item.
         */
        public BottomListPopupView asBottomList(CharSequence title, String[] data, int[] iconIds, int checkedPosition,
                                                OnSelectListener listener, int bindLayoutId, int bindItemLayoutId) {
            // The new popup's own default options supply the base radius when asCustom copies the
            // options onto it.
            BottomListPopupView popup = new BottomListPopupView(context, bindLayoutId, bindItemLayoutId)
                    .setStringData(title, data, iconIds)
                    .setCheckedPosition(checkedPosition)
                    .setOnSelectListener(listener);
            // The result is ignored because asCustom returns the same instance; returning popup
            // keeps the BottomListPopupView type for the caller.
            asCustom(popup);
            return popup;
        }

        public BottomListPopupView asBottomList(CharSequence title, String[] data, int[] iconIds, int checkedPosition,
                                                OnSelectListener listener) {
            // Layout ids 0 select the plain layouts.
            return asBottomList(title, data, iconIds, checkedPosition, listener, 0, 0);
        }

        public BottomListPopupView asBottomList(CharSequence title, String[] data, OnSelectListener listener) {
            // No icons and no checked item: null icon ids and -1.
            return asBottomList(title, data, null, -1, listener, 0, 0);
        }

        /**
         * Every field except cornerRadius comes from the builder's options, not from base; a null
         * base gives a radius of 0 when the builder set none.
         */
        private PopupInfo copy(PopupInfo base) {
            PopupInfo p = new PopupInfo();
            p.isDismissOnBackPressed = info.isDismissOnBackPressed;
            p.b = info.b;
            p.autoDismiss = info.autoDismiss;
            p.hasShadowBg = info.hasShadowBg;
            p.hasBlurBg = info.hasBlurBg;
            p.hasStatusBarShadow = info.hasStatusBarShadow;
            p.hasStatusBar = info.hasStatusBar;
            p.isLightStatusBar = info.isLightStatusBar;
            p.atView = info.atView;
            p.popupAnimation = info.popupAnimation;
            p.popupPosition = info.popupPosition;
            p.popupCallback = info.popupCallback;
            p.isDarkTheme = info.isDarkTheme;
            p.moveUpToKeyboard = info.moveUpToKeyboard;
            p.autoOpenSoftInput = info.autoOpenSoftInput;
            p.isRequestFocus = info.isRequestFocus;
            p.autoFocusEditText = info.autoFocusEditText;
            p.enableDrag = info.enableDrag;
            p.isDestroyOnDismiss = info.isDestroyOnDismiss;
            p.isViewMode = info.isViewMode;
            p.offsetX = info.offsetX;
            p.offsetY = info.offsetY;
            // The popup's own default radius stays unless the builder set one.
            p.cornerRadius = info.cornerRadius != 0 ? info.cornerRadius : (base != null ? base.cornerRadius : 0);
            // Colors and the other fields above are taken as-is, whatever the builder holds.
            p.backgroundColor = info.backgroundColor;
            p.navigationBarColor = info.navigationBarColor;
            return p;
        }
    }
}
