/*
 * Carries a list of BuinesscountryBean entries as the response payload. The checks for success,
 * login and lock come from JsonResult.
 */
package com.lorvato.common.model;

import com.lorvato.leadtour.model.BuinesscountryBean;

import java.util.List;

/**
 * 获取出发城市和所属国家 （商务旅行）
 */

public class Buinessareajson extends JsonResult {

    private List<BuinesscountryBean> data;

    public List<BuinesscountryBean> getData() {
        return data;
    }

    public void setData(List<BuinesscountryBean> data) {
        this.data = data;
    }
}
