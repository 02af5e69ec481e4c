/*
 * Shows the recipients of one group-send task, either all of them or only those the send failed
 * for, chosen by the type extra. start packs type, label id and task id into the intent; initView
 * reads them back, sets the title and requests the first page. Refresh resets pageNumber to 1, and
 * load-more reuses whatever page the last success moved it to. Each page of server records is
 * split by chat type into user and group uids, which are resolved through the local contact
 * database into ContactSelectVO rows. The two loaders differ only in the request class and the uid
 * field they read.
 */
package com.lorbedor.im.chat.activity;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.lorbedor.base.activity.BaseActivity;
import com.lorbedor.base.http.HttpData;
import com.lorbedor.base.http.api.UserInfoApi;
import com.lorbedor.im.chat.R;
import com.lorbedor.im.chat.adapter.GroupSendMemberAdapter;
import com.lorbedor.im.chat.api.GroupSendErrorMemberApi;
import com.lorbedor.im.chat.api.GroupSendMembersApi;
import com.lorbedor.im.chat.bean.ContactSelectVO;
import com.lorbedor.im.chat.databinding.ActivityGroupSendMemberBinding;
import com.lorbedor.imsdk.contact.db.ContactDaoManager;
import com.lorbedor.imsdk.contact.model.ContactEntity;
import com.lorbedor.imsdk.contact.model.GroupEntity;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppConfig;
import unnamed.GenericTypeHolder;
import unnamed.HttpCallback;
import unnamed.HttpRequestHelper;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * 群发成员
 */
public class GroupSendMemberActivity extends BaseActivity<ActivityGroupSendMemberBinding> {
    /**
     * TYPE_ERROR selects the failed-recipient request and title; the checks below compare type
     * with the literal 1, which equals this constant.
     */
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_ERROR = 1;
    /**
     * Intent extra keys written by start and read back in initView.
     */
    private static final String TYPE = "type";
    private static final String LABEL_ID = "labelId";
    private static final String TASK_ID = "taskId";

    /**
     * Next page to request; a successful load raises it only while more records remain, so
     * load-more fetches the following page.
     */
    public int pageNumber = 1;
    public int pageSize = 15;
    public String labelId;
    public String taskId;
    public String userUid;
    /**
     * Read from the intent, with TYPE_NORMAL as the default when the extra is missing.
     */
    public int type;
    public GroupSendMemberAdapter adapter;

    /**
     * 启动
     */
    public static void start(Context context, int type, String labelId, String taskId) {
        // Label and task ids travel as strings; the list screen passes them through
        // String.valueOf.
        Intent intent = new Intent(context, GroupSendMemberActivity.class);
        intent.putExtra(TYPE, type);
        intent.putExtra(LABEL_ID, labelId);
        intent.putExtra(TASK_ID, taskId);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        type = getIntent().getIntExtra(TYPE, TYPE_NORMAL);
        labelId = getIntent().getStringExtra(LABEL_ID);
        taskId = getIntent().getStringExtra(TASK_ID);

        UserInfoApi.UserInfo userInfo = AppConfig.getInstance().getUserInfo();
        this.userUid = userInfo == null ? "" : userInfo.getUserUid();
        setTitle(getString(R.string.chat_group_send_member_title));
        // The general title is set first and then replaced for the error view.
        if (type == 1) {
            setTitle(getString(R.string.chat_group_send_error_member_title));
            loadErrorMembers();
        } else {
            loadMembers();
        }

        // Row layout depends on type as well, so the adapter is built after the extras are read.
        adapter = new GroupSendMemberAdapter(R.layout.item_group_send_member, type);
        mBinding.rv.setAdapter(adapter);
    }

    @Override
    public void onEvent() {
        mBinding.srlRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh starts over from page 1 so the loader replaces the list; load-more
                // leaves pageNumber alone because the last success already advanced it.
                pageNumber = 1;
                if (type == 1) {
                    loadErrorMembers();
                } else {
                    loadMembers();
                }
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (type == 1) {
                    loadErrorMembers();
                } else {
                    loadMembers();
                }
            }
        });
    }

    public final void loadMembers() {
        GroupSendMembersApi api = new GroupSendMembersApi();
        api.setPageNumber(pageNumber)
                .setPageSize(pageSize)
                .setUserUid(userUid)
                .setLabelId(labelId)
                .setTaskId(this.taskId);
        HttpRequestHelper.postAsyncWithOwner(this, api, new HttpCallback<HttpData<GroupSendMembersApi.Result>>(new GenericTypeHolder<>()) {
            @Override
            public void onFail(Exception e) {
                // Both refresh and load-more indicators are stopped because either gesture may
                // have started this request.
                super.onFail(e);
                mBinding.srlRefresh.finishRefresh();
                mBinding.srlRefresh.finishLoadMore();
            }

            @Override
            public void onSucceed(HttpData<GroupSendMembersApi.Result> data) {
                List<ContactSelectVO> contactVOS = new ArrayList<>();
                List<String> contactUidList = new ArrayList<>();
                List<String> groupUidList = new ArrayList<>();

                if (data.getData() != null && data.getData().getRecords() != null) {
                    for (GroupSendMembersApi.Result.Records members : data.getData().getRecords()) {
                        // Chat type 0 is collected as a contact uid and 1 as a group uid; records
                        // of any other type produce no row.
                        if (members.getChatType() == 0) {
                            contactUidList.add(members.getMemberUid());
                        } else if (members.getChatType() == 1) {
                            groupUidList.add(members.getMemberUid());
                        }
                    }

                    try {
                        // Rows are built only from entities the local database returns, and all
                        // contacts come before all groups, so server order is not kept. Both
                        // lookups run before any row is added, so an exception in either leaves
                        // this page with no rows.
                        List<ContactEntity> contactEntityList = ContactDaoManager.getInstance().getFriends(userUid, contactUidList);
                        List<GroupEntity> groupEntityList = ContactDaoManager.getInstance().getGroups(userUid, groupUidList);
                        if (contactEntityList != null && contactEntityList.size() > 0) {
                            for (ContactEntity contactEntity : contactEntityList) {
                                ContactSelectVO contactSelectVO = new ContactSelectVO(contactEntity);
                                contactVOS.add(contactSelectVO);
                            }
                        }

                        if (groupEntityList != null && groupEntityList.size() > 0) {
                            for (GroupEntity groupEntity : groupEntityList) {
                                ContactSelectVO contactSelectVO = new ContactSelectVO(groupEntity);
                                contactVOS.add(contactSelectVO);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Page 1 replaces the list and later pages are appended.
                if (pageNumber == 1) {
                    adapter.setList(contactVOS);
                } else {
                    adapter.addData(contactVOS);
                }

                mBinding.srlRefresh.finishRefresh();
                mBinding.srlRefresh.finishLoadMore();
                // Stops further loading once requested pages cover the server total. With total 40
                // and pageSize 15, page 1 (15) and page 2 (30) advance the cursor, and page 3 (45)
                // marks no more data. Missing data counts as total 0, which also ends paging.
                if ((pageNumber * pageSize) >= (data.getData() == null ? 0 : data.getData().getTotal())) {
                    mBinding.srlRefresh.finishLoadMoreWithNoMoreData();
                } else {
                    pageNumber++;
                    mBinding.srlRefresh.finishLoadMore();
                }
            }
        });
    }

    /**
     * Same flow as loadMembers, but it asks for the failed recipients and reads each record's
     * error user uid.
     */
    public final void loadErrorMembers() {
        GroupSendErrorMemberApi api = new GroupSendErrorMemberApi();
        api.setPageNumber(pageNumber)
                .setPageSize(pageSize)
                .setUserUid(userUid)
                .setLabelId(labelId)
                .setTaskId(taskId);
        HttpRequestHelper.postAsyncWithOwner(this, api, new HttpCallback<HttpData<GroupSendErrorMemberApi.Result>>(new GenericTypeHolder<>()) {
            @Override
            public void onFail(Exception e) {
                super.onFail(e);
                mBinding.srlRefresh.finishRefresh();
                mBinding.srlRefresh.finishLoadMore();
            }

            @Override
            public void onSucceed(HttpData<GroupSendErrorMemberApi.Result> data) {
                List<ContactSelectVO> contactVOS = new ArrayList<>();
                List<String> contactUidList = new ArrayList<>();
                List<String> groupUidList = new ArrayList<>();
                if (data.getData() != null && data.getData().getRecords() != null) {
                    for (GroupSendErrorMemberApi.Result.Records members : data.getData().getRecords()) {
                        if (members.getChatType() == 0) {
                            contactUidList.add(members.getErrorUserUid());
                        } else if (members.getChatType() == 1) {
                            groupUidList.add(members.getErrorUserUid());
                        }
                    }

                    try {
                        // As in loadMembers, an exception in either lookup leaves this page empty
                        // because no rows have been added yet.
                        List<ContactEntity> contactEntityList = ContactDaoManager.getInstance().getFriends(userUid, contactUidList);
                        List<GroupEntity> groupEntityList = ContactDaoManager.getInstance().getGroups(userUid, groupUidList);
                        if (contactEntityList != null && contactEntityList.size() > 0) {
                            for (ContactEntity contactEntity : contactEntityList) {
                                ContactSelectVO contactSelectVO = new ContactSelectVO(contactEntity);
                                contactVOS.add(contactSelectVO);
                            }
                        }

                        if (groupEntityList != null && groupEntityList.size() > 0) {
                            for (GroupEntity groupEntity : groupEntityList) {
                                ContactSelectVO contactSelectVO = new ContactSelectVO(groupEntity);
                                contactVOS.add(contactSelectVO);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if (pageNumber == 1) {
                    adapter.setList(contactVOS);
                } else {
                    adapter.addData(contactVOS);
                }

                mBinding.srlRefresh.finishRefresh();
                mBinding.srlRefresh.finishLoadMore();
                // Same end-of-paging test as loadMembers: the cursor advances only while
                // pageNumber * pageSize is below the reported total.
                if ((pageNumber * pageSize) >= (data.getData() == null ? 0 : data.getData().getTotal())) {
                    mBinding.srlRefresh.finishLoadMoreWithNoMoreData();
                } else {
                    pageNumber++;
                    mBinding.srlRefresh.finishLoadMore();
                }
            }
        });
    }
}
