/*
 * Holds the relative endpoint paths that each request class in this package returns from getApi,
 * grouped by first segment: /auth, /biz or /zim-file. The strings carry no host. The class has no
 * methods and no state beyond these strings. Some are final constants, while others are plain
 * static fields that any code could reassign before a request is built, and the new value would
 * then be what getApi returns.
 */
package com.lorbedor.base.http.api;

/**
 * 聊天服务Api
 */
public class Api {

    /**
     * Same path as getNodeInfo below, so changing one without the other sends the two callers to
     * different endpoints.
     */
    public static String health = "/biz/sso/connect";

    public static String userPswExist = "/auth/account/v2/checkUser";

    public static String getNodeInfo = "/biz/sso/connect";

    /**
     * Returned by CreateTextVerCodeApi.getApi.
     */
    public static String createTextVerCode = "/auth/verification/createTextVerCode";

    public static String refreshToken = "/auth/account/v2/autoToken";

    /**
     * Returned by CheckWeakPassApi.getApi; the similarly named checkUserPassword below is a
     * separate path used by CheckPwdApi.
     */
    public static String weakPasswordCheck = "/auth/account/checkPassword";

    public static String getEncryptKey = "/auth/account/v2/generateEncryptKey";

    public static String checkUserPassword = "/auth/user/checkUserPassword";


    public static String getTeamRandomCode = "/biz/team/getRandomCode";

    public static final String USER_INFO = "/biz/user/userInfo";

    public static String sensitiveApi = "/biz/sensitive/v2/update";

    public static String getUserAuthority = "/biz/user/getUserAuthority";

    /**
     * The only path here under /zim-file rather than /auth or /biz.
     */
    public static String getStsToken = "/zim-file/file/v1/getSTS";

    public static String inviteApi = "/biz/invitation/userInfo";

    public static String getConfig = "/biz/system/v2/getSystemConfig";

    public static String groupActiveConfiguration = "/biz/group/activity/config/get";

    public static final String joinGroup = "/biz/group/groupMemberApplyJoin";
    public static final String errorAdd = "/biz/error/add";
    public static final String getRoleConfig = "/biz/system/getRoleConfig";
    /**
     * Returned by AppUpdateApi.getApi; the path asks for the latest version even though the field
     * is called update.
     */
    public static final String update = "/biz/system/v2/getLatestVersion";
    /**
     * Returned by ApplyForceOfflineApi.getApi.
     */
    public static final String applyUnban = "/auth/account/applyUnban";
    /**
     * These three friend paths back BlackCheckApi, CheckPwdApi's neighbour BlacklistOperateApi,
     * and the add-friend request respectively.
     */
    public static final String BLACK_CHECK = "/biz/friend/blackState";
    public static final String SEND_APPLY = "/biz/friend/addFriend";
    public static final String BLACKLIST_OPERATE = "/biz/friend/friendBlack";

    public static final String systemSettingInfo = "/biz/system/getSystemSetByuId";

    public static final String resolverQrCode = "/biz/scan/readScanContent";

    /**
     * Returned by CreateQrCodeApi.getApi; here the version tag ends the path instead of sitting in
     * the middle as in the v2 paths above.
     */
    public static final String createQrCode = "/biz/scan/createScanContent/v2";

    public static final String readAllMessage = "/biz/message/readAllMessage";

    public static final String dnsReport="/biz/dns/report";


    public static String teamList = "/biz/team/teamList";

    public static String teamHomeInfo = "/biz/team/home/v2";

    public static String teamShare = "/biz/team/share";

    public static String teamDetailInfo = "/biz/team/info";

    public static String createTeam = "/biz/team/createTeam";

    public static String defaultTeamShare = "/biz/team/defaultShare";

    public static String teamKickMember = "/biz/team/kickTeam";

    public static String systemComplain = "/biz/feedback/addFeedBack";


    /**
     * Returned by DiscoveryGetListApi.getApi.
     */
    public static String discoveryGetList = "/biz/discoverPage/selectDiscoverPage";


    /**
     * The collect paths are returned by CollectGetListApi, CollectDeleteApi, CollectAddApi and
     * CollectDetailApi.
     */
    public static String collectList = "/biz/collect/pageList";

    public static String collectDelete = "/biz/collect/delete";


    public static String collectAdd = "/biz/collect/save";

    public static String collectDetail = "/biz/collect/details";

    public static String loginType = "/auth/account/getLoginTypes";


    /**
     * Returned by AuthLoginApi.getApi.
     */
    public static String authLogin = "/auth/web/login/scanEwmLogin";


    public static String quickWebGetList = "/biz/quickApps/selectQuickApps";

    public static String quickWebGetDetail = "/biz/quickApps/getQuickAppById";

    public static String quickWebCreate = "/biz/quickApps/createQuickApp";

    public static String quickWebUpdate = "/biz/quickApps/updateQuickApp";

    public static String quickWebDelete = "/biz/quickApps/deleteQuickApp";

    public static String teamMemberList = "/biz/team/memberList";

    public static String updateTeamInfo = "/biz/team/update";


    /**
     * The first three translate paths read lists and configuration, while translateTo performs the
     * translation itself.
     */
    public static String translateGetChannelList = "/biz/translate/channel";

    public static String translateGetChannelAndLanguageList = "/biz/translate/channelConfig";

    public static String translateGetLanguageList = "/biz/translate/language";


    public static String translateTo = "/biz/translate/translate";


    public static final String getTranslateConfig = "/biz/userTranslate/all";

    public static final String uploadTranslateConfig = "/biz/userTranslate/uploadConfig";
    public static final String getUserRoleAuthorityList = "/biz/user/getUserRoleAuthorityList";

}
