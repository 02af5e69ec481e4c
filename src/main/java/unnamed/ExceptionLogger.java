/*
 * Logs a caught exception with its stack trace and also adds its text to ErrorReporter's records;
 * a null exception is ignored.
 */
package unnamed;

import android.util.Log;

/** Records a caught exception that the caller goes on without: in the log and the error report. */
public final class ExceptionLogger {

    private static final String TAG = "ExceptionLogger";

    private ExceptionLogger() {
    }

    public static void log(Throwable e) {
        if (e == null) {
            return;
        }
        Log.w(TAG, e);
        ErrorReporter.getInstance().report(TAG, String.valueOf(e));
    }
}
