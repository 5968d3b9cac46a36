/*
 * Response wrapper whose data is a MainBussBanner, which holds banner entries and store regions.
 */
package com.lorvato.leadtour.model;

/**
 * 视频图片轮播对象
 */
public class JsonBannerResult  extends JsonResult{
    MainBussBanner data;

    public MainBussBanner getData() {
        return data;
    }

    public void setData(MainBussBanner data) {
        this.data = data;
    }

}
