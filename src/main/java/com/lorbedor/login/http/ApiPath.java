/*
 * Holds the relative endpoint paths that each request class in this package returns from getApi.
 */
package com.lorbedor.login.http;

/**
 * Fields are static but not final, so an assignment anywhere changes the path used by every later
 * request that reads it. Each path begins with a slash, and several carry a version segment such
 * as v2 to v5.
 */
public final class ApiPath {
    public static String createTextVerCode = "/auth/verification/createTextVerCode";
    public static String sendVerificationCodeV2 = "/auth/account/v2/sendVerificationCode";
    public static String sendVerificationCodeV3 = "/auth/account/v3/sendVerificationCode";
    public static String loginV4 = "/auth/account/v4/login";
    public static String loginV5 = "/auth/account/v5/login";
    public static String registerWithMode = "/auth/account/v2/register";
    public static String logout = "/auth/account/outLogin";
    /**
     * Returned by RegisterApi, which is itself deprecated; RegisterWithModeApi returns
     * registerWithMode instead.
     */
    @Deprecated public static String register = "/auth/account/registerUserName";
    public static String resetPwd = "/auth/account/resetPassword";
    public static String securityCodeLogin = "/auth/account/securityCodeLogin";
    public static String captcha = "/auth/verification/v2/createCode";
    public static String captchaValid = "/auth/verification/v2/checkVerification";
    public static String checkVerification = "/auth/account/v2/verificationCode";
    public static String userExist = "/auth/account/v2/checkUserExist";

}
