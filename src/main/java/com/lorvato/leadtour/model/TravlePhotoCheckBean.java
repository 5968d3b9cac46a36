/*
 * Response body whose data field wraps one TravelDetailList, each with its own inherited status.
 */
package com.lorvato.leadtour.model;

public class TravlePhotoCheckBean extends JsonResult{
    TravelDetailList data;

    public TravelDetailList getData() {
        return data;
    }

    public void setData(TravelDetailList data) {
        this.data = data;
    }
}
