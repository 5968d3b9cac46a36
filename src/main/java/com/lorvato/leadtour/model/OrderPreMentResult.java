/*
 * Its data is one opaque string that is passed on as is; nothing here parses or checks it.
 */
package com.lorvato.leadtour.model;

/**
 * 预支付的返回：支付宝的订单信息串
 */
public class OrderPreMentResult extends JsonResult {
	private String data;

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}
}
