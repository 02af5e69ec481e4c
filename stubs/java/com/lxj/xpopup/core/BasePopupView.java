// Stand-in for XPopup (com.lxj.xpopup), which no reachable registry serves: only what this project uses.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.lxj.xpopup.animator.AlphaTranslateAnimator;
import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupStatus;
import com.lxj.xpopup.util.KeyboardUtils;
import com.lxj.xpopup.util.XPopupUtils;

/**
 * A popup: a full-size layer added over the activity's content view that dims what lies behind
 * it and holds a container with the subclass's implementation layout (getImplLayoutId()). The
 * layout is inflated and onCreate() runs once, on the first show (again only after a destroy).
 */
public abstract class BasePopupView extends FrameLayout implements LifecycleOwner {
    public PopupInfo popupInfo;
    public PopupStatus popupStatus = PopupStatus.Dismiss;
    protected PopupAnimator popupContentAnimator;
    protected boolean isCreated = false;
    /** Holds the implementation layout; subclasses decide where it sits. */
    protected final FrameLayout popupContainer;
    private View implView;
    private Runnable dismissWithRunnable;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnBackPressedCallback backCallback;
    private float downX, downY;
    private final Runnable doAfterShowTask = this::doAfterShow;
    private final Runnable doAfterDismissTask = this::doAfterDismiss;
    private final Runnable dismissTask = this::dismiss;

    public BasePopupView(@NonNull Context context) {
        super(context);
        popupInfo = new PopupInfo();
        popupInfo.cornerRadius = XPopupUtils.dp2px(context, 15f);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        popupContainer = new ContentFrame(context);
        addView(popupContainer, getContainerLayoutParams());
    }

    /** The layout the popup shows; 0 for none. */
    public int getImplLayoutId() {
        return 0;
    }

    /** Where the container sits in the full-size layer. */
    protected FrameLayout.LayoutParams getContainerLayoutParams() {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = android.view.Gravity.CENTER;
        return lp;
    }

    /** Inflates the implementation layout into the container, once. */
    protected void addInnerContent() {
        if (implView != null || getImplLayoutId() == 0) return;
        implView = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), popupContainer, false);
        popupContainer.addView(implView);
    }

    public View getPopupContentView() {
        return popupContainer;
    }

    public View getPopupImplView() {
        return implView;
    }

    /** Width forced on the container in pixels, 0 to wrap its content. */
    protected int getPopupWidth() {
        return 0;
    }

    protected int getPopupHeight() {
        return 0;
    }

    /** Largest width of the container in pixels, 0 for no limit. */
    protected int getMaxWidth() {
        return 0;
    }

    protected int getMaxHeight() {
        return 0;
    }

    /** The animator of the content; null chooses one from popupInfo.popupAnimation. */
    protected PopupAnimator getPopupAnimator() {
        return null;
    }

    protected PopupAnimation getDefaultAnimation() {
        return PopupAnimation.ScaleAlphaFromCenter;
    }

    public int getAnimationDuration() {
        if (popupInfo == null || popupInfo.popupAnimation == PopupAnimation.NoAnimation) return 0;
        return popupInfo.animationDuration;
    }

    public Activity getActivity() {
        Context c = getContext();
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) return (Activity) c;
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }

    public Window getHostWindow() {
        Activity activity = getActivity();
        return activity == null ? null : activity.getWindow();
    }

    public BasePopupView show() {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) return this;
        if (popupStatus == PopupStatus.Showing || popupStatus == PopupStatus.Show || getParent() != null) return this;
        if (popupInfo == null) popupInfo = new PopupInfo();
        handler.removeCallbacks(doAfterDismissTask);
        popupStatus = PopupStatus.Showing;
        if (!isCreated) {
            if (lifecycleRegistry.getCurrentState() == Lifecycle.State.DESTROYED) {
                lifecycleRegistry = new LifecycleRegistry(this);
            }
            lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
            addInnerContent();
            isCreated = true;
            onCreate();
            if (popupInfo.popupCallback != null) popupInfo.popupCallback.onCreated(this);
        }
        setBackgroundColor(popupInfo.hasShadowBg == null || popupInfo.hasShadowBg ? popupInfo.shadowBgColor : Color.TRANSPARENT);
        if (popupInfo.backgroundColor != 0 && implView != null) implView.setBackgroundColor(popupInfo.backgroundColor);
        if (popupInfo.navigationBarColor != 0) activity.getWindow().setNavigationBarColor(popupInfo.navigationBarColor);
        // The popup is added over the activity's content view, unlike XPopup, which by default
        // shows a popup in a dialog window of its own.
        ViewGroup host = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        host.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        bringToFront();
        listenBackKey(activity);
        beforeShow();
        if (popupInfo.popupCallback != null) popupInfo.popupCallback.beforeShow(this);
        doMeasure();
        if (popupInfo.moveUpToKeyboard) {
            KeyboardUtils.e(getHostWindow(), this, height -> {
                onKeyboardHeightChange(height);
                if (popupInfo != null && popupInfo.popupCallback != null) {
                    popupInfo.popupCallback.onKeyboardHeightChanged(BasePopupView.this, height);
                }
            });
        }
        popupContentAnimator = getPopupAnimator();
        if (popupContentAnimator == null) {
            PopupAnimation animation = popupInfo.popupAnimation != null ? popupInfo.popupAnimation : getDefaultAnimation();
            popupContentAnimator = new AlphaTranslateAnimator(popupContainer, getAnimationDuration(), animation);
        }
        popupContentAnimator.initAnimator();
        popupContentAnimator.animateShow();
        handler.postDelayed(doAfterShowTask, getAnimationDuration());
        return this;
    }

    /** Re-measures and places the container. */
    public void doMeasure() {
        popupContainer.requestLayout();
    }

    protected void doAfterShow() {
        if (popupStatus != PopupStatus.Showing) return;
        popupStatus = PopupStatus.Show;
        onShow();
        if (popupInfo != null && popupInfo.popupCallback != null) popupInfo.popupCallback.onShow(this);
        if (popupInfo != null && popupInfo.autoOpenSoftInput) {
            EditText edit = findEditText(popupContainer);
            if (edit != null) {
                edit.requestFocus();
                if (popupInfo.autoFocusEditText) KeyboardUtils.showSoftInput(edit);
            }
        }
    }

    public void dismiss() {
        handler.removeCallbacks(dismissTask);
        if (popupStatus == PopupStatus.Dismissing || popupStatus == PopupStatus.Dismiss) return;
        handler.removeCallbacks(doAfterShowTask);
        popupStatus = PopupStatus.Dismissing;
        View focus = findFocus();
        if (focus != null) KeyboardUtils.c(focus);
        beforeDismiss();
        if (popupInfo != null && popupInfo.popupCallback != null) popupInfo.popupCallback.beforeDismiss(this);
        if (popupContentAnimator != null) popupContentAnimator.animateDismiss();
        handler.postDelayed(doAfterDismissTask, getAnimationDuration());
    }

    /** Dismisses the popup and runs the runnable once it is gone. */
    public void dismissWith(Runnable runnable) {
        dismissWithRunnable = runnable;
        dismiss();
    }

    public void delayDismiss(long delay) {
        handler.removeCallbacks(dismissTask);
        handler.postDelayed(dismissTask, Math.max(0, delay));
    }

    public void delayDismissWith(long delay, Runnable runnable) {
        dismissWithRunnable = runnable;
        delayDismiss(delay);
    }

    /** Closes the keyboard when it shows for this popup, else dismisses the popup. */
    public void dismissOrHideSoftInput() {
        View focus = findFocus();
        Window window = getHostWindow();
        if (focus instanceof EditText && window != null && KeyboardUtils.getDecorViewInvisibleHeight(window) > 0) {
            KeyboardUtils.c(focus);
        } else {
            dismiss();
        }
    }

    protected void doAfterDismiss() {
        if (popupStatus != PopupStatus.Dismissing) return;
        KeyboardUtils.f(getHostWindow(), this);
        if (backCallback != null) {
            backCallback.remove();
            backCallback = null;
        }
        if (getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(this);
        popupStatus = PopupStatus.Dismiss;
        onDismiss();
        if (popupInfo != null && popupInfo.popupCallback != null) popupInfo.popupCallback.onDismiss(this);
        Runnable r = dismissWithRunnable;
        dismissWithRunnable = null;
        if (r != null) r.run();
        if (popupInfo != null && popupInfo.isDestroyOnDismiss) destroy();
    }

    /** Releases the inflated layout; a later show inflates it and runs onCreate again. */
    public void destroy() {
        onDestroy();
        if (lifecycleRegistry.getCurrentState() != Lifecycle.State.INITIALIZED) {
            lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        }
        popupContainer.removeAllViews();
        implView = null;
        isCreated = false;
    }

    public boolean isShow() {
        return popupStatus != PopupStatus.Dismiss;
    }

    public boolean isDismiss() {
        return popupStatus == PopupStatus.Dismiss;
    }

    public void toggle() {
        if (isShow()) dismiss();
        else show();
    }

    protected void onCreate() {
    }

    protected void beforeShow() {
    }

    protected void onShow() {
    }

    protected void beforeDismiss() {
    }

    protected void onDismiss() {
    }

    protected void onDestroy() {
    }

    /** Lifts the content by the keyboard's height (0 puts it back) when moveUpToKeyboard is set. */
    protected void onKeyboardHeightChange(int height) {
        if (popupInfo == null || !popupInfo.moveUpToKeyboard) return;
        popupContainer.setTranslationY(-height);
    }

    /** Switches the popup to its dark look; subclasses restyle their views. */
    protected void applyDarkTheme() {
        if (popupInfo != null) popupInfo.isDarkTheme = true;
    }

    protected void applyLightTheme() {
        if (popupInfo != null) popupInfo.isDarkTheme = false;
    }

    private void listenBackKey(Activity activity) {
        setFocusableInTouchMode(true);
        requestFocus();
        setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                handleBack();
                return true;
            }
            return keyCode == KeyEvent.KEYCODE_BACK;
        });
        if (activity instanceof ComponentActivity) {
            backCallback = new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    handleBack();
                }
            };
            ((ComponentActivity) activity).getOnBackPressedDispatcher().addCallback(backCallback);
        }
    }

    private void handleBack() {
        if (popupInfo == null || popupStatus != PopupStatus.Show) return;
        if (popupInfo.popupCallback != null && popupInfo.popupCallback.onBackPressed(this)) return;
        if (popupInfo.isDismissOnBackPressed()) dismissOrHideSoftInput();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                Rect rect = new Rect();
                popupContainer.getHitRect(rect);
                boolean outside = !rect.contains((int) event.getX(), (int) event.getY());
                float slop = android.view.ViewConfiguration.get(getContext()).getScaledTouchSlop();
                boolean tap = Math.abs(event.getX() - downX) < slop && Math.abs(event.getY() - downY) < slop;
                if (outside && tap && popupStatus == PopupStatus.Show) {
                    if (popupInfo != null && popupInfo.popupCallback != null) popupInfo.popupCallback.onClickOutside(this);
                    if (popupInfo == null || popupInfo.isDismissOnTouchOutside()) dismiss();
                }
                break;
            default:
                break;
        }
        // The layer takes every touch, so nothing behind the popup reacts while it shows.
        return true;
    }

    private static EditText findEditText(View v) {
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                EditText e = findEditText(g.getChildAt(i));
                if (e != null) return e;
            }
        }
        return null;
    }

    /** The container: applies the popup's fixed and largest sizes while measuring. */
    private class ContentFrame extends FrameLayout {
        ContentFrame(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(limit(widthMeasureSpec, getPopupWidth(), getMaxWidth()), limit(heightMeasureSpec, getPopupHeight(), getMaxHeight()));
        }

        private int limit(int spec, int fixed, int max) {
            if (fixed > 0) return MeasureSpec.makeMeasureSpec(fixed, MeasureSpec.EXACTLY);
            if (max > 0) {
                int size = MeasureSpec.getSize(spec);
                int mode = MeasureSpec.getMode(spec);
                if (mode == MeasureSpec.UNSPECIFIED) return MeasureSpec.makeMeasureSpec(max, MeasureSpec.AT_MOST);
                if (size > max) return MeasureSpec.makeMeasureSpec(max, mode);
            }
            return spec;
        }
    }

    /** Whether the popup has been moved up out of the soft keyboard's way. */
    public boolean hasMoveUp = false;

    /** Created when first shown, destroyed with destroy(), as XPopup's popups are; requests tied
     * to the popup end with it. */
    private LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }
}
