// Stand-in for the calendar library's shared view settings (com.haibin.calendarview's delegate),
// which is not served by Maven Central: week bar text size, colours and padding, the marked
// (scheme) days and the selected day, shared by CalendarView, its week bar and its month grid.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;

import java.util.HashMap;
import java.util.Map;

public class CalendarViewDelegate {
    private final int weekTextSize;
    private final int weekTextColor = 0xFF333333;
    private final int weekBackground = Color.WHITE;
    private final int calendarPaddingLeft;
    private final int calendarPaddingRight;
    int schemeColor = 0xFF7154F5;
    int dayTextColor = 0xFF333333;
    int schemeTextColor = Color.WHITE;

    /** The day last tapped or scrolled to. */
    public Calendar mSelectedCalendar;
    /** Marked days by Calendar.toString(). */
    final Map<String, Calendar> mSchemeDatesMap = new HashMap<>();

    CalendarViewDelegate(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        weekTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, context.getResources().getDisplayMetrics());
        calendarPaddingLeft = (int) (8 * density);
        calendarPaddingRight = (int) (8 * density);
        java.util.Calendar now = java.util.Calendar.getInstance();
        mSelectedCalendar = new Calendar();
        mSelectedCalendar.setYear(now.get(java.util.Calendar.YEAR));
        mSelectedCalendar.setMonth(now.get(java.util.Calendar.MONTH) + 1);
        mSelectedCalendar.setDay(now.get(java.util.Calendar.DAY_OF_MONTH));
    }

    public int getWeekTextSize() {
        return weekTextSize;
    }

    public int getWeekTextColor() {
        return weekTextColor;
    }

    public int getWeekBackground() {
        return weekBackground;
    }

    public int getCalendarPaddingLeft() {
        return calendarPaddingLeft;
    }

    public int getCalendarPaddingRight() {
        return calendarPaddingRight;
    }
}
