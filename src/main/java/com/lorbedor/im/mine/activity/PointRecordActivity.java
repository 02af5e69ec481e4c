/*
 * Shows the user's sign-in point records for one calendar month, along with the points gained and
 * used in that month. The selected month is held in three fields: selectedMillis for display, and
 * year and month for the request. Each change to these fields goes through updateDateText, which
 * refreshes the label and then calls loadRecords. Startup selects the current month. A date-picker
 * choice replaces the fields and triggers the same refresh.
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
import com.lorbedor.im.mine.adapter.AcSignInPointRecordRvAdapter;
import com.lorbedor.im.mine.api.SignInGetPointRecordApi;
import com.lorbedor.im.mine.databinding.ActivityPointRecordBinding;

import java.util.Calendar;

import me.jessyan.autosize.utils.AutoSizeUtils;

import unnamed.DatePicker;
import unnamed.DatePickerHelper;
import unnamed.DateUtils2;
import unnamed.GenericTypeHolder;
import unnamed.HttpCallback;
import unnamed.HttpRequestHelper;

public class PointRecordActivity extends BaseActivity<ActivityPointRecordBinding> {

    public AcSignInPointRecordRvAdapter recordAdapter;
    /**
     * One-based month as returned by DateUtils2.getMonth; showDatePicker subtracts one for
     * Calendar.
     */
    public int month;
    public int year;
    public long selectedMillis;
    public DatePicker datePicker;

    @Override
    public void initView() {
        setTitle(getString(R.string.mine_ac_point_bt_record));
        initAdapter();
        initDatePicker();
    }

    @Override
    public void onEvent() {
        click(mBinding.btCalendar, this::onCalendarClick);
    }

    private void onCalendarClick(View view) {
        showDatePicker();
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, PointRecordActivity.class));
    }

    public final void initAdapter() {
        recordAdapter = new AcSignInPointRecordRvAdapter();
        mBinding.rv.setAdapter(recordAdapter);
        // The shared no-data layout appears whenever the list set in loadRecords is empty.
        recordAdapter.setEmptyView(R.layout.layout_chat_list_no_data);
        // Transparent 1-unit spacing separates rows without drawing a visible line.
        mBinding.rv.addItemDecoration(new XLinearBuilder(this)
                .setSpacing(1.0f)
                .setColor(Color.TRANSPARENT)
                .build());
    }

    public final void updateDateText() {
        mBinding.tvCalendar.setText(TimeUtils.millis2String(selectedMillis, "yyyy-MM"));
        loadRecords();
    }

    public final void loadRecords() {
        // Year and month are sent as plain string concatenations with no zero padding, so March
        // becomes "3" rather than "03".
        HttpRequestHelper.post(this,
                new SignInGetPointRecordApi()
                        .setYear(year + "")
                        .setMonth(month + ""),
                new HttpCallback<HttpData<SignInGetPointRecordApi.Response>>(new GenericTypeHolder<>()) {
                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }

                    @Override
                    public void onSucceed(HttpData<SignInGetPointRecordApi.Response> data) {
                        // When the response carries no data, the list and both totals keep
                        // whatever the previously loaded month showed.
                        if (data.getData() != null) {
                            recordAdapter.setList(data.getData().getIntegralRecordVos());
                            mBinding.tvPointGet.setText(StringUtils.getString(R.string.mine_ac_point_record_get, data.getData().getGainIntegral()));
                            mBinding.tvPointUsed.setText(StringUtils.getString(R.string.mine_ac_point_record_used, data.getData().getUseIntegral()));
                        }
                    }
                });
    }

    // 选择时间
    public final void initDatePicker() {
        datePicker = DatePicker.builder(PointRecordActivity.this)
                .setCancelColor(ColorUtils.getColor(R.color.color_666666_cccccc))
                .setSubmitColor(ColorUtils.getColor(R.color.color_333333))
                .setTitleBgColor(ColorUtils.getColor(R.color.color_ffffff))
                .setBgColor(ColorUtils.getColor(R.color.color_ffffff))
                .setTextColor(ColorUtils.getColor(R.color.color_333333))
                .setTextSize(AutoSizeUtils.sp2px(this, 16))
                .setCancelText(StringUtils.getString(R.string.cancel))
                .setSubmitText(StringUtils.getString(R.string.sure))
                .setItemVisibleCount(6)
                .setYearRange(100)
                .setDividerColor(0)
                .build();
        // Defaults the selection to the current month and performs the first load.
        selectedMillis = System.currentTimeMillis();
        month = DateUtils2.getMonth(selectedMillis);
        year = DateUtils2.getYear(selectedMillis);
        updateDateText();
    }

    public final void showDatePicker() {
        Calendar calendar = Calendar.getInstance();
        // Calendar months are zero-based, so month 3 (March) becomes index 2. Day 1 makes the
        // picker open on the start of the selected month.
        calendar.set(year, month - 1, 1);
        DatePickerHelper.show(this, calendar.getTime(), datePicker,
                dateSelectEvent -> {
                    // The three fields are kept in step from one timestamp, and then the label and
                    // records are reloaded for it.
                    selectedMillis = dateSelectEvent.getTime();
                    month = DateUtils2.getMonth(selectedMillis);
                    year = DateUtils2.getYear(selectedMillis);
                    updateDateText();
                });
    }

}
