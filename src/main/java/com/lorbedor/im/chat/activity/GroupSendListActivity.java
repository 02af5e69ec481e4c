/*
 * Shows the current user's group-send records as a chat-style list, with the newest page at the
 * bottom and older pages added on top by pull-to-refresh. initView builds the list, wires the
 * item-child click routing and requests page 1. loadList and reloadAfterResult share pageNumber,
 * which moves up on each pull and back down when a request fails or returns nothing. Opening the
 * editor through the result launcher, either as a new send or for an existing record, reloads page
 * 1 when it returns RESULT_OK. An "updateChatUpFile" bus event switches the new-send button on the
 * title bar and in the adapter.
 */
package com.lorbedor.im.chat.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorbedor.base.activity.BaseActivity;
import com.lorbedor.base.http.HttpData;
import com.lorbedor.base.http.api.UserInfoApi;
import com.lorbedor.base.view.custom.RecycleViewDivider;
import com.lorbedor.im.chat.R;
import com.lorbedor.im.chat.adapter.GroupSendAdapter;
import com.lorbedor.im.chat.api.GroupSendDeleteApi;
import com.lorbedor.im.chat.api.GroupSendMessagesApi;
import com.lorbedor.im.chat.databinding.ActivityGroupSendListBinding;
import com.lorbedor.im.chat.view.CustomLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppConfig;
import unnamed.DensityUtil;
import unnamed.GenericTypeHolder;
import unnamed.HttpCallback;
import unnamed.HttpRequestHelper;
import unnamed.ImageItem;
import unnamed.ImagePreviewLauncher;
import unnamed.JsonUtil;
import unnamed.LiveEventBus;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import unnamed.ToastHelper;

/**
 * 群发助手列表
 */
public class GroupSendListActivity extends BaseActivity<ActivityGroupSendListBinding> {
    /**
     * Page size and 1-based page cursor sent with every list request; pageNumber is the last page
     * requested, not a count of loaded pages.
     */
    public int pageSize = 15;
    public int pageNumber = 1;

    public GroupSendAdapter adapter;
    public CustomLinearLayoutManager layoutManager;

    /**
     * Current user's uid, or an empty string when no user info is stored; sent with both list and
     * delete requests.
     */
    public String userUid;

    /**
     * Registered at field initialisation because result launchers must be registered before the
     * activity is started; every editor launch goes through it so a successful send can refresh
     * the list.
     */
    public final ActivityResultLauncher<Intent> launcher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), this::reloadAfterResult);

    /**
     * Re-reads the same flag initView uses and applies it to the title button and the adapter;
     * only visibility is switched here, so the button style set in initView is not reapplied.
     */
    private void onChatUpFileUpdated(Object o) {
        boolean showNewSendTv = "true".equals(AppConfig.getInstance().getGroupHairAssistant());
        showRightTv(showNewSendTv);
        adapter.setShowNewSend(showNewSendTv);
    }

    /**
     * Any result other than RESULT_OK, such as backing out of the editor, leaves the list and page
     * cursor as they are.
     */
    private void reloadAfterResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            // Resets to page 1 so loadList replaces the list instead of prepending.
            pageNumber = 1;
            loadList();
        }
    }

    private void onAddClick(View view) {
        launcher.launch(GroupSendActivity.createIntent(this, null));
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, GroupSendListActivity.class));
    }

    @Override
    public void initView() {
        setTitle(getString(R.string.menu_group_send));
        // The new-send button and the adapter's new-send option show only when the stored setting
        // equals the string "true"; null or any other value hides them.
        boolean showNewSendTv = "true".equals(AppConfig.getInstance().getGroupHairAssistant());
        showRightTv(showNewSendTv);
        if (showNewSendTv) {
            mTvRightSubTitle.setBackgroundResource(R.drawable.selector_title_right_btn);
            mTvRightSubTitle.setTextColor(ContextCompat.getColor(this, R.color.text_color_white));
            setRightTvText(getString(R.string.chat_new_group_send));
            setRightTvTextSize(14);
        }

        layoutManager = new CustomLinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mBinding.rv.setLayoutManager(layoutManager);

        UserInfoApi.UserInfo userInfo = AppConfig.getInstance().getUserInfo();
        this.userUid = userInfo == null ? "" : userInfo.getUserUid();

        boolean isUseColor = DensityUtil.isUseColor(this);
        mBinding.rv.addItemDecoration(new RecycleViewDivider(getApplicationContext(), LinearLayoutManager.VERTICAL, R.drawable.divider_chat, true));
        adapter = new GroupSendAdapter(R.layout.item_group_send_list, userUid, isUseColor, showNewSendTv);
        mBinding.rv.setAdapter(adapter);
        // Inflated without a parent so the adapter can own it as its empty view; the no-data text
        // inside it is hidden.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.layout_chat_hist_no_data, null);

        TextView noDataTv = emptyView.findViewById(R.id.no_data_tv);
        if (noDataTv != null) {
            noDataTv.setVisibility(View.GONE);
        }

        adapter.setEmptyView(emptyView);

        mBinding.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh loads the next older page rather than reloading; loadList undoes
                // this increment if the request fails or comes back empty.
                pageNumber++;
                loadList();
            }
        });

        mBinding.rv.scrollToPosition(adapter.getItemCount() - 1);
        // Read once here; media paths that do not start with "http" are joined to this base, for
        // example "/img/a.jpg" becomes baseUrl + "/img/a.jpg".
        String baseUrl = AppConfig.getInstance().getBaseUrl();
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int p) {
                int id = view.getId();
                // Uses the activity's adapter field, which the lambda parameter of the same name
                // hides.
                GroupSendMessagesApi.Result.RecordsBean record = GroupSendListActivity.this.adapter.getItem(p);
                if (id == R.id.recipients_all_tv) {
                    GroupSendMemberActivity.start(GroupSendListActivity.this, GroupSendMemberActivity.TYPE_NORMAL,
                            String.valueOf(record.getLabelId()), String.valueOf(record.getId()));
                } else if (id == R.id.error_list_tv) {
                    GroupSendMemberActivity.start(GroupSendListActivity.this, GroupSendMemberActivity.TYPE_ERROR,
                            String.valueOf(record.getLabelId()), String.valueOf(record.getId()));
                } else if (id == R.id.content_iv || id == R.id.player_iv) {
                    List<ImageItem> playerList = new ArrayList<>();
                    ImageItem playerVO;
                    // mtype 1 is parsed as an image body and every other mtype is parsed as a
                    // video body.
                    if (record.getMtype() == 1) {
                        GroupSendMessagesApi.ImageBody imageBody = JsonUtil.getGson().fromJson(record.getBody(), GroupSendMessagesApi.ImageBody.class);
                        String beforeChatIconUrl = imageBody.getiImg();
                        // The thumbnail falls back to the full image name when the thumbnail field
                        // is empty or holds the literal text "null".
                        if (TextUtils.isEmpty(beforeChatIconUrl) || "null".equals(beforeChatIconUrl)) {
                            beforeChatIconUrl = imageBody.getName();
                        }

                        String bodyUrl = imageBody.getName().startsWith("http") ?
                                imageBody.getName() : baseUrl + imageBody.getName();
                        String iImgUrl = beforeChatIconUrl.startsWith("http") ? beforeChatIconUrl : baseUrl + beforeChatIconUrl;
                        playerVO = new ImageItem(iImgUrl, bodyUrl);
                    } else {
                        GroupSendMessagesApi.VideoBody videoBody = JsonUtil.getGson().fromJson(record.getBody(), GroupSendMessagesApi.VideoBody.class);
                        String bodyUrl = videoBody.getName().startsWith("http") ?
                                videoBody.getName() : baseUrl + videoBody.getName();

                        String cImgUrl = videoBody.getcImg().startsWith("http") ? videoBody.getcImg() : baseUrl + videoBody.getcImg();
                        playerVO = new ImageItem(cImgUrl, bodyUrl, true);
                    }
                    playerList.add(playerVO);
                    // The preview gets a one-item list, so the start index size() - 1 is always 0.
                    ImagePreviewLauncher.start(GroupSendListActivity.this,
                            playerList, playerList.size() - 1);
                } else if (id == R.id.file_view) {
                    GroupSendMessagesApi.FileBody fileBody = JsonUtil.getGson().fromJson(record.getBody(),
                            GroupSendMessagesApi.FileBody.class);
                    CommonFileDetailActivity.start(GroupSendListActivity.this, fileBody.getName(),
                            fileBody.getPath(), fileBody.getSize());
                } else if (id == R.id.bt_remove) {
                    deleteMessage(p);
                } else {
                    // Taps on any other child view open the editor with this record; its result
                    // comes back through the launcher.
                    launcher.launch(GroupSendActivity.createIntent(GroupSendListActivity.this, record));
                }
            }
        });

        // First request runs with pageNumber 1, so its result replaces the list.
        loadList();
        LiveEventBus.get().with("updateChatUpFile").observe(this, this::onChatUpFileUpdated);
    }

    @Override
    public void onEvent() {
        click(mTvRightSubTitle, this::onAddClick);
    }

    /**
     * Removes the row only after the server returns true; a null or false result shows a failure
     * toast and leaves the list unchanged. The position is captured when the request is made, so
     * it refers to the row that was tapped at that moment.
     */
    public final void deleteMessage(int position) {
        GroupSendDeleteApi deleteApi = new GroupSendDeleteApi();
        deleteApi.setUserUid(userUid)
                .setTaskId(String.valueOf(adapter.getItem(position).getId()));

        HttpRequestHelper.postAsyncWithOwner(this, deleteApi, new HttpCallback<HttpData<Boolean>>(new GenericTypeHolder<>()) {
            @Override
            public void onSucceed(HttpData<Boolean> data) {
                if (data.getData() == null || !data.getData()) {
                    ToastHelper.show(getString(R.string.common_operate_fail));
                } else {
                    adapter.removeAt(position);
                }
            }
        });
    }

    public final void loadList() {
        GroupSendMessagesApi api = new GroupSendMessagesApi();
        api.setPageNumber(pageNumber);
        api.setPageSize(pageSize)
                .setUserUid(userUid);
        HttpRequestHelper.postAsyncWithOwner(this, api, new HttpCallback<HttpData<GroupSendMessagesApi.Result>>(new GenericTypeHolder<>()) {
            @Override
            public void onFail(Exception e) {
                super.onFail(e);
                // Rolls back the increment made by the pull so the next pull asks for the same
                // page again; page 1 is never decremented.
                if (pageNumber > 1) {
                    pageNumber--;
                }
                mBinding.refreshLayout.finishRefresh();
            }

            @Override
            public void onSucceed(HttpData<GroupSendMessagesApi.Result> data) {
                mBinding.refreshLayout.finishRefresh();
                // Page 1 replaces the whole list, using an empty list when data or records are
                // null, and scrolls to the last row so the newest record is in view.
                if (pageNumber == 1) {
                    adapter.setList(data.getData() == null || data.getData().getRecords() == null
                            ? new ArrayList<>() : data.getData().getRecords());
                    mBinding.rv.scrollToPosition(adapter.getItemCount() - 1);
                } else if (data.getData() != null && data.getData().getRecords() != null
                        && !data.getData().getRecords().isEmpty()) {
                    // older pages are prepended above the current messages
                    adapter.addData(0, data.getData().getRecords());
                } else {
                    // An empty or missing older page moves the cursor back; for example, if page 3
                    // comes back empty the cursor returns to 2, and the next pull requests page 3
                    // again.
                    pageNumber--;
                }
            }
        });
    }
}
