/*
 * Adds a list of image address strings to JsonResult as its data; the list is null until it is
 * set.
 */
package com.lorvato.common.model;

import java.util.List;

/**
 * 行程照片：图片地址列表
 */
public class PhotoListBean extends JsonResult {
    private List<String> data;

    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }
}
