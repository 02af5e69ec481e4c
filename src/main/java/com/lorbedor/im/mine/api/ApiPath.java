/*
 * Holds the relative server paths that the request classes in this package return from getApi,
 * grouped by feature. The auth paths cover password, logout, account close and security code, and
 * the biz paths cover profile, sign-in, character account, blacklist and settings.
 */
package com.lorbedor.im.mine.api;

public final class ApiPath {

    public static String updateAvatar = "/biz/user/updateAvatar";//修改头像


    public static String updateUserName = "/biz/user/updateUserName";//修改姓名

    public static String updatePwd = "/auth/user/resetPassword";//修改密码

    /**
     * The five sign-in paths share the /biz/signInRecord prefix; SignInConfigApi, SignInGetInfoApi
     * and SignInGetPointRecordApi use three of them.
     */
    public static String signInConfig = "/biz/signInRecord/signConfig";//获取签到配置
    public static String signInGetInfo = "/biz/signInRecord/sigInInfo";//获取签到详情
    public static String signInToday = "/biz/signInRecord/sign";//签到
    public static String signInGetRecords = "/biz/signInRecord/getMonthSignInRecord";//获取签到记录
    public static String signInGetPointRecords = "/biz/signInRecord/getMonthPointsDetails";//获取积分记录


    public static String updateNickname = "/biz/user/updateNickname";//修改用户昵称
    public static String updateSystemSetting = "/biz/system/setSystemSet";


    /**
     * The four character-account paths share /biz/translate and are returned by the
     * CharacterAccount request classes.
     */
    public static String characterAccountGetInfo = "/biz/translate/account/info";//获取人物角色账号信息
    public static String characterAccountRegister = "/biz/translate/register";//注册人物角色账号
    public static String characterAccountBind = "/biz/translate/binding";//绑定人物角色账号
    public static String characterAccountUnBind = "/biz/translate/unbinding";//解绑人物角色账号
    public static String blackList = "/biz/friend/friendBlackList";//黑名单列表
    public static String logout = "/auth/account/outLogin";//退出登录
    public static String accountClose = "/auth/account/accountClose";//注销账号
    /**
     * The paths declared final with a literal value are compile-time constants, so the compiler
     * copies their text into each class that reads them.
     */
    public static final String saveSecurityCode = "/auth/user/security/saveSecurityCode";//保存安全码
    public static final String updateSecurityCode = "/auth/user/security/updateSecurityCode";//修改安全码
    public static final String closeSecurityCode = "/auth/user/security/closeSecurityCode";//关闭安全码
    /**
     * The read uses the bare /biz/userTranslateDefault path, and the upload appends /upload to the
     * same prefix.
     */
    public static final String getUserTranslateDefault = "/biz/userTranslateDefault";//获取用户翻译默认配置
    public static String setShowOffLineStatus = "/biz/user/setShowOffLineStatus";//设置是否显示离线状态


    public static final String hasPayPassword = "/biz/user/hasPayPassword";//是否设置支付密码
    public static final String userTranslateDefault = "/biz/userTranslateDefault/upload";//上传用户翻译默认配置

}
