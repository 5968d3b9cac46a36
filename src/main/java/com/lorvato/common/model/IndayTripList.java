package com.lorvato.common.model;

/**
 * 一天中的一站：地点、开始时间（HH:mm:ss）和类型（0 城市 1 景点 2 餐饮 3 酒店 4 飞机 5 火车 6 船 7 汽车）
 */
public class IndayTripList {
    private String dest_name;
    private String start_time;
    private int type;

    public String getDest_name() {
        return dest_name;
    }

    public void setDest_name(String dest_name) {
        this.dest_name = dest_name;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
