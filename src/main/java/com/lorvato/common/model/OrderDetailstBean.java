/*
 * Response carrying a list of OrderDatabean entries as its payload, beside the status fields from
 * JsonResult.
 */
package com.lorvato.common.model;

import java.util.List;

public class OrderDetailstBean extends JsonResult{

    private List<OrderDatabean> data;

    public List<OrderDatabean> getData() {
        return data;
    }

    public void setData(List<OrderDatabean> data) {
        this.data = data;
    }
}
