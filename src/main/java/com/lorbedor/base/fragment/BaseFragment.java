/*
 * Base fragment that inflates a data-binding layout once, forwards its lifecycle callbacks to an
 * ImmersionProxy that manages the status bar, and runs the subclass's initView and then initData
 * lazily. Lazy init happens in tryLazyLoad only when the activity has been created and the
 * user-visible hint is true. onActivityCreated and setUserVisibleHint both call it, so whichever
 * of the two comes last triggers init. It also shares one loading dialog through a counter: each
 * showLoading adds one, and dismissDialog hides the dialog only when the last outstanding caller
 * releases it.
 */
package com.lorbedor.base.fragment;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.StringUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.lorbedor.base.R;

import com.gyf.immersionbar.components.ImmersionProxy;
import com.gyf.immersionbar.components.ImmersionOwner;
import unnamed.LoadingDialog;

public abstract class BaseFragment<B extends ViewDataBinding> extends Fragment implements ImmersionOwner {
    public Context activity;

    public B binding;

    public LoadingDialog loadingDialog;
    /**
     * Number of showLoading calls not yet matched by dismissDialog; it never drops below zero.
     */
    public int dialogCount;
    /**
     * Set after the first init and never reset, so initView and initData run at most once per
     * fragment instance.
     */
    public boolean lazyLoaded;
    public boolean created;
    public boolean userVisible;
    public ImmersionProxy delegate = new ImmersionProxy(this);

    @Override
    public boolean immersionBarEnabled() {
        return true;
    }

    @Override
    public void initImmersionBar() {
        // Over a white status bar, dark icons are used unless the system is in night mode.
        ImmersionBar.with(this).statusBarDarkFont(!isDarkMode(getActivity())).statusBarColor(R.color.color_ffffff).init();
    }

    @Override
    public void onLazyBeforeView() {

    }

    @Override
    public void onLazyAfterView() {

    }


    @Override
    public void onInvisible() {

    }

    @Override
    public void onVisible() {

    }

    /**
     * 获得资源布局文件
     */
    public abstract int getLayoutId();

    /**
     * 初始化view
     */
    public abstract void initView();

    /**
     * 初始化Data
     */
    public abstract void initData();

    /**
     * The view is set up before data is loaded into it, and the method is final so subclasses
     * cannot change that order.
     */
    public final void init() {
        initView();
        initData();
    }

    public void setClickListener(View view, View.OnClickListener listener) {
        ClickUtils.applySingleDebouncing(view, listener);
    }

    public String getResString(@StringRes int id) {
        return StringUtils.getString(id);
    }

    public String getFormattedResString(@StringRes int id, Object... formatID) {
        return StringUtils.getString(id, formatID);
    }

    public final int getStatusBarHeight() {
        Resources resources = getResources();
        // The height comes from the platform's status_bar_height dimen, looked up by name; if it
        // is not found, the id is 0 and getDimensionPixelSize throws Resources.NotFoundException.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen",
            "android");

        return resources.getDimensionPixelSize(resourceId);
    }

    public void dismissDialog() {
        // Example: two showLoading calls leave the count at 2. The first dismissDialog only lowers
        // it to 1; the second sees 1, hides the dialog, and lowers it to 0. Further calls at 0
        // change nothing.
        if (dialogCount == 1) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
        if (dialogCount > 0) {
            dialogCount--;
        }
    }

    /**
     * 设置顶部 padding，为状态栏留出空间
     */
    public void setStatusBarPadding(View rootView) {
        rootView.setPadding(0, getStatusBarHeight(), 0, 0);
    }

    public void showLoading(String hint) {
        // The dialog is created once, with the first hint; later calls reuse it, so their hint
        // text is not applied.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity(), hint);
            loadingDialog.setCancelable(false);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        dialogCount++;
    }

    public boolean isDarkMode(Context context) {
        // Only the night bits of uiMode are compared. Any exception, for example from a null
        // context, is treated as not dark.
        try {
            if ((context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The activity is cached and created is set before tryLazyLoad, so a fragment that is
        // already visible initializes here.
        activity = getActivity();
        created = true;
        delegate.onActivityCreated(savedInstanceState);
        tryLazyLoad();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        delegate.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        delegate.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding is kept across view recreation, so the layout is inflated once and the same
        // root view is returned again.
        if (binding == null) {
            binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        }
        return binding.getRoot();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        delegate.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        delegate.onHiddenChanged(hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        delegate.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        delegate.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        delegate.setUserVisibleHint(isVisibleToUser);
        // userVisible is recorded, but tryLazyLoad reads getUserVisibleHint instead.
        userVisible = isVisibleToUser;
        tryLazyLoad();
    }

    public void tryLazyLoad() {
        if (getUserVisibleHint() && created && !lazyLoaded){
            init();
            lazyLoaded = true;
        }
    }

}
