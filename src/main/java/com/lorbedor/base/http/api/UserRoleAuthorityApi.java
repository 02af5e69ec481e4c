/*
 * Defines one HTTP request for user role authorities, along with a nested data class that holds
 * fifteen named permission entries. The outer class reports a fixed endpoint path through ApiPath
 * and a JSON body type through BodyTypeProvider. Its only state is userUid, which is set through a
 * setter that can be chained. In UserRoleAuthorityBean each entry is its own Serializable class,
 * and every entry carries the strings authorityKey, configData and configValue; ShowTeamBean also
 * adds enName, roleId and roleName. Every field starts as null and changes only through its setter
 * or through whatever fills the bean, so callers must check each getter result before using it.
 */
package com.lorbedor.base.http.api;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.hjq.http.model.BodyType;

import java.io.Serializable;

import unnamed.BodyTypeProvider;
import unnamed.ApiPath;

/**
 * The two interface methods return constants, so every instance reports the same path and body
 * type, whatever userUid holds.
 */
public class UserRoleAuthorityApi implements ApiPath, BodyTypeProvider {
    /**
     * This is the only per-request value; it stays null until setUserUid is called, and the class
     * neither checks nor transforms it.
     */
    private String userUid;

    @NonNull
    @Override
    public String getApi() {
        // The path starts with a slash and has no host, so it is relative and some other part of
        // the program must join it to a base address.
        return "/biz/user/getUserRoleAuthorityList";
    }

    @NonNull
    @Override
    public BodyType getBodyType() {
        // BodyType.JSON is the EasyHttp setting that asks for the request body to be encoded as
        // JSON rather than as form fields.
        return BodyType.JSON;
    }

    /**
     * Returning this lets a caller write new UserRoleAuthorityApi().setUserUid(uid) in one
     * expression; a null argument is stored as-is, with no check.
     */
    public UserRoleAuthorityApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }

    @Keep
    public static class UserRoleAuthorityBean implements Serializable {

        /**
         * Each of the fifteen fields holds a separate entry object rather than a flat value, so a
         * missing entry shows up as a null reference, not as an empty string.
         */
        private AllowAddFriendBean allowAddFriend;
        private CreateGroupBean createGroup;
        private DeleteMessageBean deleteMessage;
        private GroupHairAssistantBean groupHairAssistant;
        private GroupSecurityBean groupSecurity;
        /**
         * The field is named isShowFileAssistant while its accessors are getShowFileAssistant and
         * setShowFileAssistant, so any tool that matches by field name sees a different name from
         * one that matches by accessor.
         */
        private ShowFileAssistantBean isShowFileAssistant;
        private RemoteDeleteMessageBean remoteDeleteMessage;
        private ShowGroupPersonNumBean showGroupPersonNum;
        private ShowHeadLogoBean showHeadLogo;
        private ShowRoleNameBean showRoleName;
        private ShowTeamBean showTeam;
        private ShowUserReadBean showUserRead;
        /**
         * This is the only field with an underscore, and its accessors use the camel-case name
         * TranslationSwitch. Renaming either the field or the accessors leaves the other name
         * unchanged.
         */
        private TranslationSwitch translation_switch;
        private UpFileBean upFile;
        private UpImageVideoFileBean upImageVideoFile;

        public AllowAddFriendBean getAllowAddFriend() {
            return allowAddFriend;
        }

        public CreateGroupBean getCreateGroup() {
            return createGroup;
        }

        public DeleteMessageBean getDeleteMessage() {
            return deleteMessage;
        }

        public GroupHairAssistantBean getGroupHairAssistant() {
            return groupHairAssistant;
        }

        public GroupSecurityBean getGroupSecurity() {
            return groupSecurity;
        }

        /**
         * The accessor pair ends in Bean, unlike the field remoteDeleteMessage and unlike every
         * other accessor here. Callers must use getRemoteDeleteMessageBean.
         */
        public RemoteDeleteMessageBean getRemoteDeleteMessageBean() {
            return remoteDeleteMessage;
        }

        public ShowFileAssistantBean getShowFileAssistant() {
            return isShowFileAssistant;
        }

        public ShowGroupPersonNumBean getShowGroupPersonNum() {
            return showGroupPersonNum;
        }

        public ShowHeadLogoBean getShowHeadLogo() {
            return showHeadLogo;
        }

        public ShowRoleNameBean getShowRoleName() {
            return showRoleName;
        }

        public ShowTeamBean getShowTeam() {
            return showTeam;
        }

        public ShowUserReadBean getShowUserRead() {
            return showUserRead;
        }

        /**
         * This returns translation_switch. Its type is TranslationSwitch, the only nested type
         * whose name lacks the Bean suffix.
         */
        public TranslationSwitch getTranslationSwitch() {
            return translation_switch;
        }

        public UpFileBean getUpFile() {
            return upFile;
        }

        public UpImageVideoFileBean getUpImageVideoFile() {
            return upImageVideoFile;
        }

        /**
         * Each setter replaces the whole entry reference. The setters do no copying and no
         * validation, so the caller and the bean end up sharing the same entry object.
         */
        public void setAllowAddFriend(AllowAddFriendBean allowAddFriendBean) {
            this.allowAddFriend = allowAddFriendBean;
        }

        public void setCreateGroup(CreateGroupBean createGroupBean) {
            this.createGroup = createGroupBean;
        }

        public void setDeleteMessage(DeleteMessageBean deleteMessageBean) {
            this.deleteMessage = deleteMessageBean;
        }

        public void setGroupHairAssistant(GroupHairAssistantBean groupHairAssistantBean) {
            this.groupHairAssistant = groupHairAssistantBean;
        }

        public void setGroupSecurity(GroupSecurityBean groupSecurityBean) {
            this.groupSecurity = groupSecurityBean;
        }

        public void setRemoteDeleteMessageBean(RemoteDeleteMessageBean remoteDeleteMessageBean) {
            this.remoteDeleteMessage = remoteDeleteMessageBean;
        }

        public void setShowFileAssistant(ShowFileAssistantBean showFileAssistantBean) {
            this.isShowFileAssistant = showFileAssistantBean;
        }

        public void setShowGroupPersonNum(ShowGroupPersonNumBean showGroupPersonNumBean) {
            this.showGroupPersonNum = showGroupPersonNumBean;
        }

        public void setShowHeadLogo(ShowHeadLogoBean showHeadLogoBean) {
            this.showHeadLogo = showHeadLogoBean;
        }

        public void setShowRoleName(ShowRoleNameBean showRoleNameBean) {
            this.showRoleName = showRoleNameBean;
        }

        public void setShowTeam(ShowTeamBean showTeamBean) {
            this.showTeam = showTeamBean;
        }

        public void setShowUserRead(ShowUserReadBean showUserReadBean) {
            this.showUserRead = showUserReadBean;
        }

        public void setTranslationSwitch(TranslationSwitch translationSwitch) {
            this.translation_switch = translationSwitch;
        }

        public void setUpFile(UpFileBean upFileBean) {
            this.upFile = upFileBean;
        }

        public void setUpImageVideoFile(UpImageVideoFileBean upImageVideoFileBean) {
            this.upImageVideoFile = upImageVideoFileBean;
        }

        /**
         * Every nested entry class holds the same three strings. The class declares no
         * serialVersionUID, so Java computes a default one from the class structure, and adding or
         * removing a field changes that value for streams written earlier.
         */
        public static class GroupHairAssistantBean implements Serializable {
            /**
             * This string is held as stored. No code here compares it with the enclosing field
             * name or checks it.
             */
            private String authorityKey;
            private String configData;
            /**
             * configValue is a String, not a boolean or number, so any on/off or numeric meaning
             * must be parsed by the caller, and a null value has to be handled first.
             */
            private String configValue;

            public String getAuthorityKey() {
                return authorityKey;
            }

            public String getConfigData() {
                return configData;
            }

            public String getConfigValue() {
                return configValue;
            }

            public void setAuthorityKey(String authorityKey) {
                this.authorityKey = authorityKey;
            }

            public void setConfigData(String configData) {
                this.configData = configData;
            }

            public void setConfigValue(String configValue) {
                this.configValue = configValue;
            }
        }

        /**
         * This has the same three-string layout as GroupHairAssistantBean. The classes are not
         * related through a shared supertype, so code that handles one cannot take the other
         * without its own overload or a cast through Object.
         */
        public static class ShowGroupPersonNumBean implements Serializable {
            private String authorityKey;
            private String configData;
            private String configValue;

            public String getAuthorityKey() {
                return authorityKey;
            }

            public String getConfigData() {
                return configData;
            }

            public String getConfigValue() {
                return configValue;
            }

            public void setAuthorityKey(String authorityKey) {
                this.authorityKey = authorityKey;
            }

            public void setConfigData(String configData) {
                this.configData = configData;
            }

            public void setConfigValue(String configValue) {
                this.configValue = configValue;
            }
        }

        /**
         * This is a separate copy of the three-string entry shape. A change to the shape has to be
         * repeated in each nested class by hand.
         */
        public static class CreateGroupBean implements Serializable {
            private String authorityKey;
            private String configData;
            private String configValue;

            public String getAuthorityKey() {
                return authorityKey;
            }

            public String getConfigData() {
                return configData;
            }

            public String getConfigValue() {
                return configValue;
            }

            public void setAuthorityKey(String authorityKey) {
                this.authorityKey = authorityKey;
            }

            public void setConfigData(String configData) {
                this.configData = configData;
            }

            public void setConfigValue(String configValue) {
                this.configValue = configValue;
            }
        }

        /**
         * This entry is kept as its own type, distinct from UpImageVideoFileBean, even though the
         * two are identical in structure.
         */
        public static class UpFileBean implements Serializable {
            private String authorityKey;
            private String configData;
            private String configValue;

            public String getAuthorityKey() {
                return authorityKey;
            }

            public String getConfigData() {
                return configData;
            }

            public String getConfigValue() {
                return configValue;
            }

            public void setAuthorityKey(String authorityKey) {
                this.authorityKey = authorityKey;
            }

            public void setConfigData(String configData) {
                this.configData = configData;
            }

            public void setConfigValue(String configValue) {
                this.configValue = configValue;
            }
        }

        public static class UpImageVideoFileBean implements Serializable {
            private String authorityKey;
            private String configData;
            private String configValue;

            public String getAuthorityKey() {
                return authorityKey;
            }

            public String getConfigData() {
                return configData;
            }

            public String getConfigValue() {
                return configValue;
            }

            public void setAuthorityKey(String authorityKey) {
                this.authorityKey = authorityKey;
            }

            public void setConfigData(String configData) {
                this.configData = configData;
            }

            public void setConfigValue(String configValue) {
                this.configValue = configValue;
            }
        }

        /**
         * This is the same three-string entry. All three fields are null until they are set.
         */
        public static class GroupSecurityBean implements Serializable {
            private String authorityKey;
            private String configData;
            private String configValue;

            public String getAuthorityKey() {
                return authorityKey;
            }

            public String getConfigData() {
                return configData;
            }

            public String getConfigValue() {
                return configValue;
            }

            public void setAuthorityKey(String authorityKey) {
                this.authorityKey = authorityKey;
            }

            public void setConfigData(String configData) {
                this.configData = configData;
            }

            public void setConfigValue(String configValue) {
                this.configValue = configValue;
            }
        }

        /**
         * This is the only entry class with fields beyond the shared three. It adds role details
         * alongside the authority strings.
         */
        public static class ShowTeamBean implements Serializable {
            private String authorityKey;
            private String configData;
            private String configValue;
            private String enName;
            /**
             * roleId is a boxed Integer, so it can be null. Assigning getRoleId() to an int when
             * it is null throws a NullPointerException, so check it first.
             */
            private Integer roleId;
            private String roleName;

            public String getAuthorityKey() {
                return authorityKey;
            }

            public String getConfigData() {
                return configData;
            }

            public String getConfigValue() {
                return configValue;
            }

            public String getEnName() {
                return enName;
            }

            /**
             * This returns the boxed value unchanged. For example, an entry whose roleId was never
             * set gives null here, not 0.
             */
            public Integer getRoleId() {
                return roleId;
            }

            public String getRoleName() {
                return roleName;
            }

            public void setAuthorityKey(String authorityKey) {
                this.authorityKey = authorityKey;
            }

            public void setConfigData(String configData) {
                this.configData = configData;
            }

            public void setConfigValue(String configValue) {
                this.configValue = configValue;
            }

            public void setEnName(String enName) {
                this.enName = enName;
            }

            public void setRoleId(Integer roleId) {
                this.roleId = roleId;
            }

            public void setRoleName(String roleName) {
                this.roleName = roleName;
            }
        }

        /**
         * This is the same three-string entry shape, with no defaults: a new instance has
         * authorityKey, configData and configValue all null.
         */
        public static class AllowAddFriendBean implements Serializable {
            private String authorityKey;
            private String configData;
            private String configValue;

            public String getAuthorityKey() {
                return authorityKey;
            }

            public String getConfigData() {
                return configData;
            }

            public String getConfigValue() {
                return configValue;
            }

            public void setAuthorityKey(String authorityKey) {
                this.authorityKey = authorityKey;
            }

            public void setConfigData(String configData) {
                this.configData = configData;
            }

            public void setConfigValue(String configValue) {
                this.configValue = configValue;
            }
        }

        /**
         * This is structurally identical to RemoteDeleteMessageBean. The two are held in different
         * fields of the outer bean and are read through different getters.
         */
        public static class DeleteMessageBean implements Serializable {
            private String authorityKey;
            private String configData;
            private String configValue;

            public String getAuthorityKey() {
                return authorityKey;
            }

            public String getConfigData() {
                return configData;
            }

            public String getConfigValue() {
                return configValue;
            }

            public void setAuthorityKey(String authorityKey) {
                this.authorityKey = authorityKey;
            }

            public void setConfigData(String configData) {
                this.configData = configData;
            }

            public void setConfigValue(String configValue) {
                this.configValue = configValue;
            }
        }

        /**
         * This is the three-string entry reached through getShowHeadLogo, and it follows the same
         * null rules as the others.
         */
        public static class ShowHeadLogoBean implements Serializable {
            private String authorityKey;
            private String configData;
            private String configValue;

            public String getAuthorityKey() {
                return authorityKey;
            }

            public String getConfigData() {
                return configData;
            }

            public String getConfigValue() {
                return configValue;
            }

            public void setAuthorityKey(String authorityKey) {
                this.authorityKey = authorityKey;
            }

            public void setConfigData(String configData) {
                this.configData = configData;
            }

            public void setConfigValue(String configValue) {
                this.configValue = configValue;
            }
        }

        /**
         * This entry holds only the shared three strings. Role names in this file are carried by
         * ShowTeamBean, not by this class.
         */
        public static class ShowRoleNameBean implements Serializable {
            private String authorityKey;
            private String configData;
            private String configValue;

            public String getAuthorityKey() {
                return authorityKey;
            }

            public String getConfigData() {
                return configData;
            }

            public String getConfigValue() {
                return configValue;
            }

            public void setAuthorityKey(String authorityKey) {
                this.authorityKey = authorityKey;
            }

            public void setConfigData(String configData) {
                this.configData = configData;
            }

            public void setConfigValue(String configValue) {
                this.configValue = configValue;
            }
        }

        /**
         * This entry is stored in the outer field remoteDeleteMessage and is reached only through
         * the Bean-suffixed accessor pair.
         */
        public static class RemoteDeleteMessageBean implements Serializable {
            private String authorityKey;
            private String configData;
            private String configValue;

            public String getAuthorityKey() {
                return authorityKey;
            }

            public String getConfigData() {
                return configData;
            }

            public String getConfigValue() {
                return configValue;
            }

            public void setAuthorityKey(String authorityKey) {
                this.authorityKey = authorityKey;
            }

            public void setConfigData(String configData) {
                this.configData = configData;
            }

            public void setConfigValue(String configValue) {
                this.configValue = configValue;
            }
        }

        /**
         * This is the same three-string entry. Serializable lets it travel with the outer bean
         * under Java serialization.
         */
        public static class ShowUserReadBean implements Serializable {
            private String authorityKey;
            private String configData;
            private String configValue;

            public String getAuthorityKey() {
                return authorityKey;
            }

            public String getConfigData() {
                return configData;
            }

            public String getConfigValue() {
                return configValue;
            }

            public void setAuthorityKey(String authorityKey) {
                this.authorityKey = authorityKey;
            }

            public void setConfigData(String configData) {
                this.configData = configData;
            }

            public void setConfigValue(String configValue) {
                this.configValue = configValue;
            }
        }

        /**
         * This is the type of the outer field isShowFileAssistant. Its own field names match the
         * other entries exactly.
         */
        public static class ShowFileAssistantBean implements Serializable {
            private String authorityKey;
            private String configData;
            private String configValue;

            public String getAuthorityKey() {
                return authorityKey;
            }

            public String getConfigData() {
                return configData;
            }

            public String getConfigValue() {
                return configValue;
            }

            public void setAuthorityKey(String authorityKey) {
                this.authorityKey = authorityKey;
            }

            public void setConfigData(String configData) {
                this.configData = configData;
            }

            public void setConfigValue(String configValue) {
                this.configValue = configValue;
            }
        }

        /**
         * This is the last entry type and the only one without the Bean suffix. It is otherwise
         * identical to the other three-string entries.
         */
        public static class TranslationSwitch implements Serializable {
            private String authorityKey;
            private String configData;
            private String configValue;

            public String getAuthorityKey() {
                return authorityKey;
            }

            public String getConfigData() {
                return configData;
            }

            public String getConfigValue() {
                return configValue;
            }

            public void setAuthorityKey(String authorityKey) {
                this.authorityKey = authorityKey;
            }

            public void setConfigData(String configData) {
                this.configData = configData;
            }

            /**
             * Like every setter in the nested classes, this one assigns directly and returns
             * nothing, so calls cannot be chained the way setUserUid can.
             */
            public void setConfigValue(String configValue) {
                this.configValue = configValue;
            }
        }
    }

}
