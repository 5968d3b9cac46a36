/*
 * Response wrapper carrying one SpecialCustomModle in data.
 */
package com.lorvato.leadtour.model;

public class SpecialCustom  extends JsonResult {
	SpecialCustomModle data;

	public SpecialCustomModle getData() {
		return data;
	}

	public void setData(SpecialCustomModle data) {
		this.data = data;
	}
}
