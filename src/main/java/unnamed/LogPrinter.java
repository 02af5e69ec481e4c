/*
 * Output operations for writing log content under a tag: separators, key/value pairs, plain text,
 * JSON, stack traces and throwables.
 */
package unnamed;

public interface LogPrinter {

    void printLine(String tag);

    void printKeyValue(String tag, String key, String value);

    void printLog(String tag, String log);

    void printJson(String tag, String json);

    void printStackTrace(String tag, StackTraceElement[] stackTraceElements);

    void printThrowable(String tag, Throwable throwable);
}
