/*
 * Filter carried as the param of a role page request, holding an optional role name.
 */
package com.tormeria.common.vo.role;

/**
 * 分页查询角色请求参数: 角色名包含 roleName, 为空时查询全部
 *
 */
public class FetchListParamVO {

    private String roleName;

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }
}
