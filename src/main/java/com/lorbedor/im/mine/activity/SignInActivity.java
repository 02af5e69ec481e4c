/*
 * Shows the user's sign-in screen: totals and points, a sign-in button, and a month calendar that
 * marks the days already signed in. initView asks for the summary through loadInfo, then builds
 * the month picker and sets year and month from the device clock, which leads through
 * refreshCalendar to loadRecords for that month. The shared year and month fields are the only
 * input to the records request, so every month change goes through refreshCalendar. Signing in
 * today returns the same response shape as the summary, so applyInfo refreshes the same views and
 * showDateOnCalendar adds the new mark without reloading the month.
 */
package com.lorbedor.im.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.StringUtils;
import com.haibin.calendarview.Calendar;
import com.lorbedor.base.activity.BaseActivity;
import com.lorbedor.base.http.HttpData;
import com.lorbedor.base.http.HttpExceptionHandler;
import com.lorbedor.im.mine.R;
import com.lorbedor.im.mine.api.SignInGetInfoApi;
import com.lorbedor.im.mine.api.SignInGetRecordApi;
import com.lorbedor.im.mine.api.SignInTodayApi;
import com.lorbedor.im.mine.databinding.ActivitySignInBinding;

import java.util.HashMap;
import java.util.Map;

import me.jessyan.autosize.utils.AutoSizeUtils;

import unnamed.AppConfig;
import unnamed.DateSelectEvent;
import unnamed.DatePicker;
import unnamed.DatePickerHelper;
import unnamed.DateUtils2;
import unnamed.GenericTypeHolder;
import unnamed.HttpCallback;
import unnamed.HttpRequestHelper;
import unnamed.ToastHelper;

/**
 * @description 解析返回的数据展示签到界面，展示日历控件，请求当月签到记录，展示日历上已签到的日期
 */

public class SignInActivity extends BaseActivity<ActivitySignInBinding> {
    /**
     * Built once in initDatePicker and reused each time the calendar title is tapped.
     */
    public DatePicker datePicker;
    /**
     * Year and month now shown. Month is read as 1-based here, since showDatePicker subtracts one
     * before handing it to java.util.Calendar.
     */
    public int year;
    public int month;
    /**
     * Passed to the rule screen on tap. It stays 2 until applyInfo stores the value from a summary
     * response.
     */
    public int signModel = 2;

    public static void start(Context context) {
        Intent intent = new Intent(context, SignInActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        setTitle(getString(R.string.mine_ac_sign_in_title));
        // Shows the tip with a count of 0 until loadInfo returns the real month total.
        mBinding.tvSignInTips.setText(StringUtils.getString(R.string.mine_ac_sign_in_area_sign_in_bt_tips, 0));
        loadInfo();
        // Must run here: it sets year and month before loadRecords reads them. Otherwise the
        // request would be sent for year 0, month 0, the fields' default values.
        initDatePicker();
    }

    @Override
    public void onEvent() {
        click(mBinding.llSignIn, this::onSignInRecordClick);
        click(mBinding.llPoints, this::onPointsClick);
        click(mBinding.btRule, this::onRuleClick);
        click(mBinding.btSignIn, this::onSignInButtonClick);
        click(mBinding.btCalendarTitleYear, this::onYearTitleClick);
    }

    /**
     * 显示已签到的日期
     *
     * @param signTime 当天签到获取后台时间
     */
    public final void showDateOnCalendar(long signTime) {
        // A missing or non-positive server time falls back to the device clock, so the mark lands
        // on today as the phone sees it.
        if (signTime <= 0) {
            signTime = System.currentTimeMillis();
        }
        Calendar cal = new Calendar();
        cal.setYear(DateUtils2.getYear(signTime));
        cal.setMonth(DateUtils2.getMonth(signTime));
        cal.setDay(DateUtils2.getDay(signTime));
        // addSchemeDate adds one mark to those already present, unlike setSchemeDate in
        // applyRecords, which replaces the whole set.
        mBinding.calendarView.addSchemeDate(cal);
    }

    /**
     * 请求签到信息数据，签到数据和签到按钮均有签到信息接口返回的数据决定
     */
    public final void loadInfo() {
        HttpRequestHelper.request(this,
                new SignInGetInfoApi()
                        .setUserUid(AppConfig.getInstance().getUserInfo().getUserUID()),
                new HttpCallback<HttpData<SignInGetInfoApi.Response>>(new GenericTypeHolder<>()) {
                    // A failed summary request is ignored and the views keep their current text.
                    @Override
                    public void onFail(Exception e) {
                    }

                    @Override
                    public void onSucceed(HttpData<SignInGetInfoApi.Response> data) {
                        if (data.getData() != null) {
                            applyInfo(data.getData());
                        }
                    }
                });
    }

    /**
     * 加载签到记录
     * 请求当月签到记录
     * 获取当前年月作为请求参数
     */
    public final void loadRecords() {
        // Year and month are sent as plain decimal strings, so month 2 goes out as "2" with no
        // leading zero.
        HttpRequestHelper.request(this,
                new SignInGetRecordApi()
                        .setUserUid(AppConfig.getInstance().getUserInfo().getUserUID())
                        .setYear(year + "")
                        .setMonth(month + ""),
                new HttpCallback<HttpData<SignInGetRecordApi.Response>>(new GenericTypeHolder<>()) {
                    // On failure the calendar's existing marks are left as they are.
                    @Override
                    public void onFail(Exception e) {
                    }

                    @Override
                    public void onSucceed(HttpData<SignInGetRecordApi.Response> data) {
                        if (data.getData() != null)
                            applyRecords(data.getData());
                    }
                });
    }

    public final void applyRecords(SignInGetRecordApi.Response data) {
        //将签到记录列表中取[createTime]字段的时间<ms>解析后，设置到对应的日历单元格上
        Map<String, Calendar> map = new HashMap<>();
        // A null record list leaves the map empty, so setSchemeDate receives no marks.
        if (data.getSignInRecords() != null)
            for (SignInGetRecordApi.RecordEntity item : data.getSignInRecords()) {
                Calendar cal = new Calendar();
                cal.setYear(DateUtils2.getYear(item.getCreateTime()));
                cal.setMonth(DateUtils2.getMonth(item.getCreateTime()));
                cal.setDay(DateUtils2.getDay(item.getCreateTime()));
                // Keyed by the Calendar's string form, so several records on the same day collapse
                // into one entry.
                map.put(cal.toString(), cal);
            }
        mBinding.calendarView.setSchemeDate(map);
    }

    /**
     * 初始化各项文案和未签到与已签到时的UI逻辑
     */
    public final void applyInfo(SignInGetInfoApi.Response data) {
        // Stored for onRuleClick, which forwards it to the rule screen.
        signModel = data.getSignModel();
        // The button is enabled only while today is not signed in. After a successful sign-in,
        // signInToday calls applyInfo, which disables it.
        mBinding.btSignIn.setEnabled(!data.isSignIn());
        mBinding.tvSignInTitle.setText(data.isSignIn() ? R.string.mine_ac_sign_in_area_sign_in_bt_signed_in : R.string.mine_ac_sign_in_area_sign_in_bt_sign_in);
        mBinding.tvCumulativeSignIn.setText(data.getSignTotalDay());
        mBinding.tvTotalPoints.setText(data.getSignTotalLoyalty());
        mBinding.tvSignInPoints.setText(data.getLoyalty());
        mBinding.tvSignInTips.setText(StringUtils.getString(R.string.mine_ac_sign_in_area_sign_in_bt_tips, data.getMonthTotalDay()));
        mBinding.tvAreaSignInTips.setText(StringUtils.getString(data.isSignIn() ? R.string.mine_ac_sign_in_area_sign_in_tv_tips_signed_in : R.string.mine_ac_sign_in_area_sign_in_tv_tips));
    }


    // [描述]日期选择器
    public final void initDatePicker() {
        // Only configures the picker; showDatePicker displays it later with the current month
        // preselected.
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

        // Starts on the device's current month, then refreshCalendar scrolls there and loads its
        // records.
        long time = System.currentTimeMillis();
        month = DateUtils2.getMonth(time);
        year = DateUtils2.getYear(time);
        refreshCalendar();
    }

    public final void showDatePicker() {
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        // java.util.Calendar months are 0-based, so month 3 becomes index 2 (March). Day 1 is used
        // because only year and month matter to the picker.
        calendar.set(year, month - 1, 1);
        DatePickerHelper.show(this, calendar.getTime(), datePicker, this::onDateSelected);
    }


    public final void signInToday() {
        HttpRequestHelper.request(this,
                new SignInTodayApi()
                        .setUserUid(AppConfig.getInstance().getUserInfo().getUserUID()),
                new HttpCallback<HttpData<SignInGetInfoApi.Response>>(new GenericTypeHolder<>()) {

                    @Override
                    public void onFail(Exception e) {
                        // Unlike loadInfo and loadRecords, a failed sign-in is passed to
                        // HttpExceptionHandler instead of being ignored.
                        HttpExceptionHandler.resolveException(e);
                    }

                    @Override
                    public void onSucceed(HttpData<SignInGetInfoApi.Response> data) {
                        if (data.getData() != null) {
                            // The toast shows the earned points with a plus sign, so loyalty 5
                            // appears as "+5".
                            ToastHelper.show(StringUtils.getString(R.string.mine_ac_sign_in_toast_success, "+" + data.getData().getLoyalty()));
                            applyInfo(data.getData());
                            // Marks the sign-in time locally instead of reloading the month. The
                            // mark is added even when the calendar shows another month.
                            showDateOnCalendar(data.getData().getSignTime());
                        }
                    }
                });
    }

    public final void refreshCalendar() {
        // Scrolls to day 1 of the month, writes the title from the same year and month, then
        // requests that month's records.
        mBinding.calendarView.scrollToCalendar(year, month, 1);
        mBinding.btCalendarTitleYear.setText(StringUtils.getString(R.string.mine_ac_sign_in_tv_calendar_title, year + "", month + ""));
        loadRecords();
    }

    /*******************************  事件处理  *******************************/

    private void onSignInRecordClick(View view) {
        SignInRecordActivity.start(this);
    }

    private void onPointsClick(View view) {
        PointRecordActivity.start(this);
    }

    private void onRuleClick(View view) {
        // Sends signModel as known now, which is 2 if no summary has arrived yet.
        SignInRuleActivity.start(this, signModel);
    }

    private void onSignInButtonClick(View view) {
        signInToday();
    }

    private void onYearTitleClick(View view) {
        showDatePicker();
    }

    private void onDateSelected(DateSelectEvent event) {
        // Only the year and month of the picked time are kept; the day is dropped and the calendar
        // scrolls to day 1.
        long time = event.getTime();
        month = DateUtils2.getMonth(time);
        year = DateUtils2.getYear(time);
        refreshCalendar();
    }

}
