/*
 * Response wrapper holding a list of Orderlistentity entries in data; the list is null until the
 * response sets it.
 */
package com.lorvato.leadtour.model;

import java.util.List;

/**
 * @ClassName: Orderentity
 * @description {这里的订单接口的总对象}
 *
 */
public class Orderentity extends JsonResult {
	 private	List<Orderlistentity> data;

	public List<Orderlistentity> getData() {
		return data;
	}

	public void setData(List<Orderlistentity> data) {
		this.data = data;
	}

}
