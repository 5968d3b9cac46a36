/*
 * Response body for a team's travels, adding an activeTravel string and a list of TravelInfo
 * entries to the inherited result status; both are reachable through public fields or through the
 * accessors.
 */
package com.lorvato.leadtour.model;

import java.util.List;

public class TeamAllTravel extends JsonResult{
    public String getActiveTravel() {
        return activeTravel;
    }

    public void setActiveTravel(String activeTravel) {
        this.activeTravel = activeTravel;
    }

    public List<TravelInfo> getData() {
        return data;
    }

    public void setData(List<TravelInfo> data) {
        this.data = data;
    }

    public String activeTravel;

    public List<TravelInfo> data;
}
