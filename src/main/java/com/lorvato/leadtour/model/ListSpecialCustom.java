/*
 * Response wrapper holding a ListSpecialCustomModle in data. It restates Serializable, which
 * JsonResult already implements.
 */
package com.lorvato.leadtour.model;

import java.io.Serializable;

public class ListSpecialCustom  extends JsonResult implements Serializable {
	ListSpecialCustomModle data;

	public ListSpecialCustomModle getData() {
		return data;
	}

	public void setData(ListSpecialCustomModle data) {
		this.data = data;
	}
}
