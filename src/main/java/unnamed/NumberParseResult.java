/*
 * Parses a hex or decimal number from a slice of a string. It returns the value together with the
 * index where parsing stopped, or null when no digit was read or the value is out of range.
 */
package unnamed;

/**
 * 数字解析结果
 * 封装解析后的数字值和结束位置
 */
public class NumberParseResult {
    public long value;   // 解析后的数值
    public int endIndex;    // 结束位置

    public NumberParseResult(long value, int endIndex) {
        this.value = value;
        this.endIndex = endIndex;
    }

    public static NumberParseResult parseHex(String text, int start, int end) {
        if (start >= end) {
            return null;
        } else {
            long result = 0L;

            int index;
            for(index = start; index < end; ++index) {
                char ch = text.charAt(index);
                if (ch >= '0' && ch <= '9') {
                    result = result * 16L + (long)(ch - 48);
                } else if (ch >= 'A' && ch <= 'F') {
                    result = result * 16L + (long)(ch - 65) + 10L;
                } else if (ch >= 'a' && ch <= 'f') {
                    result = result * 16L + (long)(ch - 97) + 10L;
                } else {
                    break;
                }

                // Checking after each digit caps hex at the unsigned 32-bit range, and stopping
                // early keeps the long from overflowing. For "1aZ", parsing stops at Z, giving
                // value 26 and endIndex 2.
                if (result > 4294967295L) {
                    return null;
                }
            }

            return index == start ? null : new NumberParseResult(result, index);
        }
    }

    public static NumberParseResult parseDecimal(String text, int start, int end, boolean allowSign) {
        if (start >= end) {
            return null;
        } else {
            boolean negative = false;
            // Only one leading sign is consumed. A lone "-" leaves no digit, so the index == start
            // check returns null.
            if (allowSign) {
                char sign = text.charAt(start);
                if (sign == '+') {
                    start++;
                } else if (sign == '-') {
                    negative = true;
                    start++;
                }
            }

            long result = 0L;

            int index;
            for(index = start; index < end; ++index) {
                char ch = text.charAt(index);
                if (ch < '0' || ch > '9') {
                    break;
                }

                if (negative) {
                    // Negative numbers accumulate downward so that -2147483648 fits, even though
                    // its magnitude exceeds Integer.MAX_VALUE.
                    result = result * 10L - (long)(ch - 48);
                    if (result < -2147483648L) {
                        return null;
                    }
                } else {
                    result = result * 10L + (long)(ch - 48);
                    if (result > 2147483647L) {
                        return null;
                    }
                }
            }

            return index == start ? null : new NumberParseResult(result, index);
        }
    }

    public int getEndIndex() {
        return this.endIndex;
    }

    public int intValue() {
        // Hex values above Integer.MAX_VALUE wrap, so 4294967295 gives -1.
        return (int)this.value;
    }
}
