/*
 * Pairs a list of ServiceListItem entries with a servicePath string. It has no status fields of
 * its own, and ServiceString carries it as its payload.
 */
package com.lorvato.common.model;

import com.lorvato.leadtour.model.ServiceListItem;

import java.util.List;

public class ServiceList {
    List<ServiceListItem>  data;
    String servicePath;

    public List<ServiceListItem> getData() {
        return data;
    }

    public void setData(List<ServiceListItem> data) {
        this.data = data;
    }

    public String getServicePath() {
        return servicePath;
    }

    public void setServicePath(String servicePath) {
        this.servicePath = servicePath;
    }
}
