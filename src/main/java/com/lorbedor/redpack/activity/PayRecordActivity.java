/*
 * Shows the current user's wallet transactions one month at a time, paged through pull-to-refresh
 * and load-more, with an optional income/expense filter. pageNumber, year, month and filterType
 * are shared with FilterTypeListener and the month picker. Each of these sets fields and then
 * calls loadRecords, which builds a TradeWaterApi request from that state. Page 1 replaces the
 * list and later pages are appended. initDatePicker also selects the current month and starts the
 * first load.
 */
package com.lorbedor.redpack.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorbedor.base.activity.BaseActivity;
import com.lorbedor.base.http.HttpData;
import com.lorbedor.im.readpack.R;
import com.lorbedor.im.readpack.databinding.ActivityPayRecordBinding;
import com.lorbedor.redpack.adapter.WalletRecordAdapter;
import com.lorbedor.redpack.api.TradeWaterApi;

import java.util.Calendar;

import me.jessyan.autosize.utils.AutoSizeUtils;

import unnamed.DateUtils2;
import unnamed.RecordTypePopup;
import unnamed.SdkManager;
import unnamed.HttpRequestHelper;
import unnamed.DatePickerHelper;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import unnamed.DatePicker;
import unnamed.GenericTypeHolder;
import unnamed.DateSelectEvent;
import unnamed.HttpCallback;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import unnamed.ToastHelper;

public class PayRecordActivity extends BaseActivity<ActivityPayRecordBinding> {
    public RecordTypePopup filterPopup;
    public DatePicker datePicker;
    /**
     * 1-based page index; loadRecords treats 1 as "replace the list" and higher pages as "append".
     */
    public int pageNumber = 1;
    public int pageSize = 10;
    /**
     * month is 1-based, which is why showMonthPicker subtracts 1 before handing it to Calendar.
     */
    public int year, month;
    public long selectedTime;
    public String monthLabel;
    /**
     * Null or empty means no filter. "1" sends isIncoming "true"; any other non-empty value sends
     * "false".
     */
    public String filterType;
    public WalletRecordAdapter adapter;

    public PayRecordActivity() {
    }

    @Override
    public void initView() {
        setTitle(getString(R.string.mine_wallet_record));
        initDatePicker();
        adapter = new WalletRecordAdapter();
        // Shown by the adapter when the record list is empty.
        adapter.setEmptyView(LayoutInflater.from(this).inflate(R.layout.layout_empty_list, null));
        mBinding.recWalletRecord.setAdapter(adapter);
        mBinding.refreshLayout.setOnRefreshListener(this::onRefresh);
        mBinding.refreshLayout.setOnLoadMoreListener(this::onLoadMore);
    }

    @Override
    public void onEvent() {
        click(mBinding.llTitle, this::showFilterPopup);
        click(mBinding.btCalendar, this::onCalendarClick);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> quickAdapter, @NonNull View view, int position) {
                TradeWaterApi.Result.RecordsDTO item = adapter.getItem(position);
                if (item == null) {
                    return;
                }
                // Records with these biz types open no detail screen.
                if (item.getBizType() == 1 || item.getBizType() == 2 || item.getBizType() == 22) {
                    return;
                }
                // Only the order id is passed; the detail screen fetches the record itself.
                PayRecordDetailActivity.launch(PayRecordActivity.this, item.getOrderId());
            }
        });
    }

    public final void initDatePicker() {
        datePicker = DatePicker
                .builder(this)
                .setCancelColor(ColorUtils.getColor(R.color.color_666666_cccccc))
                .setSubmitColor(ColorUtils.getColor(R.color.color_333333))
                .setTitleBgColor(ColorUtils.getColor(R.color.color_ffffff))
                .setBgColor(ColorUtils.getColor(R.color.color_ffffff))
                .setTextColorCenter(ColorUtils.getColor(R.color.color_333333))
                .setTextSize(AutoSizeUtils.sp2px(this, 16))
                .setCancelText(StringUtils.getString(com.lorbedor.im.readpack.R.string.cancel))
                .setSubmitText(StringUtils.getString(com.lorbedor.im.readpack.R.string.sure))
                .setItemVisibleCount(6)
                .setYearRange(100)
                .setDividerType(0)
                .build();

        // Starts at the current time; refreshMonth then shows that month and loads its first page.
        selectedTime = System.currentTimeMillis();
        month = DateUtils2.getMonth(selectedTime);
        year = DateUtils2.getYear(selectedTime);
        refreshMonth();
    }

    // 筛选弹窗
    private void showFilterPopup(View v) {
        // The popup is created once and reused, with FilterTypeListener writing its choice back
        // into this activity.
        if (filterPopup == null) {
            filterPopup = new RecordTypePopup(this);
            filterPopup.setOnTypeSelectListener(new FilterTypeListener(this));
        }
        // With NO_GRAVITY the x and y are absolute screen coordinates, so the popup opens over the
        // title's top-left corner.
        int[] location = new int[2];
        mBinding.llTitle.getLocationOnScreen(location);
        filterPopup.showAtLocation(mBinding.llTitle, Gravity.NO_GRAVITY, location[0], location[1]);
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, PayRecordActivity.class));
    }

    private void onRefresh(RefreshLayout l) {
        // A pull-to-refresh always restarts from the first page.
        pageNumber = 1;
        loadRecords();
    }

    private void onLoadMore(RefreshLayout l) {
        // The page number is bumped before the request; onFail rolls it back if the request fails.
        pageNumber++;
        loadRecords();
    }

    public final void loadRecords() {
        // pageStart is the row offset. For example, pageNumber 3 with pageSize 10 gives pageStart
        // 20.
        TradeWaterApi api = new TradeWaterApi().setPageNumber(pageNumber)
                .setPageSize(pageSize)
                .setPageStart(pageSize * (pageNumber - 1))
                .setUserUid(SdkManager.getInstance().getCurrentUser().getUserUid())
                .setYear(year)
                .setMonth(month);
        // No isIncoming is sent when there is no filter, so both directions are returned.
        if (!TextUtils.isEmpty(filterType))
            api.setIsIncoming(filterType.equals("1") ? "true" : "false");
        HttpRequestHelper.postAsyncWithOwner(this, api, new HttpCallback<HttpData<TradeWaterApi.Result>>(new GenericTypeHolder<>()) {
            @Override
            public void onSucceed(HttpData<TradeWaterApi.Result> result) {
                if (result != null && result.getData() != null) {
                    if (pageNumber == 1) {
                        adapter.setList(result.getData().getRecords());
                    } else {
                        adapter.addData(result.getData().getRecords());
                    }
                    // Both are finished because either a refresh or a load-more may be the one in
                    // progress.
                    mBinding.refreshLayout.finishRefresh();
                    mBinding.refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onFail(Exception e) {
                super.onFail(e);
                // Concatenating an empty string turns a null message into the text "null" rather
                // than passing null.
                ToastHelper.show(e.getMessage() + "");
                // Undoes the load-more increment so the next attempt asks for the same page. For
                // example, if page 2 fails the counter returns to 1, and the next load-more
                // requests 2 again.
                if (pageNumber > 1) {
                    pageNumber--;
                }
                mBinding.refreshLayout.finishRefresh();
                mBinding.refreshLayout.finishLoadMore();
            }
        });
    }

    private void onCalendarClick(View view) {
        showMonthPicker();
    }

    public final void showMonthPicker() {
        Calendar calendar = Calendar.getInstance();
        // Calendar months are 0-based, so month 3 becomes index 2. Day 1 is used because only year
        // and month matter.
        calendar.set(year, month - 1, 1);
        DatePickerHelper.show(this, calendar.getTime(), datePicker, this::onMonthPicked);
    }

    private void onMonthPicked(DateSelectEvent ms) {
        // The picked time replaces selectedTime, so the label and the request both follow the new
        // month.
        selectedTime = ms.getTime();
        month = DateUtils2.getMonth(selectedTime);
        year = DateUtils2.getYear(selectedTime);
        refreshMonth();
    }

    public final void refreshMonth() {
        // The label holds a four-digit year and a two-digit month, taken from selectedTime.
        monthLabel = TimeUtils.millis2String(selectedTime, "yyyy-MM");
        mBinding.tvCalendar.setText(monthLabel);
        // A new month or filter always starts again from its first page.
        pageNumber = 1;
        loadRecords();
    }
}
