package com.lorvato.common.model;

/**
 * 一天行程中到达的城市
 */
public class CityTripList {
    private String end_city;

    public String getEnd_city() {
        return end_city;
    }

    public void setEnd_city(String end_city) {
        this.end_city = end_city;
    }
}
