/*
 * An entry of TravelDetailList's daysList, holding an id, a description, the owning travel id, and
 * two lists of in-day trips and city trips.
 */
package com.lorvato.leadtour.model;

import java.util.ArrayList;
import java.util.List;

public class TravelDetail {
    int id;
    String descr;
    String travel_id;
    /**
     * Both lists start out empty rather than null, so reading them before any setter runs gives an
     * empty list; the setters replace the list outright and can put null back.
     */
    List<IndayTripList> indayTripList = new ArrayList<>();
    List<CityTripList> cityTripList = new ArrayList<>();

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
