/*
 * Base for screens. onCreate inflates the subclass's view binding by reflection, sets it as
 * content, binds the shared action bar if the layout includes one, installs back handling, then
 * calls the subclass hooks. It also offers null-tolerant helpers for the action bar, system-bar
 * spacing and debounced clicks. Each screen gets one reference-counted loading dialog, dismissed
 * when the screen is destroyed.
 */
package com.lorbedor.base.activity;

import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.StringUtils;
import com.lorbedor.base.R;
import com.lorbedor.base.databinding.ActionBarBinding;

import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import unnamed.ResultDispatcher;

/**
 * Base screen: inflates the binding named by the type argument, wires the included action bar
 * (back arrow, centred title, right text button and right icon) when the layout has one, and
 * runs beforeInitView, initView and onEvent in that order.
 */
public abstract class BaseActivity<VB extends ViewBinding> extends AppCompatActivity {

    /**
     * Null when createBinding finds no binding type; onCreate then sets no content view and binds
     * no action bar, so subclasses must not dereference it blindly.
     */
    public VB mBinding;

    /**
     * The included action bar, or null when the layout has no view with id fl_action_bar. The
     * fields below are taken from it and stay null in that case.
     */
    public ActionBarBinding mActionBar;
    public FrameLayout mFlRoot;
    public ImageView mIvLeftBack;
    public TextView mTvCenterTitle;
    public TextView mTvRightSubTitle;
    public ImageView mIvRightIcon;

    /**
     * Created on the first showLoadingDialog and kept for reuse; loadingTv belongs to it and is
     * null until then.
     */
    public Dialog loadingDialog;
    public TextView loadingTv;
    /**
     * Number of outstanding showLoadingDialog calls; hideDialog dismisses the dialog only on the
     * call that balances the last one, hideDialogForce dismisses it at once.
     */
    public int dialogCount;

    /**
     * Sets up the views of the binding. The binding and the action bar fields are ready.
     */
    public abstract void initView();

    /**
     * Attaches the listeners; runs after initView.
     */
    public abstract void onEvent();

    /**
     * Runs after the content view is set and before initView. Subclasses may override it to
     * adjust the window or the binding.
     */
    public void beforeInitView() {
    }

    /**
     * Called on a back press. Returning true consumes it; false (the default) finishes the screen.
     */
    public boolean onHandleOnBackPressed() {
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = createBinding(getLayoutInflater());
        if (mBinding != null) {
            // The content view goes in before bindActionBar because findViewById only searches
            // views already attached to the window.
            setContentView(mBinding.getRoot());
            bindActionBar();
        }
        // Registered with this activity as lifecycle owner, so it is removed on destroy; being
        // enabled, it replaces the default back behaviour.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (!onHandleOnBackPressed()) {
                    finish();
                }
            }
        });
        beforeInitView();
        initView();
        onEvent();
    }

    /**
     * Calls the static inflate(LayoutInflater) of the binding class given as VB on the nearest
     * generic superclass. Returns null when no binding class can be found there (a subclass then
     * sets its own content view in beforeInitView).
     */
    @SuppressWarnings("unchecked")
    public VB createBinding(LayoutInflater inflater) {
        Class<?> cls = getClass();
        // Walks from the runtime class up to BaseActivity. For a class LoginActivity extends
        // BaseActivity<ActivityLoginBinding>, the first generic superclass already carries
        // ActivityLoginBinding. For a plain subclass of LoginActivity, the search moves one level
        // up and finds it there.
        while (cls != null && cls != BaseActivity.class) {
            Type type = cls.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                for (Type arg : ((ParameterizedType) type).getActualTypeArguments()) {
                    // A type variable, as in an intermediate Base<VB> passing its parameter on, is
                    // not a Class and is skipped; only the first ViewBinding argument found is
                    // used.
                    if (arg instanceof Class && ViewBinding.class.isAssignableFrom((Class<?>) arg)) {
                        try {
                            Method inflate = ((Class<?>) arg).getMethod("inflate", LayoutInflater.class);
                            return (VB) inflate.invoke(null, inflater);
                        } catch (ReflectiveOperationException e) {
                            // An exception thrown inside inflate arrives wrapped, so its cause is
                            // passed on to show the real failure; a missing method has no cause
                            // and keeps the reflection exception itself.
                            Throwable cause = e.getCause() != null ? e.getCause() : e;
                            throw new IllegalStateException("Cannot inflate " + arg, cause);
                        }
                    }
                }
            }
            cls = cls.getSuperclass();
        }
        return null;
    }

    /**
     * Takes the action bar views from the included layout; the back arrow finishes the screen
     * until a subclass attaches its own listener.
     */
    public void bindActionBar() {
        View bar = findViewById(R.id.fl_action_bar);
        if (bar == null) {
            return;
        }
        // Hidden, not skipped: the fields below are still filled, so the helpers keep working on
        // the invisible bar.
        if (!isShowActionBar()) {
            bar.setVisibility(View.GONE);
        }
        // The bound root is the included view itself, so mFlRoot is the same view as bar.
        mActionBar = ActionBarBinding.bind(bar);
        mFlRoot = mActionBar.getRoot();
        mIvLeftBack = mActionBar.ivLeftBack;
        mTvCenterTitle = mActionBar.tvCenterTitle;
        mTvRightSubTitle = mActionBar.tvRightSubTitle;
        mIvRightIcon = mActionBar.ivRightIcon;
        // Calls finish() directly, so onHandleOnBackPressed is not consulted for the arrow; a
        // screen that needs that check sets its own listener after this runs, for example in
        // initView.
        mIvLeftBack.setOnClickListener(v -> finish());
    }

    /**
     * Sets the window title and, when there is an action bar, its centred title.
     */
    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // Before bindActionBar has run, or without an action bar, only the window title changes.
        if (mTvCenterTitle != null) {
            mTvCenterTitle.setText(title);
        }
    }

    @Override
    public void setTitle(int titleId) {
        // Goes through the CharSequence overload so a resource title also reaches the action bar.
        setTitle(getText(titleId));
    }

    public void showRightTv(boolean show) {
        if (mTvRightSubTitle != null) {
            // Does nothing when the layout has no action bar; the same holds for the other
            // right-side helpers.
            mTvRightSubTitle.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Sets the right text button's text and shows it.
     */
    public void setRightTvText(String text) {
        if (mTvRightSubTitle != null) {
            mTvRightSubTitle.setText(text);
            mTvRightSubTitle.setVisibility(View.VISIBLE);
        }
    }

    /**
     * @param size text size in sp
     */
    public void setRightTvTextSize(float size) {
        if (mTvRightSubTitle != null) {
            mTvRightSubTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        }
    }

    public void showRightIm(boolean show) {
        if (mIvRightIcon != null) {
            mIvRightIcon.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public void setRightIm(@DrawableRes int resId) {
        if (mIvRightIcon != null) {
            mIvRightIcon.setImageResource(resId);
        }
    }

    /**
     * Lets the content root leave room for the system bars (true) or draw under them (false).
     */
    public void setFitSystemWindow(boolean fit) {
        if (mBinding != null) {
            View root = mBinding.getRoot();
            root.setFitsSystemWindows(fit);
            // Asks for the insets to be dispatched again, so the new setting applies without
            // waiting for the insets to change.
            root.requestApplyInsets();
        }
    }

    /**
     * Pushes a bar that is drawn under the status bar down by the status bar height: the top
     * padding grows by it, and so does the height when it is fixed.
     */
    public void setViewHeight(View view) {
        if (view == null) {
            return;
        }
        int statusBarHeight = getStatusBarHeight();
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Only a fixed size in px is grown; MATCH_PARENT and WRAP_CONTENT are negative and 0 is
        // skipped. For example, 132 px tall with a 72 px status bar becomes 204 px, with 72 px
        // more top padding. Each call adds again, so call it once per view.
        if (lp != null && lp.height > 0) {
            lp.height += statusBarHeight;
            view.setLayoutParams(lp);
        }
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + statusBarHeight,
                view.getPaddingRight(), view.getPaddingBottom());
    }

    /**
     * The platform's status bar height in px, 0 when the platform has no such dimen.
     */
    public int getStatusBarHeight() {
        Resources resources = getResources();
        // getIdentifier returns 0 when the platform defines no such dimen.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? resources.getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * Click listener that ignores repeated taps in quick succession.
     */
    public void click(View view, View.OnClickListener listener) {
        if (view != null) {
            // Null views are ignored; the debounce window is the library's default.
            ClickUtils.applySingleDebouncing(view, listener);
        }
    }

    public String getResString(@StringRes int id) {
        return StringUtils.getString(id);
    }

    public void showLoadingDialog(String hint) {
        // Cancelable, so the back key may close the dialog; that does not change dialogCount.
        showLoadingDialog(hint, true);
    }

    /**
     * Shows the one loading dialog of this screen, counting the calls. An empty hint shows the
     * spinner alone.
     */
    public void showLoadingDialog(String hint, boolean cancelable) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = createLoadingDialog();
        }
        loadingTv.setText(hint);
        loadingTv.setVisibility(TextUtils.isEmpty(hint) ? View.GONE : View.VISIBLE);
        loadingDialog.setCancelable(cancelable);
        loadingDialog.setCanceledOnTouchOutside(false);
        // A second call only updates the hint and flags of the dialog already showing.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        // For example, two shows make 2; one hideDialog leaves the dialog up at 1, and the second
        // dismisses it at 0.
        dialogCount++;
    }

    /**
     * Balances one showLoadingDialog call; the dialog goes when the last one is balanced.
     */
    public void hideDialog() {
        if (dialogCount > 0) {
            dialogCount--;
        }
        // An extra hideDialog at 0 still dismisses, since the count never goes below 0.
        if (dialogCount == 0) {
            dismissLoading();
        }
    }

    /**
     * Dismisses the loading dialog whatever the number of outstanding calls.
     */
    public void hideDialogForce() {
        dialogCount = 0;
        dismissLoading();
    }

    public boolean isLoadingShowing() {
        return loadingDialog != null && loadingDialog.isShowing();
    }

    private void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * A small rounded dark box with a spinner and an optional hint under it.
     */
    private Dialog createLoadingDialog() {
        float density = getResources().getDisplayMetrics().density;
        // Sizes are dp converted to px by the screen density: at density 3 the padding is 60 px
        // and the spinner 120 px square.
        int pad = (int) (20 * density);
        LinearLayout box = new LinearLayout(this);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setPadding(pad, pad, pad, pad);
        box.setMinimumWidth((int) (100 * density));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xCC000000);
        bg.setCornerRadius(8 * density);
        box.setBackground(bg);
        ProgressBar progress = new ProgressBar(this);
        box.addView(progress, new LinearLayout.LayoutParams((int) (40 * density), (int) (40 * density)));
        loadingTv = new TextView(this);
        loadingTv.setTextColor(Color.WHITE);
        loadingTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        loadingTv.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams tvLp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tvLp.topMargin = (int) (10 * density);
        box.addView(loadingTv, tvLp);
        Dialog dialog = new Dialog(this);
        // Must come before setContentView, as the platform requires for window features.
        dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        dialog.setContentView(box);
        if (dialog.getWindow() != null) {
            // A transparent window and no dim leave only the rounded box visible over the screen.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setDimAmount(0f);
        }
        return dialog;
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so the dialog's window is not left attached to a
        // destroyed activity.
        hideDialogForce();
        super.onDestroy();
    }

    /**
     * False for a screen that draws its own bar: the included action bar, if any, is hidden.
     */
    public boolean isShowActionBar() {
        // Read once by bindActionBar during onCreate, before initView, so an override cannot
        // depend on state set in initView or later.
        return true;
    }

    /** Hides the view (GONE); null is ignored. */
    public void gone(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    /** Shows the view; null is ignored. */
    public void visible(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The HTTP framework's success with its cache flag (OnHttpListener.onSucceed(result, cache)),
     * for screens that take an answer through themselves; by default the answer goes on as the
     * framework's default does (ResultDispatcher).
     */
    public void onSucceed(Object result, boolean cache) {
        // An override replaces this dispatch entirely unless it calls super.
        ResultDispatcher.dispatch(this, result, cache);
    }
}
