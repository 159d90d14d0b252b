/*
 * Fixed error codes, each paired with a message; FEIGN_FAIL carries code 503 for a failed remote
 * service call.
 */
package com.tormeria.framework.response;

/**
 * 错误码
 *
 */
public enum IError {

    FEIGN_FAIL(503, "远程服务调用失败");

    private final int code;

    private final String msg;

    IError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
