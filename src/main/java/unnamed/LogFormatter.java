/*
 * Normalizes line endings and trims the end of every line. It drops blank lines at the start,
 * repeated blank lines and, in single-line mode, every blank line before joining what is left.
 */
package unnamed;

/**
 * Tidies collected log text for display: line endings become "\n", trailing spaces go, runs of
 * more than one blank line shrink to one, and an empty result reads "(empty)". With singleLine
 * the lines are joined by " | " instead.
 */
public final class LogFormatter {
    private LogFormatter() {
    }

    public static String format(String content, boolean singleLine) {
        if (content == null) {
            return "(empty)";
        }
        String[] lines = content.replace("\r\n", "\n").replace('\r', '\n').split("\n");
        StringBuilder out = new StringBuilder();
        // Starting as true drops blank lines that come before the first text line.
        boolean lastBlank = true;
        for (String line : lines) {
            String trimmed = line.replaceAll("\\s+$", "");
            boolean blank = trimmed.isEmpty();
            // Example: "a\n\n\nb" keeps one blank line, giving "a\n\nb"; with singleLine every
            // blank is skipped and the result is "a | b".
            if (blank && (lastBlank || singleLine)) {
                continue;
            }
            if (out.length() > 0) {
                out.append(singleLine ? " | " : "\n");
            }
            out.append(trimmed);
            lastBlank = blank;
        }
        // trim removes a blank line left at the end by the loop, as in "a\n \n" giving "a", and
        // also the leading spaces of the first line.
        String result = out.toString().trim();
        return result.isEmpty() ? "(empty)" : result;
    }
}
