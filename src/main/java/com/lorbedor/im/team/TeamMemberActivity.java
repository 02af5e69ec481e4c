/*
 * Shows a paged list of a team's members and lets the user kick one after a confirmation popup.
 * The team id arrives as the "teamId" Intent extra set by start; initView wires the adapter and
 * loads page 1, and the refresh layout's listener drives later loads by changing pageNumber before
 * calling loadMembers. loadMembers replaces the list on page 1 and appends on later pages. A
 * successful kick sets infoUpdated and triggers a refresh, and finish hands that flag back to the
 * launcher as an OK result.
 */
package com.lorbedor.im.team;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;

import cn.lorbedor.im.databinding.ActivityTeamMemberBinding;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorbedor.base.activity.BaseActivity;
import com.lorbedor.base.http.HttpData;
import com.lorbedor.base.http.api.TeamKickMemberApi;
import com.lorbedor.base.http.api.TeamMemberListApi;
import com.lorbedor.base.view.custom.CustomRightBluePopup;
import com.lorbedor.base.view.custom.xdivider.builder.XLinearBuilder;
import com.lorbedor.im.team.adapter.AcTeamMemberRvAdapter;

import unnamed.GenericTypeHolder;
import unnamed.HttpCallback;
import unnamed.HttpRequestHelper;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import unnamed.ToastHelper;
import unnamed.XPopupBuilder;

import ystx.pauqfbnyn.pqzvfdfoxt.R;

public class TeamMemberActivity extends BaseActivity<ActivityTeamMemberBinding> {

    /**
     * Read from the Intent in initView and sent with both the member-list request and the kick
     * request.
     */
    public String teamId;

    /**
     * 1-based page that the next loadMembers call requests: refresh resets it to 1, load-more
     * increments it, and a failed load steps it back.
     */
    public int pageNumber = 1;
    public int pageSize = 25;

    /**
     * Launches through the given launcher so that the caller receives the result set in finish.
     */
    public static void start(Context context, String teamId, ActivityResultLauncher<Intent> launcher) {
        Intent starter = new Intent(context, TeamMemberActivity.class);
        starter.putExtra("teamId", teamId);
        launcher.launch(starter);
    }

    public AcTeamMemberRvAdapter memberAdapter;

    /**
     * Set only after the server confirms a kick; finish reads it to decide whether to return a
     * result.
     */
    public boolean infoUpdated = false;

    /**
     * Sends the kick request with a loading dialog shown. A null data field is routed into onFail,
     * so the dialog is hidden on every path. When data is true, autoRefresh fires onRefresh, which
     * resets pageNumber to 1 and reloads the list without the removed member.
     */
    public final void removeMember(TeamMemberListApi.TeamMemberListResult.RecordsBean record) {
        if (record == null) return;
        showLoadingDialog("");
        HttpRequestHelper.request(this,
                new TeamKickMemberApi().setTeamId(teamId).setMemberId(record.getUserUid()),
                new HttpCallback<HttpData<Boolean>>(new GenericTypeHolder<>()) {
                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        hideDialog();
                    }

                    @Override
                    public void onSucceed(HttpData<Boolean> result) {
                        hideDialog();
                        if (result.getData() == null) {
                            onFail(new IllegalArgumentException("result.getData() == null"));
                            return;
                        }
                        if (result.getData()) {
                            infoUpdated = true;
                            ToastHelper.show(R.string.business_code_10000);
                            mBinding.srl.autoRefresh();
                        } else {
                            ToastHelper.show(R.string.business_code_99999);
                        }
                    }
                });
    }

    /**
     * Does nothing on a null record. The request is sent only when the user confirms in the popup.
     */
    public final void showKickConfirm(TeamMemberListApi.TeamMemberListResult.RecordsBean record) {
        if (record == null) return;
        final CustomRightBluePopup confirmPopup = new CustomRightBluePopup(this, "",
                getString(R.string.team_kick_out_confirm_tips)
        );
        new XPopupBuilder.Builder(this).asCustom(confirmPopup).show();
        confirmPopup.setOnConfirmClickListener(new CustomRightBluePopup.OnConfirmClickListener() {
            @Override
            public void onConfirmClick() {
                removeMember(record);
            }
        });
    }

    @Override
    public void finish() {
        // When nothing was kicked, no result is set, so the launcher gets Android's default
        // cancelled result.
        if (infoUpdated) {
            Intent intent = new Intent();
            intent.putExtra("updateInfo", infoUpdated);
            setResult(Activity.RESULT_OK, intent);
        }
        super.finish();
    }

    @Override
    public void initView() {
        setupTitleBar();

        // teamId must be read before loadMembers, because that request is built from it.
        teamId = getIntent().getStringExtra("teamId");
        // The adapter must exist before the first load, because the response callback writes into
        // memberAdapter.
        initAdapter();
        loadMembers();
    }

    public final void initAdapter() {
        memberAdapter = new AcTeamMemberRvAdapter();
        mBinding.rv.setAdapter(memberAdapter);
        mBinding.rv.addItemDecoration(new XLinearBuilder(this).setSpacing(8F).setColor(Color.TRANSPARENT).build());

        memberAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                int id = view.getId();
                if (id == R.id.bt_remove) {
                    // 移除
                    showKickConfirm(memberAdapter.getItemOrNull(position));
                }
            }
        });
    }

    @Override
    public void onEvent() {
        mBinding.srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageNumber = 1;
                loadMembers();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                pageNumber++;
                loadMembers();
            }
        });
    }

    public final void loadMembers() {
        HttpRequestHelper.request(this,
                new TeamMemberListApi().setTeamId(teamId).setPageNumber(pageNumber).setPageSize(pageSize),
                new HttpCallback<HttpData<TeamMemberListApi.TeamMemberListResult>>(new GenericTypeHolder<>()) {

                    @Override
                    public void onSucceed(HttpData<TeamMemberListApi.TeamMemberListResult> result) {
                        if (result.getData() != null) {
                            if (pageNumber == 1) {
                                memberAdapter.setList(result.getData().getRecords());
                            } else {
                                memberAdapter.addData(result.getData().getRecords());
                            }
                            mBinding.srl.finishRefresh();
                            // 已加载的数量超过总数时没有更多数据
                            if (pageNumber * pageSize > result.getData().getTotal()) {
                                mBinding.srl.finishLoadMoreWithNoMoreData();
                            } else {
                                mBinding.srl.finishLoadMore();
                            }
                        } else {
                            onMemberListFailed();
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        onMemberListFailed();
                    }
                });
    }

    /**
     * Stepping back keeps a failed load-more from skipping a page, so the next attempt asks for
     * the same page again. Both the refresh and load-more indicators are stopped, because either
     * gesture may have started the request.
     */
    private void onMemberListFailed() {
        if (pageNumber > 1) {
            pageNumber--;
        }
        mBinding.srl.finishRefresh();
        mBinding.srl.finishLoadMore();
    }

    public final void setupTitleBar() {
        setTitle(getString(R.string.team_total_member_label));
        mFlRoot.setBackground(null);
    }
}
