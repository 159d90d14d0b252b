/*
 * Bean linking a user id to an organ id, which Jackson reads and writes through its getter and
 * setter pairs.
 */
package com.tormeria.common;

/**
 * 用户机构信息
 *
 */
public class UserOrganInfoVO {

    private String userId;

    private String organId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getOrganId() {
        return organId;
    }

    public void setOrganId(String organId) {
        this.organId = organId;
    }
}
