/*
 * Lists the user's teams page by page and shows the user's invite counters. initView sets up the
 * title bar, builds the adapter, then requests the summary counters and the first page.
 * Pull-to-refresh resets pageNumber to 1 and load-more increments it before calling loadTeamList,
 * which replaces or appends rows depending on the page. Tapping a row opens TeamDetailActivity,
 * and the title-bar action opens team creation; both go through teamLauncher, which refreshes the
 * list when the child returns RESULT_OK with "updateInfo". A copy button on each row copies that
 * team's invite code.
 */
package com.lorbedor.im.team;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import cn.lorbedor.im.databinding.ActivityTeamHomeBinding;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorbedor.base.activity.BaseActivity;
import com.lorbedor.base.http.HttpData;
import com.lorbedor.base.http.api.TeamHomeInfoApi;
import com.lorbedor.base.http.api.TeamListApi;
import com.lorbedor.base.http.model.LoginModel;
import com.lorbedor.base.http.model.TeamInfoModel;
import com.lorbedor.base.view.custom.xdivider.builder.XLinearBuilder;
import com.lorbedor.im.team.adapter.AcTeamHomeRvAdapter;

import unnamed.AppConfig;
import unnamed.ClipboardUtil;
import unnamed.DensityUtil;
import unnamed.GenericTypeHolder;
import unnamed.HttpCallback;
import unnamed.HttpRequestHelper;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import unnamed.ToastHelper;

import ystx.pauqfbnyn.pqzvfdfoxt.R;

/**
 * @description: 群聊主页
 */
public class TeamHomeActivity extends BaseActivity<ActivityTeamHomeBinding> {
    
    /**
     * Built in initAdapter, which initView calls before the first list request, so the list
     * callbacks can use it.
     */
    public AcTeamHomeRvAdapter adapter;
    /**
     * One-based number of the page to request next; the refresh, load-more and failure paths all
     * read and change it.
     */
    public int pageNumber = 1;
    public int pageSize = 25;

    /**
     * Set in setupTitleBar, which must run before initAdapter because the adapter is built with
     * this value.
     */
    public boolean rtl;

    @Override
    public void initView() {
        // The title bar goes first so that rtl is known when the adapter is constructed.
        setupTitleBar();
        initAdapter();

        loadTeamHomeInfo();
        loadTeamList();
    }

    @Override
    public void onEvent() {
        click(mTvRightSubTitle, this::onCreateClick);
        mBinding.srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshEvent) {
                pageNumber = 1;
                loadTeamList();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshEvent) {
                pageNumber++;
                loadTeamList();
            }
        });
    }

    /**
     * Shared by both child screens. autoRefresh fires the refresh listener, which resets to page 1
     * and reloads the list; the header counters are not reloaded.
     */
    public ActivityResultLauncher teamLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            if (result.getResultCode() == RESULT_OK) {
                Intent intent = result.getData();
                if (intent != null) {
                    boolean updateInfo = intent.getBooleanExtra("updateInfo", false);
                    if (updateInfo) {
                        mBinding.srl.autoRefresh();
                    }
                }
            }
        }
    });

    public static void launch(Context context) {
        context.startActivity(new Intent(context, TeamHomeActivity.class));
    }

    private void onCreateClick(View clickView) {
        openCreateTeam();
    }

    /**
     * Requests pageNumber with pageSize. Page 1 replaces the list and later pages append to it; a
     * null data payload is handled like a failure.
     */
    public final void loadTeamList() {
        HttpRequestHelper.postAsyncWithOwner(this, new TeamListApi().setPageNumber(pageNumber).setPageSize(pageSize), new HttpCallback<HttpData<TeamListApi.TeamListResult>>(new GenericTypeHolder<>()) {

            @Override
            public void onSucceed(HttpData<TeamListApi.TeamListResult> result) {
                if (result.getData() != null) {
                    if (pageNumber == 1) {
                        adapter.setList(result.getData().getRecords());
                    } else {
                        adapter.addData(result.getData().getRecords());
                    }
                    mBinding.srl.finishRefresh();
                    // Stops load-more once the requested pages cover the total. For example, page
                    // 2 of size 25 with a total of 40 gives 50 > 40, so there is no more data;
                    // with a total of 60 another page may load.
                    if (pageNumber * pageSize > result.getData().getTotal()) {
                        mBinding.srl.finishLoadMoreWithNoMoreData();
                    } else {
                        mBinding.srl.finishLoadMore();
                    }
                } else {
                    onTeamListFailed();
                }
            }

            @Override
            public void onFail(Exception e) {
                super.onFail(e);

                onTeamListFailed();
            }
        });
    }

    /**
     * Steps the page back so the next load-more retries the same page; for example, a failed load
     * of page 3 returns pageNumber to 2, while page 1 stays as is. Both refresh and load-more
     * indicators are closed because either one may have started the request.
     */
    private void onTeamListFailed() {
        if (pageNumber > 1) {
            pageNumber--;
        }
        mBinding.srl.finishRefresh();
        mBinding.srl.finishLoadMore();
    }

    public final void openCreateTeam() {
        TeamCreateActivity.launch(this, teamLauncher);
    }

    /**
     * getItemOrNull gives null for a position outside the data, and then nothing opens.
     */
    public final void openTeamDetail(TeamInfoModel model) {
        if (model == null) {
            return;
        }
        TeamDetailActivity.launch(this, model.getTeamId(), teamLauncher);
    }

    /**
     * Without login info, the request is sent with an empty user UID. Only the three counters are
     * filled; on null data the dialog is hidden and the counters keep their previous values.
     */
    public final void loadTeamHomeInfo() {
        showLoadingDialog("");
        LoginModel model = AppConfig.getInstance().getLoginInfo();
        HttpRequestHelper.postAsyncWithOwner(this, new TeamHomeInfoApi().setUserUid(model != null ? model.getUserUID() : ""), new HttpCallback<HttpData<TeamInfoModel>>(new GenericTypeHolder<>()) {

            @Override
            public void onFail(Exception e) {
                super.onFail(e);

                hideDialog();
            }

            @Override
            public void onSucceed(HttpData<TeamInfoModel> result) {
                hideDialog();
                if (result.getData() != null) {
                    TeamInfoModel model = result.getData();

                    mBinding.tvToday.setText(String.valueOf(model.getTodayInviteNum()));
                    mBinding.tvYesterday.setText(String.valueOf(model.getYesterdayInviteNum()));
                    mBinding.tvMonth.setText(String.valueOf(model.getMouthInviteCount()));
                }
            }
        });
    }

    public final void setupTitleBar() {
        setTitle(getString(R.string.team_list));

        showRightTv(true);
        mTvRightSubTitle.setTextColor(ContextCompat.getColor(this, R.color.color_4791FF));
        setRightTvText(getString(R.string.team_create_title));
        setRightTvTextSize(14);

        mFlRoot.setBackground(null);

        // The assignment in the condition stores the layout direction and picks the mirrored card
        // background in one step.
        if (rtl = DensityUtil.isRtl(this)) {
            mBinding.areaCard.setBackgroundResource(R.mipmap.bg_ac_team_home_card_rtl);
        } else {
            mBinding.areaCard.setBackgroundResource(R.mipmap.bg_ac_team_home_card);
        }
    }

    public final void initAdapter() {
        adapter = new AcTeamHomeRvAdapter(rtl);
        mBinding.rv.setAdapter(adapter);
        // Spacing between rows drawn with colour 0, which is transparent in Android's ARGB format.
        mBinding.rv.addItemDecoration(new XLinearBuilder(this)
                .setSpacing(8f)
                .setColor(0)
                .build());

        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Only the copy button is handled. The activity's field is used because the
                // listener parameter with the same name is an untyped BaseQuickAdapter.
                if (view.getId() == R.id.bt_copy) {
                    copyInviteCode(TeamHomeActivity.this.adapter.getItemOrNull(position));
                }
            }
        });

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                openTeamDetail(TeamHomeActivity.this.adapter.getItemOrNull(position));
            }
        });
    }

    /**
     * A null model, as returned for an out-of-range position, is ignored.
     */
    public final void copyInviteCode(TeamInfoModel model) {
        if (model == null) {
            return;
        }
        ClipboardUtil.copyText(this, model.getInviteCode());
        ToastHelper.showToast(R.string.copy_success);
    }

    /** Opens the team home screen (the "team management" entry of the mine tab). */
    public static void start(Context context) {
        context.startActivity(new Intent(context, TeamHomeActivity.class));
    }
}
