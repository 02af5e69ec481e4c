/*
 * Holds a flat set of server-side client settings: login and registration modes, friend and group
 * limits, two groups of object storage settings, call-service settings, captcha choice and several
 * service domains. Each field is reached through a plain getter and setter with no checks, so
 * values come back exactly as set. Unset fields stay null, 0 or false, except verifyAppVersion and
 * checkEnglishSymbol, which start true. The only derived value is getMessageRecallTimeMilli, and
 * toString builds one log line with the secret fields masked.
 */
package com.welnetia.network.entity;

import java.util.List;

public class RaceHttpResultEntity {
    /**
     * Both intervals are stored as raw longs with no unit conversion. Unlike messageRecallTime,
     * neither has a millisecond helper, so callers apply the unit themselves.
     */
    private long groupMessageInterval;
    private long member_active_points_interval;

    public String getShowUserRead() {
        return showUserRead;
    }

    public void setShowUserRead(String showUserRead) {
        this.showUserRead = showUserRead;
    }

    /**
     * Kept as a String rather than a boolean, so callers must compare or parse its text, and it is
     * null until set.
     */
    private String showUserRead;

    public String getDefaultCreateGroup() {
        return defaultCreateGroup;
    }

    public void setDefaultCreateGroup(String defaultCreateGroup) {
        this.defaultCreateGroup = defaultCreateGroup;
    }

    /**
     * A String setting like showUserRead, null until set.
     */
    private String defaultCreateGroup;

    public boolean isVerifyAppVersion() {
        return verifyAppVersion;
    }

    public void setVerifyAppVersion(boolean verifyAppVersion) {
        this.verifyAppVersion = verifyAppVersion;
    }

    /**
     * Starts true, so isVerifyAppVersion returns true unless setVerifyAppVersion(false) is called.
     */
    private boolean verifyAppVersion = true;

    public boolean isCheckEnglishSymbol() {
        return checkEnglishSymbol;
    }

    public void setCheckEnglishSymbol(boolean checkEnglishSymbol) {
        this.checkEnglishSymbol = checkEnglishSymbol;
    }

    /**
     * Starts true in the same way as verifyAppVersion.
     */
    private boolean checkEnglishSymbol = true;

    public String getTenantCode() {
        return tenantCode;
    }

    public void setTenantCode(String tenantCode) {
        this.tenantCode = tenantCode;
    }

    private String tenantCode;


    public int getIsMustInviteCode() {
        return isMustInviteCode;
    }

    public void setIsMustInviteCode(int isMustInviteCode) {
        this.isMustInviteCode = isMustInviteCode;
    }

    /**
     * Stored as a plain int, so values other than 0 and 1 pass through unchanged and callers
     * decide how to treat them.
     */
    private int isMustInviteCode; //是否强制邀请码注册 0：不是，1：是


    public int getLoginMethod() {
        return loginMethod;
    }

    public void setLoginMethod(int loginMethod) {
        this.loginMethod = loginMethod;
    }

    /**
     * There is no range check, so a value outside 0 to 2 is stored and returned as is.
     */
    private int loginMethod; //登录方式 0：密码、验证码都支持，1：只支持密码，2：只支持验证码

    /**
     * A count kept as text. Parse it before arithmetic and expect null when it was never set.
     */
    private String contactsCount;

    /**
     * The setter stores the caller's list reference and the getter hands that same reference back,
     * so changes made through either side are seen by both.
     */
    private List<String> urlList;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * One address held alongside urlList and urlEntity. Nothing in this class keeps the three
     * consistent with each other.
     */
    private String url;

    public NetRaceEntity getUrlEntity() {
        return urlEntity;
    }

    public void setUrlEntity(NetRaceEntity urlEntity) {
        this.urlEntity = urlEntity;
    }

    /**
     * Nested address entry. toString prints it through NetRaceEntity.toString inside single
     * quotes, or the word null when it is unset.
     */
    private NetRaceEntity urlEntity;

    private String profilesActive;

    /**
     * Both permission switches are Strings, so callers interpret their text, and each is null
     * until set.
     */
    private String allowAddFriends;
    private String allowBeCreateGroup;

    /**
     * A limit kept as a String. Parse it, and handle null, before comparing it with a group count.
     */
    private String maxGroupCount;

    private String projectName;

    private String projectLogo;

    /**
     * Object storage settings, all Strings. toString masks the access key and secret key as ***
     * but prints the type, bucket, endpoint and region in full.
     */
    private String oss_config_type;

    private String oss_config_bucket_name;

    private String oss_config_end_point;

    private String oss_config_access_key;

    private String oss_config_secret_key;

    private String oss_config_region_id;

    /**
     * Held as a single String, and nothing here splits it into separate ids.
     */
    private String defaultFriendIds;

    /**
     * Call-service settings. toString replaces the server secret and callback secret with ***,
     * while the app id, app sign and both addresses print as stored.
     */
    private String video_source_config_zg_appSign;

    private String video_source_config_zg_appId;
    private String video_source_config_zg_server_address;
    private String video_source_config_zg_websocket_server_address_backup;
    private String video_source_config_zg_server_secret;
    private String video_source_config_zg_callback_secret;


    /**
     * Stored separately from the prefixed call-service fields, and no code here ties its value to
     * them.
     */
    private String video_source_config;

    /**
     * Recall limit for group managers, stored as an int with no unit conversion, unlike
     * messageRecallTime.
     */
    private int groupMangerMessageRecallTime;
    /**
     * Held in minutes, as getMessageRecallTimeMilli multiplies it by 60 000 to get milliseconds.
     */
    private long messageRecallTime;
    private int onlyAllowAdminViewGroupPersonCount;//仅允许群管理员查看群成员列表的群人数阈值

    public int getEnableAudioAndVideoCalls() {
        return enableAudioAndVideoCalls;
    }

    public void setEnableAudioAndVideoCalls(int enableAudioAndVideoCalls) {
        this.enableAudioAndVideoCalls = enableAudioAndVideoCalls;
    }

    /**
     * 是否启用音视频通话：0否，1是，默认0
     */
    private int enableAudioAndVideoCalls;

    public int getGroupMangerMessageRecallTime() {
        return groupMangerMessageRecallTime;
    }

    public void setGroupMangerMessageRecallTime(int groupMangerMessageRecallTime) {
        this.groupMangerMessageRecallTime = groupMangerMessageRecallTime;
    }

    public long getMessageRecallTime() {
        return messageRecallTime;
    }

    /**
     * Converts minutes to milliseconds. Because the field is a long, the product is computed in
     * long, so 2 becomes 120000, and large values avoid int overflow. Zero gives 0, and a negative
     * value stays negative.
     */
    public long getMessageRecallTimeMilli() {
        return messageRecallTime * 60 * 1000;
    }

    /**
     * Expects minutes. A value already in milliseconds would be multiplied again by
     * getMessageRecallTimeMilli.
     */
    public void setMessageRecallTime(long messageRecallTime) {
        this.messageRecallTime = messageRecallTime;
    }

    public int getOnlyAllowAdminViewGroupPersonCount() {
        return onlyAllowAdminViewGroupPersonCount;
    }

    public void setOnlyAllowAdminViewGroupPersonCount(int onlyAllowAdminViewGroupPersonCount) {
        this.onlyAllowAdminViewGroupPersonCount = onlyAllowAdminViewGroupPersonCount;
    }


    public String getVideo_source_config() {
        return video_source_config;
    }

    public void setVideo_source_config(String video_source_config) {
        this.video_source_config = video_source_config;
    }

    public String getProfilesActive() {
        return profilesActive;
    }

    public void setProfilesActive(String profilesActive) {
        this.profilesActive = profilesActive;
    }

    public String getVideo_source_config_zg_appId() {
        return video_source_config_zg_appId;
    }

    public void setVideo_source_config_zg_appId(String video_source_config_zg_appId) {
        this.video_source_config_zg_appId = video_source_config_zg_appId;
    }

    public String getVideo_source_config_zg_appSign() {
        return video_source_config_zg_appSign;
    }

    public void setVideo_source_config_zg_appSign(String video_source_config_zg_appSign) {
        this.video_source_config_zg_appSign = video_source_config_zg_appSign;
    }

    public String getDefaultFriendIds() {
        return defaultFriendIds;
    }

    public void setDefaultFriendIds(String defaultFriendIds) {
        this.defaultFriendIds = defaultFriendIds;
    }

    public String getVideo_source_config_zg_server_address() {
        return video_source_config_zg_server_address;
    }

    public void setVideo_source_config_zg_server_address(String video_source_config_zg_server_address) {
        this.video_source_config_zg_server_address = video_source_config_zg_server_address;
    }

    public String getVideo_source_config_zg_websocket_server_address_backup() {
        return video_source_config_zg_websocket_server_address_backup;
    }

    public void setVideo_source_config_zg_websocket_server_address_backup(String video_source_config_zg_websocket_server_address_backup) {
        this.video_source_config_zg_websocket_server_address_backup = video_source_config_zg_websocket_server_address_backup;
    }

    public String getVideo_source_config_zg_server_secret() {
        return video_source_config_zg_server_secret;
    }

    public void setVideo_source_config_zg_server_secret(String video_source_config_zg_server_secret) {
        this.video_source_config_zg_server_secret = video_source_config_zg_server_secret;
    }

    public String getVideo_source_config_zg_callback_secret() {
        return video_source_config_zg_callback_secret;
    }

    public void setVideo_source_config_zg_callback_secret(String video_source_config_zg_callback_secret) {
        this.video_source_config_zg_callback_secret = video_source_config_zg_callback_secret;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getProjectLogo() {
        return projectLogo;
    }

    public void setProjectLogo(String projectLogo) {
        this.projectLogo = projectLogo;
    }

    public String getMaxGroupCount() {
        return maxGroupCount;
    }

    public void setMaxGroupCount(String maxGroupCount) {
        this.maxGroupCount = maxGroupCount;
    }

    public int getRegisterMethod() {
        return registerMethod;
    }

    public void setRegisterMethod(int registerMethod) {
        this.registerMethod = registerMethod;
    }

    /**
     * Uses the same 0, 1 and 2 codes as loginMethod, but no check ties the two fields together.
     */
    private int registerMethod; //0：密码、验证码都支持，1：只支持密码，2：只支持验证码


    public String getOss_config_type() {
        return oss_config_type;
    }

    public void setOss_config_type(String oss_config_type) {
        this.oss_config_type = oss_config_type;
    }

    public String getOss_config_bucket_name() {
        return oss_config_bucket_name;
    }

    public void setOss_config_bucket_name(String oss_config_bucket_name) {
        this.oss_config_bucket_name = oss_config_bucket_name;
    }

    public String getOss_config_end_point() {
        return oss_config_end_point;
    }

    public void setOss_config_end_point(String oss_config_end_point) {
        this.oss_config_end_point = oss_config_end_point;
    }

    public String getOss_config_access_key() {
        return oss_config_access_key;
    }

    public void setOss_config_access_key(String oss_config_access_key) {
        this.oss_config_access_key = oss_config_access_key;
    }

    public String getOss_config_secret_key() {
        return oss_config_secret_key;
    }

    public void setOss_config_secret_key(String oss_config_secret_key) {
        this.oss_config_secret_key = oss_config_secret_key;
    }

    public String getOss_config_region_id() {
        return oss_config_region_id;
    }

    public void setOss_config_region_id(String oss_config_region_id) {
        this.oss_config_region_id = oss_config_region_id;
    }

    public List<String> getUrlList() {
        return urlList;
    }

    public void setUrlList(List<String> urlList) {
        this.urlList = urlList;
    }

    public String getAllowAddFriends() {
        return allowAddFriends;
    }

    public void setAllowAddFriends(String allowAddFriends) {
        this.allowAddFriends = allowAddFriends;
    }

    public String getContactsCount() {
        return contactsCount;
    }

    public void setContactsCount(String contactsCount) {
        this.contactsCount = contactsCount;
    }

    public String getAllowBeCreateGroup() {
        return allowBeCreateGroup;
    }

    public void setAllowBeCreateGroup(String allowBeCreateGroup) {
        this.allowBeCreateGroup = allowBeCreateGroup;
    }

    /**
     * Captcha settings as free text. Nothing here checks captchaVersion against known names, and
     * captchaChannel has no fixed values.
     */
    private String captchaVersion;//验证码版本 ClickWordCaptcha:校验文字；  BlockPuzzleCaptcha 滑动拼图校验
    private String captchaChannel;
    //http_dns请求域名
    private String http_dns_domain;

    public String getCaptchaVersion() {
        return captchaVersion;
    }

    public void setCaptchaVersion(String captchaVersion) {
        this.captchaVersion = captchaVersion;
    }

    public String getCaptchaChannel() {
        return captchaChannel;
    }

    public void setCaptchaChannel(String captchaChannel) {
        this.captchaChannel = captchaChannel;
    }

    /**
     * The accessor is camel case while the field keeps the snake_case name http_dns_domain, so
     * anything that maps by field name sees the underscore form.
     */
    public String getHttpDnsDomain() {
        return http_dns_domain;
    }

    /**
     * Stores the value unchanged, and null is accepted.
     */
    public void setHttpDnsDomain(String http_dns_domain) {
        this.http_dns_domain = http_dns_domain;
    }

    public long getGroupMessageInterval() {
        return groupMessageInterval;
    }

    public void setGroupMessageInterval(long groupMessageInterval) {
        this.groupMessageInterval = groupMessageInterval;
    }

    public long getMember_active_points_interval() {
        return member_active_points_interval;
    }

    public void setMember_active_points_interval(long member_active_points_interval) {
        this.member_active_points_interval = member_active_points_interval;
    }

    //kepplive页面地址
    private String android_kepplive_url;

    /**
     * Same pattern as getHttpDnsDomain: a camel-case accessor over the snake_case field
     * android_kepplive_url.
     */
    public String getAndroidKeppliveUrl() {
        return android_kepplive_url;
    }

    public void setAndroidKeppliveUrl(String android_kepplive_url) {
        this.android_kepplive_url = android_kepplive_url;
    }

    //日志上传域名
    private String sys_uploadlog_domain;

    /**
     * Camel-case accessor over the snake_case field sys_uploadlog_domain.
     */
    public String getSysUploadlogDomain() {
        return sys_uploadlog_domain;
    }

    public void setSysUploadlogDomain(String sys_uploadlog_domain) {
        this.sys_uploadlog_domain = sys_uploadlog_domain;
    }

    public String getOss_obs_bucket_name() {
        return oss_obs_bucket_name;
    }

    public void setOss_obs_bucket_name(String oss_obs_bucket_name) {
        this.oss_obs_bucket_name = oss_obs_bucket_name;
    }

    public String getOss_obs_end_point() {
        return oss_obs_end_point;
    }

    public void setOss_obs_end_point(String oss_obs_end_point) {
        this.oss_obs_end_point = oss_obs_end_point;
    }

    public String getOss_obs_custom_domain_put() {
        return oss_obs_custom_domain_put;
    }

    public void setOss_obs_custom_domain_put(String oss_obs_custom_domain_put) {
        this.oss_obs_custom_domain_put = oss_obs_custom_domain_put;
    }

    public String getOss_obs_custom_domain_get() {
        return oss_obs_custom_domain_get;
    }

    public void setOss_obs_custom_domain_get(String oss_obs_custom_domain_get) {
        this.oss_obs_custom_domain_get = oss_obs_custom_domain_get;
    }

    /**
     * A second group of storage settings, separate from the oss_config_ fields. It keeps distinct
     * put and get domains, and all four values print in full in toString.
     */
    private String oss_obs_bucket_name;
    private String oss_obs_end_point;
    private String oss_obs_custom_domain_put;
    private String oss_obs_custom_domain_get;


    /**
     * Builds one log line whose prefix is ConfigInfo, not the class name, so search logs for that
     * text. The four secrets are replaced by a fixed ***, so even a null secret prints as ***. The
     * field list is written by hand, so a new field reaches the logs only once it is added here.
     */
    @Override
    public String toString() {
        return "ConfigInfo{" +
                "url='" + url + '\'' +
                ", urlEntity='" + urlEntity + '\'' +
                ", urlList='" + urlList + '\'' +
                ", loginMethod=" + loginMethod +
                ", allowAddFriends='" + allowAddFriends + '\'' +
                ", contactsCount='" + contactsCount + '\'' +
                ", allowBeCreateGroup='" + allowBeCreateGroup + '\'' +
                ", showUserRead='" + showUserRead + '\'' +
                ", video_source_config_zg_appSign='" + video_source_config_zg_appSign + '\'' +
                ", defaultCreateGroup='" + defaultCreateGroup + '\'' +
                ", video_source_config='" + video_source_config + '\'' +
                ", video_source_config_zg_websocket_server_address_backup='" + video_source_config_zg_websocket_server_address_backup + '\'' +
                ", projectLogo='" + projectLogo + '\'' +
                ", maxGroupCount='" + maxGroupCount + '\'' +
                ", video_source_config_zg_appId='" + video_source_config_zg_appId + '\'' +
                ", video_source_config_zg_server_address='" + video_source_config_zg_server_address + '\'' +
                ", defaultFriendIds='" + defaultFriendIds + '\'' +
                ", video_source_config_zg_server_secret='***'" +
                ", projectName='" + projectName + '\'' +
                ", video_source_config_zg_callback_secret='***'" +
                ", oss_config_type='" + oss_config_type + '\'' +
                ", oss_config_bucket_name='" + oss_config_bucket_name + '\'' +
                ", oss_config_end_point='" + oss_config_end_point + '\'' +
                ", oss_config_access_key='***'" +
                ", oss_config_secret_key='***'" +
                ", oss_config_region_id='" + oss_config_region_id + '\'' +
                ", groupMessageInterval=" + groupMessageInterval +
                ", isMustInviteCode=" + isMustInviteCode +
                ", groupMangerMessageRecallTime=" + groupMangerMessageRecallTime +
                ", messageRecallTime=" + messageRecallTime +
                ", onlyAllowAdminViewGroupPersonCount=" + onlyAllowAdminViewGroupPersonCount +
                ", enableAudioAndVideoCalls=" + enableAudioAndVideoCalls +
                ", profilesActive='" + profilesActive + '\'' +
                ", verifyAppVersion=" + verifyAppVersion +
                ", tenantCode='" + tenantCode + '\'' +
                ", checkEnglishSymbol=" + checkEnglishSymbol +
                ", captchaVersion='" + captchaVersion + '\'' +
                ", captchaChannel='" + captchaChannel + '\'' +
                ", registerMethod=" + registerMethod +
                ", http_dns_domain='" + http_dns_domain + '\'' +
                ", android_kepplive_url='" + android_kepplive_url + '\'' +
                ", sys_uploadlog_domain='" + sys_uploadlog_domain + '\'' +
                ", oss_obs_bucket_name='" + oss_obs_bucket_name + '\'' +
                ", oss_obs_end_point='" + oss_obs_end_point + '\'' +
                ", oss_obs_custom_domain_put='" + oss_obs_custom_domain_put + '\'' +
                ", oss_obs_custom_domain_get='" + oss_obs_custom_domain_get + '\'' +
                '}';
    }
}
