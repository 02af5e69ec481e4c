/*
 * Shows a paged grid of quick web entries followed by an add tile, and lets the user open, add,
 * edit or delete them. Pages are fetched from QuickWebGetListApi as the user loads more, and each
 * page is appended with the add tile moved behind it. Taps go through verifyPswThenOpen, which
 * either opens the web page and closes this popup or opens QuickWebSetPopup, whose saved result
 * onEntitySaved merges back. The manage and complete buttons toggle the adapter's delete mode. In
 * that mode, tapping an item edits it and its delete button asks for confirmation before
 * QuickWebDeleteApi is called.
 */
package com.lorbedor.base.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.http.exception.ServerException;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.lxj.xpopup.core.PositionPopupView;
import com.lorbedor.base.R;
import com.lorbedor.base.activity.BaseActivity;
import com.lorbedor.base.adapter.PopQuickWebManagerRvAdapter;
import com.lorbedor.base.http.HttpData;
import com.lorbedor.base.http.HttpExceptionHandler;
import com.lorbedor.base.http.api.QuickWebDeleteApi;
import com.lorbedor.base.http.api.QuickWebGetListApi;
import com.lorbedor.base.quickweb.QuickWebEntity;
import com.lorbedor.base.view.custom.CustomRightBluePopup;
import com.lorbedor.base.view.web.WebViewActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import eightbitlab.com.blurview.BlurView;

import unnamed.ActivityBlurAlgorithm;
import unnamed.GenericTypeHolder;
import unnamed.HttpCallback;
import unnamed.HttpRequestHelper;
import unnamed.XPopupBuilder;
import unnamed.ToastHelper;

public class QuickWebManagerPopup extends PositionPopupView {

    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private View manageButton, completeButton;

    /**
     * The adapter's list is kept ending with addItem, and onEntitySaved relies on that by
     * inserting new entries just before the last position.
     */
    private PopQuickWebManagerRvAdapter adapter = new PopQuickWebManagerRvAdapter();

    /**
     * Placeholder tile marked by the qaUuid "ICON_ADD"; onItemClick compares against that string
     * to tell it apart from real entries.
     */
    private QuickWebEntity addItem;
    // Measure only once so the popup keeps its first size
    private boolean needMeasure = true;
    /**
     * 1-based page to request next; it advances only after a page succeeds and more items remain
     * on the server.
     */
    private int pageNumber = 1;
    private int pageSize = 20;


    @Override
    public int getImplLayoutId() {
        return R.layout.pop_quick_web_manager;
    }

    public QuickWebManagerPopup(@NonNull Context context) {
        super(context);
    }

    @Override
    public void doMeasure() {
        if (needMeasure) {
            super.doMeasure();
            needMeasure = false;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        recyclerView = findViewById(R.id.rv);
        refreshLayout = findViewById(R.id.srl);
        manageButton = findViewById(R.id.bt_manager);
        completeButton = findViewById(R.id.bt_complete);

        // Starts with the manage button showing, which is the same state that onCompleteClick
        // restores.
        manageButton.setVisibility(VISIBLE);
        completeButton.setVisibility(GONE);

        ClickUtils.applySingleDebouncing(manageButton, this::onManageClick);
        ClickUtils.applySingleDebouncing(completeButton, this::onCompleteClick);

        // Pull-to-refresh is off, so only load more at the bottom calls fetchList again for the
        // current pageNumber.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshEvent) {
                fetchList();
            }
        });

        // initData adds the add tile and starts the first page fetch once the list is wired to the
        // adapter.
        applyBlurBackground();
        initList();
        initData();
    }

    /**
     * Enters delete mode: swaps the manage button for complete and sets popupInfo.b to false;
     * onCompleteClick reverses each of these.
     */
    private void onManageClick(View v) {
        popupInfo.b = false;
        manageButton.setVisibility(GONE);
        completeButton.setVisibility(VISIBLE);
        adapter.setDeleteMode(true);
    }

    private void onCompleteClick(View v) {
        popupInfo.b = true;
        manageButton.setVisibility(VISIBLE);
        completeButton.setVisibility(GONE);
        adapter.setDeleteMode(false);
    }

    /**
     * Blurs the activity's content view behind the popup at radius 5 and clears each frame with
     * the window background. The blur is clipped to the outline of its background so its shape
     * follows that drawable.
     */
    private void applyBlurBackground() {
        View decorView = getActivity().getWindow().getDecorView();
        ViewGroup rootView = (ViewGroup) decorView.findViewById(android.R.id.content);
        Drawable windowBackground = decorView.getBackground();
        BlurView blurView = findViewById(R.id.blurView);
        blurView.setupWith(rootView, new ActivityBlurAlgorithm(getActivity()))
                .setFrameClearDrawable(windowBackground)
                .setBlurRadius(5.0F);
        blurView.setOutlineProvider(ViewOutlineProvider.BACKGROUND);
        blurView.setClipToOutline(true);
    }

    private void initList() {
        adapter.setOnItemClickListener(this::onItemClick);

        adapter.addChildClickViewIds(R.id.bt_delete);
        adapter.setOnItemChildClickListener(this::onItemChildClick);

        recyclerView.setAdapter(adapter);

        // Six columns with 6dp spacing between tiles.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 6));
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(6, SizeUtils.dp2px(6), false));
    }

    private void initData() {
        // The add tile is shown before any network reply, so the grid still offers adding even if
        // the first fetch fails.
        addItem = new QuickWebEntity();
        addItem.setQaUuid("ICON_ADD");
        adapter.addData(addItem);

        fetchList();
    }

    /**
     * pageStart is the zero-based offset of the page: pageNumber 3 with pageSize 20 gives 20 * 2 =
     * 40.
     */
    private void fetchList() {
        HttpRequestHelper.request(QuickWebManagerPopup.this, new QuickWebGetListApi()
                        .setPageNumber(pageNumber)
                        .setPageSize(pageSize)
                        .setPageStart(pageSize * (pageNumber - 1)),
                new HttpCallback<HttpData<QuickWebGetListApi.Response>>(new GenericTypeHolder<>()) {
                    @Override
                    public void onFail(Exception e) {
                        HttpExceptionHandler.resolveException(e);
                        refreshLayout.finishLoadMore();
                    }

                    @Override
                    public void onSucceed(HttpData<QuickWebGetListApi.Response> result) {
                        if (result.getData() != null) {
                            if (result.getData().getItems() != null) {
                                // The add tile is removed and appended to the fetched page so it
                                // stays after every real entry; e.g. [A, B, ADD] plus page [C]
                                // becomes [A, B, C, ADD].
                                adapter.remove(addItem);
                                result.getData().getItems().add(addItem);
                                adapter.addData(result.getData().getItems());

                                // More pages remain while the items covered so far are fewer than
                                // totalCount: with totalCount 45 and size 20, page 1 (20) and page
                                // 2 (40) advance, while page 3 (60) reports no more data.
                                if (pageNumber * pageSize < result.getData().getTotalCount()) {
                                    pageNumber++;
                                    refreshLayout.finishLoadMore();
                                } else {
                                    refreshLayout.finishLoadMoreWithNoMoreData();
                                }
                            }
                        }
                        refreshLayout.finishLoadMore();
                    }
                });
    }

    private void showLoading() {
        if (getActivity() != null && getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showLoadingDialog("");
        }
    }

    private void hideLoading() {
        if (getActivity() != null && getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).hideDialog();
        }
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        QuickWebEntity item = this.adapter.getItem(position);
        if (item == null) {
            return;
        }

        // The add tile opens an empty form. In delete mode only entries with appType 1 open the
        // editor and others ignore the tap; outside delete mode the entry opens after any password
        // check.
        if (item.getQaUuid().equals("ICON_ADD")) {
            showAddDialog();
        } else {
            if (this.adapter.getDeleteMode()) {
                if (item.getAppType() == 1) {
                    showEditDialog(item, true);
                }
            } else {
                verifyPswThenOpen(item, true);
            }
        }
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.bt_delete) {
            QuickWebEntity item = this.adapter.getItem(position);
            if (item == null) {
                return;
            }
            showDeleteConfirm(item);
        }
    }

    private void showAddDialog() {
        QuickWebSetPopup popup = new QuickWebSetPopup(getActivity(), null);
        popup.setOnSaveListener(entity -> onEntitySaved(entity));
        new XPopupBuilder.Builder(getActivity())
                .moveUpToKeyboard(true)
                .hasBlurBg(false)
                .enableDrag(false)
                .isDestroyOnDismiss(true)
                .dismissOnTouchOutside(false)
                .asCustom(popup)
                .show();
    }

    /**
     * With needCheckPsw true this detours through verifyPswThenOpen with canOpen false, which
     * comes back here with false once the password passes or when none is set, so the form opens
     * only once per tap.
     */
    private void showEditDialog(QuickWebEntity entity, boolean needCheckPsw) {
        if (needCheckPsw) {
            verifyPswThenOpen(entity, false);
        } else {
            QuickWebSetPopup popup = new QuickWebSetPopup(getActivity(), entity);
            popup.setOnSaveListener(entity1 -> onEntitySaved(entity1));
            new XPopupBuilder.Builder(getActivity())
                    .moveUpToKeyboard(true)
                    .hasBlurBg(false)
                    .enableDrag(false)
                    .isDestroyOnDismiss(true)
                    .dismissOnTouchOutside(false)
                    .asCustom(popup)
                    .show();
        }
    }

    private void showDeleteConfirm(QuickWebEntity entity) {
        CustomRightBluePopup popup = new CustomRightBluePopup(getActivity(),
                StringUtils.getString(R.string.pop_quick_web_manager_delete_bt_confirm),
                StringUtils.getString(R.string.pop_quick_web_manager_delete_title),
                StringUtils.getString(R.string.pop_quick_web_manager_delete_tips));
        popup.setOnConfirmClickListener(() -> onDeleteConfirmed(entity));
        new XPopupBuilder.Builder(getActivity())
                .enableDrag(false)
                .isDestroyOnDismiss(true)
                .asCustom(popup)
                .show();
    }

    private void onDeleteConfirmed(QuickWebEntity entity) {
        deleteEntity(entity);
    }

    /**
     * Merges a saved entry. indexOf uses the entity's equals to find an existing row, which is
     * replaced but keeps its old appType and allowUserDelete. Otherwise the entry goes just before
     * the add tile, e.g. [A, B, ADD] becomes [A, B, new, ADD]. A whole-list notify follows because
     * getData is changed directly.
     */
    private void onEntitySaved(QuickWebEntity entity) {
        if (entity == null) {
            return;
        }

        int index = adapter.getData().indexOf(entity);
        if (index >= 0) {
            entity.setAppType(adapter.getData().get(index).getAppType());
            entity.setAllowUserDelete(adapter.getData().get(index).getAllowUserDelete());

            adapter.getData().set(index, entity);
        } else {
            adapter.getData().add(adapter.getData().size() - 1, entity);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * appType is sent as a string; the loading dialog opened here is closed on every outcome,
     * including the rerouted failure below.
     */
    private void deleteEntity(QuickWebEntity entity) {
        showLoading();
        HttpRequestHelper.request(QuickWebManagerPopup.this
                , new QuickWebDeleteApi()
                        .setQaUuid(entity.getQaUuid())
                        .setAppType(String.valueOf(entity.getAppType())),

                new HttpCallback<HttpData<Boolean>>(new GenericTypeHolder<>()) {
                    @Override
                    public void onFail(Exception e) {
                        hideLoading();
                        HttpExceptionHandler.resolveException(e);
                    }

                    @Override
                    public void onSucceed(HttpData<Boolean> result) {
                        // Only a non-null true counts as deleted; null or false is passed to
                        // onFail so it is reported like a request error and the item stays in the
                        // list.
                        if (result.getData() != null && result.getData()) {
                            //show success
                            hideLoading();
                            ToastHelper.show(R.string.pop_quick_web_manager_delete_toast_success);
                            adapter.remove(entity);
                            adapter.notifyDataSetChanged();
                        } else {
                            onFail(new ServerException(StringUtils.getString(R.string.common_operate_fail)));
                        }
                    }
                });
    }

    /**
     * canOpen picks what follows the check: true opens the web page, false opens the edit form.
     * Without a password the choice is made at once; with one, QuickWebVerifyPswPopup reports back
     * through onPswVerified.
     */
    private void verifyPswThenOpen(QuickWebEntity entity, boolean canOpen) {
        if (entity.isQaPwdOpen()) {
            QuickWebVerifyPswPopup popup = new QuickWebVerifyPswPopup(getActivity(), entity);
            popup.setOnVerifyListener(verified -> onPswVerified(canOpen, verified));

            new XPopupBuilder.Builder(getActivity())
                    .moveUpToKeyboard(true)
                    .enableDrag(false)
                    .isDestroyOnDismiss(true)
                    .asCustom(popup)
                    .show();
        } else {
            if (canOpen) {
                openWebView(entity);
            } else {
                showEditDialog(entity, false);
            }
        }
    }

    /**
     * 打开加载页
     */
    private void openWebView(QuickWebEntity entity) {
        // Starts from the current top activity, then closes this manager popup.
        WebViewActivity.start(ActivityUtils.getTopActivity(), entity);
        dismiss();
    }

    /**
     * Uses the entity passed back by the verify popup to open the page or the edit form.
     */
    private void onPswVerified(boolean canOpen, QuickWebEntity entity) {
        if (canOpen) {
            openWebView(entity);
        } else {
            showEditDialog(entity, false);
        }
    }
}
