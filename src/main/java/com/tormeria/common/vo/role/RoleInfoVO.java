/*
 * Bean for one role, its Long id and its name, as decoded from role lists and pages.
 */
package com.tormeria.common.vo.role;

/**
 * 角色信息
 *
 */
public class RoleInfoVO {

    private Long id;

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
