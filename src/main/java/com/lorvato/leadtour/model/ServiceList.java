/*
 * Pairs a list of ServiceListItem entries with a servicePath string. Unlike ServiceString, which
 * wraps it, this class has no status fields of its own.
 */
package com.lorvato.leadtour.model;

import java.util.List;

public class ServiceList{

    List<ServiceListItem> data;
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
