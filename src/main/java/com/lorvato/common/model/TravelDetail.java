/*
 * Describes one travel entry by id, descr and travel_id, plus a list of IndayTripList items and a
 * list of CityTripList items. ScheduleDayinfo carries a single TravelDetail as its payload, and
 * TravelDetailList carries a list of them.
 */
package com.lorvato.common.model;

import com.lorvato.leadtour.model.CityTripList;
import com.lorvato.leadtour.model.IndayTripList;

import java.util.ArrayList;
import java.util.List;

public class TravelDetail {
    /**
     * Both lists start out empty rather than null, so the getters return a usable list on a fresh
     * object. A setter can still replace either list with null.
     */
    List<IndayTripList> indayTripList = new ArrayList<>();
    List<CityTripList> cityTripList = new ArrayList<>();

    int id;
    String descr;
    String travel_id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDescr() {
        return descr;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }

    public String getTravel_id() {
        return travel_id;
    }

    public void setTravel_id(String travel_id) {
        this.travel_id = travel_id;
    }

    public List<IndayTripList> getIndayTripList() {
        return indayTripList;
    }

    public void setIndayTripList(List<IndayTripList> indayTripList) {
        this.indayTripList = indayTripList;
    }

    public List<CityTripList> getCityTripList() {
        return cityTripList;
    }

    public void setCityTripList(List<CityTripList> cityTripList) {
        this.cityTripList = cityTripList;
    }
}
