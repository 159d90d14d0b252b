/*
 * Request body pairing a required role id with the permission ids to grant it.
 */
package com.tormeria.common.vo.role;

import java.util.List;

import javax.validation.constraints.NotNull;

/**
 * 保存角色权限请求参数: authIds 替换该角色的权限
 *
 */
public class SaveRoleAuthParamVO {

    @NotNull
    private Long roleId;

    /**
     * Carries no constraint, so a null or empty list passes validation.
     */
    private List<Long> authIds;

    public Long getRoleId() {
        return roleId;
    }

    public void setRoleId(Long roleId) {
        this.roleId = roleId;
    }

    public List<Long> getAuthIds() {
        return authIds;
    }

    public void setAuthIds(List<Long> authIds) {
        this.authIds = authIds;
    }
}
