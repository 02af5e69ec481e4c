/*
 * Holds the two-digit string codes for server initialization failures, with a check that a code is
 * one of the eight known ones, a Chinese description for each, and a numeric ordering between
 * codes. The first digit groups codes by stage (0 for OSS, 1 for HTTP, 2 for TCP), so the ordering
 * ranks later-stage codes above earlier ones. UNKNOWN is the empty string.
 */
package com.drasano.code;

/**
 * 服务器初始化组件处于不同状态时返回的错误类型
 * 提供错误描述, 错误码比较
 */
@SuppressWarnings("unused")
public final class InitializationErrorTypes {

    public static final String OSS_FAILURE = "00";
    public static final String OSS_NONEXISTENT_FAILURE = "01";
    public static final String OSS_VOID_FAILURE = "02";
    public static final String OSS_DECODE_FAILURE = "03";
    public static final String HTTP_FAILURE = "10";
    public static final String HTTP_DECODE_FAILURE = "11";
    public static final String TCP_FAILURE = "20";
    public static final String TCP_GET_SYSTEM_CONFIG_FAILURE = "21";
    /**
     * Empty, so isValidErrorType rejects it and getErrorTypeDescription falls through to the
     * default text.
     */
    public static final String UNKNOWN = "";


    private InitializationErrorTypes() {
    }


    /**
     * 校验错误类型是否合法
     */
    public static boolean isValidErrorType(String errorCode) {
        // Null, UNKNOWN or any string other than the eight codes gives false.
        return errorCode != null && (errorCode.equals(OSS_FAILURE) || errorCode.equals(OSS_NONEXISTENT_FAILURE)
                || errorCode.equals(OSS_VOID_FAILURE) || errorCode.equals(OSS_DECODE_FAILURE)
                || errorCode.equals(HTTP_FAILURE) || errorCode.equals(HTTP_DECODE_FAILURE)
                || errorCode.equals(TCP_FAILURE) || errorCode.equals(TCP_GET_SYSTEM_CONFIG_FAILURE));
    }

    /**
     * 获取错误描述
     */
    public static String getErrorTypeDescription(String errorCode) {

        if (errorCode == null)
            return "未知错误类型";

        switch (errorCode) {

            case OSS_FAILURE:
                return "OSS竞速失败";

            case OSS_NONEXISTENT_FAILURE:
                return "企业号不存在";

            // The void and decode OSS codes share one description, as do the two HTTP codes below.
            case OSS_VOID_FAILURE:
            case OSS_DECODE_FAILURE:
                return "OSS返回值解析失败";

            case HTTP_FAILURE:
            case HTTP_DECODE_FAILURE:
                return "短链接竞速失败";

            case TCP_FAILURE:
                return "长链接竞速失败";

            case TCP_GET_SYSTEM_CONFIG_FAILURE:
                return "长链接获取系统配置接口失败";

            default:
                return "未知错误类型";
        }
    }

    /**
     * 比较错误类型的常量值
     * 第二个为空(UNKNOWN)时视为第一个更大
     */
    public static boolean isErrorCodeGreater(String first, String second) {

        // Checked before parsing because Integer.parseInt("") throws; any first value, even null
        // or empty, counts as greater than UNKNOWN.
        if ("".equals(second))
            return true;

        int firstInt;
        int secondInt;

        try {
            // Leading zeros parse away, so "03" becomes 3 and "10" becomes 10, making
            // isErrorCodeGreater("10", "03") true.
            firstInt  = Integer.parseInt(first);
            secondInt = Integer.parseInt(second);
        }
        catch (Exception ignored) {
            // A null or non-numeric value on either side, including a null second, counts as not
            // greater.
            return false;
        }

        return firstInt > secondInt;
    }
}
