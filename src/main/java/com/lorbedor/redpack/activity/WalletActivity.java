/*
 * Shows the user's wallet: the balance, the current month's trade records, and links to settings,
 * help, the full record list and points redemption. initView sets up the record list and reads the
 * saved hide-balance flag, and onEvent wires every click handler. Each onResume requests both the
 * balance and the records again, so coming back to the screen refreshes them. Recharge fetches the
 * sign-in points total and opens a redemption popup; a confirmed exchange calls onResume again to
 * reload everything. The cached balance string and the balanceHidden flag are shared by the
 * balance request and the eye toggle, so either one can redraw the amount.
 */
package com.lorbedor.redpack.activity;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorbedor.base.activity.BaseActivity;
import com.lorbedor.base.http.HttpData;
import com.lorbedor.base.view.web.WebViewActivity;
import com.lorbedor.im.readpack.R;
import com.lorbedor.im.readpack.databinding.ActivityWalletBinding;
import com.lorbedor.redpack.adapter.WalletRecordAdapter;
import com.lorbedor.redpack.api.SignInExchangeApi;
import com.lorbedor.redpack.api.SignInGetInfoApi;
import com.lorbedor.redpack.api.TradeWaterApi;
import com.lorbedor.redpack.api.UserBalanceApi;
import com.lorbedor.redpack.pop.PointRedemptionPop;
import com.lorbedor.redpack.view.MoneyUtils;

import java.util.Calendar;
import java.util.TimeZone;

import unnamed.ConfigManager;
import unnamed.GenericTypeHolder;
import unnamed.HttpCallback;
import unnamed.HttpRequestHelper;
import unnamed.AppConfig;
import unnamed.SdkManager;
import unnamed.TimeUtil;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import unnamed.ToastHelper;
import unnamed.XPopupBuilder;

/**
 * @desc 我的钱包 首页
 */

public class WalletActivity extends BaseActivity<ActivityWalletBinding> {


    /**
     * Created in initView with an empty-wallet layout; loadTradeRecords replaces its whole list on
     * each successful response.
     */
    public WalletRecordAdapter recordAdapter;
    /**
     * Formatted balance from the latest successful balance response, kept so the eye toggle can
     * show it without a new request; it stays null until the first response arrives.
     */
    public  String balance;
    /**
     * When true, the amount view shows maskedBalance instead of balance; it starts from AppConfig
     * and is written back on every toggle.
     */
    public boolean balanceHidden=false;
    public String maskedBalance ="******";

    @Override
    public void initView() {
        setTitle(getString(R.string.mine_wallet_title));
        recordAdapter = new WalletRecordAdapter();
        recordAdapter.setEmptyView(LayoutInflater.from(this).inflate(R.layout.layout_empty_wallet,null));

        mBinding.recWalletRecord.setAdapter(recordAdapter);
        mBinding.recWalletRecord.setNestedScrollingEnabled(false);

        showRightIm(true);
        setRightIm(R.drawable.ic_setting);

        // Restores the saved choice; only refreshBalance and the toggle apply it to the icon and
        // text, so the view matches it once the first balance arrives.
        balanceHidden= AppConfig.getInstance().isBalanceHide();

    }


    @Override
    public void onEvent() {
        recordAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                TradeWaterApi.Result.RecordsDTO item = recordAdapter.getItem(position);
                if(item==null)return;
                // Types 1, 2 and 22 (recharge, deduction and exchange, going by
                // WalletRecordAdapter's bizType comment) have no detail page, so tapping those
                // rows does nothing.
                if(item.getBizType()==1 ||item.getBizType()==2 ||item.getBizType()==22){
                    return;
                }
                PayRecordDetailActivity.start(WalletActivity.this,item.getOrderId());
            }
        });

        // The title-bar icon and the llSetting row both open PaySettingActivity.
        click(mIvRightIcon,v -> onRightIconClick(v));
        click(mBinding.tvRecharge,v -> onRechargeClick(v));
        click(mBinding.llWithdrawal,v -> onWithdrawalClick(v));
        click(mBinding.show,v -> onToggleBalanceClick(v));
        click(mBinding.llSetting,v -> onSettingClick(v));
        click(mBinding.llHelp,v -> onHelpClick(v));
        click(mBinding.llAll,v -> onRecordClick(v));
    }

    private void onRightIconClick(View v) {
        PaySettingActivity.start(this);
    }

    private void onRechargeClick(View v) {
        loadSignInInfo();
    }

    /**
     * Withdrawal only shows a toast and sends no request.
     */
    public static void onWithdrawalClick(View v) {
        ToastHelper.show("敬请期待");
    }

    /**
     * Flips the flag, swaps the eye icon and the shown text together, then persists the new state.
     */
    private void onToggleBalanceClick(View v) {
        if(balanceHidden){
            //  显示余额
            balanceHidden = false;
            mBinding.show.setImageResource(R.drawable.eye_on);
            mBinding.tvMoney.setText(balance);
        }else{
            // 隐藏余额
            balanceHidden = true;
            mBinding.show.setImageResource(R.drawable.eye_off);
            mBinding.tvMoney.setText(maskedBalance);
        }
        AppConfig.getInstance().setBalanceHide(balanceHidden);

    }

    private void onSettingClick(View v) {
        PaySettingActivity.start(this);
    }

    private void onHelpClick(View v) {
        // Opens the help content with showType=2 and the current language type filled into the %s
        // of the query string.
        WebViewActivity.startWithContent(this, 1, String.format("/?showType=2&lan=%s", ConfigManager.getInstance().getLanguageType()));
    }

    private void onRecordClick(View v) {
        PayRecordActivity.start(this);
    }

    /**
     * Sends the chosen points for the current SDK user; on a non-null result it toasts and
     * reloads. A null response or null data ends silently, with no toast.
     */
    public final void exchangePoints(String points) {
        HttpRequestHelper.request(this,new SignInExchangeApi()
                .setUserUid(SdkManager.getInstance().getConfig().getUserUid())
                .setPoints(""+points), new HttpCallback<HttpData<Boolean>>(new GenericTypeHolder<>()) {
            @Override
            public void onSucceed(HttpData<Boolean> data) {
                if(data==null || data.getData()==null){
                    return;
                }
                ToastHelper.show(StringUtils.getString(R.string.mine_wallet_exchange_success));
                // Calling onResume directly runs refreshBalance and loadTradeRecords again, so the
                // new balance and the exchange record appear without leaving the screen.
                WalletActivity.this.onResume();
            }
        });

    }

    public final void refreshBalance() {
        UserBalanceApi api = new UserBalanceApi();
        api.setUserUid(SdkManager.getInstance().getConfig().getUserUid());
        HttpRequestHelper.request(this,api, new HttpCallback<HttpData<UserBalanceApi.Result>>(new GenericTypeHolder<>()){
            @Override
            public void onFail(Exception e) {
                super.onFail(e);
            }
            @Override
            public void onSucceed(HttpData<UserBalanceApi.Result> data) {
               if(data==null || data.getData()==null){
                    return;
                }
                // The amount is formatted once and cached, so later toggles reuse this string.
                balance = MoneyUtils.getInstance().formatMoney(data.getData().getBalance());
                // The icon is set here as well as in the toggle, so the first load shows the state
                // restored in initView.
                if(balanceHidden){
                    mBinding.show.setImageResource(R.drawable.eye_off);
                    mBinding.tvMoney.setText(maskedBalance);
                }else {
                    mBinding.show.setImageResource(R.drawable.eye_on);
                    mBinding.tvMoney.setText(balance);
                }
            }
        });
    }

    /**
     * Requests only the first page (pageNumber 1, start 0, size 10) of the current calendar
     * month's trades.
     */
    public final void loadTradeRecords(){
        // 构建API请求对象
        long currentTime = TimeUtil.getCurrentTimeMillis();
        // Uses the device's default time zone, so near a month boundary the month sent depends on
        // the device's zone.
        Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
        calendar.setTimeInMillis(currentTime);

// 提取年月（月份从0开始，需+1）
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so in January 0 + 1 sends month 1.
        int month = calendar.get(Calendar.MONTH) + 1;
        TradeWaterApi tradeWaterApi = new TradeWaterApi();
        tradeWaterApi.setPageNumber(1)
                .setPageSize(10)
                .setPageStart(0)
                .setUserUid(SdkManager.getInstance().getConfig().getUserUid())
                .setYear(year)
                .setMonth(month);

        // 调用网络请求
        HttpRequestHelper.request(this,tradeWaterApi, new HttpCallback<HttpData<TradeWaterApi.Result>>(new GenericTypeHolder<>()) {
            @Override
            public void onSucceed(HttpData<TradeWaterApi.Result> data) {
                if(data==null || data.getData()==null){
                    return;
                }
                // Replaces the whole list; a response with no records shows the empty-wallet
                // layout set in initView.
                recordAdapter.setList(data.getData().getRecords());
            }
        });

    }

    /**
     * Unlike the other requests, takes the user UID from the login info in AppConfig rather than
     * the SDK config.
     */
    public final void loadSignInInfo(){
        HttpRequestHelper.request(this,new SignInGetInfoApi()
                .setUserUid(AppConfig.getInstance().getLoginInfo().getUserUID()), new HttpCallback<HttpData<SignInGetInfoApi.Response>>(new GenericTypeHolder<>()) {
            @Override
            public void onSucceed(HttpData<SignInGetInfoApi.Response> data) {
                if(data.getData()!=null){
                    String signTotalLoyalty = data.getData().getSignTotalLoyalty();
                    showRedemptionPop(signTotalLoyalty);
                }
            }
        });
    }

    // 显示积分兑换弹窗
    public final void showRedemptionPop(String points) {
        // Any text that does not parse as a whole number, null included, counts as 0 points; for
        // example "120" gives 120 and "12.5" gives 0.
        long total;
        try {
            total = Long.parseLong(points);
        } catch (NumberFormatException e) {
            total = 0;
        }
        // Back presses and outside touches do not close the popup; the value the popup returns
        // goes straight to exchangePoints.
        new XPopupBuilder.Builder(WalletActivity.this)
                .dismissOnBackPressed(Boolean.FALSE)
                .dismissOnTouchOutside(Boolean.FALSE)
                .asCustom(new PointRedemptionPop(WalletActivity.this,total,str->{
                    exchangePoints(str);
                }))
                .show();
    }

    @Override
    public void onResume() {
        // Both requests run again on every resume, including the direct call made after an
        // exchange.
        super.onResume();
        refreshBalance();
        loadTradeRecords();
    }
}
