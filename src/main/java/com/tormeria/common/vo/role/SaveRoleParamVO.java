/*
 * Request body for a new role; @NotBlank requires a name with at least one non-whitespace
 * character.
 */
package com.tormeria.common.vo.role;

import javax.validation.constraints.NotBlank;

/**
 * 保存角色请求参数
 *
 */
public class SaveRoleParamVO {

    @NotBlank
    private String roleName;

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }
}
