/*
 * Response wrapper carrying one RouteModle object in data.
 */
package com.lorvato.leadtour.model;

public class RouteRoot  extends JsonResult {
	RouteModle data;

	public RouteModle getData() {
		return data;
	}

	public void setData(RouteModle data) {
		this.data = data;
	}
}
