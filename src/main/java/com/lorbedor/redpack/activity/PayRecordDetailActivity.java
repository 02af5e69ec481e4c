/*
 * Shows one wallet transaction, either from a serialized "item" extra or fetched by its "orderId"
 * extra through TradeWaterInfoApi, and fills it in through bindRecord. A biz type 5 record with
 * status 2 triggers a second request through TradeWaterRefundApi, which shows the refund row and
 * points orderId at the refund order. currentType decides whether the order-details and refund
 * rows open another instance with type 1 or finish the current screen.
 */
package com.lorbedor.redpack.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.StringUtils;
import com.luck.picture.lib.utils.DateUtils;
import com.lorbedor.base.activity.BaseActivity;
import com.lorbedor.base.http.HttpData;
import com.lorbedor.im.readpack.R;
import com.lorbedor.im.readpack.databinding.ActivityRedPackageDetailBinding;
import com.lorbedor.redpack.api.TradeWaterApi;
import com.lorbedor.redpack.api.TradeWaterInfoApi;
import com.lorbedor.redpack.api.TradeWaterRefundApi;
import com.lorbedor.redpack.view.MoneyUtils;

import unnamed.SdkManager;
import unnamed.HttpRequestHelper;
import unnamed.GenericTypeHolder;
import unnamed.HttpCallback;
import unnamed.ToastHelper;

public class PayRecordDetailActivity extends BaseActivity<ActivityRedPackageDetailBinding> {

    /**
     * orderId starts null and is set only by bindRecord for biz type 8 and by fetchRefundInfo.
     * bizId is set for biz types 5, 6 and 8; the click handlers do nothing while their id is
     * empty.
     */
    public String orderId, bizId;

    public int currentType = 0; // 0: 红包交易明细，1：订单详情

    /**
     * Passes only the order id, so the screen loads the record over the network with currentType
     * left at 0.
     */
    public static void launch(Context context, String orderId) {
        Intent intent = new Intent(context, PayRecordDetailActivity.class);
        intent.putExtra("orderId", orderId);
        context.startActivity(intent);
    }

    public static void launchWithType(Context context, String orderId, int currentType) {
        Intent intent = new Intent(context, PayRecordDetailActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("currentType", currentType);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        setTitle("");
        // A passed record is shown directly with no request, and in that case currentType stays 0.
        if (getIntent().hasExtra("item")) {
            TradeWaterApi.Result.RecordsDTO item = (TradeWaterApi.Result.RecordsDTO) getIntent().getSerializableExtra("item");
            bindRecord(item);
        } else {
            fetchRecord(getIntent().getStringExtra("orderId"));
            // Defaults to 0 when the extra is missing, so a plain launch behaves as the first
            // screen.
            if (getIntent().hasExtra("currentType")) {
                currentType = getIntent().getIntExtra("currentType", 0);
            }
        }
    }

    @Override
    public void onEvent() {
        mBinding.tvDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // bizId stays empty for biz types other than 5, 6 and 8, so the tap does nothing
                // for those records.
                if (TextUtils.isEmpty(bizId))
                    return;
                EnvelopeDetailActivity.start(PayRecordDetailActivity.this, bizId);
            }
        });
        mBinding.tvOrderDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(orderId))
                    return;
                // On a type 1 screen the tap closes it instead of stacking yet another details
                // screen.
                if (currentType == 1) {
                    finish();
                } else {
                    launchWithType(PayRecordDetailActivity.this, orderId, 1);
                }
            }
        });
        mBinding.llReturnRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirrors the order-details rule: a type 0 screen opens the related order as type
                // 1, and any other type finishes.
                if (currentType == 0) {
                    launchWithType(PayRecordDetailActivity.this, orderId, 1);
                } else {
                    finish();
                }
            }
        });
    }

    public final void fetchRecord(String orderId) {
        // Only a successful reply with data is handled; on success the record goes through the
        // same bindRecord path as a passed item.
        HttpRequestHelper.postAsyncWithOwner(this, new TradeWaterInfoApi().setUserUid(SdkManager.getInstance().getCurrentUser().getUserUid()).setOrderId(orderId), new HttpCallback<HttpData<TradeWaterApi.Result.RecordsDTO>>(new GenericTypeHolder<>()) {
            @Override
            public void onSucceed(HttpData<TradeWaterApi.Result.RecordsDTO> result) {
                if (result != null && result.getData() != null) {
                    bindRecord(result.getData());
                }
            }
        });
    }

    public final void fetchRefundInfo(String orderId) {
        HttpRequestHelper.postAsyncWithOwner(this, new TradeWaterRefundApi().setUserUid(SdkManager.getInstance().getCurrentUser().getUserUid()).setOrderId(orderId), new HttpCallback<HttpData<TradeWaterApi.Result.RecordsDTO>>(new GenericTypeHolder<>()) {
            @Override
            public void onSucceed(HttpData<TradeWaterApi.Result.RecordsDTO> result) {
                if (result != null && result.getData() != null) {
                    TradeWaterApi.Result.RecordsDTO refund = result.getData();
                    // This reply arrives after bindRecord has run, so its status text replaces the
                    // one bindRecord set.
                    mBinding.tvStatus.setText(StringUtils.getString(R.string.payment_wallet_red_pack_expire));
                    mBinding.llReturnRecord.setVisibility(View.VISIBLE);
                    mBinding.vLine.setVisibility(View.VISIBLE);
                    mBinding.tvReturnMoney.setText(StringUtils.getString(R.string.mine_wallet_record_back) + MoneyUtils.getInstance().formatMoney(refund.getMoney()));
                    mBinding.tvReturnTime.setText(DateUtils.getYearDataFormat(refund.getTradeTime()));
                    // Repoints orderId at the refund order, so tapping the refund row opens that
                    // order.
                    PayRecordDetailActivity.this.orderId = refund.getOrderId();
                }
            }
        });
    }

    public final void bindRecord(TradeWaterApi.Result.RecordsDTO record) {
        // A missing record leaves the views at their defaults and only shows a failure toast.
        if (record == null) {
            ToastHelper.show(StringUtils.getString(R.string.common_operate_fail));
            return;
        }
        // The counterpart's nickname is the default title; the biz type cases below may replace
        // it.
        mBinding.tvTitle.setText(record.getTargetNick());
        mBinding.tvMoney.setText(MoneyUtils.getInstance().formatMoney(record.getMoney()));
        mBinding.tvOrder.setText(record.getOrderId());
        mBinding.tvTime.setText(DateUtils.getYearDataFormat(record.getTradeTime()));
        switch (record.getBizType()) {
            case 5:
                // targetType 0 and any other value use different title strings, both built around
                // the nickname.
                if (record.getTargetType() == 0) {
                    mBinding.tvTitle.setText(StringUtils.getString(R.string.mine_wallet_record_send_tips, record.getTargetNick()));
                } else {
                    mBinding.tvTitle.setText(StringUtils.getString(R.string.mine_wallet_record_send_group_tips, record.getTargetNick()));
                }
                mBinding.ivRedPackageDetailImg.setImageResource(R.drawable.icon_wallet_red_package);
                bizId = record.getBizId();
                // Only a type 5 record with status 2 asks for refund details. The status switch
                // below has no case for 2, so its status text comes from fetchRefundInfo.
                if (record.getStatus() == 2) {
                    fetchRefundInfo(record.getOrderId());
                }
                break;
            case 6:
                if (record.getTargetType() == 0) {
                    mBinding.tvTitle.setText(StringUtils.getString(R.string.mine_wallet_record_receive_tips, record.getTargetNick()));
                } else {
                    mBinding.tvTitle.setText(StringUtils.getString(R.string.mine_wallet_record_receive_group_tips, record.getTargetNick()));
                }
                mBinding.ivRedPackageDetailImg.setImageResource(R.drawable.icon_wallet_red_package);
                bizId = record.getBizId();
                break;
            case 8:
                mBinding.tvTitle.setText(StringUtils.getString(R.string.mine_wallet_record_return_tips));
                mBinding.ivRedPackageDetailImg.setImageResource(R.drawable.icon_wallet_red_package);
                mBinding.llOrderDetails.setVisibility(View.VISIBLE);
                // For this type, orderId is the source order, so the order-details row opens the
                // record it came from.
                orderId = record.getSourceOrderId();
                bizId = record.getBizId();
                break;
            case 22:
                mBinding.tvTitle.setText(StringUtils.getString(R.string.mine_wallet_point_redemption));
                mBinding.ivRedPackageDetailImg.setImageResource(R.drawable.icon_wallet_withdrawal);
                break;
            default:
                break;
        }
        switch (record.getStatus()) {
            case 0:
                mBinding.tvStatus.setText(StringUtils.getString(R.string.payment_wallet_transaction_failed));
                break;
            case 1:
                // Status 1 wording depends on the biz type: 6 and 8 get one text, 5 another, and
                // every other type the generic success text.
                if (record.getBizType() == 6 || record.getBizType() == 8) {
                    mBinding.tvStatus.setText(StringUtils.getString(R.string.payment_wallet_payment_to_wallet));
                } else if (record.getBizType() == 5) {
                    mBinding.tvStatus.setText(StringUtils.getString(R.string.payment_wallet_payment_success));
                } else {
                    mBinding.tvStatus.setText(StringUtils.getString(R.string.payment_wallet_transaction_success));
                }
                break;
            default:
                break;
        }
    }

    /** Opens the detail of one wallet record; same as launch. */
    public static void start(Context context, String orderId) {
        // Delegates to launch, so it likewise starts with currentType 0 and fetches the record by
        // id.
        launch(context, orderId);
    }
}
