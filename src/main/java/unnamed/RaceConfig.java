package unnamed;

import android.content.Context;
import android.net.Uri;

import com.blankj.utilcode.util.Utils;
import com.lorbedor.imsdk.racing.model.NodeInfo;

import java.util.List;

import okhttp3.OkHttpClient;

/**
 * 竞速配置
 *
 */
public class RaceConfig {

    public String appId = "";

    public String appVersion;

    public String userAgent;

    public String extraParams;

    public String channel;

    public String tag = "";

    public String locale = "";

    /**
     * Defaults below apply until a setter or direct field write changes them; timeouts are in
     * milliseconds.
     */
    public int maxNodes = 5;

    public String extraInfo = "";

    /**
     * Joined with baseUrl by getFullBaseUrl; a null here yields the literal "null" in the URL.
     */
    public String apiPath;

    /** 是否开启调试模式 */
    public boolean debugEnabled;

    /** 是否开启缓存 */
    public boolean cacheEnabled = true;

    /** 是否开启直连线路 */
    public boolean directRouteEnabled;

    /** 是否启用 UDP 协议 */
    public boolean udpEnabled;

    /** 节点竞速超时时间（毫秒） */
    public int connectTimeout = 20000;

    /** 竞速失败重试次数 */
    public int retryCount;

    /** 节点内部重试次数 */
    public int retryTimes = 2;

    /** 读取超时时间（毫秒） */
    public int readTimeout = 40000;

    /** 请求最大失败次数 */
    public int maxFailures = 5;

    public Context context;

    public Uri dataUri;

    public String baseUrl;

    public String domain;

    public String token;

    public String packageName;

    public OkHttpClient httpClient;

    public String deviceId;

    /** PING超时时间（毫秒） */
    public int pingTimeout = 3000;

    /** 竞速并发线程数 */
    public int concurrency;

    /** 节点列表 */
    public List<NodeInfo> nodes;

    /** 是否启动信任所有证书的TLS连接 */
    public boolean trustAllCerts = false;

    /** 写入超时时间（毫秒） */
    public int writeTimeout = 10000;

    /** 是否优先使用IPv6 */
    public boolean preferIPv6 = false;

    public RaceConfig setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public RaceConfig setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return this;
    }

    public RaceConfig setContext(Context context) {
        this.context = context;
        return this;
    }

    public RaceConfig setPackageName(String packageName) {
        this.packageName = packageName;
        return this;
    }

    public RaceConfig setDebugEnabled(boolean enabled) {
        this.debugEnabled = enabled;
        return this;
    }

    public RaceConfig setToken(String token) {
        this.token = token;
        return this;
    }

    public RaceConfig setRetryCount(int retryCount) {
        this.retryCount = retryCount;
        return this;
    }

    public RaceConfig setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public RaceConfig setHttpClient(OkHttpClient httpClient) {
        this.httpClient = httpClient;
        return this;
    }

    public RaceConfig setPreferIPv6(boolean preferIPv6) {
        this.preferIPv6 = preferIPv6;
        return this;
    }

    public RaceConfig setDirectRouteEnabled(boolean enabled) {
        this.directRouteEnabled = enabled;
        return this;
    }

    public RaceConfig setUdpEnabled(boolean udpEnabled) {
        this.udpEnabled = udpEnabled;
        return this;
    }

    public RaceConfig setTcpPingEnabled(boolean tcpPingEnabled) {
        this.tcpPingEnabled = tcpPingEnabled;
        return this;
    }

    public RaceConfig setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public RaceConfig setAppVersion(String appVersion) {
        this.appVersion = appVersion;
        return this;
    }

    public RaceConfig setUserAgent(String userAgent) {
        this.userAgent = userAgent;
        return this;
    }

    public RaceConfig setExtraParams(String extraParams) {
        this.extraParams = extraParams;
        return this;
    }

    /**
     * Returns void, unlike the other setters, so it cannot be chained.
     */
    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getTag() {
        return tag;
    }

    public boolean isTcpPingEnabled() {
        return tcpPingEnabled;
    }

    /** 是否启用TCP PING */
    public boolean tcpPingEnabled;

    public boolean isDebugEnabled() {
        return debugEnabled;
    }

    public RaceConfig setNodes(List<NodeInfo> nodes) {
        this.nodes = nodes;
        return this;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public RaceConfig setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
        return this;
    }

    /**
     * Falls back to the application context when none was set.
     */
    public Context getContext() {
        return this.context == null ? Utils.getApp().getApplicationContext() : this.context;
    }

    public RaceConfig setApiPath(String apiPath) {
        this.apiPath = apiPath;
        return this;
    }

    /**
     * Never returns null; an unset package name reads as "".
     */
    public String getPackageName() {
        return this.packageName == null ? "" : this.packageName;
    }

    public boolean isCacheEnabled() {
        return cacheEnabled;
    }

    public boolean isDirectRouteEnabled() {
        return directRouteEnabled;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public boolean isTrustAllCerts() {
        return trustAllCerts;
    }

    public RaceConfig setDomain(String domain) {
        this.domain = domain;
        return this;
    }

    public String getDomain() {
        return domain;
    }

    public boolean isUdpEnabled() {
        return udpEnabled;
    }

    public String getToken() {
        return token;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public int getMaxNodes() {
        return maxNodes;
    }

    public int getRetryTimes() {
        return retryTimes;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public Uri getDataUri() {
        return dataUri;
    }

    public OkHttpClient getHttpClient() {
        return httpClient;
    }

    public boolean isPreferIPv6() {
        return preferIPv6;
    }

    public String getAppId() {
        return appId;
    }

    public int getConcurrency() {
        return concurrency;
    }

    /**
     * Despite the name, this re-runs SDK initialization rather than touching this config.
     */
    public void clearCache() {
        SdkManager.getInstance().initSdk();
    }

    public int getMaxFailures() {
        return maxFailures;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public int getPingTimeout() {
        return pingTimeout;
    }

    public String getLocale() {
        return locale;
    }

    public String getChannel() {
        return channel;
    }

    public List<NodeInfo> getNodes() {
        return nodes;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public String getFullBaseUrl() {
        return baseUrl + "/" + apiPath;
    }

    public String getApiPath() {
        return apiPath;
    }

    // ---- IM 长连接设置（NettyTcpClient / ImEventListener / DynamicHeartbeatManager 读取）----

    /** 当前登录用户，IM 认证与心跳消息携带 */
    public String userId;
    /** 认证消息携带的应用标识 */
    public String appKey;
    /** boot 下发的 IM 服务器标识（主地址） */
    public String serverTag;
    public int heartbeatInterval = com.lorbedor.imsdk.netty.core.NettyConfig.DEFAULT_HEARTBEAT_INTERVAL_FOREGROUND;
    public boolean dynamicHeartbeatEnabled = com.lorbedor.imsdk.netty.core.NettyConfig.DEFAULT_ENABLE_DYNAMIC_HEARTBEAT;
    public int minHeartbeatInterval = com.lorbedor.imsdk.netty.core.NettyConfig.DEFAULT_DYNAMIC_HEARTBEAT_MIN_INTERVAL;
    public int maxHeartbeatInterval = com.lorbedor.imsdk.netty.core.NettyConfig.DEFAULT_DYNAMIC_HEARTBEAT_MAX_INTERVAL;
    public int maxLostHeartbeatCount = com.lorbedor.imsdk.netty.core.NettyConfig.DEFAULT_CONNECTION_UNAVAILABLE_LOST_HEARTBEAT_COUNT;
    public int reconnectCount = com.lorbedor.imsdk.netty.core.NettyConfig.DEFAULT_RECONNECT_COUNT;
    public int resendCount = com.lorbedor.imsdk.netty.core.NettyConfig.DEFAULT_RESEND_COUNT;
    public int resendInterval = com.lorbedor.imsdk.netty.core.NettyConfig.DEFAULT_RESEND_INTERVAL;
    public boolean periodReconnect = com.lorbedor.imsdk.netty.core.NettyConfig.OPEN_PERIOD_RECONNECT;

    public String getUserId() {
        return userId;
    }

    public RaceConfig setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public String getAppKey() {
        return appKey;
    }

    public RaceConfig setAppKey(String appKey) {
        this.appKey = appKey;
        return this;
    }

    public String getServerTag() {
        return serverTag;
    }

    public RaceConfig setServerTag(String serverTag) {
        this.serverTag = serverTag;
        return this;
    }

    public int getHeartbeatInterval() {
        return heartbeatInterval;
    }

    public RaceConfig setHeartbeatInterval(int heartbeatInterval) {
        this.heartbeatInterval = heartbeatInterval;
        return this;
    }

    public boolean isDynamicHeartbeatEnabled() {
        return dynamicHeartbeatEnabled;
    }

    public int getMinHeartbeatInterval() {
        return minHeartbeatInterval;
    }

    public int getMaxHeartbeatInterval() {
        return maxHeartbeatInterval;
    }

    public int getMaxLostHeartbeatCount() {
        return maxLostHeartbeatCount;
    }

    public int getReconnectCount() {
        return reconnectCount;
    }

    public int getResendCount() {
        return resendCount;
    }

    public int getResendInterval() {
        return resendInterval;
    }

    public boolean isPeriodReconnect() {
        return periodReconnect;
    }

    // ---- 当前登录用户资料（SdkManager 登录/退出时写入，业务层读取）----

    /** The signed-in user's uid; emptied on logout. */
    public String loginUid = "";
    public String nickname = "";
    public String avatar = "";
    /** Raw account, session and profile records of the signed-in user, as the login answer gave them. */
    public String accountData = "";
    public String sessionData = "";
    public String profileData = "";
    /** Whether a received message may raise a system notification. */
    public boolean notifyEnabled = true;
    /** How deep nested chat-history forwards are decoded (a forward inside a forward is level 2). */
    public int maxLevel = 3;

    public String getUserUid() {
        return loginUid;
    }

    public RaceConfig setLoginUid(String loginUid) {
        this.loginUid = loginUid;
        return this;
    }

    public String getNickname() {
        return nickname;
    }

    public RaceConfig setNickname(String nickname) {
        this.nickname = nickname;
        return this;
    }

    public String getAvatar() {
        return avatar;
    }

    public RaceConfig setAvatar(String avatar) {
        this.avatar = avatar;
        return this;
    }

    public String getAccountData() {
        return accountData;
    }

    public RaceConfig setAccountData(String accountData) {
        this.accountData = accountData;
        return this;
    }

    public String getSessionData() {
        return sessionData;
    }

    public RaceConfig setSessionData(String sessionData) {
        this.sessionData = sessionData;
        return this;
    }

    public String getProfileData() {
        return profileData;
    }

    public RaceConfig setProfileData(String profileData) {
        this.profileData = profileData;
        return this;
    }

    public boolean isNotifyEnabled() {
        return notifyEnabled;
    }

    public RaceConfig setNotifyEnabled(boolean notifyEnabled) {
        this.notifyEnabled = notifyEnabled;
        return this;
    }

    public int getMaxLevel() {
        return maxLevel;
    }

    /** The signed-in user's uid (the same value as getUserUid). */
    public String getUid() {
        return getUserUid();
    }

    /** Whether a received message plays the notification sound (the settings' voice switch). */
    public boolean getSoundRes() {
        return voiceEnabled;
    }

    /** Whether a received message vibrates (the settings' shock switch). */
    public boolean getVibrateRes() {
        return shockEnabled;
    }

    /** The signed-in user's uid (as getUserUid); empty after logout. */
    public String getCurrentUid() {
        return getUserUid();
    }

    /** Whether a new message plays a sound (system settings switch). */
    public boolean voiceEnabled = true;
    /** Whether a new message vibrates (system settings switch). */
    public boolean shockEnabled = true;

    public boolean isVoiceEnabled() {
        return voiceEnabled;
    }

    public RaceConfig setVoiceEnabled(boolean voiceEnabled) {
        this.voiceEnabled = voiceEnabled;
        return this;
    }

    public boolean isShockEnabled() {
        return shockEnabled;
    }

    public RaceConfig setShockEnabled(boolean shockEnabled) {
        this.shockEnabled = shockEnabled;
        return this;
    }
    /** Whether the TCP link checks the server's certificate; when not, it trusts any. */
    public RaceConfig setVerifyCert(boolean verifyCert) {
        this.trustAllCerts = !verifyCert;
        return this;
    }

    /** TCP on in the SDK config: set for a server typed as a domain (URL setting), off for racing. */
    public boolean tcpEnabled;

    public RaceConfig setTcpEnabled(boolean tcpEnabled) {
        this.tcpEnabled = tcpEnabled;
        return this;
    }

    public boolean isTcpEnabled() {
        return tcpEnabled;
    }

    /** Whether a dropped link reconnects by itself; racing turns it off for its own attempt. */
    public boolean autoReconnect = true;

    public RaceConfig setAutoReconnect(boolean autoReconnect) {
        this.autoReconnect = autoReconnect;
        return this;
    }

    public boolean isAutoReconnect() {
        return autoReconnect;
    }

    /** The server was entered directly (a scanned or typed address) rather than raced. */
    public boolean directConnect;

    public RaceConfig setDirectConnect(boolean directConnect) {
        this.directConnect = directConnect;
        return this;
    }

    public boolean isDirectConnect() {
        return directConnect;
    }

    /** The signed-in user's role name, in the app's language and in English. */
    public String roleName = "";
    public String roleNameEn = "";

    public RaceConfig setRoleName(String roleName) {
        this.roleName = roleName;
        return this;
    }

    public RaceConfig setRoleNameEn(String roleNameEn) {
        this.roleNameEn = roleNameEn;
        return this;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getRoleNameEn() {
        return roleNameEn;
    }
    /** Address of the file server for uploads of storage type "0"; null means the API host. */
    public String uploadDomain;

    public RaceConfig setUploadDomain(String uploadDomain) {
        this.uploadDomain = uploadDomain;
        return this;
    }

    /** The file server address: uploadDomain when set, else the API host (baseUrl). */
    public String getUploadDomain() {
        return uploadDomain != null && !uploadDomain.isEmpty() ? uploadDomain : baseUrl;
    }

    // ---- Read by the chat screens (SingleChatActivity's @ picker; its head wear is H-mine's getHeadWearUrl) ----

    public String getNickName() {
        return nickname;
    }

    // ---- the main screen's SDK set-up (H-mine): SdkManager.configWithContext(...).set...().build() ----

    /** The IM server as "host:port" (the boot info's TCP address). */
    public String imServer = "";
    /** Whether build() opens the IM link when it is not open yet. */
    public boolean autoConnect;
    /** The signed-in user's login name and avatar frame. */
    public String userName = "";
    public String headWearUrl = "";
    /** Channel keys handed over by the app (message server/header, security, command, file channels). */
    public String messageServerKey = "";
    public String messageHeaderKey = "";
    public String securityKey = "";
    public String commandKey = "";
    public String shortMsgFileKey = "";
    public String voiceFileKey = "";

    public RaceConfig setImServer(String imServer) {
        this.imServer = imServer == null ? "" : imServer;
        return this;
    }

    /** The business server: base URL of the SDK's HTTP requests (its request server is the tag). */
    public RaceConfig setBizServer(String bizServer) {
        this.baseUrl = bizServer;
        this.tag = bizServer == null ? "" : bizServer;
        return this;
    }

    /** Connect and read timeout of the SDK's requests, in milliseconds. */
    public RaceConfig setTimeout(int timeoutMs) {
        this.connectTimeout = timeoutMs;
        this.readTimeout = timeoutMs;
        return this;
    }

    public RaceConfig setAutoConnect(boolean autoConnect) {
        this.autoConnect = autoConnect;
        return this;
    }

    /**
     * The signed-in user: the uid the SDK reads under its several names (getUserUid, the IM
     * auth's getUserId, and getApiPath, which keys the user's database).
     */
    public RaceConfig setUserUid(String userUid) {
        String uid = userUid == null ? "" : userUid;
        this.loginUid = uid;
        this.userId = uid;
        this.apiPath = uid;
        return this;
    }

    public String getUserName() {
        return userName;
    }

    public RaceConfig setUserName(String userName) {
        this.userName = userName == null ? "" : userName;
        return this;
    }

    public String getHeadWearUrl() {
        return headWearUrl;
    }

    public RaceConfig setHeadWearUrl(String headWearUrl) {
        this.headWearUrl = headWearUrl == null ? "" : headWearUrl;
        return this;
    }

    public RaceConfig setMessageServerKey(String key) {
        this.messageServerKey = key == null ? "" : key;
        return this;
    }

    public RaceConfig setMessageHeaderKey(String key) {
        this.messageHeaderKey = key == null ? "" : key;
        return this;
    }

    public RaceConfig setSecurityKey(String key) {
        this.securityKey = key == null ? "" : key;
        return this;
    }

    public RaceConfig setCommandKey(String key) {
        this.commandKey = key == null ? "" : key;
        return this;
    }

    public RaceConfig setShortMsgFileKey(String key) {
        this.shortMsgFileKey = key == null ? "" : key;
        return this;
    }

    public RaceConfig setVoiceFileKey(String key) {
        this.voiceFileKey = key == null ? "" : key;
        return this;
    }

    /** The system settings' "new message notice" switch (isNotifyEnabled). */
    public RaceConfig setNewMsgNotify(boolean enabled) {
        return setNotifyEnabled(enabled);
    }

    /** The system settings' message sound switch (isVoiceEnabled). */
    public RaceConfig setVoiceNotice(boolean enabled) {
        return setVoiceEnabled(enabled);
    }

    /** The system settings' message vibration switch (isShockEnabled). */
    public RaceConfig setShakeNotice(boolean enabled) {
        return setShockEnabled(enabled);
    }

    /**
     * Applies the set-up: the token goes on the requests and is what initSdk logs in with
     * (getExtraInfo), the HTTP client is the app's when none was given; with autoConnect the IM
     * link to imServer is opened when it is not open (it sends the auth once ready), then the
     * SDK starts (database of the user, login, sync).
     */
    public RaceConfig build() {
        if (httpClient == null) {
            httpClient = SpStorage.getInstance().getOkHttpClient();
        }
        extraInfo = token == null ? "" : token;
        SdkManager.getInstance().setLoginToken(extraInfo);
        if (autoConnect && !imServer.isEmpty()
                && !com.lorbedor.imsdk.netty.im.ImClientBootstrap.getInstance().isActive()) {
            SdkManager.getInstance().connectTcp(imServer, java.util.Collections.singletonList(imServer));
        }
        SdkManager.getInstance().initSdk();
        return this;
    }
}
