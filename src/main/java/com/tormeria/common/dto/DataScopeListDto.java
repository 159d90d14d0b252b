/*
 * Bean pairing a scope id with its name; the id is an Integer, so it stays null when the JSON
 * omits it.
 */
package com.tormeria.common.dto;

/**
 * 数据范围
 *
 */
public class DataScopeListDto {

    private Integer scopeId;

    private String scopeName;

    public Integer getScopeId() {
        return scopeId;
    }

    public void setScopeId(Integer scopeId) {
        this.scopeId = scopeId;
    }

    public String getScopeName() {
        return scopeName;
    }

    public void setScopeName(String scopeName) {
        this.scopeName = scopeName;
    }
}
