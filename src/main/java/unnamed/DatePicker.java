/*
 * Value holder for the picker's look. The builder writes straight into one DatePicker's
 * package-visible fields, and build hands back that same object, which DatePickerHelper.show reads
 * when it builds the dialog. Fields that are never set keep the defaults below.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;

/**
 * Look of the year-and-month picker that DatePickerHelper.show opens: colours, texts, visible rows
 * and how many years back it reaches (setYearRange(100) offers this year and the 100 before it).
 * Built with DatePicker.builder(context)...build().
 */
public class DatePicker {

    final Context context;
    int cancelColor = Color.GRAY;
    int submitColor = Color.BLACK;
    int titleBgColor = Color.WHITE;
    int bgColor = Color.WHITE;
    int textColor = Color.BLACK;
    /**
     * 0 means no size was set; show then keeps the wheel's own text size.
     */
    int textSize;
    /**
     * show only checks whether this is 0: 0 hides the selection divider, and any other value gives
     * it a 1 px height.
     */
    int dividerColor;
    int dividerType;
    int offset;
    String cancelText = "Cancel";
    String submitText = "OK";
    int visibleItems = 5;
    /**
     * Number of years before the current one that the year wheel offers. setYearRange clamps it at
     * 0, so a negative argument leaves only the current year.
     */
    int yearRange = 100;

    private DatePicker(Context context) {
        this.context = context;
    }

    public static Builder builder(Context context) {
        return new Builder(context);
    }

    public static class Builder {

        /**
         * The builder owns a single instance, so calling a setter after build also changes the
         * object already returned.
         */
        private final DatePicker picker;

        Builder(Context context) {
            picker = new DatePicker(context);
        }

        public Builder setCancelColor(int color) {
            picker.cancelColor = color;
            return this;
        }

        public Builder setSubmitColor(int color) {
            picker.submitColor = color;
            return this;
        }

        public Builder setTitleBgColor(int color) {
            picker.titleBgColor = color;
            return this;
        }

        public Builder setBgColor(int color) {
            picker.bgColor = color;
            return this;
        }

        public Builder setTextColor(int color) {
            picker.textColor = color;
            return this;
        }

        /** The colour of the selected row; the picker draws all rows in one colour. */
        public Builder setTextColorCenter(int color) {
            // Writes the same field as setTextColor, so whichever of the two is called last
            // decides the colour of every row.
            picker.textColor = color;
            return this;
        }

        /** Text size in pixels. */
        public Builder setTextSize(int px) {
            picker.textSize = px;
            return this;
        }

        public Builder setCancelText(String text) {
            picker.cancelText = text;
            return this;
        }

        public Builder setSubmitText(String text) {
            picker.submitText = text;
            return this;
        }

        public Builder setItemVisibleCount(int count) {
            picker.visibleItems = count;
            return this;
        }

        /**
         * Same as setItemVisibleCount: both set visibleItems.
         */
        public Builder setVisibleItems(int count) {
            return setItemVisibleCount(count);
        }

        public Builder setYearRange(int years) {
            picker.yearRange = Math.max(0, years);
            return this;
        }

        public Builder setDividerColor(int color) {
            picker.dividerColor = color;
            return this;
        }

        public Builder setDividerType(int type) {
            picker.dividerType = type;
            return this;
        }

        public Builder setOffset(int offset) {
            picker.offset = offset;
            return this;
        }

        public DatePicker build() {
            return picker;
        }
    }
}
