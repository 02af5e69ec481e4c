/*
 * Hosts a web page screen that either reuses a pooled web view already bound to a quick-web entry
 * or creates a new one, then loads a URL or inline HTML passed through the intent. initView reads
 * the extras, chooses the web view, mounts it in the layout and builds a WebController. That
 * controller handles loading, history navigation, title updates, and the activity and permission
 * results forwarded to it. The header's more menu works on the controller's current URL, or hands
 * the page to the float helper as a floating window. The click handlers read fields that initView
 * sets, so they depend on it having run.
 */
package com.lorbedor.base.view.web;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ClipboardUtils;
import com.lorbedor.base.R;
import com.lorbedor.base.activity.BaseActivity;
import com.lorbedor.base.databinding.ActivityWebViewBinding;
import com.lorbedor.base.quickweb.QuickWebEntity;
import com.lorbedor.base.quickweb.QuickWebFloatPopHelper;
import com.lorbedor.base.quickweb.QuickWebManager;

import kotlin.Unit;

import unnamed.ListPopupCallback;
import unnamed.ToastHelper;
import unnamed.WebController;
import unnamed.WebControllerImpl;
import unnamed.XPopupBuilder;

public class WebViewActivity extends BaseActivity<ActivityWebViewBinding> {
    public QuickWebEntity quickWebEntity;
    public int type;
    public WebController webController;
    public MyWebView webView;
    public String content;
    public String title;

    /**
     * Only the entity is passed, so type defaults to 1 and content stays null, and initView takes
     * the entity branch.
     */
    public static void start(Context context, QuickWebEntity entity) {
        Intent it = new Intent(context, WebViewActivity.class);
        it.putExtra("quickWebEntity", entity);
        context.startActivity(it);
    }

    /**
     * No entity is passed, so initView takes the non-entity branch. Type 1 treats content as a URL
     * and any other value treats it as HTML.
     */
    public static void startWithContent(Context context, int type, String content) {
        Intent it = new Intent(context, WebViewActivity.class);
        it.putExtra("type", type);
        it.putExtra("content", content);
        context.startActivity(it);
    }

    @Override
    public void initView() {
        new StringBuilder().append("initView: -------------").append(android.os.Process.myPid());
        setViewHeight(mBinding.ll);
        Intent intent = getIntent();
        if (intent != null) {
            // A missing type extra falls back to 1, which means URL loading.
            type = intent.getIntExtra("type", 1);
            content = intent.getStringExtra("content");
            // Neither start method puts a title extra, so when launched through them title is null
            // and the controller receives the title view.
            title = intent.getStringExtra("title");
            quickWebEntity = intent.getParcelableExtra("quickWebEntity");
        }
        boolean inPool;
        // Returns the web view already bound to this entity, or null. inPool records which case
        // applied, so an already bound page is not loaded a second time.
        webView = QuickWebManager.getInstance().getBindWebViewFromQuickWeb(quickWebEntity);
        if (webView == null) {
            webView = new MyWebView(this);
            inPool = false;
        } else {
            inPool = true;
        }
        android.view.ViewGroup.LayoutParams params = new android.view.ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(params);
        // A pooled view can still be attached to an earlier container. A View may have only one
        // parent, so without this removal addView would throw IllegalStateException.
        if (webView.getParent() != null) {
            ViewGroup parent = (ViewGroup) webView.getParent();
            parent.removeView(webView);
        }
        mBinding.flWebView.addView(webView);
        // When a title is supplied, the controller gets no title view, so page titles cannot
        // overwrite the text set here.
        if (TextUtils.isEmpty(title)) {
            webController = new WebControllerImpl(webView, mBinding.progressBar, mBinding.tvCenterTitle, this);
        } else {
            mBinding.tvCenterTitle.setText(title);
            webController = new WebControllerImpl(webView, mBinding.progressBar, null, this);
        }
        webController.attach(this);
        if (quickWebEntity != null) {
            // The entity name replaces any title text. The right-hand header group is shown only
            // for entity pages.
            mBinding.tvCenterTitle.setText(quickWebEntity.getQaName());
            mBinding.llRight.setVisibility(View.VISIBLE);
            if (!inPool) {
                //未绑定过才需要加载
                webController.loadUrl(quickWebEntity.getQaAppUrl());
            }
        } else {
            mBinding.llRight.setVisibility(View.GONE);
            // type 1 is a URL, anything else is HTML content
            if (type == 1) {
                webController.loadUrl(content);
            } else {
                webController.loadData(content, "text/html", "UTF-8");
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        webController.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onEvent() {
        click(mBinding.ivLeftBack, this::onBackClick);
        click(mBinding.btMore, this::onMoreClick);
        click(mBinding.btClose, this::onCloseClick);
    }

    @Override
    public boolean onHandleOnBackPressed() {
        // Back first steps through web history and finishes only when no history is left. It
        // returns true in both cases, so the dispatcher treats the press as handled.
        if (webController.canGoBack()) {
            webController.goBack();
            return true;
        } else {
            finish();
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        webController.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void onCloseClick(View clickedView) {
        finish();
    }

    private void onBackClick(View clickedView) {
        // Routing through the dispatcher makes the header arrow follow the same path as a system
        // back press, including web history.
        getOnBackPressedDispatcher().onBackPressed();
    }


    private void onMoreClick(View clickedView) {
        showMorePopup();
    }

    /**
     * 弹出更多操作列表
     */
    public final void showMorePopup() {
        String[] strings = new String[]{
                getString(R.string.ac_quick_web_tv_browser),
                getString(R.string.ac_quick_web_tv_float),
                getString(R.string.ac_quick_web_tv_copy)};
        new XPopupBuilder.Builder(this)
                .destroyOnDismiss(true)
                .dismissOnBackPressed(true)
                .moveUpToKeyboard(false)
                .dismissOnTouchOutside(true)
                .asBottomList("", strings, null, -1, new ListPopupCallback() {
                    @Override
                    public void onItemClick(int position, String text) {
                        // Positions follow the strings array order: 0 opens the browser, 1 opens
                        // the float window, and any other position copies the URL.
                        if (position == 0) {
                            openInBrowser();
                        } else if (position == 1) {
                            checkFloatPermissionAndShow();
                        } else {
                            copyUrl();
                        }
                    }
                }, R.layout.pop_bottom_list, R.layout.pop_bottom_list_item).show();
    }

    /**
     * 复制url
     */
    public final void copyUrl() {
        // Copies only when a controller exists and its current URL is non-empty.
        if (webController != null && webController.getUrl().length() != 0) {
            ClipboardUtils.copyText(webController.getUrl());
            ToastHelper.showToast(R.string.copy_success);
        }
    }

    /**
     * 浏览器打开
     */
    public final void openInBrowser() {
        if (webController != null && webController.getUrl().length() != 0) {
            String url = webController.getUrl();
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            // An ACTION_VIEW intent with the parsed URI lets the system pick an app that can open
            // the address.
            Uri uri = Uri.parse(url);
            intent.setData(uri);
            startActivity(intent);
        }
    }


    /**
     * 检查浮窗权限,需要就申请
     */
    public final void checkFloatPermissionAndShow() {
        // saveOrShowFloat is passed as the callback to run once the float permission check
        // succeeds. The second callback is left null.
        QuickWebFloatPopHelper.INSTANCE.checkFloatPermission(this, this::saveOrShowFloat, null);
    }

    /**
     * 保存或者显示浮窗
     */
    private Unit saveOrShowFloat() {
        // This dereferences quickWebEntity, so it assumes the screen was opened with an entity. A
        // cached entry only gets its name refreshed from the header text, then the screen closes.
        // Otherwise the edited name is stored and the current web view is handed to showFloat.
        if (QuickWebManager.getInstance().getCacheQuickWebList().contains(quickWebEntity)) {
            quickWebEntity.setQaName(mBinding.tvCenterTitle.getText().toString().trim());
            QuickWebManager.getInstance().updataTitle(quickWebEntity);
            finish();
        } else {
            quickWebEntity.setQaName(mBinding.tvCenterTitle.getText().toString().trim());

            QuickWebFloatPopHelper.INSTANCE.showFloat(this, quickWebEntity,webView,false);
        }
        // The callback is typed to return Kotlin Unit, and null is returned to satisfy it.
        return null;
    }


    public QuickWebEntity getQuickWebEntity() {
        return quickWebEntity;
    }
}
