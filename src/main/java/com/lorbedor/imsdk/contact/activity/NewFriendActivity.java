/*
 * Shows a paged list of friend applications fetched from the server, hiding ones the user deleted
 * locally. loadApplyList requests page pageNumber and adds the rows to applyList, which the
 * adapter shares. Pull-to-refresh resets pageNumber to 1 and load-more increments it. Rows the
 * adapter reports as shown collect in unreadApplies and are marked read when scrolling stops or
 * the screen is destroyed. Tapping a row opens the contact detail screen, and tapping its status
 * view accepts the application and reloads page one.
 */
package com.lorbedor.imsdk.contact.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lorbedor.base.activity.BaseActivity;
import com.lorbedor.base.http.HttpData;
import com.lorbedor.imsdk.contact.R;
import com.lorbedor.imsdk.contact.adapter.NewFriendAdapter;
import com.lorbedor.imsdk.contact.api.ApplyListApi;
import com.lorbedor.imsdk.contact.api.PassApplyApi;
import com.lorbedor.imsdk.contact.databinding.ActivityNewFriendBinding;
import com.lorbedor.imsdk.contact.db.FriendApplyUtil;
import com.lorbedor.imsdk.contact.model.FriendApplyEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.AppConfig;
import unnamed.FriendApplyRecorder;
import unnamed.GenericTypeHolder;
import unnamed.HttpCallback;
import unnamed.HttpRequestHelper;
import unnamed.LiveDataBus;
import unnamed.TimeUtil;

public class NewFriendActivity extends BaseActivity<ActivityNewFriendBinding> {

    /**
     * This is the same list object given to the adapter in initView, so it is changed in place and
     * followed by notifyDataSetChanged instead of being replaced.
     */
    public List<ApplyListApi.ApplyListResult.RowsBean> applyList = new ArrayList<>();
    /**
     * Holds rows shown since the last scroll stop; the contains check in onItemShow keeps the same
     * row from being queued twice.
     */
    public List<ApplyListApi.ApplyListResult.RowsBean> unreadApplies = new ArrayList<ApplyListApi.ApplyListResult.RowsBean>();
    public NewFriendAdapter newFriendAdapter;
    /**
     * Keyed by hash key and read in loadApplyList's filter, so it must be loaded before the first
     * response arrives; initView does this before calling refresh.
     */
    public Map<String, FriendApplyEntity> deletedFriendApplies;

    /**
     * One-based page; the request's start offset is pageSize * (pageNumber - 1), so page 3 with
     * size 20 starts at 40.
     */
    public int pageNumber = 1;
    public int pageSize = 20;

    /**
     * Registered while the field is initialised, so registration happens before the activity
     * starts, as the Activity Result API requires.
     */
    public ActivityResultLauncher<Intent> contactDetailLauncher = this
        .registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::handleDetailResult);

    /**
     * Reloads only when the detail screen returns RESULT_OK with a non-empty contactId;
     * autoRefresh fires the OnRefreshListener set in onEvent, which resets pageNumber to 1.
     */
    private void handleDetailResult(ActivityResult result) {
        if ((result.getResultCode() != RESULT_OK)) {
            return;
        }
        Intent intent = result.getData();
        if (intent == null) {
            return;
        }
        String contactId = intent.getStringExtra("contactId");
        if (TextUtils.isEmpty(contactId)) {
            return;
        }
        mBinding.srlRefresh.autoRefresh();
    }

    @Override
    public void initView() {

        setTitle(getString(R.string.contact_new_friend));

        deletedFriendApplies = FriendApplyUtil.getInstance().getDeletedFriendApply();

        newFriendAdapter = new NewFriendAdapter(R.layout.item_contact_new_friend, applyList);
        mBinding.rvContactNewFriend.setAdapter(newFriendAdapter);
        mBinding.rvContactNewFriend.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView,
                int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Once finishing, marking is left to onDestroy, which handles whatever is still
                // queued.
                if (isFinishing()) {
                    return;
                }
                //滚动停止后将已展示的申请标记为已读
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    for (ApplyListApi.ApplyListResult.RowsBean applyListItem : unreadApplies) {
                        FriendApplyUtil.getInstance().read(
                            applyListItem.getBeStatus(),
                            applyListItem.getHashKey());
                    }
                    // Cleared so only rows shown after this stop are marked at the next one.
                    unreadApplies.clear();
                }
            }
        });

        newFriendAdapter.setOnItemClickListener(new NewFriendAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(SwipeMenuLayout viewCache, int i) {
                // Bounds check keeps a stale swipe-menu index from reading past the current data.
                if (i >= 0 && i < newFriendAdapter.getData().size()) {
                    ApplyListApi.ApplyListResult.RowsBean friendApplyEntity = newFriendAdapter
                        .getItem(i);
                    // Records a local deletion for the row's hash key with the current time; the
                    // server row stays and is only hidden by the filter in loadApplyList.
                    FriendApplyEntity deleted = new FriendApplyEntity(
                        friendApplyEntity.getHashKey(),
                        2, "" + TimeUtil.currentTimeMillis(), -1);
                    FriendApplyUtil.getInstance().insert(deleted);

                    // Re-read so later pages also filter the key just inserted.
                    deletedFriendApplies = FriendApplyUtil.getInstance()
                        .getDeletedFriendApply();
                    newFriendAdapter.remove(friendApplyEntity);
                }
            }
        });

        newFriendAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view,
                int position) {
                ApplyListApi.ApplyListResult.RowsBean friendApplyEntity = newFriendAdapter.getItem(position);

                if (view.getId() == R.id.contact_item_new_friend_root) {

                    // For beStatus 1 the from-user is opened unless it is the logged-in user, in
                    // which case the be-user is opened; any other status opens the from-user with
                    // the waiting-verification flag set.
                    String userId = friendApplyEntity.getFromUserUid();
                    boolean isWaitPassVerification = false;
                    if (friendApplyEntity.getBeStatus() == 1) {
                        isWaitPassVerification = false;
                        if (userId.equals(AppConfig.getInstance().getLoginInfo().getUserUID())) {
                            userId = friendApplyEntity.getBeUserUid();
                        }
                    } else {
                        isWaitPassVerification = true;
                    }
                    // Whatever the status, when the from-user is the logged-in user the be-user is
                    // opened and the flag cleared. Example: beStatus 0 with the logged-in user as
                    // sender opens the be-user with the flag false.
                    if (userId.equals(AppConfig.getInstance().getLoginInfo().getUserUID())) {
                        userId = friendApplyEntity.getBeUserUid();
                        isWaitPassVerification = false;
                    }

                    Intent intent = new Intent(NewFriendActivity.this,
                        ContactDetailActivity.class);

                    intent.putExtra("userId", userId);
                    intent.putExtra("isWaitPassVerification", isWaitPassVerification);
                    intent.putExtra("isFromNewFriend", true);
                    contactDetailLauncher.launch(intent);

                } else if (view.getId() == R.id.tv_item_new_friend_status) {

                    passApply(friendApplyEntity);
                }

            }
        });

        newFriendAdapter.setOnItemShowListener(new NewFriendAdapter.OnItemShowListener() {
            @Override
            public void onItemShow(ApplyListApi.ApplyListResult.RowsBean applyListItem) {
                if (!unreadApplies.contains(applyListItem)) {
                    unreadApplies.add(applyListItem);
                }
            }
        });

        refresh();
    }

    /**
     * Sends an accept request for the application's from-user on behalf of the logged-in user. On
     * success it records the pair hashKey_sendTime as passed for that user and reloads from page
     * one.
     */
    public final void passApply(
        ApplyListApi.ApplyListResult.RowsBean friendApplyEntity) {

        String usId = friendApplyEntity.getFromUserUid();

        HttpRequestHelper.request(this, new PassApplyApi()
            .setUserUid(AppConfig.getInstance().getLoginInfo().getUserUID())
            .setFriendUserUid(usId),
            new HttpCallback<HttpData<Boolean>>(new GenericTypeHolder<>()) {

                @Override
                public void onSucceed(HttpData<Boolean> data) {
                    FriendApplyRecorder.markPassed(AppConfig.getInstance().getLoginInfo().getUserUID(),
                        friendApplyEntity.getHashKey() + "_" + friendApplyEntity.getSendTime());
                    // Back to page one so the reload replaces the list instead of appending a
                    // duplicate page.
                    pageNumber = 1;
                    refresh();
                }
            });
    }

    /**
     * Uses whatever pageNumber currently holds, so callers set the page before calling.
     */
    public final void refresh() {
        loadApplyList();
    }

    @Override
    public void onDestroy() {
        // Marks rows that were shown without a later scroll stop, then posts updateFriendApplyNum
        // so observers recount new applications.
        if (unreadApplies.size() > 0) {
            for (ApplyListApi.ApplyListResult.RowsBean applyListItem : unreadApplies) {
                FriendApplyUtil.getInstance()
                    .read(applyListItem.getBeStatus(), applyListItem.getHashKey());
            }
        }
        //更新新的好友的个数
        LiveDataBus.get().with("updateFriendApplyNum").setValue(true);
        super.onDestroy();
    }

    public final void loadApplyList() {
        // Both callbacks below call hideDialog.
        showLoadingDialog("");
        HttpRequestHelper.request(this, new ApplyListApi().setPageNumber(pageNumber)
            .setPageSize(pageSize)
            .setPageStart(pageSize * (pageNumber - 1))
            .setUserUid(AppConfig.getInstance().getLoginInfo().getUserUID()),
            new HttpCallback<HttpData<ApplyListApi.ApplyListResult>>(new GenericTypeHolder<>()) {
                @Override
                public void onFail(Exception e) {
                    hideDialog();
                    // A failed first page shows the empty view; a failed later page rolls
                    // pageNumber back so the next load-more asks for the same page again, e.g.
                    // page 2 fails, pageNumber returns to 1, and the next load-more requests 2.
                    if (pageNumber == 1) {
                        ensureEmptyView();

                    } else {
                        pageNumber--;
                    }
                    // Both indicators are stopped because this one method serves refresh and
                    // load-more.
                    mBinding.srlRefresh.finishRefresh();
                    mBinding.srlRefresh.finishLoadMore();
                }

                @Override
                public void onSucceed(HttpData<ApplyListApi.ApplyListResult> data) {
                    // Missing rows on page one show the empty view; on a later page they are taken
                    // as the end of data and load-more is turned off.
                    if (data.getData() == null || data.getData().getRows() == null) {
                        if (pageNumber == 1) {
                            ensureEmptyView();
                        } else {
                            mBinding.srlRefresh.setEnableLoadMore(false);
                        }
                    } else {
                        // A first page drops the old rows and turns load-more back on, undoing any
                        // earlier end-of-data.
                        if (pageNumber == 1) {
                            applyList.clear();
                            mBinding.srlRefresh.setEnableLoadMore(true);
                        }
                        List<ApplyListApi.ApplyListResult.RowsBean> tempArrayRef = new ArrayList<>();
                        //过滤本地已删除的好友申请
                        if (!deletedFriendApplies.isEmpty()) {
                            for (int i = 0;
                                i < data.getData().getRows().size(); i++) {
                                if (!deletedFriendApplies
                                    .containsKey(
                                        data.getData().getRows().get(i).getHashKey())) {
                                    tempArrayRef.add(data.getData().getRows().get(i));
                                }
                            }
                            applyList.addAll(tempArrayRef);
                        } else {
                            applyList.addAll(data.getData().getRows());
                        }

                        newFriendAdapter.notifyDataSetChanged();
                    }
                    mBinding.srlRefresh.finishRefresh();
                    mBinding.srlRefresh.finishLoadMore();
                    hideDialog();
                }
            });
    }

    /**
     * The hasEmptyView check keeps the layout from being set again on each empty or failed first
     * page.
     */
    public final void ensureEmptyView() {
        if (!newFriendAdapter.hasEmptyView()) {
            newFriendAdapter.setEmptyView(R.layout.layout_empty_apply);
        }
    }

    @Override
    public void onEvent() {
        mBinding.srlRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {

                pageNumber = 1;
                refresh();
            }
        });

        mBinding.srlRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                pageNumber++;
                refresh();
            }
        });

        // The back arrow and the system back press both finish with RESULT_OK for the calling
        // screen.
        click(mIvLeftBack, this::onLeftBackClick);
    }

    private void onLeftBackClick(View view) {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public boolean onHandleOnBackPressed() {
        setResult(RESULT_OK);
        finish();
        // Returning true reports that this override handled the back press after finishing.
        return true;
    }
}
