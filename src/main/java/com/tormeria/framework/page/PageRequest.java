/*
 * Generic page request. Number and size are primitive ints, so both read 0 when the JSON omits
 * them, and param is a filter whose type the caller picks, e.g. FetchListParamVO.
 */
package com.tormeria.framework.page;

/**
 * 分页请求, pageNum 从 1 开始
 *
 */
public class PageRequest<T> {

    private int pageNum;

    private int pageSize;

    private T param;

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public T getParam() {
        return param;
    }

    public void setParam(T param) {
        this.param = param;
    }
}
