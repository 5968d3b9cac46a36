/*
 * Wraps a BanlanceBean as the data payload of a response, beside the status fields inherited from
 * JsonResult.
 */
package com.lorvato.common.model;

public class  BalanceData extends JsonResult {

    private BanlanceBean data;

    public BanlanceBean getData() {
        return data;
    }

    public void setData(BanlanceBean data) {
        this.data = data;
    }
}
