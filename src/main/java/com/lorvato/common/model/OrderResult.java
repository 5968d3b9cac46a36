/*
 * Response whose payload is a single plain string, beside the status fields from JsonResult.
 */
package com.lorvato.common.model;

public class OrderResult extends JsonResult {
    String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
