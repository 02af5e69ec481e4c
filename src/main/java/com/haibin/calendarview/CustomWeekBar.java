/*
 * Week header for the calendar view that inflates its own row of weekday labels. It colors the
 * label whose index matches the weekday of the selected date with one color and every other label
 * with a second color.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.blankj.utilcode.util.ColorUtils;
import com.lorbedor.im.mine.R;

public class CustomWeekBar extends WeekBar {

    public CustomWeekBar(Context context) {
        super(context);
        //在当前布局中加入自定义的week，可根据week设置每一个item的样式。
        LayoutInflater.from(context).inflate(R.layout.cv_week_bar, this, true);
    }

    /**
     * The mTextColor argument is ignored; colors depend only on the selected date.
     */
    @Override
    public void setTextColor(int mTextColor) {
        // highlight the weekday of the selected date, the others stay grey
        for (int w = 0; w < getChildCount(); w++) {
            // Child index is compared directly with getWeek(), so the inflated labels must be
            // ordered to match the week index. mDelegate must already be set, which super.setup
            // does before this is reached.
            if (w == mDelegate.mSelectedCalendar.getWeek()) {
                ((TextView)getChildAt(w)).setTextColor(ColorUtils.getColor(R.color.color_7154F5));
            } else {
                ((TextView)getChildAt(w)).setTextColor(ColorUtils.getColor(R.color.color_999999));
            }
        }
    }

    @Override
    public void setup(CalendarViewDelegate delegate) {
        // Runs first because the calls below, including setTextColor, read mDelegate.
        super.setup(delegate);
        setTextSize(mDelegate.getWeekTextSize());
        setTextColor(delegate.getWeekTextColor());
        setBackgroundColor(delegate.getWeekBackground());
        // Only horizontal padding comes from the delegate; top and bottom are fixed at 0.
        setPadding(delegate.getCalendarPaddingLeft(),0,delegate.getCalendarPaddingRight(),0);
    }
}
