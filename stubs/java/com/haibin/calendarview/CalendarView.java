// Stand-in for the calendar library's month calendar (com.haibin.calendarview.CalendarView), which
// is not served by Maven Central: a week bar over a month grid of six rows, Sunday first. Marked
// (scheme) days are drawn as filled circles, the selected day with a ring; tapping a day of the
// shown month selects it.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.Map;

public class CalendarView extends LinearLayout {
    private final CalendarViewDelegate mDelegate;
    private final WeekBar mWeekBar;
    private final MonthGrid mMonthGrid;
    private int mYear;
    private int mMonth;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mDelegate = new CalendarViewDelegate(context);
        mYear = mDelegate.mSelectedCalendar.getYear();
        mMonth = mDelegate.mSelectedCalendar.getMonth();
        mWeekBar = new WeekBar(context);
        mWeekBar.setup(mDelegate);
        addView(mWeekBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mMonthGrid = new MonthGrid(context);
        addView(mMonthGrid, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Marks one more day, keeping the days already marked.
     */
    public void addSchemeDate(Calendar calendar) {
        if (calendar == null) {
            return;
        }
        mDelegate.mSchemeDatesMap.put(calendar.toString(), calendar);
        mMonthGrid.invalidate();
    }

    /**
     * Replaces the marked days (keys as Calendar.toString()).
     */
    public void setSchemeDate(Map<String, Calendar> mSchemeDates) {
        mDelegate.mSchemeDatesMap.clear();
        if (mSchemeDates != null) {
            mDelegate.mSchemeDatesMap.putAll(mSchemeDates);
        }
        mMonthGrid.invalidate();
    }

    /**
     * Shows the month of the given day (month 1-12) and selects that day.
     */
    public void scrollToCalendar(int year, int month, int day) {
        mYear = year;
        mMonth = month;
        select(year, month, day);
    }

    /**
     * Returns the year of the shown month, and getCurMonth returns the shown month. The library's
     * CalendarView returns today's year and month from these instead, so after scrollToCalendar
     * this stub gives different values.
     */
    public int getCurYear() {
        return mYear;
    }

    public int getCurMonth() {
        return mMonth;
    }

    public Calendar getSelectedCalendar() {
        return mDelegate.mSelectedCalendar;
    }

    private void select(int year, int month, int day) {
        Calendar selected = new Calendar();
        selected.setYear(year);
        selected.setMonth(month);
        selected.setDay(day);
        mDelegate.mSelectedCalendar = selected;
        mWeekBar.onDateSelected(selected);
        mMonthGrid.invalidate();
    }

    /** Column (0 = Sunday) of the first day of the shown month. */
    private int firstColumn() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(mYear, mMonth - 1, 1);
        return c.get(java.util.Calendar.DAY_OF_WEEK) - 1;
    }

    private int daysInMonth() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(mYear, mMonth - 1, 1);
        return c.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
    }

    private final class MonthGrid extends View {
        private static final int ROWS = 6;
        private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint schemePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int rowHeight;

        MonthGrid(Context context) {
            super(context);
            float density = getResources().getDisplayMetrics().density;
            rowHeight = (int) (44 * density);
            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
            schemePaint.setStyle(Paint.Style.FILL);
            ringPaint.setStyle(Paint.Style.STROKE);
            ringPaint.setStrokeWidth(1.5f * density);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), rowHeight * ROWS);
        }

        private float cellWidth() {
            return (getWidth() - mDelegate.getCalendarPaddingLeft() - mDelegate.getCalendarPaddingRight()) / 7f;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int first = firstColumn();
            int days = daysInMonth();
            float cw = cellWidth();
            float radius = Math.min(cw, rowHeight) * 0.38f;
            for (int day = 1; day <= days; day++) {
                int index = first + day - 1;
                float cx = mDelegate.getCalendarPaddingLeft() + (index % 7) * cw + cw / 2;
                float cy = (index / 7) * rowHeight + rowHeight / 2f;
                Calendar key = new Calendar();
                key.setYear(mYear);
                key.setMonth(mMonth);
                key.setDay(day);
                Calendar scheme = mDelegate.mSchemeDatesMap.get(key.toString());
                boolean marked = scheme != null;
                if (marked) {
                    schemePaint.setColor(scheme.getSchemeColor() != 0 ? scheme.getSchemeColor() : mDelegate.schemeColor);
                    canvas.drawCircle(cx, cy, radius, schemePaint);
                }
                if (mDelegate.mSelectedCalendar != null && mDelegate.mSelectedCalendar.isSameDay(mYear, mMonth, day)) {
                    ringPaint.setColor(mDelegate.schemeColor);
                    canvas.drawCircle(cx, cy, radius, ringPaint);
                }
                textPaint.setColor(marked ? mDelegate.schemeTextColor : mDelegate.dayTextColor);
                canvas.drawText(String.valueOf(day), cx, cy - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                return true;
            }
            if (event.getAction() == MotionEvent.ACTION_UP) {
                int col = (int) ((event.getX() - mDelegate.getCalendarPaddingLeft()) / cellWidth());
                int row = (int) (event.getY() / rowHeight);
                int day = row * 7 + col - firstColumn() + 1;
                if (col >= 0 && col < 7 && day >= 1 && day <= daysInMonth()) {
                    select(mYear, mMonth, day);
                    performClick();
                }
                return true;
            }
            return super.onTouchEvent(event);
        }

        @Override
        public boolean performClick() {
            return super.performClick();
        }
    }
}
