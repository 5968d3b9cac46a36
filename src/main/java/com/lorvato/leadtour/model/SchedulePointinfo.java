/*
 * Response wrapper whose data is an IndayTripList; it is null until set.
 */
package com.lorvato.leadtour.model;

public class SchedulePointinfo  extends JsonResult {
    IndayTripList data;

    public IndayTripList getData() {
        return data;
    }

    public void setData(IndayTripList data) {
        this.data = data;
    }

}
