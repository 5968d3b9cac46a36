/*
 * Response listing a team's TravelInfo entries together with an activeTravel string. Both fields
 * are public, so code can set them directly as well as through the setters.
 */
package com.lorvato.common.model;

import com.lorvato.leadtour.model.TravelInfo;
import java.util.List;

public class TeamAllTravel extends JsonResult {
    public List<TravelInfo> data;

    public List<TravelInfo> getData() {
        return data;
    }

    public void setData(List<TravelInfo> data) {
        this.data = data;
    }

    public String getActiveTravel() {
        return activeTravel;
    }

    public void setActiveTravel(String activeTravel) {
        this.activeTravel = activeTravel;
    }

    public String activeTravel;


}
