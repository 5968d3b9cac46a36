/*
 * Wraps a single BuinessListBean as the data payload of a response that also has the JsonResult
 * status fields.
 */
package com.lorvato.common.model;

import com.lorvato.leadtour.model.BuinessListBean;

public class BuinessCode extends JsonResult {

    private BuinessListBean data;

    public BuinessListBean getData() {
        return data;
    }

    public void setData(BuinessListBean data) {
        this.data = data;
    }
}
