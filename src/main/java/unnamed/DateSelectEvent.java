/*
 * Immutable carrier of the time that DatePickerHelper passes to its listener when the user submits
 * a month.
 */
package unnamed;

/**
 * The month chosen in a DatePicker: getTime() is the first day of that month at midnight, in
 * milliseconds (local time zone).
 */
public class DateSelectEvent {

    private final long time;

    public DateSelectEvent(long time) {
        this.time = time;
    }

    public long getTime() {
        return time;
    }
}
