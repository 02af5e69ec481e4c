// Stand-in for the calendar library's week bar (com.haibin.calendarview.WeekBar), which is not
// served by Maven Central: the row of weekday names above the month grid, Sunday first. A subclass
// inflates its own row of TextViews; the plain bar inflates R.layout.cv_week_bar.
package com.haibin.calendarview;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorbedor.im.mine.R;

public class WeekBar extends LinearLayout {
    CalendarViewDelegate mDelegate;

    public WeekBar(Context context) {
        super(context);
        if (getClass() == WeekBar.class) {
            LayoutInflater.from(context).inflate(R.layout.cv_week_bar, this, true);
        }
    }

    /**
     * Takes the calendar's settings; the plain bar applies text size, colour, background and padding.
     */
    void setup(CalendarViewDelegate delegate) {
        this.mDelegate = delegate;
        if (getClass() == WeekBar.class) {
            setTextSize(delegate.getWeekTextSize());
            setTextColor(delegate.getWeekTextColor());
            setBackgroundColor(delegate.getWeekBackground());
            setPadding(delegate.getCalendarPaddingLeft(), 0, delegate.getCalendarPaddingRight(), 0);
        }
    }

    /**
     * Called when a day is selected, so a bar that marks the selected weekday can update.
     */
    protected void onDateSelected(Calendar calendar) {
        setTextColor(mDelegate.getWeekTextColor());
    }

    protected void setTextColor(int color) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(color);
            }
        }
    }

    /**
     * Size in pixels.
     */
    protected void setTextSize(int size) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            }
        }
    }
}
