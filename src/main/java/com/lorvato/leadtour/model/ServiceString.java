/*
 * Response wrapper whose data is a ServiceList, which in turn holds the items and servicePath.
 */
package com.lorvato.leadtour.model;

/**
 * 获取该城市的服务有哪些
 */
public class ServiceString extends JsonResult {
    private ServiceList data;

    public ServiceList getData() {
        return data;
    }

    public void setData(ServiceList data) {
        this.data = data;
    }

}
