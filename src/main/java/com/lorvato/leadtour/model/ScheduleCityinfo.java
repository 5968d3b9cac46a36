/*
 * Response wrapper whose data is a CityTripList; it is null until the response sets it.
 */
package com.lorvato.leadtour.model;

public class ScheduleCityinfo  extends JsonResult {
    CityTripList data;

    public CityTripList getData() {
        return data;
    }

    public void setData(CityTripList data) {
        this.data = data;
    }


}
