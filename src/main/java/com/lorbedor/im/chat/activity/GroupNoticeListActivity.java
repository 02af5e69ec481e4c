/*
 * Lists a group's notices page by page from GroupNoticeListApi inside a pull-to-refresh layout,
 * and lets members with a nonzero role create, edit or delete them. pageNumber is shared state:
 * refresh resets it to 1, load-more raises it, and loadList reads it both to build the request and
 * to decide whether to replace or append rows. A tap on a row first re-fetches that notice through
 * the SDK, and only on success opens the detail screen, opens the editor or sends the delete. Any
 * post of true on the updateGroupNotice bus channel, from this screen or from
 * GroupNoticeDetailActivity, triggers an automatic refresh from page 1.
 */
package com.lorbedor.im.chat.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.StringUtils;
import com.lorbedor.base.activity.BaseActivity;
import com.lorbedor.base.http.HttpData;
import com.lorbedor.base.view.custom.xdivider.builder.XLinearBuilder;
import com.lorbedor.im.chat.R;
import com.lorbedor.im.chat.adapter.GroupNoticeListAdapter;
import com.lorbedor.im.chat.api.GroupNoticeListApi;
import com.lorbedor.im.chat.databinding.ActivityGroupNoticeListBinding;
import com.lorbedor.imsdk.db.greendao.GroupEntity;

import java.util.function.Function;

import unnamed.AppConfig;
import unnamed.DensityUtil;
import unnamed.ErrorCodeMapper;
import unnamed.GenericTypeHolder;
import unnamed.GroupNoticeCallback;
import unnamed.HttpCallback;
import unnamed.HttpRequestHelper;
import unnamed.JsonUtil;
import unnamed.ResultCallback;
import unnamed.SdkManager;
import unnamed.ToastHelper;
import unnamed.LiveDataBus;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class GroupNoticeListActivity extends BaseActivity<ActivityGroupNoticeListBinding> {

    private GroupNoticeListAdapter adapter;
    /**
     * Shown by the adapter in place of rows when the list is empty.
     */
    private View emptyView;
    /**
     * These three header views are looked up in setupHeader from the shared header layout.
     */
    private ImageView backButton;
    private TextView titleView;
    private TextView rightButton;
    private String chatId;
    private int groupRole;
    private boolean canManage;
    private boolean isRtl;
    /**
     * 1-based index of the page most recently requested.
     */
    private int pageNumber = 1;
    /**
     * Rows per request; multiplied by pageNumber to detect the last page.
     */
    private int pageSize = 25;

    public static void start(Context context, String chatId, int role) {
        Intent intent = new Intent(context, GroupNoticeListActivity.class);
        intent.putExtra("chatId", chatId);
        intent.putExtra("groupRole", role);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        this.chatId = getIntent().getStringExtra("chatId");
        this.groupRole = getIntent().getIntExtra("groupRole", 0);
        this.canManage = this.groupRole != 0;
        // setupHeader must run before initAdapter, because it sets isRtl, which the adapter
        // constructor takes.
        setupHeader();
        initAdapter();
        loadList();
    }

    @Override
    public void onEvent() {
        click(this.backButton, view -> finish());
        click(this.rightButton, view -> openEditor(null));
        // c reloads from the first page, s loads the next page
        this.mBinding.srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                // Back to page 1 so loadList replaces the list instead of appending to it.
                pageNumber = 1;
                loadList();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {
                // The page number is raised before the request; onFail rolls it back.
                pageNumber++;
                loadList();
            }
        });
        // Tied to this activity's lifecycle; autoRefresh runs onRefresh, so every bus post reloads
        // from page 1.
        LiveDataBus.get().with("updateGroupNotice", Boolean.class).observe(this, value -> mBinding.srl.autoRefresh());
    }

    private void setupHeader() {
        this.backButton = this.mBinding.getRoot().findViewById(com.lorbedor.im.chat.R.id.header_left_back_iv);
        this.titleView = this.mBinding.getRoot().findViewById(com.lorbedor.im.chat.R.id.header_title_tv);
        this.rightButton = this.mBinding.getRoot().findViewById(com.lorbedor.im.chat.R.id.header_right_tv);
        this.titleView.setText(getString(R.string.group_notice));
        // Non-managers lose the create button entirely (GONE).
        this.rightButton.setVisibility(this.canManage ? View.VISIBLE : View.GONE);
        this.rightButton.setText(R.string.chat_new_group_send);
        this.rightButton.setEnabled(true);
        this.isRtl = DensityUtil.isRtl(this);
    }

    private void initAdapter() {
        this.adapter = new GroupNoticeListAdapter(this.isRtl, this.canManage);
        this.mBinding.rv.setAdapter(this.adapter);
        // Transparent 10-unit gaps between rows, built with XLinearBuilder.
        this.mBinding.rv.addItemDecoration(new XLinearBuilder(this).setSpacing(10f).setColor(Color.TRANSPARENT).build());
        this.adapter.setOnItemChildClickListener((quickAdapter, view, position) -> {
            // A position that no longer maps to a row yields null and the click is ignored.
            GroupEntity.GroupNoticeDTO notice = this.adapter.getItemOrNull(position);
            if (notice == null) {
                return;
            }
            if (view.getId() == R.id.bt_modify) {
                // Editing uses the freshly fetched copy, so the editor opens with the server's
                // current content.
                loadNoticeThen(notice, detail -> editNotice(detail));
            } else if (view.getId() == R.id.bt_delete) {
                // Delete and view act on the list item; the fetched copy only confirms the notice
                // still exists.
                loadNoticeThen(notice, detail -> removeNotice(notice, detail));
            } else if (view.getId() == R.id.area) {
                loadNoticeThen(notice, detail -> viewDetail(notice, detail));
            }
        });
        this.emptyView = LayoutInflater.from(this).inflate(R.layout.layout_chat_hist_no_data, null);
        TextView emptyText = this.emptyView.findViewById(R.id.no_data_tv);
        emptyText.setText(StringUtils.getString(R.string.chat_group_notice_list_empty_layout));
        this.adapter.setEmptyView(this.emptyView);
    }

    private void loadList() {
        // Each request carries the logged-in user's UID together with the group id and the current
        // paging values.
        HttpRequestHelper.request(this, new GroupNoticeListApi()
                .setGroupId(this.chatId)
                .setUserUid(AppConfig.getInstance().getLoginInfo().getUserUID())
                .setPageNumber(this.pageNumber)
                .setPageSize(this.pageSize), new HttpCallback<HttpData<GroupNoticeListApi.Result>>(new GenericTypeHolder<>()) {
            @Override
            public void onSucceed(HttpData<GroupNoticeListApi.Result> response) {
                // With no data the refresh and load-more indicators are finished and the list is kept.
                if (response.getData() == null) {
                    mBinding.srl.finishRefresh();
                    mBinding.srl.finishLoadMore();
                    return;
                }
                // Page 1 replaces the rows; later pages are appended, and item decorations are
                // invalidated so spacing is recomputed for the new rows.
                if (pageNumber == 1) {
                    adapter.setList(response.getData().getRows());
                } else {
                    adapter.addData(response.getData().getRows());
                    mBinding.rv.invalidateItemDecorations();
                }
                mBinding.srl.finishRefresh();
                // Example with pageSize 25: on page 2, 50 > 40 total ends load-more with no more
                // data, while a total of 50 gives 50 > 50 false, so load-more stays enabled.
                if (pageNumber * pageSize > response.getData().getTotal()) {
                    mBinding.srl.finishLoadMoreWithNoMoreData();
                } else {
                    mBinding.srl.finishLoadMore();
                }
            }

            @Override
            public void onFail(Exception e) {
                super.onFail(e);
                // Page 1 never drops below 1; for example, a failed page 3 falls back to 2, so the
                // next load-more asks for page 3 again.
                if (pageNumber > 1) {
                    pageNumber--;
                }
                mBinding.srl.finishRefresh();
                mBinding.srl.finishLoadMore();
            }
        });
    }

    /**
     * The callback runs only when the fetch succeeds; on failure it never runs and the action is
     * dropped after a toast.
     */
    private void loadNoticeThen(GroupEntity.GroupNoticeDTO notice, Function<GroupEntity.GroupNoticeDTO, Void> callback) {
        showLoadingDialog("");
        SdkManager.getInstance().getGroupNotice(this.chatId, notice.getNoticeId(), new GroupNoticeCallback() {
            @Override
            public void onSuccess(GroupEntity.GroupNoticeDTO data) {
                hideDialog();
                callback.apply(data);
            }

            @Override
            public void onFail(int code, String msg) {
                hideDialog();
                // The notice no longer exists
                if (41034 == code) {
                    ToastHelper.show(R.string.chat_group_notice_tips_delete);
                    mBinding.srl.autoRefresh();
                } else {
                    ToastHelper.show(ErrorCodeMapper.getInstance().getMessage(code, msg));
                }
            }
        });
    }

    /**
     * These three wrappers return null only to fit the Function<GroupNoticeDTO, Void> shape that
     * loadNoticeThen expects.
     */
    private Void viewDetail(GroupEntity.GroupNoticeDTO notice, GroupEntity.GroupNoticeDTO detail) {
        openDetail(notice);
        return null;
    }

    private Void removeNotice(GroupEntity.GroupNoticeDTO notice, GroupEntity.GroupNoticeDTO detail) {
        deleteNotice(notice);
        return null;
    }

    private Void editNotice(GroupEntity.GroupNoticeDTO notice) {
        openEditor(notice);
        return null;
    }

    private void deleteNotice(GroupEntity.GroupNoticeDTO notice) {
        if (notice == null) {
            return;
        }
        showLoadingDialog("");
        // The row is not removed locally on success; the bus post below makes this screen's own
        // observer refresh the list.
        SdkManager.getInstance().deleteGroupNotice(this.chatId, notice.getNoticeId(), new ResultCallback() {
            @Override
            public void onFail(int code, String msg) {
                hideDialog();
                ToastHelper.show(ErrorCodeMapper.getInstance().getMessage(code, msg));
            }

            @Override
            public void onSuccess() {
                hideDialog();
                ToastHelper.show(getString(R.string.publish_delete_success));
                LiveDataBus.get().with("updateGroupNotice").setValue(true);
            }
        });
    }

    private void openDetail(GroupEntity.GroupNoticeDTO notice) {
        if (notice == null) {
            return;
        }
        // Passing groupRole on lets the detail screen show the same manage buttons.
        GroupNoticeDetailActivity.start(this, this.chatId, notice.getNoticeId(), this.groupRole);
    }

    private void openEditor(GroupEntity.GroupNoticeDTO notice) {
        if (notice == null) {
            // With no notice the editor gets empty strings for both the JSON and the id.
            GroupNoticeActivity.launch(this, this.chatId, this.groupRole, "", "");
            return;
        }
        String id = notice.getNoticeId();
        // Serialized with Gson the same way GroupNoticeDetailActivity hands a notice to the
        // editor.
        String json = JsonUtil.getGson().toJson(notice);
        GroupNoticeActivity.launch(this, this.chatId, this.groupRole, json, id);
    }
}
