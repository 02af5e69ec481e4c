/*
 * Describes one role: its id, its Chinese and English names, and whether the name is shown. The
 * values are stored as given.
 */
package com.lorbedor.imsdk.db.greendao;

import androidx.annotation.Keep;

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
    private static final String TAG = "RoleConfigEntity";

    public RoleConfigEntity(String enName, Integer roleId, String roleName, Boolean showRoleName) {
        this.enName = enName;
        this.roleId = roleId;
        this.roleName = roleName;
        this.showRoleName = showRoleName;
    }

    public RoleConfigEntity() {
    }

    public String getEnName() {
        return this.enName;
    }

    /**
     * Returns a boxed Integer that is null until set; assigning it to an int then throws
     * NullPointerException.
     */
    public Integer getRoleId() {
        return this.roleId;
    }

    public String getRoleName() {
        return this.roleName;
    }

    /**
     * Null after the no-argument constructor, for example; using it where a boolean is needed then
     * throws NullPointerException.
     */
    public Boolean getShowRoleName() {
        return this.showRoleName;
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

    public void setShowRoleName(Boolean showRoleName) {
        this.showRoleName = showRoleName;
    }
}
