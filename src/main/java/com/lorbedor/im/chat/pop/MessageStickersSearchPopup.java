/*
 * Bottom popup that searches stickers by keyword and pages the results into a four-column grid.
 * Pressing search or Enter resets paging and either clears the results for an empty field or
 * starts requestSearch, while load-more at the list bottom fetches the next page for the stored
 * keyword. updateEmptyViews then switches between the idle hint and the result list. Tapping a
 * sticker hands it to the callback and closes the popup, and a long press asks whether to save it.
 * Keyboard-height changes drive moveUpForKeyboard and moveBackDown, which share maxContentHeight
 * so the panel keeps the largest height it has measured.
 */
package com.lorbedor.im.chat.pop;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.util.KeyboardUtils;
import com.lorbedor.base.http.HttpData;
import com.lorbedor.base.http.HttpExceptionHandler;
import com.lorbedor.base.view.custom.xdivider.builder.XGridBuilder;
import com.lorbedor.im.chat.R;
import com.lorbedor.im.chat.adapter.FrgStickersMallFeaturedRvAdapter;
import com.lorbedor.im.chat.api.StickersSearchListApi;
import com.lorbedor.im.chat.bean.StickersBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;

import unnamed.DensityUtil;
import unnamed.GenericTypeHolder;
import unnamed.HttpCallback;
import unnamed.HttpRequestHelper;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import unnamed.XPopupBuilder;

/**
 * 表情搜索弹窗
 *
 */
public class MessageStickersSearchPopup extends BottomPopupView {

    /**
     * Receives select, more and save events; every use checks it for null, so it may be left
     * unset.
     */
    public StickersSearchCallback callback;
    public SmartRefreshLayout refreshLayout;
    public EditText searchEdit;
    public RecyclerView recyclerView;

    public View moreButton;
    public View noSearchArea;
    public View noSearchIcon;
    public View noSearchText;

    /**
     * Keyword of the search currently shown; empty means no search is active, and updateEmptyViews
     * uses that to show the idle hint instead of the list.
     */
    public String keyword;
    public String userUid;
    public String chatId;
    /**
     * Page size and the 1-based page that the next requestSearch will fetch; pageNumber only
     * advances after a successful page that leaves more records on the server.
     */
    public int pageSize = 30;
    public int pageNumber = 1;

    public FrgStickersMallFeaturedRvAdapter adapter = new FrgStickersMallFeaturedRvAdapter();

    /**
     * Starts with an empty keyword on page 1, so the popup opens in the idle state.
     */
    public MessageStickersSearchPopup(@NonNull Context context, String userUid, String chatId, StickersSearchCallback callback) {
        super(context);
        this.userUid = userUid;
        this.chatId = chatId;
        this.callback = callback;
        this.keyword = "";
        this.pageNumber = 1;
    }

    @Override
    public void dismiss() {
        // After the parent dismiss, the content is resized back to the regular max height with the
        // largest content height seen, replacing the half-screen cap that moveUpForKeyboard may
        // have applied while the keyboard was open.
        super.dismiss();
        DensityUtil.applyPopupSize(
                (ViewGroup) getPopupContentView(),
                getMaxWidth(),
                getMaxHeight(),
                getPopupWidth(),
                maxContentHeight,
                null
        );
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.pop_message_stickers_search;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        moreButton = findViewById(R.id.bt_more);
        noSearchArea = findViewById(R.id.area_no_search);
        noSearchIcon = findViewById(R.id.iv_no_search);
        noSearchText = findViewById(R.id.tv_no_search);

        refreshLayout = (SmartRefreshLayout) findViewById(R.id.srl);
        searchEdit = (EditText) findViewById(R.id.et_search);
        recyclerView = (RecyclerView) findViewById(R.id.rv);

        // Pull-to-refresh is off and only load-more is used; it repeats requestSearch with the
        // stored keyword and the current pageNumber.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                requestSearch(keyword);
            }
        });

        moreButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // onMore runs before the popup closes.
                if (callback != null) {
                    callback.onMore();
                }
                dismiss();
            }
        });

        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A new search always restarts at page 1 and clears the no-more-data flag left by
                // an earlier keyword, so load-more works again.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    pageNumber = 1;
                    refreshLayout.setNoMoreData(false);
                    Editable editable = searchEdit.getEditableText();
                    // An empty field clears the list locally with no request, and updateEmptyViews
                    // then hides the list because the keyword is empty.
                    if (editable.length() == 0) {
                        keyword = "";
                        adapter.setList(new ArrayList<>());
                        updateEmptyViews();
                    } else {
                        keyword = editable.toString();
                        requestSearch(editable.toString());
                    }
                    KeyboardUtils.c(MessageStickersSearchPopup.this);
                }
                // Returning false leaves the action unconsumed, so the default editor handling
                // still runs.
                return false;
            }
        });
        searchEdit.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Same reset-and-search steps as the IME search action, for the Enter key; only
                // ACTION_DOWN is handled, so one press runs one search rather than two.
                if (KeyEvent.KEYCODE_ENTER == keyCode && event.getAction() == KeyEvent.ACTION_DOWN) {
                    pageNumber = 1;
                    refreshLayout.setNoMoreData(false);
                    Editable editable = searchEdit.getEditableText();
                    if (editable.length() == 0) {
                        keyword = "";
                        adapter.setList(new ArrayList<>());
                        updateEmptyViews();
                    } else {
                        keyword = editable.toString();
                        requestSearch(editable.toString());
                    }
                    KeyboardUtils.c(MessageStickersSearchPopup.this);
                }
                return false;
            }
        });

        setupList();
        updateEmptyViews();
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        // Only the keyword and page are reset here; the adapter list and view visibility are left
        // as they are.
        this.keyword = "";
        this.pageNumber = 1;
    }

    /**
     * The more button shows while no search is active or the results are empty, the no-search icon
     * and text show only with an empty keyword, and the list container shows only with a non-empty
     * keyword; for example, keyword "cat" with zero results shows the list container and the more
     * button.
     */
    public final void updateEmptyViews() {
        moreButton.setVisibility(TextUtils.isEmpty(keyword) || adapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
        noSearchIcon.setVisibility(TextUtils.isEmpty(keyword) ? View.VISIBLE : View.GONE);
        noSearchText.setVisibility(TextUtils.isEmpty(keyword) ? View.VISIBLE : View.GONE);
        refreshLayout.setVisibility(!TextUtils.isEmpty(keyword) ? View.VISIBLE : View.GONE);
    }

    public final void setupList() {
        // 初始化空视图
        adapter.setEmptyView(LayoutInflater.from(getContext()).inflate(R.layout.layout_empty_list, null));

        RecyclerView recyclerView = this.recyclerView;
        // Four stickers per row.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        recyclerView.addItemDecoration(new XGridBuilder(getContext())
                .setHLineSpacing(20F)
                .setHLineSpacing(16F)
                .build());
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Reads from the popup's own typed adapter field rather than the listener's
                // wildcard parameter; positions outside the list yield null and are ignored.
                StickersBean item = MessageStickersSearchPopup.this.adapter.getItemOrNull(position);

                if (item == null) {
                    return;
                }

                // The sticker key is set to its id before handing it over; without a callback the
                // tap does nothing and the popup stays open.
                if (callback != null) {
                    item.setStickersKey(item.getId());
                    callback.onSelect(item);
                    dismiss();
                }
            }
        });

        adapter.setOnItemLongClickListener(new OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                StickersBean item = MessageStickersSearchPopup.this.adapter.getItemOrNull(position);

                // The long press is consumed in both branches, so it does not also fire the item
                // click.
                if (item == null) {
                    return true;
                }

                // The confirm popup is anchored to the long-pressed cell.
                showSaveConfirm(view, item);
                return true;
            }
        });
    }

    @Override
    public BasePopupView show() {
        // The keyboard hookup is posted to the activity content view so that it runs after the
        // popup has been shown.
        super.show();
        getActivity().getWindow().getDecorView().findViewById(android.R.id.content).post(new Runnable() {

            @Override
            public void run() {
                KeyboardUtils.f(getHostWindow(), MessageStickersSearchPopup.this);

                KeyboardUtils.e(
                        getHostWindow(),
                        MessageStickersSearchPopup.this, new KeyboardUtils.b() {
                            @Override
                            public void onSoftInputChanged(int height) {
                                // Each height change goes to onKeyboardHeightChange and any
                                // popupCallback first; a height of 0 then schedules moveBackDown,
                                // and a positive height calls onKeyboardShown, with hasMoveUp
                                // recording which of the two states applies.
                                onKeyboardHeightChange(height);

                                if (popupInfo != null && popupInfo.popupCallback != null) {
                                    popupInfo.popupCallback.onKeyboardHeightChanged(MessageStickersSearchPopup.this, height);
                                }
                                if (height == 0) {
                                    post(new Runnable() {
                                        @Override
                                        public void run() {
                                            moveBackDown(MessageStickersSearchPopup.this);
                                        }
                                    });
                                    hasMoveUp = false;
                                } else {
                                    onKeyboardShown(height, MessageStickersSearchPopup.this);
                                    hasMoveUp = true;
                                }
                            }
                        }
                );
            }
        });
        return this;
    }

    /**
     * Last reported keyboard height, stored so the runnable posted in onKeyboardShown reads the
     * latest value.
     */
    public int keyboardHeight = 0;
    /**
     * Largest content height measured so far; it only grows, so the panel keeps its height as the
     * keyboard opens and closes, and dismiss reuses it.
     */
    public int maxContentHeight = 0;

    public void moveBackDown(BasePopupView popupView) {
        // The content height is the smaller of the content view height and the impl view's
        // measured height; for example, 900 and 850 give 850, and with maxContentHeight already
        // 1000 the stored value stays 1000.
        int contentHeight = popupView.getPopupContentView().getHeight();
        if (popupView.getPopupImplView() != null) {
            contentHeight = Math.min(contentHeight, popupView.getPopupImplView().getMeasuredHeight());
        }
        maxContentHeight = Math.max(maxContentHeight, contentHeight);

        // Restores the regular max height that the keyboard case had capped.
        DensityUtil.applyPopupSize(
                (ViewGroup) getPopupContentView(),
                getMaxWidth(),
                getMaxHeight(),
                getPopupWidth(),
                maxContentHeight,
                null
        );

        // Slides back to the resting position over 100 ms.
        popupView.getPopupContentView().animate().translationY(0f)
                .setInterpolator(new LinearInterpolator())
                .setDuration(100).start();
    }

    public void onKeyboardShown(int height, BasePopupView popupView) {
        this.keyboardHeight = height;
        popupView.post(new Runnable() {
            @Override
            public void run() {
                moveUpForKeyboard(keyboardHeight, popupView);
            }
        });
    }

    public final void moveUpForKeyboard(int keyboardHeight, BasePopupView popupView) {
        // Does nothing when the popup has no options or its options do not ask to move up for the
        // keyboard.
        if (popupView.popupInfo == null || !popupView.popupInfo.moveUpToKeyboard) {
            return;
        }
        int contentHeight = popupView.getPopupContentView().getHeight();
        if (popupView.getPopupImplView() != null) {
            contentHeight = Math.min(contentHeight, popupView.getPopupImplView().getMeasuredHeight());
        }
        maxContentHeight = Math.max(maxContentHeight, contentHeight);

        // 键盘弹出时内容区最高占屏幕一半
        DensityUtil.applyPopupSize(
                (ViewGroup) getPopupContentView(),
                getMaxWidth(),
                (int) (ScreenUtils.getScreenHeight() * 0.5),
                getPopupWidth(),
                maxContentHeight,
                null
        );
        // Moves the panel up by exactly the keyboard height, for example -800 px for an 800 px
        // keyboard, over 180 ms.
        popupView.getPopupContentView().animate().translationY(-keyboardHeight)
                .setDuration(180)
                .setInterpolator(new LinearOutSlowInInterpolator())
                .start();
    }

    public final void requestSearch(String keyword) {
        // requestPage records the page at send time, and the response is dropped if the page or
        // the stored keyword changed in the meantime (for example, after a new search), so stale
        // results never mix into the list.
        final int requestPage = pageNumber;
        HttpRequestHelper.requestAsync(
                new StickersSearchListApi()
                        .setUserUid(userUid)
                        .setName(keyword)
                        .setPageNumber(pageNumber)
                        .setPageSize(pageSize)
                        .setPageStart(pageSize * (pageNumber - 1)),
                new HttpCallback<HttpData<StickersSearchListApi.Response>>(new GenericTypeHolder<>()) {

                    @Override
                    public void onFail(Exception e) {
                        // pageNumber is left unchanged on failure, so the next load-more retries
                        // the same page.
                        HttpExceptionHandler.resolveException(e);
                        refreshLayout.finishLoadMore();
                        updateEmptyViews();
                    }

                    @Override
                    public void onSucceed(HttpData<StickersSearchListApi.Response> data) {
                        if (requestPage != pageNumber || !TextUtils.equals(keyword, MessageStickersSearchPopup.this.keyword)) {
                            return;
                        }
                        if (data.getData() != null && data.getData().getRecords() != null) {
                            // Page 1 replaces the list and later pages append to it.
                            if (pageNumber == 1) {
                                adapter.setList(data.getData().getRecords());
                            } else {
                                adapter.addData(data.getData().getRecords());
                            }

                            // With pageSize 30 and total 75, page 1 gives 30 < 75 and moves to
                            // page 2, page 2 gives 60 and moves to page 3, and page 3 gives 90 >=
                            // 75, which marks no more data and leaves pageNumber at 3.
                            if (pageNumber * pageSize >= data.getData().getTotal()) {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            } else {
                                pageNumber += 1;
                                refreshLayout.finishLoadMore();
                            }
                        } else {
                            // A response without data or records ends the load-more without
                            // touching the page or the list.
                            refreshLayout.finishLoadMore();
                        }
                        updateEmptyViews();
                    }
                });
    }

    public final void showSaveConfirm(View attachPopView, StickersBean sticker) {
        // The confirm popup is built and shown on the host activity; without one, nothing is
        // shown.
        if (getActivity() == null) {
            return;
        }
        StickersConfirmPopup confirmPopup = new StickersConfirmPopup(getActivity(), StringUtils.getString(R.string.chat_stickers_save), false);
        confirmPopup.setOnConfirmClickListener(new StickersConfirmPopup.StickersConfirmListener() {

            @Override
            public void onCancelClick() {
            }

            @Override
            public void onConfirmClick() {
                // Confirm sets the sticker key to its id and passes the sticker to onSave, while
                // cancel does nothing beyond closing.
                if (callback != null) {
                    sticker.setStickersKey(sticker.getId());
                    callback.onSave(sticker);
                }
            }
        });

        // The confirm popup is destroyed on dismiss and appears above the pressed sticker with a
        // shadow and a scale-alpha animation.
        new XPopupBuilder.Builder(getActivity())
                .destroyOnDismiss(true)
                .atView(attachPopView)
                .hasShadowBackground(true)
                .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                .popupPosition(PopupPosition.Top)
                .asCustom(confirmPopup)
                .show();
    }

    /**
     * Implemented by the host: onSelect for a tapped sticker, onMore from the more button and
     * onSave after a confirmed long-press save; both sticker events arrive with the sticker key
     * already set to the id.
     */
    public interface StickersSearchCallback {

        void onSelect(StickersBean sticker);

        void onMore();

        void onSave(StickersBean sticker);
    }
}
