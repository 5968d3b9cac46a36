/*
 * Response body that adds one buinessdetailbean, kept private and reached through getData and
 * setData.
 */
package com.lorvato.leadtour.model;

public class buinessdetailsmodule extends JsonResult {
    public buinessdetailbean getData() {
        return data;
    }

    public void setData(buinessdetailbean data) {
        this.data = data;
    }

    private buinessdetailbean data;
}
