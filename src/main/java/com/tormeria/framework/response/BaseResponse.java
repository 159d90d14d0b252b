/*
 * Answer envelope holding an int code, a message and typed data. The two static factories set code
 * and message together; error replies leave data null.
 */
package com.tormeria.framework.response;

/**
 * 统一响应
 *
 */
public class BaseResponse<T> {

    private int code;

    private String msg;

    private T data;

    /**
     * 成功响应
     *
     * @param data 响应数据
     * @return 响应信息
     */
    public static <T> BaseResponse<T> success(T data) {
        BaseResponse<T> response = new BaseResponse<>();
        // Success is always code 200 with message success, whatever the data, null included.
        response.setCode(200);
        response.setMsg("success");
        response.setData(data);
        return response;
    }

    /**
     * 失败响应
     *
     * @param error 错误码
     * @return 响应信息
     */
    public static <T> BaseResponse<T> error(IError error) {
        BaseResponse<T> response = new BaseResponse<>();
        // Copied from the constant, so FEIGN_FAIL yields code 503.
        response.setCode(error.getCode());
        response.setMsg(error.getMsg());
        return response;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
