/*
 * Shows the details of one red packet: the sender's avatar, name and greeting, the amount the
 * current user received, a summary title and a paged list of receivers. initView reads the packet
 * id from the launching intent and calls loadRedPackInfo. That call fills the header and the first
 * receivers, then calls onLoadMore itself. After that, further pages are requested whenever the
 * refresh layout fires load-more. pageNumber is the state shared between these calls, and it only
 * moves forward after a non-empty page arrives.
 */
package com.lorbedor.redpack.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.lorbedor.base.activity.BaseActivity;
import com.lorbedor.base.http.HttpData;
import com.lorbedor.base.view.custom.xdivider.builder.XLinearBuilder;
import com.lorbedor.im.readpack.R;
import com.lorbedor.im.readpack.databinding.ActivityEnvelopeDetailBinding;
import com.lorbedor.redpack.adapter.EnvelopeReceiverAdapter;
import com.lorbedor.redpack.api.RedPackInfoApi;
import com.lorbedor.redpack.api.RedPacketReceiveListBean;
import com.lorbedor.redpack.api.RedPageReceiveApi;
import com.lorbedor.redpack.view.MoneyUtils;

import java.util.List;

import unnamed.ListScrollManager;
import unnamed.SdkManager;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import unnamed.HttpRequestHelper;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import unnamed.GenericTypeHolder;
import unnamed.HttpCallback;

public class EnvelopeDetailActivity extends BaseActivity<ActivityEnvelopeDetailBinding> implements OnLoadMoreListener {
    /**
     * Read once in initView from the "redId" extra; the info request and every page request are
     * keyed by it.
     */
    public String redPacketId;
    public EnvelopeReceiverAdapter receiverAdapter;
    /**
     * Next receiver page to request. It starts at 2 because the receivers in the info response
     * fill the list first, and it is raised after each non-empty page.
     */
    public int pageNumber = 2;
    public int pageSize = 20;

    /**
     * The "redId" key must match the one initView reads, otherwise redPacketId is null in both
     * requests.
     */
    public static void start(Context context, String redId){
        Intent intent = new Intent(context, EnvelopeDetailActivity.class);
        intent.putExtra("redId", redId);
        context.startActivity(intent);
    }

    @Override
    public void beforeInitView() {
        super.beforeInitView();
        // Colors the status bar with the red button color and keeps light status bar text on it.
        ImmersionBar.with(this)
                .statusBarColor(R.color.color_red_btn_enable_bg)
                .navigationBarColor(R.color.color_F5F6F9_333333)
                .statusBarDarkFont(false)
                .init();
    }

    @Override
    public void initView() {
        redPacketId = getIntent().getStringExtra("redId");
        receiverAdapter = new EnvelopeReceiverAdapter(R.layout.item_envelope_receive);
        ViewGroup.LayoutParams layoutParams = mBinding.contentLayout.getLayoutParams();
        // Room left for the content card is the screen height minus 44, 46 and 20 dp. At a density
        // of 3 that is 330 px, so a 2000 px screen leaves 1670 px.
        int maxHeight = ScreenUtils.getAppScreenHeight() - ConvertUtils.dp2px(44) - ConvertUtils.dp2px(46) - ConvertUtils.dp2px(20);
        // Cap the content height so it fits on screen
        mBinding.contentLayout.post(()->{
           // This runs after layout, when getHeight holds the measured size. The height is only
           // capped, never raised, and the params are set back in both cases.
           if(mBinding.contentLayout.getHeight() > maxHeight){
               layoutParams.height = maxHeight;
           }
            mBinding.contentLayout.setLayoutParams(layoutParams);
        });
        loadRedPackInfo();
        mBinding.envelopeReceiverRv.setAdapter(receiverAdapter);
        mBinding.envelopeReceiverRv.addItemDecoration(new XLinearBuilder(EnvelopeDetailActivity.this)
                .setSpacing(1)
                .setShowLastLine(false)
                .setColorRes(R.color.color_EEEEEE_4E4E4E).build());
        mBinding.envelopeReceiverRv.setHasFixedSize(true);
        // Load-more pulls on the refresh layout are handled by onLoadMore in this activity.
        mBinding.srlRefresh.setOnLoadMoreListener(this);
    }

    @Override
    public void onEvent() {
        click(mBinding.ivLeftBack, this::onBackClick);
    }

    private void onBackClick(View view){
        finish();
    }

    public final void loadRedPackInfo(){
        HttpRequestHelper.request(this,
                new RedPackInfoApi().setRedPacketId(redPacketId),
                new HttpCallback<HttpData<RedPackInfoApi.Result>>(new GenericTypeHolder<>()) {
                    @Override
                    public void onSucceed(HttpData<RedPackInfoApi.Result> data) {
                        // A missing body or payload leaves the header untouched and skips the
                        // first automatic page load.
                        if(data != null && data.getData() != null){
                            RedPackInfoApi.Result result = data.getData();
                            ListScrollManager.getInstance().load(result.getSenderUserAvatar()).into(mBinding.envelopeDetailSendAvatar);
                            mBinding.envelopeDetailSendNickTv.setText(result.getSenderUserName());
                            mBinding.envelopeDetailGreetingsTv.setText(result.getPacketDesc());
                            // The amount line is hidden when the current user's amount is null or
                            // empty.
                            if(TextUtils.isEmpty(result.getCurrentUserReceiveAmount())){
                                mBinding.envelopeDetailAmountTv.setVisibility(View.GONE);
                            }else{
                                mBinding.envelopeDetailAmountTv.setVisibility(View.VISIBLE);
                                mBinding.envelopeDetailAmountTv.setText(MoneyUtils.getInstance().formatMoney(result.getCurrentUserReceiveAmount()));
                            }

                            // For type 1 with no receives yet, the title shows the amount still
                            // waiting. After a receive, only the sender gets the count-and-amount
                            // tip; for anyone else the title keeps its layout text.
                            if(result.getPacketType() == 1){
                                if(result.getReceiveCount() == 0){
                                    mBinding.envelopeDetailListTitleTv.setText(
                                            StringUtils.getString(R.string.wallet_red_pack_details_type_waiting_to_receive,MoneyUtils.getInstance().formatMoney(result.getAmount()))
                                    );
                                }else{
                                    if(result.getSenderUserId().equals(SdkManager.getInstance().getCurrentUser().getUserUid())){
                                        mBinding.envelopeDetailListTitleTv.setText(
                                                StringUtils.getString(R.string.wallet_red_pack_details_type_exclusive_tips
                                                        ,result.getPacketCount(),MoneyUtils.getInstance().formatMoney(result.getAmount()))
                                        );
                                    }
                                }
                            }else{
                                // For other types, the title says all were received when the
                                // counts match, e.g. 5 of 5, and otherwise shows the ratio, e.g. 3
                                // of 5.
                                if(result.getPacketCount() == result.getReceiveCount()){
                                    mBinding.envelopeDetailListTitleTv.setText(
                                            StringUtils.getString(R.string.wallet_red_pack_details_type_all_exclusive_tips,result.getPacketCount())
                                    );
                                }else{
                                    mBinding.envelopeDetailListTitleTv.setText(
                                            StringUtils.getString(R.string.wallet_red_pack_details_type_other_tips,result.getReceiveCount(),result.getPacketCount())
                                    );
                                }
                            }
                            List<RedPacketReceiveListBean> list = result.getRedPacketReceiveVOList();
                            // setList replaces the adapter contents with the receivers embedded in
                            // the info, which serve as the first page.
                            receiverAdapter.setList(list);
                            // Requests the next page right away instead of waiting for the user to
                            // pull.
                            onLoadMore(mBinding.srlRefresh);
                        }
                    }
                });

    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshEvent) {
        HttpRequestHelper.request(this,
                new RedPageReceiveApi().setRedPacketId(redPacketId).setPageNumber(pageNumber).setPageSize(pageSize),
                new HttpCallback<HttpData<RedPageReceiveApi.Result>>(new GenericTypeHolder<>()){

                    @Override
                    public void onSucceed(HttpData<RedPageReceiveApi.Result> data) {
                        // The footer is finished before any check, so it stops even when the
                        // payload is missing.
                        mBinding.srlRefresh.finishLoadMore();
                        if(data != null && data.getData() != null){

                            List<RedPacketReceiveListBean> list = data.getData().getItems();
                            receiverAdapter.addData(list);
                            // An empty page ends paging. Otherwise the counter moves on, e.g. from
                            // 2 to 3, so the next pull asks for the following page.
                            if(list.isEmpty()){
                                mBinding.srlRefresh.finishLoadMoreWithNoMoreData();
                            }else{
                                pageNumber++;
                            }
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // pageNumber stays unchanged on failure, so the next pull retries the same
                        // page.
                        mBinding.srlRefresh.finishLoadMore();
                    }
                });
    }
}
