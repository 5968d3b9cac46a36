/*
 * Adds to JsonResult a data field that holds a list of address strings; the list stays null until
 * it is set.
 */
package com.lorvato.leadtour.model;

/**
 * 管家服务轮播图地址
 */
public class BannerList extends JsonResult {
	private java.util.List<String> data;

	public java.util.List<String> getData() {
		return data;
	}

	public void setData(java.util.List<String> data) {
		this.data = data;
	}
}
