/*
 * Response carrying a list of TravelDetail entries as its data, with the status fields from
 * JsonResult.
 */
package com.lorvato.common.model;

import java.util.List;

public class TravelDetailList extends JsonResult {
    List<TravelDetail> data;

    public List<TravelDetail> getData() {
        return data;
    }

    public void setData(List<TravelDetail> data) {
        this.data = data;
    }
}
