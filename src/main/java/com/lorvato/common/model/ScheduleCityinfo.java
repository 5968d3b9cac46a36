/*
 * Response whose data payload is one CityTripList, alongside the status fields inherited from
 * JsonResult.
 */
package com.lorvato.common.model;

import com.lorvato.leadtour.model.CityTripList;

public class ScheduleCityinfo extends JsonResult {
    CityTripList data;

    public CityTripList getData() {
        return data;
    }

    public void setData(CityTripList data) {
        this.data = data;
    }
}
