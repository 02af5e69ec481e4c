/*
 * Shows the current user's group join applications in a paged list, optionally limited to one
 * group, and lets the user approve or reject one entry or a checked batch. initView reads the
 * arguments, builds the adapter, marks the first dialog-type-5 conversation and its last message
 * as read, then requests page 1. Refresh and load-more both go through requestApplyList, whose
 * result is passed to handleListResult; that method fills group names from the local database,
 * replaces or appends records, and advances pageNumber. Approve and reject collect records into a
 * confirm popup, send one verify request, and parse per-record outcomes with ResultDeserializer to
 * update rows in place.
 */
package com.lorbedor.im.chat.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.lorbedor.base.fragment.BaseFragment;
import com.lorbedor.base.http.HttpData;
import com.lorbedor.base.http.HttpExceptionHandler;
import com.lorbedor.base.view.custom.CustomPopup;
import com.lorbedor.base.view.custom.RecycleViewDivider;
import com.lorbedor.im.chat.R;
import com.lorbedor.im.chat.adapter.GroupApplyAdapter;
import com.lorbedor.im.chat.api.GroupApplyListApi;
import com.lorbedor.im.chat.api.GroupApplyListByUserIdApi;
import com.lorbedor.im.chat.api.GroupApplyVerifyApi;
import com.lorbedor.im.chat.databinding.FragmentGroupAidAllBinding;
import com.lorbedor.imsdk.contact.db.ContactDaoManager;
import com.lorbedor.imsdk.contact.model.GroupEntity;
import com.lorbedor.imsdk.db.greendao.ConversationEntity;
import com.lorbedor.imsdk.netty.model.MsgBean;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AppConfig;
import unnamed.ConversationManager;
import unnamed.GenericTypeHolder;
import unnamed.HttpCallback;
import unnamed.HttpRequestHelper;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import unnamed.ChatMessageManager;
import unnamed.PopupHelper;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import unnamed.ResultCallback;
import unnamed.ActivityRouter;
import unnamed.SdkManager;
import unnamed.ToastHelper;

/**
 * 群申请列表界面
 */
public class GroupApplyListFragment extends BaseFragment<FragmentGroupAidAllBinding> {

    /**
     * Stores listType under "type" and groupId under "groupId"; initView reads both back and falls
     * back to type 1 if the key is absent.
     */
    public static GroupApplyListFragment newInstance(String groupId, int listType) {
        GroupApplyListFragment fragment = new GroupApplyListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", listType);
        bundle.putString("groupId", groupId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * A value of 1 hides the batch action bar and is sent to the server as beStatus true; any
     * other value keeps the bar.
     */
    public int listType;
    public GroupApplyAdapter adapter;
    public String groupId;
    public int pageSize = 15;
    /**
     * One-based number of the next page to request; refresh resets it to 1, and handleListResult
     * raises it only while more records remain.
     */
    public int pageNumber = 1;
    /**
     * Read once when the fragment is constructed; where it may be null, local lookups pass a
     * guarded value instead.
     */
    public String userUid = AppConfig.getInstance().getUserInfo().getUserUid();
    /**
     * Mirrors the header checkbox; toggleSelectAll flips it and the adapter's check-all listener
     * overwrites it.
     */
    public boolean allChecked;//全选
    /**
     * Stays null when no dialog-type-5 conversation exists, and markMessageRead dereferences it,
     * so it is called only after the null check.
     */
    public ConversationEntity conversation = null;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_group_aid_all;
    }

    @Override
    public void initView() {
        groupId = getArguments().getString("groupId");
        listType = getArguments().getInt("type", 1);
        // The last argument is true only when a groupId was passed, i.e. the list is for a single
        // group.
        adapter = new GroupApplyAdapter(R.layout.item_group_aid, listType, !TextUtils.isEmpty(groupId));
        binding.rv.addItemDecoration(new RecycleViewDivider(this.getContext(), 1, R.drawable.divider_chat, true));
        binding.rv.setAdapter(adapter);

        // Inflated without a parent and with its text hidden, so the empty state shows only the
        // layout.
        View no_data_view = LayoutInflater.from(getActivity())
                .inflate(R.layout.layout_chat_hist_no_data, null);
        TextView no_data_tv = (TextView) no_data_view.findViewById(R.id.no_data_tv);
        if (no_data_tv != null) {
            no_data_tv.setVisibility(View.GONE);
        }
        adapter.setEmptyView(no_data_view);

        // Type 1 lists have no batch actions, so the bottom bar and its divider are hidden before
        // any data arrives.
        if (this.listType == 1) {
            binding.bottomLl.setVisibility(View.GONE);
            binding.divider.setVisibility(View.GONE);
        }
        // Takes the first conversation whose dialog type is 5; the break keeps that first match
        // even if others exist.
        List<ConversationEntity> list = ConversationManager.getInstance().getConversations(userUid == null ? "" : userUid);
        for (ConversationEntity conversationEntity : list) {
            if (5 == conversationEntity.getDialogType()) {
                conversation = conversationEntity;
                break;
            }
        }
        if (null != conversation) {
            SdkManager.getInstance().markConversationRead(conversation.getPeerUid());
            MsgBean msg = ChatMessageManager.getInstance().getLastMessage(conversation.getPeerUid());
            if (null != msg) {
                markMessageRead(msg.getsMsgId());
            }
        }
        // First request runs with pageNumber 1, so handleListResult replaces the list.
        requestApplyList();
    }

    @Override
    public void initData() {
        setClickListener(binding.checkboxLl, view -> {
            onCheckboxClick(view);
        });
        setClickListener(binding.refuseBtn, view -> {
            onRefuseClick(view);
        });
        setClickListener(binding.agreeBtn, view -> {
            onAgreeClick(view);
        });
        // Row or checkbox taps toggle one item; the per-row agree and refuse buttons wrap that
        // single record in a list and reuse the same confirm dialog as the batch path; the avatar
        // opens contact details for the invited user.
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                int id = view.getId();
                if (id == R.id.checkBox || id == R.id.item_group_apply_root) {
                    GroupApplyListFragment.this.adapter.toggleChecked(position);
                } else if (id == R.id.agree_btn) {
                    List<GroupApplyListApi.Result.RecordsBean> selectList = new ArrayList<>();
                    selectList.add(GroupApplyListFragment.this.adapter.getItem(position));
                    showConfirmDialog(true, selectList);
                } else if (id == R.id.refuse_btn) {
                    List<GroupApplyListApi.Result.RecordsBean> selectList = new ArrayList<>();
                    selectList.add(GroupApplyListFragment.this.adapter.getItem(position));
                    showConfirmDialog(false, selectList);
                } else if (id == R.id.avatar) {
                    Intent intent = ActivityRouter.createIntent("com.lorbedor.imsdk.contact.activity.ContactDetailActivity");
                    intent.putExtra("userId", GroupApplyListFragment.this.adapter.getItem(position).getBeInviteUserId());
                    startActivity(intent);
                }
            }
        });
        //刷新监听
        binding.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to page 1 makes handleListResult replace the list instead of appending
                // to it.
                pageNumber = 1;
                requestApplyList();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Uses pageNumber as already advanced by the previous handleListResult.
                requestApplyList();
            }
        });

        // Keeps the header checkbox and allChecked in step when individual toggles change the
        // adapter's check-all state.
        adapter.setOnCheckAllListener(new GroupApplyAdapter.OnCheckAllListener() {
            @Override
            public void onCheckAllChanged(boolean checked_all) {
                allChecked = checked_all;
                if (checked_all) {
                    binding.checkBox.setBackgroundResource(R.drawable.ic_checkbox_checked);
                } else {
                    binding.checkBox.setBackgroundResource(R.drawable.ic_check_box_uncheck);
                }
            }
        });
    }

    /**
     * 请求申请列表
     */
    public final void requestApplyList() {
        // listType 1 maps to beStatus true; on failure the exception is passed to the shared
        // handler and both indicators are stopped.
        HttpRequestHelper.request(this, new GroupApplyListByUserIdApi().setUserUid(userUid).setBeStatus(listType == 1).setGroupId(groupId).setPageNumber(pageNumber).setPageSize(pageSize), new HttpCallback<HttpData<GroupApplyListApi.Result>>(new GenericTypeHolder<>()) {
            @Override
            public void onFail(Exception e) {
                HttpExceptionHandler.resolveException(e);
                finishRefresh();
            }

            @Override
            public void onSucceed(HttpData<GroupApplyListApi.Result> result) {
                // A response with no data finishes the refresh indicator and keeps the list.
                if (result.getData() == null) {
                    finishRefresh();
                    return;
                }
                handleListResult(result, true);
            }
        });
    }

    /**
     * Ends both indicators because the same request serves pull-to-refresh and load-more.
     */
    public final void finishRefresh() {
        binding.refreshLayout.finishRefresh();
        binding.refreshLayout.finishLoadMore();
    }

    /**
     * Page 1 replaces the adapter data and later pages append to it. Callers must pass a result
     * whose data is non-null, because the paging check below reads its total.
     */
    public final void handleListResult(HttpData<GroupApplyListApi.Result> result, boolean needSearchGroup) {
        if (pageNumber == 1) {
            if (result.getData() != null) {
                fillGroupNames(result, needSearchGroup);
                adapter.setList(result.getData().getRecords());
                // An empty first page hides the bottom bar; this method never shows it again.
                if (result.getData().getRecords() == null || result.getData().getRecords().isEmpty()) {//无数据时隐藏底部栏
                    binding.bottomLl.setVisibility(View.GONE);
                    binding.divider.setVisibility(View.GONE);
                }
            }
        } else {
            if (result.getData() != null) {
                fillGroupNames(result, needSearchGroup);
                adapter.addData(result.getData().getRecords());
            }
        }

        finishRefresh();
        // With pageSize 15 and total 40: page 1 gives 15 < 40 so pageNumber becomes 2; page 2
        // gives 30 < 40 so it becomes 3; page 3 gives 45 >= 40 and load-more is closed.
        if (pageNumber * pageSize >= result.getData().getTotal()) {
            binding.refreshLayout.finishLoadMoreWithNoMoreData();//已加载完成
        } else {
            pageNumber++;
            binding.refreshLayout.finishLoadMore();
        }
    }

    /**
     * Replaces each record's group name with the locally stored group's name, keeping the server's
     * name when no local group is found; runs only when needSearchGroup is true.
     */
    public final void fillGroupNames(HttpData<GroupApplyListApi.Result> result, boolean needSearchGroup) {
        if (needSearchGroup && result.getData().getRecords() != null) {
            // This is also called on page 1 when the records list may be empty or null. A null
            // list is skipped here.
            for (GroupApplyListApi.Result.RecordsBean record : result.getData().getRecords()) {
                // Local lookup is keyed by the current user and the record's group id.
                GroupEntity groupEntity = ContactDaoManager.getInstance().getGroup(userUid == null ? "" : userUid, record.getGroupId());
                record.setGroupName(groupEntity == null ? record.getGroupName() : groupEntity.getGroupName());
            }
        }
    }

    private void onCheckboxClick(View v) {
        toggleSelectAll();
    }

    /**
     * Flips the flag first, then applies it to every item and the header icon.
     */
    public final void toggleSelectAll() {
        allChecked = !allChecked;
        if (allChecked) {
            binding.checkBox.setBackgroundResource(R.drawable.ic_checkbox_checked);
            adapter.checkAll();
        } else {
            binding.checkBox.setBackgroundResource(R.drawable.ic_check_box_uncheck);
            adapter.clearChecked();
        }
    }

    private void onRefuseClick(View view) {
        confirmSelected(false);
    }

    private void onAgreeClick(View view) {
        confirmSelected(true);
    }

    /**
     * verifyStatus true means agree; an empty or null selection only shows a toast and sends
     * nothing.
     */
    public final void confirmSelected(boolean verifyStatus) {
        List<GroupApplyListApi.Result.RecordsBean> selectList = adapter.getCheckedList();
        if (selectList == null || selectList.isEmpty()) {
            ToastHelper.showTextRes(R.string.multi_mode_no_data_select);
        } else {
            showConfirmDialog(verifyStatus, selectList);
        }
    }

    public final void showConfirmDialog(boolean verifyStatus, List<GroupApplyListApi.Result.RecordsBean> selectList) {
        // The title is empty and the message depends on agree or refuse; the popup cannot be
        // cancelled by tapping outside it.
        CustomPopup customPopup = new CustomPopup(getActivity(), "", getResources().getString(verifyStatus ? R.string.group_apply_agree_pop_content : R.string.group_apply_refuse_pop_content));
        new PopupHelper.Builder(getActivity())
                .setCancelable(false)
                .setContent(customPopup)
                .show();
        // Only confirmation sends anything; each selected record becomes one request entry built
        // from its group id and memreqUuid.
        customPopup.setOnConfirmClickListener(() -> {
            List<GroupApplyVerifyApi.MemReq> rparams = new ArrayList<>();
            for (GroupApplyListApi.Result.RecordsBean record : selectList) {
                rparams.add(new GroupApplyVerifyApi.MemReq(record.getGroupId(), record.getMemreqUuid()));
            }
            requestVerify(verifyStatus, rparams);
        });
    }

    /**
     * Sends all entries in one request; null data shows a failure toast, otherwise the data is
     * parsed as a list of per-record results.
     */
    public final void requestVerify(boolean agree, List<GroupApplyVerifyApi.MemReq> memReqParams) {
        HttpRequestHelper.request(this, new GroupApplyVerifyApi().setVerfiyStatus(agree).setVerfiyUserId(userUid).setMemreqParams(memReqParams), new HttpCallback<HttpData<JsonElement>>(new GenericTypeHolder<>()) {
            @Override
            public void onFail(Exception e) {
                HttpExceptionHandler.resolveException(e);
            }

            @Override
            public void onSucceed(HttpData<JsonElement> result) {
                if (result.getData() == null) {
                    ToastHelper.showText(getResString(R.string.common_operate_fail));
                } else {
                    Gson gson = new GsonBuilder()
                            .registerTypeAdapter(GroupApplyVerifyApi.Result.class, new ResultDeserializer())
                            .create();
                    // The data is expected to be a JSON array of objects, each read by
                    // ResultDeserializer; the TypeToken supplies the generic list type Gson needs.
                    List<GroupApplyVerifyApi.Result> results = gson.fromJson(result.getData(), new TypeToken<ArrayList<GroupApplyVerifyApi.Result>>() {
                    }.getType());
                    applyVerifyResults(results);
                }
            }
        });
    }

    //执行结果处理
    public final void applyVerifyResults(List<GroupApplyVerifyApi.Result> results) {
        // Indexes the current rows by memreqUuid so each result finds its row directly; if two
        // rows share a uuid, the later one wins.
        List<GroupApplyListApi.Result.RecordsBean> all = adapter.getData();
        //以memreqUuid为键构造map
        Map<String, GroupApplyListApi.Result.RecordsBean> map = new HashMap<>();
        for (GroupApplyListApi.Result.RecordsBean bean : all) {
            map.put(bean.getMemreqUuid(), bean);
        }
        for (GroupApplyVerifyApi.Result verifyResult : results) {
            GroupApplyListApi.Result.RecordsBean bean = map.get(verifyResult.getMemreqUuid());
            // Only results with a true flag change a row; false results leave it as it was.
            if (verifyResult.isResult()) {
                int position = adapter.getItemPosition(bean);
                // The status arrives as a string and is stored as an int; only that row is
                // redrawn.
                bean.setBeStatus(Integer.parseInt(verifyResult.getBeStatus()));
                adapter.notifyItemChanged(position);
            }
        }
        // Checks are cleared after every result has been applied.
        adapter.clearChecked();
    }

    //Parses a verify result object: "beStatus" plus a memreqUuid key mapped to the result flag
    public class ResultDeserializer implements JsonDeserializer<GroupApplyVerifyApi.Result> {
        @Override
        public GroupApplyVerifyApi.Result deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            // For {"beStatus":"2","u1":true} this yields beStatus "2", memreqUuid "u1" and result
            // true; a missing beStatus leaves that field unset.
            JsonObject jsonObject = json.getAsJsonObject();
            GroupApplyVerifyApi.Result result = new GroupApplyVerifyApi.Result();
            if (jsonObject.get("beStatus") != null) {
                result.setBeStatus(jsonObject.get("beStatus").getAsString());
            }
            // Any key other than beStatus is taken as the memreqUuid; if several exist, the last
            // one iterated overwrites the earlier ones.
            for (Map.Entry<String, JsonElement> entry : jsonObject.entrySet()) {
                if (!entry.getKey().equals("beStatus")) {
                    result.setMemreqUuid(entry.getKey());
                    result.setResult(entry.getValue().getAsBoolean());
                }
            }

            return result;
        }
    }

    /**
     * Sends a read receipt for the message to the conversation's peer; both success and failure
     * are ignored.
     */
    public final void markMessageRead(String mid) {
        SdkManager.getInstance().sendReadReceipt(mid, conversation.getPeerUid(), new ResultCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFail(int code, String errorMsg) {
            }
        });
    }
}
