/*
 * Response wrapper that adds a list of BoradItem entries to the common JsonResult status fields.
 */
package com.lorvato.leadtour.model;

import java.util.List;

public class BoradInfo  extends JsonResult{
	List<BoradItem> data;

	public List<BoradItem> getData() {
		return data;
	}

	public void setData(List<BoradItem> data) {
		this.data = data;
	}
}
