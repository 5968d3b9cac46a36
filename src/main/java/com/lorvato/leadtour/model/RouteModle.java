/*
 * Holds only the data list of route items, and unlike the response wrappers it does not extend
 * JsonResult.
 */
package com.lorvato.leadtour.model;

import java.util.List;

/**
 * 线路产品列表（/tour/queryTravelProducts 的 data）
 */
public class RouteModle {

	private List<RouteInfo> data;

	public List<RouteInfo> getData() {
		return data;
	}

	public void setData(List<RouteInfo> data) {
		this.data = data;
	}
}
