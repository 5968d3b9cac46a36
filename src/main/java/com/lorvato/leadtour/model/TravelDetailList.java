/*
 * Response body holding a list of TravelDetail entries in daysList and an imgInfo string, beside
 * the inherited result status.
 */
package com.lorvato.leadtour.model;

import java.util.List;

public class TravelDetailList extends JsonResult{
    List<TravelDetail> daysList;
    String imgInfo;

    public List<TravelDetail> getDaysList() {
        return daysList;
    }

    public void setDaysList(List<TravelDetail> daysList) {
        this.daysList = daysList;
    }

    public String getImgInfo() {
        return imgInfo;
    }

    public void setImgInfo(String imgInfo) {
        this.imgInfo = imgInfo;
    }
}
