/*
 * Plain mutable bean for one role: its id, Chinese and English names, and whether the role name is
 * shown. All fields are boxed or references, so showRoleName can be null as well as true or false,
 * and any caller that unboxes it has to handle null.
 */
package com.lorbedor.imsdk.contact.model;

import androidx.annotation.Keep;

/**
 * A role of the organisation, one row of ROLE_CONFIG_ENTITY (see RoleConfigEntityDao); contacts
 * are joined to it by role id to show their role name.
 */
@Keep
public class RoleConfigEntity {
    /**
     * 英文名称
     */
    private String enName;
    /**
     * 角色ID
     */
    private Integer roleId;
    /**
     * 中文名称
     */
    private String roleName;
    /**
     * 是否显示角色名：false不显示，true显示
     */
    private Boolean showRoleName;

    /**
     * Arguments follow field declaration order and are stored without checks.
     */
    public RoleConfigEntity(String enName, Integer roleId, String roleName, Boolean showRoleName) {
        this.enName = enName;
        this.roleId = roleId;
        this.roleName = roleName;
        this.showRoleName = showRoleName;
    }

    public RoleConfigEntity() {
    }

    public String getEnName() {
        return enName;
    }

    public void setEnName(String enName) {
        this.enName = enName;
    }

    public Integer getRoleId() {
        return roleId;
    }

    public void setRoleId(Integer roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public Boolean getShowRoleName() {
        return showRoleName;
    }

    public void setShowRoleName(Boolean showRoleName) {
        this.showRoleName = showRoleName;
    }
}
