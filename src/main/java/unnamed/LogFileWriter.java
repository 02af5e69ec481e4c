/*
 * Picks a logs directory and creates it when needed. It names the file from the current time and
 * writes the text in UTF-8. It returns the path, or an empty string on any failure.
 */
package unnamed;

import com.blankj.utilcode.util.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Writes exported log text to a file in the app's external files folder (internal when there is
 * none), named by the time of export, and returns its path for sharing.
 */
public final class LogFileWriter {

    private LogFileWriter() {}

    /**
     * @param append true adds to today's file, false starts a new file
     * @return the file's absolute path, or "" when it could not be written
     */
    public static String write(String content, boolean append) {
        // getExternalFilesDir returns null when shared storage is unavailable; the fallback keeps
        // the same logs sub folder in internal storage.
        File dir = Utils.getApp().getExternalFilesDir("logs");
        if (dir == null) {
            dir = new File(Utils.getApp().getFilesDir(), "logs");
        }
        if (!dir.exists() && !dir.mkdirs()) {
            LogHelper.warn("LogFileWriter", "cannot create " + dir);
            return "";
        }
        // With append the name holds only the day, so every appending call that day lands in one
        // file. Without it the seconds are included, so two calls within one second truncate and
        // rewrite the same file. Locale.US keeps the digits ASCII.
        String pattern = append ? "yyyyMMdd" : "yyyyMMdd_HHmmss";
        String name = "log_" + new SimpleDateFormat(pattern, Locale.US).format(new Date()) + ".txt";
        File file = new File(dir, name);
        try (Writer out = new OutputStreamWriter(new FileOutputStream(file, append), StandardCharsets.UTF_8)) {
            // A null content still creates the file, or truncates it when not appending, and
            // writes nothing.
            out.write(content == null ? "" : content);
        } catch (Exception e) {
            LogHelper.warn("LogFileWriter", "write failed, e=" + e);
            return "";
        }
        return file.getAbsolutePath();
    }
}
