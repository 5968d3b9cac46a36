/*
 * Response wrapper whose data is a ServiceList, with the status checks from JsonResult around it.
 */
package com.lorvato.common.model;

public class ServiceString extends JsonResult  {
    private ServiceList data;

    public ServiceList getData() {
        return data;
    }

    public void setData(ServiceList data) {
        this.data = data;
    }
}
