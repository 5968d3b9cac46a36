/*
 * Holds an order's purchase time, end date and status as raw strings. Nothing is parsed, so date
 * comparison and the string status check are left to callers.
 */
package com.lorvato.common.model;

/**
 * 订单详情：服务的开始、结束日期和状态（"1" 有效）
 */
public class OrderDatabean {
	private String purchase_time;
	private String end_date;
	private String status;

	public String getPurchase_time() {
		return purchase_time;
	}

	public void setPurchase_time(String purchase_time) {
		this.purchase_time = purchase_time;
	}

	public String getEnd_date() {
		return end_date;
	}

	public void setEnd_date(String end_date) {
		this.end_date = end_date;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
