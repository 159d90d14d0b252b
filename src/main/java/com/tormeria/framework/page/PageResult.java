/*
 * Generic page answer; total is a primitive long that reads 0 when unset, while list stays null
 * until set.
 */
package com.tormeria.framework.page;

import java.util.List;

/**
 * 分页结果: total 为全部条数, list 为当前页
 *
 */
public class PageResult<T> {

    private long total;

    private List<T> list;

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }
}
