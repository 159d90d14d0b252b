/*
 * Bean for one permission, holding its Long id, its key string and its display name; Jackson reads
 * and writes it through the getter and setter pairs.
 */
package com.tormeria.common.vo.auth;

/**
 * 权限信息
 *
 */
public class AuthInfoVO {

    private Long id;

    private String authKey;

    private String authName;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAuthKey() {
        return authKey;
    }

    public void setAuthKey(String authKey) {
        this.authKey = authKey;
    }

    public String getAuthName() {
        return authName;
    }

    public void setAuthName(String authName) {
        this.authName = authName;
    }
}
