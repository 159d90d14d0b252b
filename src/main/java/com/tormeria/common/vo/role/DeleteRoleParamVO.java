/*
 * Request body naming the role to delete; under validation a missing id is rejected.
 */
package com.tormeria.common.vo.role;

import javax.validation.constraints.NotNull;

/**
 * 删除角色请求参数
 *
 */
public class DeleteRoleParamVO {

    @NotNull
    private Long id;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
