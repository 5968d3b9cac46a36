/*
 * Response wrapper carrying one UserInfo object in data.
 */
package com.lorvato.leadtour.model;

public class MyInfoSetting  extends JsonResult {
	UserInfo data;

	public UserInfo getData() {
		return data;
	}

	public void setData(UserInfo data) {
		this.data = data;
	}
}
