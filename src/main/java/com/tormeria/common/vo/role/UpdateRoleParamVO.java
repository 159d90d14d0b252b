/*
 * Request body renaming a role: under validation the id must be present, and the new name must
 * contain a non-whitespace character.
 */
package com.tormeria.common.vo.role;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

/**
 * 修改角色请求参数
 *
 */
public class UpdateRoleParamVO {

    @NotNull
    private Long id;

    @NotBlank
    private String roleName;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }
}
