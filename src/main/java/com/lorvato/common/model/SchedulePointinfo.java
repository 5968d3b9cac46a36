/*
 * Response whose data payload is a single IndayTripList, with the result, login and lock checks
 * from JsonResult.
 */
package com.lorvato.common.model;

import com.lorvato.leadtour.model.IndayTripList;

public class SchedulePointinfo extends JsonResult {
    IndayTripList data;

    public IndayTripList getData() {
        return data;
    }

    public void setData(IndayTripList data) {
        this.data = data;
    }
}
