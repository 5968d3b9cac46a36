/*
 * Plain holder for one schedule entry: an int imageId, a startTime string, a childpoint string and
 * an int daysId. These are set through the four-argument constructor or through the setters.
 */
package com.lorvato.common.model;

public class ScheduleInnerItem {
    int imageId;
    String startTime;
    String childpoint;
    int daysId;

    public String getChildpoint() {
        return childpoint;
    }

    public void setChildpoint(String childpoint) {
        this.childpoint = childpoint;
    }

    public ScheduleInnerItem(int imageId, String startTime, String childpoint, int daysid) {
        this.imageId = imageId;
        this.startTime = startTime;
        this.childpoint = childpoint;
        // The parameter is spelled daysid and the field daysId, so they differ in case and this
        // assignment needs no this. prefix.
        daysId=daysid;
    }

    /**
     * Leaves both ints at 0 and both strings null until the setters run.
     */
    public ScheduleInnerItem() {
    }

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
