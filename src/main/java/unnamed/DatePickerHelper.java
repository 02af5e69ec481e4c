/*
 * Builds the picker dialog in code: a title row with cancel and submit, then a year and a month
 * NumberPicker, all coloured from the DatePicker passed in. The year wheel runs from yearRange
 * years back up to the current year and starts at the selected date's year, clamped into that
 * range. Submit turns the two wheel values into a month-start timestamp with monthStart and hands
 * it to the listener in a DateSelectEvent.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

/**
 * Opens a bottom dialog with a year and a month wheel styled by a DatePicker. Submit reports the
 * first day of the chosen month (DateSelectEvent.getTime()); cancel reports nothing.
 */
public final class DatePickerHelper {

    public interface OnDateSelectListener {
        void onDateSelect(DateSelectEvent event);
    }

    private DatePickerHelper() {
    }

    /**
     * Millis of the first day of the given month at local midnight; month is 1-based.
     */
    public static long monthStart(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes every field, milliseconds included, which set() below does not touch, so
        // two calls for the same month give the same value.
        calendar.clear();
        // Calendar months count from 0, hence month - 1: monthStart(y, 3) sets field 2, which is
        // March 1 at 00:00:00. The calendar is lenient by default, so month 13 rolls into January
        // of y + 1.
        calendar.set(year, month - 1, 1, 0, 0, 0);
        return calendar.getTimeInMillis();
    }

    public static Dialog show(Context context, Date selected, DatePicker picker, OnDateSelectListener listener) {
        Calendar now = Calendar.getInstance();
        int maxYear = now.get(Calendar.YEAR);
        int minYear = maxYear - picker.yearRange;
        Calendar current = Calendar.getInstance();
        // Without a selected date, the wheels start at today's year and month.
        if (selected != null) {
            current.setTime(selected);
        }

        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(picker.bgColor);

        LinearLayout title = new LinearLayout(context);
        title.setOrientation(LinearLayout.HORIZONTAL);
        title.setBackgroundColor(picker.titleBgColor);
        TextView cancel = titleButton(context, picker.cancelText, picker.cancelColor, Gravity.START);
        TextView submit = titleButton(context, picker.submitText, picker.submitColor, Gravity.END);
        title.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        title.addView(submit, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(title);

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.setGravity(Gravity.CENTER);
        NumberPicker yearPicker = new NumberPicker(context);
        yearPicker.setMinValue(minYear);
        yearPicker.setMaxValue(maxYear);
        // A selected year outside the wheel's range is clamped. With yearRange 100 and current
        // year Y, a date from Y - 150 opens at Y - 100, and a future date opens at Y.
        yearPicker.setValue(Math.max(minYear, Math.min(maxYear, current.get(Calendar.YEAR))));
        // No wrap, so scrolling past the oldest year does not jump back to the current one.
        yearPicker.setWrapSelectorWheel(false);
        NumberPicker monthPicker = new NumberPicker(context);
        monthPicker.setMinValue(1);
        monthPicker.setMaxValue(12);
        monthPicker.setValue(current.get(Calendar.MONTH) + 1);
        wheels.addView(yearPicker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        wheels.addView(monthPicker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        // The wheel colour, text size and divider setters exist only from API 29; on older systems
        // the wheels keep their default look.
        if (android.os.Build.VERSION.SDK_INT >= 29) {
            for (NumberPicker wheel : new NumberPicker[]{yearPicker, monthPicker}) {
                wheel.setTextColor(picker.textColor);
                if (picker.textSize > 0) {
                    wheel.setTextSize(picker.textSize);
                }
                wheel.setSelectionDividerHeight(picker.dividerColor == 0 ? 0 : 1);
            }
        }
        root.addView(wheels);

        cancel.setOnClickListener(v -> dialog.dismiss());
        submit.setOnClickListener(v -> {
            // The dialog closes first. The event then carries the first millisecond of the chosen
            // month, never a day within it.
            dialog.dismiss();
            if (listener != null) {
                listener.onDateSelect(new DateSelectEvent(monthStart(yearPicker.getValue(), monthPicker.getValue())));
            }
        });

        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(picker.bgColor));
            window.setGravity(Gravity.BOTTOM);
            // Full width and content height at the bottom of the screen make the dialog sit like a
            // bottom sheet.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
        return dialog;
    }

    private static TextView titleButton(Context context, String text, int color, int gravity) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setGravity(gravity | Gravity.CENTER_VERTICAL);
        // 16 dp of padding converted to pixels for this screen's density, with half of it above
        // and below.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
        view.setPadding(pad, pad / 2, pad, pad / 2);
        return view;
    }
}
