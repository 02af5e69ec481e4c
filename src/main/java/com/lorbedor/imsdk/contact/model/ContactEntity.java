/*
 * Holds one friend's profile, chat settings and search keys. generatePy derives the pinyin fields
 * from the name the list shows, so it is to be called after the name fields or the disable status
 * change. The display getters choose between remark, nickname and account name, replacing all of
 * them with a fixed text for a disabled friend. Equality and hash use only friendUserUID, so
 * copies of the same friend merge in sets and maps.
 */
package com.lorbedor.imsdk.contact.model;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.blankj.utilcode.util.StringUtils;
import com.lorbedor.imsdk.contact.R;

import java.io.Serializable;
import java.util.Objects;

/**
 * A friend of the signed-in user, one row of CONTACT_ENTITY (see ContactEntityDao for the column
 * order) and one row of the contact list the server sends.
 */
@Keep
public class ContactEntity implements Serializable {

    /**
     * 文件传输助手
     */
    public final static String USER_FILE_HELPER = "100002";
    /**
     * Only this disable status counts as disabled (a closed account).
     */
    public final static int DISABLE_STATUS_DISABLED = 4;

    private String friendUserUID;//好友用户id
    private String nickname;//昵称
    private String remarks;// 备注
    private String descRemark;//描述说明
    private String userName;//账号
    private String avatar;
    private int msgTop;//会话置顶
    private int msgNoPromt;//消息通知
    /**
     * Filled by generatePy from the shown name, together with jianpin and word.
     */
    private String pinyin;//全拼
    private String jianpin;//简拼
    private String word;//索引字母
    /**
     * Compared with DISABLE_STATUS_DISABLED; any other value, including the 0 a new instance
     * starts with, is not disabled.
     */
    private int disableStatus;
    /**
     * 0 is an ordinary user; any other value is a system account such as the file helper.
     */
    private int userType;
    private int onlineStatus; //在线状态: 1 在线
    private String ugUuid;//所在分组
    private String roleName;// 用户角色中文
    private String roleNameEn;// 用户角色英文
    private String headWearUrl;//头像框
    /**
     * In an incremental sync 1 keeps the friend and any other value removes it.
     */
    private Integer status;
    private Integer roleId;
    /**
     * Pinyin of the nickname alone and of the remarks alone, both filled by generatePy.
     */
    private String nicknamePinyin;
    private String remarksPinyin;
    private String latestIp;
    private String latestArea;
    /**
     * From the friend detail only, not stored: when set, messages of this chat sent before this
     * time are to be cleared.
     */
    private long canMsgTime;

    /**
     * Sets every stored field in declaration order; canMsgTime is left at 0.
     */
    public ContactEntity(String friendUserUID, String nickname, String remarks, String descRemark,
                         String userName, String avatar, int msgTop, int msgNoPromt, String pinyin,
                         String jianpin, String word, int disableStatus, int userType,
                         int onlineStatus, String ugUuid, String roleName, String roleNameEn,
                         String headWearUrl, Integer status, Integer roleId, String nicknamePinyin,
                         String remarksPinyin, String latestIp, String latestArea) {
        this.friendUserUID = friendUserUID;
        this.nickname = nickname;
        this.remarks = remarks;
        this.descRemark = descRemark;
        this.userName = userName;
        this.avatar = avatar;
        this.msgTop = msgTop;
        this.msgNoPromt = msgNoPromt;
        this.pinyin = pinyin;
        this.jianpin = jianpin;
        this.word = word;
        this.disableStatus = disableStatus;
        this.userType = userType;
        this.onlineStatus = onlineStatus;
        this.ugUuid = ugUuid;
        this.roleName = roleName;
        this.roleNameEn = roleNameEn;
        this.headWearUrl = headWearUrl;
        this.status = status;
        this.roleId = roleId;
        this.nicknamePinyin = nicknamePinyin;
        this.remarksPinyin = remarksPinyin;
        this.latestIp = latestIp;
        this.latestArea = latestArea;
    }

    /**
     * Leaves Strings and Integers null and ints 0, so a new instance is not disabled, an ordinary
     * user and offline until set.
     */
    public ContactEntity() {
    }

    /**
     * Fills the pinyin columns from the shown name (see getNickNameOrRemark), so the list sorts
     * and indexes by what the user sees; nickname and remarks get their own pinyin for search.
     */
    public void generatePy() {
        // Example: remarks empty and nickname Bob give Bob as the source; with remarks Boss it
        // would be Boss, and a disabled friend uses the disabled text.
        String source = getNickNameOrRemark();
        pinyin = NamePinyin.full(source);
        jianpin = NamePinyin.initials(source);
        // word is derived from the full pinyin, so this line must follow the one above.
        word = NamePinyin.word(pinyin);
        // Unlike the fields above, these ignore the remark and the disable status, so nickname and
        // remark can each be searched on their own.
        nicknamePinyin = NamePinyin.full(nickname);
        remarksPinyin = NamePinyin.full(remarks);
    }

    /**
     * Order: a disabled friend shows the fixed disabled text, then the remark, then the nickname,
     * then the account name.
     */
    public String getNickNameOrRemark() {
        // Example: disableStatus 4 gives the disabled text even when a remark exists; otherwise
        // remarks Boss wins over nickname Bob; with both empty or null the account name is
        // returned, which may itself be null.
        if (isStatusDisabled()) {
            return StringUtils.getString(R.string.member_status_disabled);
        } else if (!TextUtils.isEmpty(remarks)) {
            return remarks;
        } else {
            return TextUtils.isEmpty(nickname) ? userName : nickname;
        }
    }

    /**
     * The name without the remark: a disabled friend shows the fixed disabled text, then the
     * nickname, then the account name.
     */
    public String getNickNameOrUserName() {
        if (isStatusDisabled()) {
            return StringUtils.getString(R.string.member_status_disabled);
        }
        // An empty nickname counts as absent, so an empty string falls back to userName.
        return TextUtils.isEmpty(nickname) ? userName : nickname;
    }

    public boolean isStatusDisabled() {
        return disableStatus == DISABLE_STATUS_DISABLED;
    }

    public boolean isOnline() {
        // Any value other than 1, including 0 from the no-arg constructor, is offline.
        return onlineStatus == 1;
    }

    public boolean isUserFileHelper() {
        // Called on the constant, so a null friendUserUID gives false rather than throwing.
        return USER_FILE_HELPER.equals(friendUserUID);
    }

    public boolean isUserTypeSystem() {
        // Only 0 is ordinary; negative values count as system too.
        return userType != 0;
    }

    public String getFriendUserUID() {
        return friendUserUID;
    }

    public void setFriendUserUID(String friendUserUID) {
        this.friendUserUID = friendUserUID;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getDescRemark() {
        return descRemark;
    }

    public void setDescRemark(String descRemark) {
        this.descRemark = descRemark;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getMsgTop() {
        return msgTop;
    }

    public void setMsgTop(int msgTop) {
        this.msgTop = msgTop;
    }

    public int getMsgNoPromt() {
        return msgNoPromt;
    }

    public void setMsgNoPromt(int msgNoPromt) {
        this.msgNoPromt = msgNoPromt;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getJianpin() {
        return jianpin;
    }

    public void setJianpin(String jianpin) {
        this.jianpin = jianpin;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public int getDisableStatus() {
        return disableStatus;
    }

    public void setDisableStatus(int disableStatus) {
        this.disableStatus = disableStatus;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public int getOnlineStatus() {
        return onlineStatus;
    }

    public void setOnlineStatus(int onlineStatus) {
        this.onlineStatus = onlineStatus;
    }

    public String getUgUuid() {
        return ugUuid;
    }

    public void setUgUuid(String ugUuid) {
        this.ugUuid = ugUuid;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleNameEn() {
        return roleNameEn;
    }

    public void setRoleNameEn(String roleNameEn) {
        this.roleNameEn = roleNameEn;
    }

    public String getHeadWearUrl() {
        return headWearUrl;
    }

    public void setHeadWearUrl(String headWearUrl) {
        this.headWearUrl = headWearUrl;
    }

    /**
     * May be null, as the no-arg constructor leaves it; unboxing it into an int would throw
     * NullPointerException.
     */
    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getRoleId() {
        return roleId;
    }

    public void setRoleId(Integer roleId) {
        this.roleId = roleId;
    }

    public String getNicknamePinyin() {
        return nicknamePinyin;
    }

    public void setNicknamePinyin(String nicknamePinyin) {
        this.nicknamePinyin = nicknamePinyin;
    }

    public String getRemarksPinyin() {
        return remarksPinyin;
    }

    public void setRemarksPinyin(String remarksPinyin) {
        this.remarksPinyin = remarksPinyin;
    }

    public String getLatestIp() {
        return latestIp;
    }

    public void setLatestIp(String latestIp) {
        this.latestIp = latestIp;
    }

    public String getLatestArea() {
        return latestArea;
    }

    public void setLatestArea(String latestArea) {
        this.latestArea = latestArea;
    }

    /**
     * There is no setter and neither constructor sets this field, so it stays 0 unless filled by
     * deserialization.
     */
    public long getCanMsgTime() {
        return canMsgTime;
    }

    /**
     * One friend is one user id, so two rows with the same id are the same friend.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // getClass rather than instanceof, so an instance of a subclass never equals a plain
        // ContactEntity.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        // Two instances with null ids are equal, since Objects.equals treats two nulls as equal.
        return Objects.equals(friendUserUID, ((ContactEntity) o).friendUserUID);
    }

    @Override
    public int hashCode() {
        // Uses only the id, like equals, so equal instances hash alike; a null id hashes to 0.
        return Objects.hashCode(friendUserUID);
    }
}
