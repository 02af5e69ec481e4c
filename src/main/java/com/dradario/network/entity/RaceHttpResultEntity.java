/*
 * Holds one configuration response as mutable fields, read and written through plain getter and
 * setter pairs, with no validation and no state shared beyond the instance. Several flags and
 * counts are kept as String or int rather than boolean or number, so parsing and comparison are
 * left to callers. getMessageRecallTimeMilli is the one accessor that derives a value, turning the
 * stored minute count into milliseconds. toString renders the fields under the label ConfigInfo
 * and prints four credential fields as *** instead of their values.
 */
package com.dradario.network.entity;

import java.util.List;

public class RaceHttpResultEntity {
    /**
     * url holds a single value and urlList several; their setters are independent, so nothing
     * keeps the two consistent and either may be null while the other is set.
     */
    private String url;
    private String allowAddFriends;
    private NetRaceEntity urlEntity;
    private List<String> urlList;
    /**
     * Kept as a String, so a caller wanting a number must parse it and handle null or non-numeric
     * text itself.
     */
    private String contactsCount;//通讯录好友个数
    private String allowBeCreateGroup;
    private String showUserRead;
    /**
     * These underscored fields keep their names while some accessors elsewhere in the class are
     * camel-case; a field-based mapper keys on the field name, so renaming a field changes the
     * expected key even if its accessor stays the same.
     */
    private String video_source_config;
    private String video_source_config_zg_appSign;
    private String video_source_config_zg_appId;
    private String video_source_config_zg_websocket_server_address_backup;
    private String video_source_config_zg_server_address;
    private String video_source_config_zg_server_secret;
    private String video_source_config_zg_callback_secret;
    private String captchaVersion;
    private String captchaChannel;
    private String oss_config_type;
    private String oss_config_bucket_name;
    private String oss_config_end_point;
    private String oss_config_access_key;
    private String oss_config_secret_key;
    private String oss_config_region_id;

    /**
     * The getters and setters for these three use camel-case names such as getHttpDnsDomain,
     * unlike the underscored oss accessors, so the accessor name differs from the field name.
     */
    private String http_dns_domain;
    private String android_kepplive_url;
    private String sys_uploadlog_domain;
    private String oss_obs_bucket_name;
    private String oss_obs_end_point;
    private String oss_obs_custom_domain_put;
    private String oss_obs_custom_domain_get;

    private String projectName;
    private String projectLogo;
    /**
     * Integer codes whose meanings are not defined in this class; an instance that never had them
     * set reports 0.
     */
    private int loginMethod;
    private int registerMethod;

    private String defaultCreateGroup;
    /**
     * Stored as text like contactsCount; callers parse it before any numeric comparison.
     */
    private String maxGroupCount;
    private String defaultFriendIds;

    private String profilesActive;

    private int groupMangerMessageRecallTime;//群管理员撤回消息的时长
    /**
     * getMessageRecallTimeMilli reads this field, so the minute unit noted here is what that
     * conversion assumes.
     */
    private long messageRecallTime;//撤回消息的时长 单位min
    private int onlyAllowAdminViewGroupPersonCount;//群聊人数大于多少时候
    /**
     * The unit of this interval is not stated here, and no converting accessor exists for it,
     * unlike messageRecallTime.
     */
    private long groupMessageInterval;// 群聊内成员发消息最小间隔
    private long member_active_points_interval;

    /**
     * Held as int rather than boolean, so callers decide which value means enabled; an unset
     * instance reports 0.
     */
    private int enableAudioAndVideoCalls;//是否开启音视频聊天功能
    private int isMustInviteCode;//注册开关是否必须填写邀请码
    /**
     * These three start as true on a new instance, while cnSmsSendCode and numberAccount start
     * false; setting them is the only way to turn the first three off.
     */
    private boolean verifyAppVersion = true;
    private String tenantCode;
    private boolean checkEnglishSymbol = true;
    private boolean walletEnable = true;
    private boolean cnSmsSendCode;
    private boolean numberAccount;

    public String getAllowAddFriends() {
        return allowAddFriends;
    }

    public String getAllowBeCreateGroup() {
        return allowBeCreateGroup;
    }

    public String getAndroidKeppliveUrl() {
        return android_kepplive_url;
    }

    public String getCaptchaChannel() {
        return captchaChannel;
    }

    public String getCaptchaVersion() {
        return captchaVersion;
    }

    public String getContactsCount() {
        return contactsCount;
    }

    public String getDefaultCreateGroup() {
        return defaultCreateGroup;
    }

    public String getDefaultFriendIds() {
        return defaultFriendIds;
    }

    public int getEnableAudioAndVideoCalls() {
        return enableAudioAndVideoCalls;
    }

    /**
     * Returned as stored, with no unit conversion, unlike the ordinary recall time, which has a
     * millisecond form.
     */
    public int getGroupMangerMessageRecallTime() {
        return groupMangerMessageRecallTime;
    }

    public long getGroupMessageInterval() {
        return groupMessageInterval;
    }

    public String getHttpDnsDomain() {
        return http_dns_domain;
    }

    public int getIsMustInviteCode() {
        return isMustInviteCode;
    }

    public int getLoginMethod() {
        return loginMethod;
    }

    public String getMaxGroupCount() {
        return maxGroupCount;
    }

    public long getMember_active_points_interval() {
        return member_active_points_interval;
    }

    /**
     * Returns the raw minute count; code comparing against millisecond timestamps should use
     * getMessageRecallTimeMilli instead.
     */
    public long getMessageRecallTime() {
        return messageRecallTime;
    }

    /**
     * Multiplies minutes by 60 and then by 1000, in long arithmetic because the field is long; for
     * example 5 gives 5 * 60 * 1000 = 300000, and 0 gives 0.
     */
    public long getMessageRecallTimeMilli() {
        return messageRecallTime * 60 * 1000;
    }

    public int getOnlyAllowAdminViewGroupPersonCount() {
        return onlyAllowAdminViewGroupPersonCount;
    }

    public String getOss_config_access_key() {
        return oss_config_access_key;
    }

    public String getOss_config_bucket_name() {
        return oss_config_bucket_name;
    }

    public String getOss_config_end_point() {
        return oss_config_end_point;
    }

    public String getOss_config_region_id() {
        return oss_config_region_id;
    }

    public String getOss_config_secret_key() {
        return oss_config_secret_key;
    }

    public String getOss_config_type() {
        return oss_config_type;
    }

    public String getOss_obs_bucket_name() {
        return oss_obs_bucket_name;
    }

    public String getOss_obs_custom_domain_get() {
        return oss_obs_custom_domain_get;
    }

    public String getOss_obs_custom_domain_put() {
        return oss_obs_custom_domain_put;
    }

    public String getOss_obs_end_point() {
        return oss_obs_end_point;
    }

    public String getProfilesActive() {
        return profilesActive;
    }

    public String getProjectLogo() {
        return projectLogo;
    }

    public String getProjectName() {
        return projectName;
    }

    public int getRegisterMethod() {
        return registerMethod;
    }

    public String getShowUserRead() {
        return showUserRead;
    }

    public String getSysUploadlogDomain() {
        return sys_uploadlog_domain;
    }

    public String getTenantCode() {
        return tenantCode;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Returns the stored reference, or null if setUrlEntity was never called.
     */
    public NetRaceEntity getUrlEntity() {
        return urlEntity;
    }

    /**
     * Returns the list object itself, so changes a caller makes to it are seen by every later
     * reader of this instance.
     */
    public List<String> getUrlList() {
        return urlList;
    }

    public String getVideo_source_config() {
        return video_source_config;
    }

    public String getVideo_source_config_zg_appId() {
        return video_source_config_zg_appId;
    }

    public String getVideo_source_config_zg_appSign() {
        return video_source_config_zg_appSign;
    }

    public String getVideo_source_config_zg_callback_secret() {
        return video_source_config_zg_callback_secret;
    }

    public String getVideo_source_config_zg_server_address() {
        return video_source_config_zg_server_address;
    }

    public String getVideo_source_config_zg_server_secret() {
        return video_source_config_zg_server_secret;
    }

    public String getVideo_source_config_zg_websocket_server_address_backup() {
        return video_source_config_zg_websocket_server_address_backup;
    }

    public boolean isCheckEnglishSymbol() {
        return checkEnglishSymbol;
    }

    public boolean isCnSmsSendCode() {
        return cnSmsSendCode;
    }

    public boolean isNumberAccount() {
        return numberAccount;
    }

    /**
     * This boolean accessor uses the get prefix rather than is, and toString prints the same value
     * under the key enableRedPack, so searches by one name will not find the other.
     */
    public boolean getWalletEnable() {
        return walletEnable;
    }

    public boolean isVerifyAppVersion() {
        return verifyAppVersion;
    }

    public void setAllowAddFriends(String allowAddFriends) {
        this.allowAddFriends = allowAddFriends;
    }

    public void setAllowBeCreateGroup(String allowBeCreateGroup) {
        this.allowBeCreateGroup = allowBeCreateGroup;
    }

    /**
     * The parameter shares the underscored field name, so the this qualifier is what keeps the
     * assignment from being a self-assignment.
     */
    public void setAndroidKeppliveUrl(String android_kepplive_url) {
        this.android_kepplive_url = android_kepplive_url;
    }

    public void setCaptchaChannel(String captchaChannel) {
        this.captchaChannel = captchaChannel;
    }

    public void setCaptchaVersion(String captchaVersion) {
        this.captchaVersion = captchaVersion;
    }

    public void setCheckEnglishSymbol(boolean checkEnglishSymbol) {
        this.checkEnglishSymbol = checkEnglishSymbol;
    }

    public void setCnSmsSendCode(boolean cnSmsSendCode) {
        this.cnSmsSendCode = cnSmsSendCode;
    }

    public void setContactsCount(String contactsCount) {
        this.contactsCount = contactsCount;
    }

    public void setDefaultCreateGroup(String defaultCreateGroup) {
        this.defaultCreateGroup = defaultCreateGroup;
    }

    public void setDefaultFriendIds(String defaultFriendIds) {
        this.defaultFriendIds = defaultFriendIds;
    }

    public void setEnableAudioAndVideoCalls(int enableAudioAndVideoCalls) {
        this.enableAudioAndVideoCalls = enableAudioAndVideoCalls;
    }

    public void setGroupMangerMessageRecallTime(int groupMangerMessageRecallTime) {
        this.groupMangerMessageRecallTime = groupMangerMessageRecallTime;
    }

    public void setGroupMessageInterval(long groupMessageInterval) {
        this.groupMessageInterval = groupMessageInterval;
    }

    public void setHttpDnsDomain(String http_dns_domain) {
        this.http_dns_domain = http_dns_domain;
    }

    public void setIsMustInviteCode(int isMustInviteCode) {
        this.isMustInviteCode = isMustInviteCode;
    }

    public void setLoginMethod(int loginMethod) {
        this.loginMethod = loginMethod;
    }

    public void setMaxGroupCount(String maxGroupCount) {
        this.maxGroupCount = maxGroupCount;
    }

    public void setMember_active_points_interval(long member_active_points_interval) {
        this.member_active_points_interval = member_active_points_interval;
    }

    /**
     * Takes minutes; getMessageRecallTimeMilli derives its millisecond value from whatever is set
     * here.
     */
    public void setMessageRecallTime(long messageRecallTime) {
        this.messageRecallTime = messageRecallTime;
    }

    public void setNumberAccount(boolean numberAccount) {
        this.numberAccount = numberAccount;
    }

    public void setOnlyAllowAdminViewGroupPersonCount(int onlyAllowAdminViewGroupPersonCount) {
        this.onlyAllowAdminViewGroupPersonCount = onlyAllowAdminViewGroupPersonCount;
    }

    public void setOss_config_access_key(String oss_config_access_key) {
        this.oss_config_access_key = oss_config_access_key;
    }

    public void setOss_config_bucket_name(String oss_config_bucket_name) {
        this.oss_config_bucket_name = oss_config_bucket_name;
    }

    public void setOss_config_end_point(String oss_config_end_point) {
        this.oss_config_end_point = oss_config_end_point;
    }

    public void setOss_config_region_id(String oss_config_region_id) {
        this.oss_config_region_id = oss_config_region_id;
    }

    public void setOss_config_secret_key(String oss_config_secret_key) {
        this.oss_config_secret_key = oss_config_secret_key;
    }

    public void setOss_config_type(String oss_config_type) {
        this.oss_config_type = oss_config_type;
    }

    public void setOss_obs_bucket_name(String oss_obs_bucket_name) {
        this.oss_obs_bucket_name = oss_obs_bucket_name;
    }

    public void setOss_obs_custom_domain_get(String oss_obs_custom_domain_get) {
        this.oss_obs_custom_domain_get = oss_obs_custom_domain_get;
    }

    public void setOss_obs_custom_domain_put(String oss_obs_custom_domain_put) {
        this.oss_obs_custom_domain_put = oss_obs_custom_domain_put;
    }

    public void setOss_obs_end_point(String oss_obs_end_point) {
        this.oss_obs_end_point = oss_obs_end_point;
    }

    public void setProfilesActive(String profilesActive) {
        this.profilesActive = profilesActive;
    }

    public void setProjectLogo(String projectLogo) {
        this.projectLogo = projectLogo;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public void setRegisterMethod(int registerMethod) {
        this.registerMethod = registerMethod;
    }

    public void setShowUserRead(String showUserRead) {
        this.showUserRead = showUserRead;
    }

    public void setSysUploadlogDomain(String sys_uploadlog_domain) {
        this.sys_uploadlog_domain = sys_uploadlog_domain;
    }

    public void setTenantCode(String tenantCode) {
        this.tenantCode = tenantCode;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUrlEntity(NetRaceEntity urlEntity) {
        this.urlEntity = urlEntity;
    }

    /**
     * Stores the caller's list without copying, so later changes the caller makes to it show up in
     * this object.
     */
    public void setUrlList(List<String> urlList) {
        this.urlList = urlList;
    }

    /**
     * Overwrites the true default, so passing false is the only way this flag reads false.
     */
    public void setVerifyAppVersion(boolean verifyAppVersion) {
        this.verifyAppVersion = verifyAppVersion;
    }

    public void setVideo_source_config(String video_source_config) {
        this.video_source_config = video_source_config;
    }

    public void setVideo_source_config_zg_appId(String video_source_config_zg_appId) {
        this.video_source_config_zg_appId = video_source_config_zg_appId;
    }

    public void setVideo_source_config_zg_appSign(String video_source_config_zg_appSign) {
        this.video_source_config_zg_appSign = video_source_config_zg_appSign;
    }

    public void setVideo_source_config_zg_callback_secret(String video_source_config_zg_callback_secret) {
        this.video_source_config_zg_callback_secret = video_source_config_zg_callback_secret;
    }

    public void setVideo_source_config_zg_server_address(String video_source_config_zg_server_address) {
        this.video_source_config_zg_server_address = video_source_config_zg_server_address;
    }

    public void setVideo_source_config_zg_server_secret(String video_source_config_zg_server_secret) {
        this.video_source_config_zg_server_secret = video_source_config_zg_server_secret;
    }

    public void setVideo_source_config_zg_websocket_server_address_backup(String video_source_config_zg_websocket_server_address_backup) {
        this.video_source_config_zg_websocket_server_address_backup = video_source_config_zg_websocket_server_address_backup;
    }

    /**
     * Overwrites the default of true; the value is printed by toString under enableRedPack.
     */
    public void setWalletEnable(boolean walletEnable) {
        this.walletEnable = walletEnable;
    }

    @Override
    public String toString() {
        // Builds a single-line summary under the label ConfigInfo rather than the class name.
        // server_secret, callback_secret, oss_config_access_key and oss_config_secret_key always
        // print as *** whether set or null, while the other string fields print as stored, with
        // null shown as null.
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
                ", enableRedPack='" + walletEnable + '\'' +
                ", cnSmsSendCode='" + cnSmsSendCode + '\'' +
                ", numberAccount='" + numberAccount + '\'' +
                '}';
    }
}
