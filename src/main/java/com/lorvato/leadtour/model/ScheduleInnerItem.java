/*
 * Holds the values for one inner row: an image id, a start-time string, a child point text and a
 * day id, with plain getters and setters.
 */
package com.lorvato.leadtour.model;

/**
 * 内层控件需要的参数
 */
public class ScheduleInnerItem {
    int imageId;
    String startTime;
    String childpoint;

    public String getChildpoint() {
        return childpoint;
    }

    public void setChildpoint(String childpoint) {
        this.childpoint = childpoint;
    }

    /**
     * The last argument, daysid, fills daysId, which is declared further down. The no-argument
     * constructor leaves both ints at 0 and both strings null, so an unset daysId reads as 0.
     */
    public ScheduleInnerItem(int imageId, String startTime, String childpoint, int daysid) {
        this.imageId = imageId;
        this.startTime = startTime;
        this.childpoint = childpoint;
        this.daysId = daysid;
    }

    public ScheduleInnerItem() {
    }

    int daysId;

    public int getDaysId() {
        return daysId;
    }

    public void setDaysId(int daysId) {
        this.daysId = daysId;
    }

    public int getImageId() {
        return imageId;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }


    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
}
