/*
 * Response whose payload is a single TravelDetail, with the status checks from JsonResult.
 */
package com.lorvato.common.model;

public class ScheduleDayinfo extends JsonResult{
    TravelDetail data;

    public TravelDetail getData() {
        return data;
    }

    public void setData(TravelDetail data) {
        this.data = data;
    }
}
