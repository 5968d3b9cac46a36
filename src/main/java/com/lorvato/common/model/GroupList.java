/*
 * Adds a typed data list of GroupInfo entries to JsonResult; the list is null until it is set.
 */
package com.lorvato.common.model;

import java.util.List;

/**
 * 我的群组列表
 */
public class GroupList extends JsonResult {
    private List<GroupInfo> data;

    public List<GroupInfo> getData() {
        return data;
    }

    public void setData(List<GroupInfo> data) {
        this.data = data;
    }
}
