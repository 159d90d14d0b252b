/*
 * Request body binding a role to a data scope; both ids carry @NotNull, which only takes effect
 * where the body is validated, e.g. with @Valid.
 */
package com.tormeria.common.vo;

import javax.validation.constraints.NotNull;

/**
 * 数据范围对象的角色权限请求
 *
 */
public class DataScopeRoleVo {

    @NotNull
    private Long roleId;

    @NotNull
    private Integer scopeId;

    public Long getRoleId() {
        return roleId;
    }

    public void setRoleId(Long roleId) {
        this.roleId = roleId;
    }

    public Integer getScopeId() {
        return scopeId;
    }

    public void setScopeId(Integer scopeId) {
        this.scopeId = scopeId;
    }
}
