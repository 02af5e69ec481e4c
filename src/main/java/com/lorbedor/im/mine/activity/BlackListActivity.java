/*
 * Lists the users that one account has blocked and lets each be unblocked or opened. The list is
 * fetched from the server for the "userId" extra in initView and fetched again on every onRestart.
 * Unblocking sends an operate request with status false and removes the row only when the server
 * answers true. Tapping a row opens a contact detail screen, resolved by class name through the
 * router, passing the blocked user's id.
 */
package com.lorbedor.im.mine.activity;

import android.content.Context;
import android.content.Intent;

import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.lorbedor.base.activity.BaseActivity;
import com.lorbedor.base.http.HttpData;
import com.lorbedor.base.http.HttpExceptionHandler;
import com.lorbedor.base.http.api.BlacklistOperateApi;
import com.lorbedor.im.mine.R;
import com.lorbedor.im.mine.adapter.BlacklistAdapter;
import com.lorbedor.im.mine.api.BlacklistApi;
import com.lorbedor.im.mine.databinding.ActivityBlackListBinding;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityRouter;
import unnamed.DensityUtil;
import unnamed.GenericTypeHolder;
import unnamed.HttpCallback;
import unnamed.HttpRequestHelper;
import unnamed.ToastHelper;

public class BlackListActivity extends BaseActivity<ActivityBlackListBinding> {
    /**
     * Starting list handed to the adapter; later fetched results are shown through setList.
     */
    private List<BlacklistApi.BlackUser> blackUsers = new ArrayList<>();
    private BlacklistAdapter adapter;
    /**
     * The owner of the blacklist, sent with both the list request and the unblock request.
     */
    private String userId;

    public static void launch(Context context, String userId) {
        Intent intent = new Intent(context, BlackListActivity.class);
        intent.putExtra("userId", userId);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        userId = getIntent().getStringExtra("userId");
        setTitle(getString(R.string.mine_black_list_title));
        // The tablet flag is passed on to the adapter.
        boolean pad = DensityUtil.isPad(this);
        adapter = new BlacklistAdapter(R.layout.item_blacklist, blackUsers, pad);
        mBinding.blacklistRv.setAdapter(adapter);
        // Set before the first fetch so an empty result shows the empty layout.
        adapter.setEmptyView(R.layout.layout_empty_blacklist);
        adapter.setOnItemClickListener(new BlacklistAdapter.OnItemClickListener() {

            @Override
            public void onUnblock(SwipeMenuLayout swipeMenuLayout, int pos) {
                removeBlackUser(pos);
            }

            @Override
            public void onItemClick(BlacklistApi.BlackUser item) {
                if (item != null) {
                    // Resolved by class name through the router; the blocked user's id goes in the
                    // "userId" extra.
                    Intent intent = ActivityRouter.buildIntent("com.lorbedor.imsdk.contact.activity.ContactDetailActivity");
                    intent.putExtra("userId", item.getFriendUserUID());
                    startActivity(intent);
                }
            }
        });
        loadBlacklist();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        loadBlacklist();
    }

    @Override
    public void onEvent() {

    }

    private void loadBlacklist() {
        BlacklistApi api = new BlacklistApi().setUserUid(userId);
        HttpRequestHelper.request(this, api, new HttpCallback<HttpData<List<BlacklistApi.BlackUser>>>(new GenericTypeHolder<>()) {
            @Override
            public void onFail(Exception e) {
                HttpExceptionHandler.resolveException(e);
            }

            @Override
            public void onSucceed(HttpData<List<BlacklistApi.BlackUser>> result) {
                // Each user's generatePy runs before the list is shown. When data is null the
                // current rows stay and only the empty view is set again.
                if (result.getData() != null) {
                    for (BlacklistApi.BlackUser blackUser : result.getData()) {
                        blackUser.generatePy();
                    }
                    adapter.setList(result.getData());
                    adapter.notifyDataSetChanged();
                } else {
                    adapter.setEmptyView(R.layout.layout_empty_blacklist);
                }

            }
        });
    }

    private void removeBlackUser(int pos) {
        BlacklistApi.BlackUser item = adapter.getItem(pos);
        // A status of false is the unblock operation for this friend and owner pair.
        BlacklistOperateApi api = new BlacklistOperateApi().setStatus(false).setFriendUserUid(item.getFriendUserUID()).setUserUid(userId);
        HttpRequestHelper.request(this, api, new HttpCallback<HttpData<Boolean>>(new GenericTypeHolder<>()) {
            // A failed request leaves the row in place and shows nothing.
            @Override
            public void onFail(Exception e) {
            }

            @Override
            public void onSucceed(HttpData<Boolean> result) {
                // Only data that is exactly true removes the row; false or null data keeps it and
                // shows a failure toast.
                if (result.getData() != null && result.getData()) {
                    adapter.removeAt(pos);
                } else {
                    ToastHelper.showToast(getString(R.string.common_operate_fail));
                }
            }
        });
    }
}
