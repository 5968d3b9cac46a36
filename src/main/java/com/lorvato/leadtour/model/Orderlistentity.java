/*
 * Holds one order row. Count, price, money type and status all stay as text.
 */
package com.lorvato.leadtour.model;

/**
 * 我的订单列表的一条：服务名、订单号、下单时间、份数、总价、币种（"0" 人民币）、状态（"0" 未支付 "1" 已支付 "2" 已取消）
 */
public class Orderlistentity {
	private String name;
	private String order_no;
	private String order_time;
	/**
	 * Count and total price are strings; parse them before any sum, for example "2" and "398.00".
	 */
	private String count;
	private String total_price;
	/**
	 * Money type and status are string codes, so compare them with equals("0") and not ==; null,
	 * or a code outside the listed ones, matches none of them.
	 */
	private String moneyType;
	private String status;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getOrder_no() {
		return order_no;
	}

	public void setOrder_no(String order_no) {
		this.order_no = order_no;
	}

	public String getOrder_time() {
		return order_time;
	}

	public void setOrder_time(String order_time) {
		this.order_time = order_time;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getTotal_price() {
		return total_price;
	}

	public void setTotal_price(String total_price) {
		this.total_price = total_price;
	}

	public String getMoneyType() {
		return moneyType;
	}

	public void setMoneyType(String moneyType) {
		this.moneyType = moneyType;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
