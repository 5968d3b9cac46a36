/*
 * Response wrapper whose data holds one TravelDetail object.
 */
package com.lorvato.leadtour.model;

public class ScheduleDayinfo extends JsonResult {
    TravelDetail data;

    public TravelDetail getData() {
        return data;
    }

    public void setData(TravelDetail data) {
        this.data = data;
    }
}
