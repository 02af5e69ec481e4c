/*
 * Requests the blacklist for one user and defines BlackUser, the type each entry is read into.
 * BlacklistApi sends only userUid as JSON to the blackList path. In BlackUser, both the display
 * name and the index word depend on isStatusDisabled, so a disabled account shows a fixed
 * localized label instead of its remark or nickname.
 */
package com.lorbedor.im.mine.api;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.StringUtils;
import com.hjq.http.model.BodyType;
import com.lorbedor.im.mine.R;

import java.io.Serializable;

import unnamed.PinyinUtils;
import unnamed.RequestApi;
import unnamed.RequestBodyType;

public class BlacklistApi implements RequestApi, RequestBodyType {


    private String userUid;


    @NonNull
    @Override
    public String getApi() {
        return ApiPath.blackList;
    }

    @NonNull
    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    public BlacklistApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }


    /**
     * Implements Serializable, so a row can be placed as is into a Bundle or Intent extra.
     */
    public static class BlackUser implements Serializable {
        private String avatar;
        private int disableStatus;
        private String nickname;
        private String remarks;
        private int roleId;
        private String roleName;
        private String headWearUrl;//头饰
        private String roleNameEn;
        /**
         * word starts null and is filled only by generatePy or setWord; sorting or grouping by it
         * needs generatePy to run after the name fields and disableStatus are set.
         */
        private String word;

        private String friendUserUID;//好友用户id

        //按显示名称生成拼音索引
        public void generatePy() {
            String source;
            // The disabled check runs first, so a disabled contact is indexed under the label and
            // not under its own name.
            if (isStatusDisabled()) {
                source = StringUtils.getString(R.string.member_status_disabled);
            } else {
                // A null or empty remark falls back to the nickname: with remarks "" and nickname
                // "Ann" the source is "Ann". If both are empty, the nickname value, which may be
                // null, is passed on.
                source = TextUtils.isEmpty(remarks) ? nickname : remarks;

            }
            word = PinyinUtils.toPinyin(source);
        }

        public String getAvatar() {
            return avatar;
        }

        public int getDisableStatus() {
            return disableStatus;
        }

        public String getFriendUserUID() {
            return friendUserUID;
        }

        public String getHeadWearUrl() {
            return headWearUrl;
        }

        /**
         * Makes the same choice as generatePy, so the shown text and the indexed text match;
         * change both together.
         */
        public String getNickNameOrRemark() {
            if (isStatusDisabled()) {
                return StringUtils.getString(R.string.member_status_disabled);
            }
            return TextUtils.isEmpty(remarks) ? nickname : remarks;
        }


        public String getNickname() {
            return nickname;
        }

        public String getRemarks() {
            return remarks;
        }

        public int getRoleId() {
            return roleId;
        }

        public String getRoleName() {
            return roleName;
        }

        public String getRoleNameEn() {
            return roleNameEn;
        }

        public String getWord() {
            return word;
        }

        public boolean isStatusDisabled() {
            // Only the value 4 counts as disabled; every other value, including the default 0, is
            // treated as active.
            return disableStatus == 4;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setDisableStatus(int disableStatus) {
            this.disableStatus = disableStatus;
        }

        public void setFriendUserUID(String friendUserUID) {
            this.friendUserUID = friendUserUID;
        }

        public void setHeadWearUrl(String headWearUrl) {
            this.headWearUrl = headWearUrl;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }

        public void setRoleId(int roleId) {
            this.roleId = roleId;
        }

        public void setRoleName(String roleName) {
            this.roleName = roleName;
        }

        public void setRoleNameEn(String roleNameEn) {
            this.roleNameEn = roleNameEn;
        }

        public void setWord(String word) {
            this.word = word;
        }
    }
}
