/*
 * Models one pickable row in a two-level BaseNode tree from the BaseRecyclerViewAdapterHelper
 * library. Plain fields with getters and setters hold what the row shows and its selected and
 * enabled state. equals and hashCode build identity on peerUid alone, so sets and maps of nodes
 * collapse entries that share a peer.
 */
package com.lorbedor.imsdk.contact.bean;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;
import java.util.Objects;

/**
 * A selectable leaf under a FirstNode header in the pickers (forward targets, new group members):
 * either a contact (nickname or remark, avatar, role names) or a group (group name and avatar).
 * peerUid is the contact's uid or the group's id; two nodes with the same peerUid are equal, so
 * the same peer listed under two headers counts once.
 */
@Keep
public class SecondNode extends BaseNode {

    /**
     * This is the only key for equals and hashCode. Changing it while the node is in a HashSet, or
     * is a HashMap key, strands the entry under its old hash.
     */
    private String peerUid;
    private String nickNameOrRemark;
    private String avatar;
    private String groupName;
    private String groupAvatar;
    private String roleName;
    private String roleNameEn;
    /**
     * What the peer is, as the list that built it tells (for example a ContactSelectVO type).
     */
    private int type;
    /**
     * Starts false and is left out of equals, so a selected node and an unselected node with the
     * same peerUid are equal.
     */
    private boolean selected;
    /**
     * False for entries that may not be chosen (for example members already in the group).
     */
    private boolean enabled = true;

    /**
     * Leaves have no children.
     */
    @Nullable
    @Override
    public List<BaseNode> getChildNode() {
        return null;
    }

    public String getPeerUid() {
        return peerUid;
    }

    public void setPeerUid(String peerUid) {
        this.peerUid = peerUid;
    }

    public String getNickNameOrRemark() {
        return nickNameOrRemark;
    }

    public void setNickNameOrRemark(String nickNameOrRemark) {
        this.nickNameOrRemark = nickNameOrRemark;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupAvatar() {
        return groupAvatar;
    }

    public void setGroupAvatar(String groupAvatar) {
        this.groupAvatar = groupAvatar;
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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Compares peerUid only. Two nodes whose peerUid are both null are equal, because
     * Objects.equals treats null as equal to null. instanceof also lets subclasses match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SecondNode)) {
            return false;
        }
        return Objects.equals(peerUid, ((SecondNode) o).peerUid);
    }

    @Override
    public int hashCode() {
        // Agrees with equals: equal peerUids give equal hashes, and a null peerUid hashes to 0.
        return Objects.hashCode(peerUid);
    }
}
