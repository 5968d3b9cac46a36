package com.lorvato.common.model;

/**
 * 一条团队通知
 */
public class BoradItem {
    private String message;
    private String send_date;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getSend_date() {
        return send_date;
    }

    public void setSend_date(String send_date) {
        this.send_date = send_date;
    }
}
