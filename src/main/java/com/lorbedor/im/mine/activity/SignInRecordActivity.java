/*
 * Lists the user's sign-in records and total points for one chosen month. initView shows a zero
 * total and sets up the list. initDatePicker then stores the current time in selectedMillis,
 * derives year and month from it, and calls updateTitle, which writes the yyyy-MM label and
 * requests that month's records. Picking a date repeats the same steps through onDateSelected.
 * Each response either fills both the list and the total or resets both, so the screen only holds
 * data for the month last requested.
 */
package com.lorbedor.im.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.lorbedor.base.activity.BaseActivity;
import com.lorbedor.base.http.HttpData;
import com.lorbedor.base.view.custom.xdivider.builder.XLinearBuilder;
import com.lorbedor.im.mine.R;
import com.lorbedor.im.mine.adapter.AcSignInRecordRvAdapter;
import com.lorbedor.im.mine.api.SignInGetRecordApi;
import com.lorbedor.im.mine.databinding.ActivitySignInRecordBinding;

import me.jessyan.autosize.utils.AutoSizeUtils;

import unnamed.AppConfig;
import unnamed.DateSelectEvent;
import unnamed.DatePicker;
import unnamed.DatePickerHelper;
import unnamed.DateUtils2;
import unnamed.GenericTypeHolder;
import unnamed.HttpCallback;
import unnamed.HttpRequestHelper;

/**
 * @description 解析数据，封装数据给adapter,展示
 */
public class SignInRecordActivity extends BaseActivity<ActivitySignInRecordBinding> {

    /**
     * Time last picked. The label is formatted from it, and year and month for the request are
     * derived from it.
     */
    public long selectedMillis;
    public DatePicker datePicker;
    public int year;
    public int month;
    public AcSignInRecordRvAdapter recordAdapter;

    public static void start(Context context) {
        Intent intent = new Intent(context, SignInRecordActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        setTitle(getString(R.string.mine_ac_sign_in_bt_record));
        // Shows "0" as the total until the first response arrives.
        mBinding.tvTotalPoint.setText(StringUtils.getString(R.string.mine_ac_sign_in_record_tv_total_point, "0"));
        initAdapter();
        initDatePicker();
    }

    @Override
    public void onEvent() {
        click(mBinding.btCalendar, this::onCalendarClick);
    }

    /**
     * 初始化adapter
     */
    public final void initAdapter() {
        recordAdapter = new AcSignInRecordRvAdapter();
        mBinding.rv.setAdapter(recordAdapter);
        // This layout appears whenever the list is null or empty, including after a failed
        // request.
        recordAdapter.setEmptyView(R.layout.layout_chat_list_no_data);
        mBinding.rv.addItemDecoration(new XLinearBuilder(this).setSpacing(1f).setColor(Color.TRANSPARENT).build());
    }

    /**
     * 请求签到记录
     * 更新数据
     */
    public final void updateTitle() {
        // The label and the request come from the same instant, so they always name the same
        // month.
        mBinding.tvCalendar.setText(TimeUtils.millis2String(selectedMillis, "yyyy-MM"));
        loadRecords();
    }


    /**
     * 加载签到记录
     */
    public final void loadRecords() {
        HttpRequestHelper.request(this,
                new SignInGetRecordApi()
                        .setUserUid(AppConfig.getInstance().getUserInfo().getUserUID())
                        .setYear(year + "")
                        .setMonth(month + ""),
                new HttpCallback<HttpData<SignInGetRecordApi.Response>>(new GenericTypeHolder<>()) {
                    @Override
                    public void onFail(Exception e) {
                        // A failed request clears the list, which brings up the empty view, and
                        // resets the total to "0".
                        recordAdapter.setList(null);
                        mBinding.tvTotalPoint.setText(StringUtils.getString(R.string.mine_ac_sign_in_record_tv_total_point, "0"));
                    }

                    @Override
                    public void onSucceed(HttpData<SignInGetRecordApi.Response> data) {
                        // Failures and null payloads clear the list and reset the total, so no
                        // previous month's records stay in view.
                        if (data.getData() != null) {
                            recordAdapter.setList(data.getData().getSignInRecords());
                            // The total comes from the response's totalLoyalty, not from summing
                            // the listed records.
                            mBinding.tvTotalPoint.setText(StringUtils.getString(R.string.mine_ac_sign_in_record_tv_total_point, data.getData().getTotalLoyalty()));
                        } else {
                            recordAdapter.setList(null);
                            mBinding.tvTotalPoint.setText(StringUtils.getString(R.string.mine_ac_sign_in_record_tv_total_point, "0"));
                        }
                    }
                });
    }

    public final void showDatePicker() {
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        // Converts the 1-based month to java.util.Calendar's 0-based index, so month 3 becomes 2,
        // and fixes the day at 1.
        calendar.set(year, month - 1, 1);
        DatePickerHelper.show(this, calendar.getTime(), datePicker, this::onDateSelected);
    }

    // [描述]日期选择器
    public final void initDatePicker() {
        datePicker = DatePicker.builder(this)
                .setCancelColor(ColorUtils.getColor(R.color.color_666666_cccccc))
                .setSubmitColor(ColorUtils.getColor(R.color.color_333333))
                .setTitleBgColor(ColorUtils.getColor(R.color.color_ffffff))
                .setBgColor(ColorUtils.getColor(R.color.color_ffffff))
                .setTextColor(ColorUtils.getColor(R.color.color_333333))
                .setTextSize(AutoSizeUtils.sp2px(this, 16))
                .setCancelText(StringUtils.getString(R.string.cancel))
                .setSubmitText(StringUtils.getString(R.string.sure))
                .setVisibleItems(6)
                .setYearRange(100)
                .setOffset(0)
                .build();

        // Starts on the current time, so the first label and request cover the device's current
        // month.
        selectedMillis = System.currentTimeMillis();
        month = DateUtils2.getMonth(selectedMillis);
        year = DateUtils2.getYear(selectedMillis);
        updateTitle();
    }


    private void onCalendarClick(View view) {
        showDatePicker();
    }

    private void onDateSelected(DateSelectEvent event) {
        // The full picked time is kept for the label; only year and month reach the request.
        selectedMillis = event.getTime();
        month = DateUtils2.getMonth(selectedMillis);
        year = DateUtils2.getYear(selectedMillis);
        updateTitle();
    }
}
