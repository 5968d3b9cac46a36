/*
 * Holds one member's last reported position, with the member's id, nickname and avatar shown
 * beside it.
 */
package com.lorvato.leadtour.model;

/**
 * 团队成员最后上报的位置（经纬度为数字字符串）
 */
public class UserLocationItem {
    /**
     * The user id is text; match it against member ids with equals.
     */
    private String userId;
    private String nickName;
    private String headImage;
    /**
     * Parse the coordinates with Double.parseDouble before putting them on a map: "31.23" gives
     * 31.23, null throws NullPointerException and empty text throws NumberFormatException.
     */
    private String latitude;
    private String longitude;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
