/*
 * Central store of app settings and cached server data, held by one singleton instance. Nearly
 * every value lives in SPUtils' default SharedPreferences. Flags and strings are stored directly;
 * login, user, boot and last-account data are stored as JSON through JsonUtil's Gson; per-group or
 * per-user switches sit under keys built as prefix_id by buildKey. Only enabled, the send interval
 * and the per-group send-time cache live in memory, and reset restores the last two. Role settings
 * are written as "true"/"false" strings by saveRoleAuthority and read back by string getters that
 * supply their own defaults before the first save.
 */
package unnamed;

import android.text.TextUtils;
import android.util.ArrayMap;

import com.blankj.utilcode.util.SPUtils;
import com.lorbedor.base.http.api.GetTranslateConfigApi;
import com.lorbedor.base.http.api.GroupActiveConfigurationApi;
import com.lorbedor.base.http.api.UserInfoApi;
import com.lorbedor.base.http.api.UserRoleAuthorityApi;
import com.lorbedor.base.http.model.LoginModel;
import com.lorbedor.base.racing.models.BootInfo;
import com.lorbedor.base.translate.TranslateEntity;
import com.lorbedor.base.translate.TranslateManager;
import com.lorbedor.imsdk.db.greendao.GroupEntity;
import com.lorbedor.imsdk.proto.message.UserTranslateConfigUploadMessage;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppConfig {
    /**
     * Cap on names kept per server type by addLastLoginAccount. It is static, so a change affects
     * every later call, and a longer list is cut the next time an account is added to it.
     */
    public static int maxAccountSize = 5;
    /**
     * Held in memory only, so it starts false at each process start; set through setEnabled.
     */
    public boolean enabled;
    /**
     * Minimum gap in milliseconds between sends to one group, checked by isIntervalElapsed. It is
     * kept in memory, so it returns to 2000 at each process start and on reset.
     */
    public long sendIntervalMs = 2000L;
    /**
     * Last send time in milliseconds per group id, filled by setLocalSendTime. An entry here
     * overrides the time stored on the group record. It is never persisted.
     */
    public ArrayMap<String, Long> localSendTimes = new ArrayMap<>();

    /**
     * Holder idiom: INSTANCE is built when this nested class is first initialized, normally on the
     * first getInstance call, and class initialization runs only once.
     */
    public static class InstanceHolder {
        public static final AppConfig INSTANCE = new AppConfig();
    }

    public static AppConfig getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Called at the end of addLastLoginAccount after the account list is written; its body is
     * empty and it is final.
     */
    public final void onAccountChanged() {
    }

    /**
     * Called by clearLoginInfo, and by setLoginInfo only for a non-null model, after the write;
     * empty and final.
     */
    public final void onLoginInfoChanged() {
    }

    // Uses the cached send time, or the group's stored one when nothing is cached.
    public boolean isIntervalElapsed(String groupId) {
        Long lastSendTime = this.localSendTimes.get(groupId);
        if (lastSendTime == null) {
            GroupEntity group = GroupDbManager.getInstance().getGroup(groupId);
            // A group the database does not return counts as elapsed, so sending is allowed.
            if (group == null) {
                return true;
            }
            // The stored time is not copied into localSendTimes, so each later check for this
            // group reads the database again until setLocalSendTime is called.
            lastSendTime = group.getLocalSendTime();
        }
        // The test is strictly greater. With the default 2000 and a last send at 10000, now 12000
        // gives false and 12001 gives true. A zero interval lets any later moment pass.
        return TimeUtil.now() - lastSendTime > this.sendIntervalMs;
    }

    /**
     * Drops every cached send time, so later checks fall back to the group records; the stored
     * switches are left untouched.
     */
    public void reset() {
        this.sendIntervalMs = 2000L;
        this.localSendTimes.clear();
    }

    /**
     * Per-group switch under "openNotify_<groupId>", false until set. setNewMsgNotify writes the
     * same key family with a user uid in place of a group id.
     */
    public boolean isOpenNotify(String groupId) {
        return SPUtils.getInstance().getBoolean(buildKey("openNotify", groupId), false);
    }

    /**
     * Same pattern under "openVoice_<id>"; false until set, and setVoiceNotice writes here.
     */
    public boolean isOpenVoice(String groupId) {
        return SPUtils.getInstance().getBoolean(buildKey("openVoice", groupId), false);
    }

    /**
     * Same pattern under "openShock_<id>"; false until set, and setShakeNotice writes here.
     */
    public boolean isOpenShock(String groupId) {
        return SPUtils.getInstance().getBoolean(buildKey("openShock", groupId), false);
    }

    /**
     * This time wins over the database time in isIntervalElapsed until reset clears the cache.
     */
    public void setLocalSendTime(String groupId, long sendTime) {
        this.localSendTimes.put(groupId, sendTime);
    }

    public void setSendInterval(long intervalMs) {
        // Negative values are ignored and the old interval stays; 0 is accepted and lets every
        // send pass.
        if (intervalMs >= 0) {
            this.sendIntervalMs = intervalMs;
        }
    }

    public void setOpenSSO(boolean open) {
        // One global switch, not per group. The trailing true makes SPUtils commit synchronously
        // rather than apply in the background. setClearMsgTime, the upload-log domain in
        // saveBootInfo and the role change time in saveRoleAuthority omit it and are applied
        // asynchronously.
        SPUtils.getInstance().put("openSSO", open, true);
    }

    public boolean isOpenSSO() {
        return SPUtils.getInstance().getBoolean("openSSO", false);
    }

    public void setOpenNotify(String groupId, boolean open) {
        SPUtils.getInstance().put(buildKey("openNotify", groupId), open, true);
    }

    public void setOpenVoice(String groupId, boolean open) {
        SPUtils.getInstance().put(buildKey("openVoice", groupId), open, true);
    }

    public void setOpenShock(String groupId, boolean open) {
        SPUtils.getInstance().put(buildKey("openShock", groupId), open, true);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public final String buildKey(String prefix, String key) {
        // Joins prefix and id with an underscore: buildKey("openVoice", "g42") gives
        // "openVoice_g42". A null id is formatted as the text "null", so all null ids share one
        // key.
        return String.format("%s_%s", prefix, key);
    }


    public void setLoganEnterpriseId(String enterpriseId) {
        // Kept under its own key, separate from "enterpriseId"; setEnterpriseId does not update
        // it.
        SPUtils.getInstance().put("logan_enterpriseId", enterpriseId, true);
    }

    public boolean isUploadLogan() {
        // No method in this class writes this key, so it reads false unless other code sets it.
        return SPUtils.getInstance().getBoolean("upLoad_logan", false);
    }

    public void onTranslateConfigReceived(UserTranslateConfigUploadMessage userTranslateConfigUploadMessage) {
        // Applies one pushed translate config to the signed-in user's dialog. The send-side
        // channel, target language and switch go to the chat setting, and the receive-side fields
        // go to the auto-translate setting. A signed-in user is required, because getUserUid is
        // called on the login user for both updates. Any non-zero switch means on.
        TranslateManager.getInstance().updateChatTranslateSetting(SdkManager.getInstance().getLoginUser().getUserUid(),
                userTranslateConfigUploadMessage.getDialogId(), userTranslateConfigUploadMessage.getChannel(),
                userTranslateConfigUploadMessage.getChannelName(), userTranslateConfigUploadMessage.getTargetLang(),
                userTranslateConfigUploadMessage.getTargetLangName(), 0L != userTranslateConfigUploadMessage.getTranslateSwitch(),
                userTranslateConfigUploadMessage.getId());
        // The receive-side fields are copied into a new entity that carries the same config id as
        // the chat setting above.
        TranslateEntity translateEntity = new TranslateEntity();
        translateEntity.setTranslateChannelCode(userTranslateConfigUploadMessage.getReceiveChannel());
        translateEntity.setTranslateChannelName(userTranslateConfigUploadMessage.getReceiveChannelName());
        translateEntity.setTranslateLanguageCode(userTranslateConfigUploadMessage.getReceiveTargetLang());
        translateEntity.setTranslateLanguageName(userTranslateConfigUploadMessage.getReceiveTargetLangName());
        translateEntity.setOpenTranslate(0L != userTranslateConfigUploadMessage.getReceiveTranslateSwitch());
        translateEntity.setTranslateId(userTranslateConfigUploadMessage.getId());

        TranslateManager.getInstance().updateAutoTranslateSetting(SdkManager.getInstance().getLoginUser().getUserUid(),
                userTranslateConfigUploadMessage.getDialogId(), translateEntity);
    }

    public void setChatTranslate(String groupId, String chatTranslate) {
        // Stored per group as a raw string; getChatTranslate returns "" when nothing was saved.
        SPUtils.getInstance().put(buildKey("chatTranslate", groupId), chatTranslate, true);
    }

    public String getChatTranslate(String groupId) {
        return SPUtils.getInstance().getString(buildKey("chatTranslate", groupId), "");
    }

    /**
     * Same per-group pattern with the autoTranslate prefix, "" when unset.
     */
    public String getAutoTranslate(String groupId) {
        return SPUtils.getInstance().getString(buildKey("autoTranslate", groupId), "");
    }

    public void setAutoTranslate(String groupId, String autoTranslate) {
        SPUtils.getInstance().put(buildKey("autoTranslate", groupId), autoTranslate, true);
    }

    /**
     * Gson shape of the last-login record: server type mapped to account names, most recent first.
     * Gson writes the Integer keys as JSON strings and converts them back when reading.
     */
    public static class LastLoginEntity {
        private Map<Integer, List<String>> account;

        public Map<Integer, List<String>> getAccount() {
            return this.account;
        }

        public void setAccount(Map<Integer, List<String>> account) {
            this.account = account;
        }

        @Override
        public String toString() {
            return "LastLoginEntity{account=" + this.account + '}';
        }
    }


    /**
     * Moves the account to the front of its server type's list, dropping an earlier copy, then
     * keeps at most maxAccountSize names. With the limit 5, [b, a, c] plus a gives [a, b, c], and
     * [a, b, c, d, e] plus f gives [f, a, b, c, d], dropping e. Null or empty names are ignored.
     */
    public void addLastLoginAccount(int serverType, String account) {
        List<String> subList;
        if (TextUtils.isEmpty(account)) {
            return;
        }
        String lastLoginJson = SPUtils.getInstance().getString("lastLoginAccount", "");
        LastLoginEntity lastLoginEntity;
        if (!TextUtils.isEmpty(lastLoginJson)) {
            // A stored record may lack the account field, leaving it null; the next check replaces
            // it with an empty map.
            lastLoginEntity = JsonUtil.getGson().fromJson(lastLoginJson, LastLoginEntity.class);
        } else {
            lastLoginEntity = new LastLoginEntity();
        }
        if (lastLoginEntity.account == null) {
            lastLoginEntity.account = new HashMap<>();
        }
        List list = lastLoginEntity.account.get(serverType);
        if (list == null) {
            list = new ArrayList();
        }
        // indexOf matches by equals, so only an exact, case-sensitive repeat is moved.
        int index = list.indexOf(account);
        if (index >= 0) {
            list.remove(index);
        }
        list.add(0, account);
        if (list.size() > maxAccountSize) {
            // subList is a view of the longer list, so Gson writes only its first maxAccountSize
            // items.
            subList = list.subList(0, maxAccountSize);
        } else {
            subList = list;
        }
        lastLoginEntity.account.put(serverType, subList);
        // The whole record, covering every server type, is rewritten each time.
        String json = JsonUtil.getGson().toJson(lastLoginEntity);
        SPUtils.getInstance().put("lastLoginAccount", json, true);
        onAccountChanged();
    }

    /**
     * Returns the newest account per server type, "" for a type whose list is null or empty, and
     * an empty map when nothing has been stored.
     */
    public Map<Integer, String> getLastLoginAccounts() {
        Map<Integer, String> loginAccountMap = new HashMap<>();
        String lastLoginJson = SPUtils.getInstance().getString("lastLoginAccount", "");
        LastLoginEntity lastLoginEntity = null;
        if (!TextUtils.isEmpty(lastLoginJson)) {
            lastLoginEntity = JsonUtil.getGson().fromJson(lastLoginJson, LastLoginEntity.class);
        }
        if (lastLoginEntity == null || lastLoginEntity.account == null) {
            return loginAccountMap;
        }
        for (Map.Entry<Integer, List<String>> entity : lastLoginEntity.account.entrySet()) {
            String account;
            if (entity.getValue() != null && !entity.getValue().isEmpty()) {
                account = entity.getValue().get(0);
            } else {
                account = "";
            }
            loginAccountMap.put(entity.getKey(), account);
        }
        return loginAccountMap;
    }


    public void setLoginInfo(LoginModel loginModel) {
        // A null model is ignored and the old login stays; clearLoginInfo is the way to remove it.
        if (loginModel != null) {
            String mLoginModelJson = JsonUtil.getGson().toJson(loginModel);
            SPUtils.getInstance().put("loginInfo", mLoginModelJson, true);
            onLoginInfoChanged();
        }
    }

    public void clearLoginInfo() {
        // Gson turns null into the text "null", and getLoginInfo parses that back to null, so a
        // cleared login reads the same as one never stored.
        String mLoginModelJson = JsonUtil.getGson().toJson(null);
        SPUtils.getInstance().put("loginInfo", mLoginModelJson, true);
        onLoginInfoChanged();
    }

    /**
     * Null when the key was never written or after clearLoginInfo.
     */
    public LoginModel getLoginInfo() {
        LoginModel model = null;
        String loginModelJson = SPUtils.getInstance().getString("loginInfo", "");
        if (!TextUtils.isEmpty(loginModelJson)) {
            model = JsonUtil.getGson().fromJson(loginModelJson, LoginModel.class);
        }
        return model;
    }

    /** The stored login, as the start and the token refresh read it (the same as getLoginInfo). */
    public LoginModel getLoginModel() {
        return getLoginInfo();
    }

    /** Stores a login whose token was renewed (the same as setLoginInfo). */
    public void saveLoginModel(LoginModel loginModel) {
        setLoginInfo(loginModel);
    }

    public void setUserInfo(UserInfoApi.UserInfo userInfo) {
        // A null argument is ignored; clearUserInfo removes the stored value.
        if (userInfo != null) {
            String userInfoJson = JsonUtil.getGson().toJson(userInfo);
            SPUtils.getInstance().put("userInfo", userInfoJson, true);
        }
    }

    public void clearUserInfo() {
        // Stores the text "null", as clearLoginInfo does.
        String userInfoJson = JsonUtil.getGson().toJson(null);
        SPUtils.getInstance().put("userInfo", userInfoJson, true);
    }

    public UserInfoApi.UserInfo getUserInfo() {
        // The empty UserInfo is returned only when the key was never written. After clearUserInfo
        // the stored "null" is non-empty and parses to null, so callers can receive null.
        UserInfoApi.UserInfo userInfo = new UserInfoApi.UserInfo();
        String userInfoJson = SPUtils.getInstance().getString("userInfo", "");
        if (!TextUtils.isEmpty(userInfoJson)) {
            userInfo = JsonUtil.getGson().fromJson(userInfoJson, UserInfoApi.UserInfo.class);
        }
        return userInfo;
    }

    public void updateTranslateConfigs(ArrayList<GetTranslateConfigApi.Bean> translateConfigs) {
        // Applies each config the same way as onTranslateConfigReceived, but uses the uid carried
        // in each bean instead of the signed-in user's; an empty list changes nothing.
        for (int i = 0; i < translateConfigs.size(); i++) {
            GetTranslateConfigApi.Bean translateConfigBean = translateConfigs.get(i);
            TranslateManager.getInstance().updateChatTranslateSetting(translateConfigBean.getUserUid(),
                    translateConfigBean.getDialogId(), translateConfigBean.getChannel(), translateConfigBean.getChannelName(),
                    translateConfigBean.getTargetLang(), translateConfigBean.getTargetLangName(),
                    0 != translateConfigBean.getTranslateSwitch(), translateConfigBean.getId());
            TranslateEntity translateEntity = new TranslateEntity();
            translateEntity.setTranslateChannelCode(translateConfigBean.getReceiveChannel());
            translateEntity.setTranslateChannelName(translateConfigBean.getReceiveChannelName());
            translateEntity.setTranslateLanguageCode(translateConfigBean.getReceiveTargetLang());
            translateEntity.setTranslateLanguageName(translateConfigBean.getReceiveTargetLangName());
            translateEntity.setOpenTranslate(0 != translateConfigBean.getReceiveTranslateSwitch());
            translateEntity.setTranslateId(translateConfigBean.getId());
            TranslateManager.getInstance().updateAutoTranslateSetting(translateConfigBean.getUserUid(),
                    translateConfigBean.getDialogId(), translateEntity);
        }
    }

    public void setClearMsgTime(String sessionId, long mClearMsgTime) {
        // The session id is appended with no separator, so session 7 gives "clear_msg_time7". The
        // value is applied, not committed.
        String userInfoJson = "clear_msg_time" + sessionId;
        SPUtils.getInstance().put(userInfoJson, mClearMsgTime);
    }

    public long getClearMsgTime(String sessionId) {
        // SPUtils' one-argument getLong returns -1 when no time was stored.
        String userInfoJson = "clear_msg_time" + sessionId;
        return SPUtils.getInstance().getLong(userInfoJson);
    }

    public void saveBootInfo(BootInfo bootInfo) {
        // Stores the boot info together with values derived from it: base URL, TCP host and port,
        // URL scheme and upload-log domain. getConfigInfo() is dereferenced without a check, so it
        // must be non-null. The full JSON is built first but written last.
        String bootInfoJson = JsonUtil.getGson().toJson(bootInfo);
        SPUtils.getInstance().put("baseUrl", bootInfo.getConfigInfo().getUrl(), true);
        String tcpAddress = bootInfo.getTcpAddress();
        if (tcpAddress != null) {
            // Splits host from port at ':', so "host:6000" gives host "host" and port "6000". With
            // no colon the whole value becomes the host and the port falls back to 5280. Only the
            // first two parts are used.
            String[] split = tcpAddress.split(":");
            SPUtils.getInstance().put("tcpHost", split[0], true);
            if (split.length > 1) {
                SPUtils.getInstance().put("tcpPort", split[1], true);
            } else {
                SPUtils.getInstance().put("tcpPort", "5280", true);
            }
        }
        if (bootInfo.getConfigInfo().getUrl() != null) {
            try {
                // The scheme, such as https, is taken from the config URL. On a parse error only
                // the trace is printed and the previously stored scheme stays.
                URI uri = new URI(bootInfo.getConfigInfo().getUrl());
                String scheme = uri.getScheme();
                SPUtils.getInstance().put("scheme", scheme, true);
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        }
        // Applied asynchronously, unlike the other keys written here.
        SPUtils.getInstance().put("loganHost", bootInfo.getConfigInfo().getSysUploadlogDomain());
        SPUtils.getInstance().put("bootInfo", bootInfoJson, true);
    }

    public String getPushToken() {
        // getString without a default returns "" when no token is stored.
        return SPUtils.getInstance().getString("pushToken");
    }

    public void setPushToken(String token) {
        SPUtils.getInstance().put("pushToken", token, true);
    }

    public void setEnterpriseId(String enterpriseId) {
        // The same key backs getEnterpriseNo, getServerId and the per-enterprise sensitive-word
        // key, so changing it moves all of them.
        SPUtils.getInstance().put("enterpriseId", enterpriseId, true);
        onEnterpriseChanged();
    }

    public final void onEnterpriseChanged() {
    }

    public void setLoginAccount(String account) {
        SPUtils.getInstance().put("login_account", account, true);
    }

    public void setDirectConnect(boolean isDirectConnect) {
        // While this is true, isConidDisabled also returns true.
        SPUtils.getInstance().put("isDirectConnect", isDirectConnect, true);
    }

    public boolean isDirectConnect() {
        return SPUtils.getInstance().getBoolean("isDirectConnect", false);
    }

    public String getPushType() {
        return SPUtils.getInstance().getString("pushType");
    }

    public void setPushType(String pushType) {
        SPUtils.getInstance().put("pushType", pushType, true);
    }

    public String getBaseUrl() {
        return SPUtils.getInstance().getString("baseUrl");
    }

    public BootInfo getBootInfo() {
        // An unset key reads as "", which Gson parses to null, so this returns null before any
        // saveBootInfo.
        String bootInfoJson = SPUtils.getInstance().getString("bootInfo");
        return JsonUtil.getGson().fromJson(bootInfoJson, BootInfo.class);
    }

    public String getEnterpriseId() {
        return SPUtils.getInstance().getString("enterpriseId");
    }

    public GroupActiveConfigurationApi.Result getGroupActiveConfig() {
        // A missing key reads as "" rather than null, and Gson parses "" to null, so the result is
        // null in that case too.
        String json = SPUtils.getInstance().getString("groupActiveConfig");
        if (json == null) {
            return null;
        }
        return JsonUtil.getGson().fromJson(json, GroupActiveConfigurationApi.Result.class);
    }

    public void setGroupActiveConfig(GroupActiveConfigurationApi.Result result) {
        // A null result is stored as the text "null", which reads back as null.
        String mRealGroupActiveConfigurationCache = JsonUtil.getGson().toJson(result);
        SPUtils.getInstance().put("groupActiveConfig", mRealGroupActiveConfigurationCache, true);
    }

    public String getInnerEnterpriseCache() {
        return SPUtils.getInstance().getString("innerEnterpriseCache", "");
    }

    public void setInnerEnterpriseCache(String innerEnterpriseCache) {
        SPUtils.getInstance().put("innerEnterpriseCache", innerEnterpriseCache, true);
    }

    public final String buildEnterpriseKey(String key, String enterpriseId) {
        // Throws NullPointerException for a null enterprise id; otherwise joins like buildKey, so
        // ("sensitive", "e9") gives "sensitive_e9".
        java.util.Objects.requireNonNull(enterpriseId);
        return String.format("%s_%s", key, enterpriseId);
    }

    public void setSensitive(String sensitives) {
        // Sensitive words are kept per enterprise, so after setEnterpriseId the getter reads the
        // new enterprise's list.
        SPUtils.getInstance().put(buildEnterpriseKey("sensitive", getEnterpriseId()), sensitives, true);
    }

    public String getSensitive() {
        return SPUtils.getInstance().getString(buildEnterpriseKey("sensitive", getEnterpriseId()), "");
    }

    public void setFirstAgree(Boolean firstAgree) {
        SPUtils.getInstance().put("firstAgree", firstAgree, true);
    }

    public boolean isFirstAgree() {
        return SPUtils.getInstance().getBoolean("firstAgree", false);
    }

    public boolean getBalanceHide() {
        // Defaults to true, so the balance starts hidden.
        return SPUtils.getInstance().getBoolean("balance_hide", true);
    }

    public void setBalanceHide(boolean balanceHide) {
        SPUtils.getInstance().put("balance_hide", balanceHide, true);
    }

    /**
     * Role flags are strings written by saveRoleAuthority; the default here applies only before
     * the first save.
     */
    public String getCreateGroup() {
        return SPUtils.getInstance().getString("createGroup", "true");
    }

    public String getAllowAddFriend() {
        return SPUtils.getInstance().getString("allowAddFriend", "true");
    }


    public String getShowTeam() {
        return SPUtils.getInstance().getString("showTeam", "true");
    }

    /**
     * Reads "false" before any role save, yet saveRoleAuthority writes "true" when the setting is
     * missing, so the value depends on whether a save has run.
     */
    public String getRoleShowRead() {
        return SPUtils.getInstance().getString("role_show_read", "false");
    }

    public String getUpFile() {
        return SPUtils.getInstance().getString("upFile", "true");
    }

    public String getUpImageVideoFile() {
        return SPUtils.getInstance().getString("upImageVideoFile", "true");
    }

    /**
     * Written only when file upload is "true" in a role save; if a later save turns upload off,
     * the last limit stays stored.
     */
    public String getMaxUploadSize() {
        return SPUtils.getInstance().getString("maxUploadSize", "0");
    }

    public String getMaxUpImageVideoFileSize() {
        return SPUtils.getInstance().getString("maxUpImageVideoFileSize", "0");
    }

    /**
     * Like getRoleShowRead and getShowGroupPersonNum, this reads "false" before any role save but
     * "true" after a save in which the setting was missing.
     */
    public String getGroupSecurity() {
        return SPUtils.getInstance().getString("groupSecurity", "false");
    }

    public String getShowGroupPersonNum() {
        return SPUtils.getInstance().getString("showGroupPersonNum", "false");
    }

    public String getGroupHairAssistant() {
        return SPUtils.getInstance().getString("groupHairAssistant", "true");
    }

    public void saveRoleAuthority(UserRoleAuthorityApi.UserRoleAuthorityBean userRoleAuthorityBean) {

        // Writes every role setting as its config value, or "true" when the bean lacks that
        // setting, committing each one. It then mirrors the file-assistant and translation
        // switches into AppFeatureFlags. The bean itself must be non-null.
        SPUtils.getInstance().put("groupHairAssistant", userRoleAuthorityBean.getGroupHairAssistant() != null ? userRoleAuthorityBean.getGroupHairAssistant().getConfigValue() : "true", true);
        SPUtils.getInstance().put("showGroupPersonNum", userRoleAuthorityBean.getShowGroupPersonNum() != null ? userRoleAuthorityBean.getShowGroupPersonNum().getConfigValue() : "true", true);
        SPUtils.getInstance().put("createGroup", userRoleAuthorityBean.getCreateGroup() != null ? userRoleAuthorityBean.getCreateGroup().getConfigValue() : "true", true);
        SPUtils.getInstance().put("upFile", userRoleAuthorityBean.getUpFile() != null ? userRoleAuthorityBean.getUpFile().getConfigValue() : "true", true);
        SPUtils.getInstance().put("upImageVideoFile", userRoleAuthorityBean.getUpImageVideoFile() != null ? userRoleAuthorityBean.getUpImageVideoFile().getConfigValue() : "true", true);
        // The size limit comes from the config data and is stored only when upload is exactly
        // "true"; otherwise maxUploadSize keeps its earlier value.
        if (null != userRoleAuthorityBean.getUpFile() && "true".equals(userRoleAuthorityBean.getUpFile().getConfigValue())) {
            SPUtils.getInstance().put("maxUploadSize", userRoleAuthorityBean.getUpFile().getConfigData(), true);
        }
        if (null != userRoleAuthorityBean.getUpImageVideoFile() && "true".equals(userRoleAuthorityBean.getUpImageVideoFile().getConfigValue())) {
            SPUtils.getInstance().put("maxUpImageVideoFileSize", userRoleAuthorityBean.getUpImageVideoFile().getConfigData(), true);
        }
        SPUtils.getInstance().put("groupSecurity", userRoleAuthorityBean.getGroupSecurity() != null ? userRoleAuthorityBean.getGroupSecurity().getConfigValue() : "true", true);
        //文件，图片，展示群队信息 默认可见
        SPUtils.getInstance().put("showTeam", userRoleAuthorityBean.getShowTeam() != null ? userRoleAuthorityBean.getShowTeam().getConfigValue() : "true", true);

        SPUtils.getInstance().put("allowAddFriend", userRoleAuthorityBean.getAllowAddFriend() != null ? userRoleAuthorityBean.getAllowAddFriend().getConfigValue() : "true", true);
        SPUtils.getInstance().put("deleteMessage", userRoleAuthorityBean.getDeleteMessage() != null ? userRoleAuthorityBean.getDeleteMessage().getConfigValue() : "true", true);
        SPUtils.getInstance().put("showHeadLogo", userRoleAuthorityBean.getShowHeadLogo() != null ? userRoleAuthorityBean.getShowHeadLogo().getConfigValue() : "true", true);
        SPUtils.getInstance().put("showRoleName", userRoleAuthorityBean.getShowRoleName() != null ? userRoleAuthorityBean.getShowRoleName().getConfigValue() : "true", true);
        SPUtils.getInstance().put("remoteDeleteMessage", userRoleAuthorityBean.getRemoteDeleteMessageBean() != null ? userRoleAuthorityBean.getRemoteDeleteMessageBean().getConfigValue() : "true", true);
        SPUtils.getInstance().put("role_show_read", userRoleAuthorityBean.getShowUserRead() != null ? userRoleAuthorityBean.getShowUserRead().getConfigValue() : "true", true);
        // 文件助手开关
        String mShowFileAssistantValue = userRoleAuthorityBean.getShowFileAssistant() != null ? userRoleAuthorityBean.getShowFileAssistant().getConfigValue() : "true";
        SPUtils.getInstance().put("show_file_assistant", mShowFileAssistantValue, true);
        // Any value other than exactly "true", such as "false" or "TRUE", turns the in-memory flag
        // off. The stored string is written first.
        AppFeatureFlags.showFileAssistant = mShowFileAssistantValue.equals("true");
        String mTranslationSwitchValue = userRoleAuthorityBean.getTranslationSwitch() != null ? userRoleAuthorityBean.getTranslationSwitch().getConfigValue() : "true";
        SPUtils.getInstance().put("translate_switch", mTranslationSwitchValue, true);
        // Same rule for the translation flag.
        AppFeatureFlags.translateEnabled = mTranslationSwitchValue.equals("true");
        // Applied asynchronously; records when the role settings last changed.
        SPUtils.getInstance().put("roleChangeTime", System.currentTimeMillis());
        new StringBuilder().append("update = ").append(System.currentTimeMillis());
    }

    public String getShowRoleName() {
        return SPUtils.getInstance().getString("showRoleName", "true");
    }

    public String getDeleteMessage() {
        return SPUtils.getInstance().getString("deleteMessage", "true");
    }

    public String getRemoteDeleteMessage() {
        return SPUtils.getInstance().getString("remoteDeleteMessage", "true");
    }

    /**
     * Update-check state is stored as plain values, "" or false until set.
     */
    public String getAppCheckUpdatePopLastIgnoreVersion() {
        return SPUtils.getInstance().getString("appCheckUpdatePopLastIgnoreVersion", "");
    }

    public void setAppCheckUpdatePopLastIgnoreVersion(String appCheckUpdatePopLastIgnoreVersion) {
        SPUtils.getInstance().put("appCheckUpdatePopLastIgnoreVersion", appCheckUpdatePopLastIgnoreVersion, true);
    }

    public boolean isAppCheckUpdateHasNewVersion() {
        return SPUtils.getInstance().getBoolean("appCheckUpdateHasNewVersion", false);
    }

    public void setAppCheckUpdateHasNewVersion(boolean appCheckUpdateHasNewVersion) {
        SPUtils.getInstance().put("appCheckUpdateHasNewVersion", appCheckUpdateHasNewVersion, true);
    }

    public String getAppLocalApkVersion() {
        return SPUtils.getInstance().getString("appLocalApkVersion", "");
    }

    public void setAppLocalApkVersion(String appLocalApkVersion) {
        SPUtils.getInstance().put("appLocalApkVersion", appLocalApkVersion, true);
    }

    /** True once the first launch has passed the storage check. */
    public boolean isLaunchInitialized() {
        return SPUtils.getInstance().getBoolean("launchInitialized", false);
    }

    public void setLaunchInitialized(boolean launchInitialized) {
        SPUtils.getInstance().put("launchInitialized", launchInitialized, true);
    }

    /** The enterprise number the start races: the same stored value as the enterprise id. */
    public String getEnterpriseNo() {
        return getEnterpriseId();
    }

    public void setEnterpriseNo(String enterpriseNo) {
        setEnterpriseId(enterpriseNo);
    }

    /** The enterprise last raced, stored even when racing failed. */
    public void setLastRacingEnterpriseNo(String enterpriseNo) {
        SPUtils.getInstance().put("lastRacingEnterpriseNo", enterpriseNo, true);
    }

    public String getLastRacingEnterpriseNo() {
        return SPUtils.getInstance().getString("lastRacingEnterpriseNo", "");
    }

    /** Boot info comes from the config URL directly (BootInfoLoader) instead of racing. */
    public boolean isUsingVpn() {
        return SPUtils.getInstance().getBoolean("usingVpn", false);
    }

    public void setUsingVpn(Boolean usingVpn) {
        // A null argument is stored as false.
        SPUtils.getInstance().put("usingVpn", usingVpn != null && usingVpn, true);
    }

    public void setBootInfo(BootInfo bootInfo) {
        // Runs saveBootInfo, so the derived base URL, TCP and scheme keys are updated as well.
        saveBootInfo(bootInfo);
    }

    /** The boot info of the server in use, for requests that need its config URL. */
    public BootInfo getServerConfig() {
        return getBootInfo();
    }

    /** The base URL of the business server. */
    public String getServerUrl() {
        return getBaseUrl();
    }

    /** The minimum gap between group messages, from the server's config. */
    public void setGroupMessageInterval(long interval) {
        // Goes through setSendInterval, so negative values are ignored and the value lives only in
        // memory.
        setSendInterval(interval);
    }

    /** Logs are uploaded at every start while this is set. */
    public boolean isAutoUploadLog() {
        return SPUtils.getInstance().getBoolean("autoUploadLog", false);
    }

    public void setAutoUploadLog(boolean autoUploadLog) {
        SPUtils.getInstance().put("autoUploadLog", autoUploadLog, true);
    }

    /** An empty value drops the cached connect configs, so the next start races afresh. */
    public void setConnectCache(String connectCache) {
        // The connect cache is cleared before the new value is stored, and null is saved as "".
        if (TextUtils.isEmpty(connectCache)) {
            ConnectConfigManager.getInstance().clearConnectCache();
        }
        SPUtils.getInstance().put("connectCache", connectCache == null ? "" : connectCache, true);
    }

    /** The id the server knows this connection by (sent as "conid"): the enterprise id. */
    public String getServerId() {
        return getEnterpriseId();
    }

    /**
     * A server typed as a domain has no enterprise number to send, so "conid" is left out while
     * connected directly.
     */
    public boolean isConidDisabled() {
        return isDirectConnect();
    }

    public LoginModel getLoginUser() {
        // Same stored login as getLoginInfo; null when none is stored.
        return getLoginInfo();
    }

    public boolean isBalanceHide() {
        return getBalanceHide();
    }

    /** The largest image or video a chat may send, from the role settings. */
    public String getMaxMediaSize() {
        return getMaxUpImageVideoFileSize();
    }

    /**
     * Alias of getDeleteMessage, "true" by default.
     */
    public String getAllowDeleteMsg() {
        return getDeleteMessage();
    }

    /**
     * Alias of getRemoteDeleteMessage, "true" by default.
     */
    public String getAllowDeleteAllMsg() {
        return getRemoteDeleteMessage();
    }

    /**
     * Alias of getShowGroupPersonNum, so it reads "false" before any role save.
     */
    public String getShowMemberCountFlag() {
        return getShowGroupPersonNum();
    }

    public void setUserRoleAuthority(UserRoleAuthorityApi.UserRoleAuthorityBean userRoleAuthorityBean) {
        // Goes through saveRoleAuthority, so the AppFeatureFlags values change too.
        saveRoleAuthority(userRoleAuthorityBean);
    }

    public void setTranslateConfigs(ArrayList<GetTranslateConfigApi.Bean> translateConfigs) {
        // Same per-bean updates as updateTranslateConfigs.
        updateTranslateConfigs(translateConfigs);
    }

    public void updateTranslateConfig(UserTranslateConfigUploadMessage message) {
        // Same as onTranslateConfigReceived, so a signed-in user is required.
        onTranslateConfigReceived(message);
    }
    /** The build that ran last; stored at every start. */
    public void setAppVersion(String appVersion) {
        SPUtils.getInstance().put("appVersion", appVersion, true);
    }

    public String getAppVersion() {
        // Empty before the first setAppVersion.
        return SPUtils.getInstance().getString("appVersion", "");
    }

    /**
     * "true" when ordinary members of a private group may open other members' profiles from the
     * group chat. No role setting carries it, so it stays "false".
     */
    public String getPrivateChatUnlimitedFlag() {
        return SPUtils.getInstance().getString("privateChatUnlimited", "false");
    }

    // ---- main screen (H-mine): per-user link keys and message notice switches ----

    /** Key the signed-in user's messages are sealed with on the server side; empty when none was stored. */
    public String getMessageServerKey(String userUid) {
        return SPUtils.getInstance().getString(buildKey("messageServerKey", userUid), "");
    }

    /** Key of the user's message headers; empty when none was stored. */
    public String getMessageHeaderKey(String userUid) {
        return SPUtils.getInstance().getString(buildKey("messageHeaderKey", userUid), "");
    }

    /** The user's security key; empty when none was stored. */
    public String getSecurityKey(String userUid) {
        return SPUtils.getInstance().getString(buildKey("securityKey", userUid), "");
    }

    /** Key of the short-message file channel; empty when none was stored. */
    public String getShortMsgFileKey() {
        return SPUtils.getInstance().getString("shortMsgFileKey", "");
    }

    /** Key of the voice-message file channel; empty when none was stored. */
    public String getVoiceFileKey() {
        return SPUtils.getInstance().getString("voiceFileKey", "");
    }

    /** The user's "new message notice" switch from the server's system settings (read by isOpenNotify). */
    public void setNewMsgNotify(String userUid, boolean open) {
        // Writes "openNotify_<userUid>", the same key family as the per-group switches, so a user
        // uid equal to a group id would share one switch.
        setOpenNotify(userUid, open);
    }

    /** The user's message sound switch (read by isOpenVoice). */
    public void setVoiceNotice(String userUid, boolean open) {
        setOpenVoice(userUid, open);
    }

    /** The user's message vibration switch (read by isOpenShock). */
    public void setShakeNotice(String userUid, boolean open) {
        setOpenShock(userUid, open);
    }
}
