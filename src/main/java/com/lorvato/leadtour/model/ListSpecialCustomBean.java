/*
 * Holds one custom-trip record, split into a requirement half and a quote half. Every field is a
 * String, so numbers, times, prices and status codes stay as text, and any field never set reads
 * null. It is Serializable, so a whole record can be passed as an Intent or Bundle extra.
 */
package com.lorvato.leadtour.model;

import java.io.Serializable;

/**
 * 一条定制记录：需求（travelTime、destination、quantity...）和报价（real*、firstPrice、totalPrice、payOrderNo）
 */
public class ListSpecialCustomBean implements Serializable {
	private String id;
	private String name;
	/**
	 * Overall status as a raw string code; compare it with equals, not ==.
	 */
	private String status;
	private String createTime;
	/**
	 * The requested travel time. realTravelTime below holds the quoted value, and the two may
	 * differ.
	 */
	private String travelTime;
	private String realTravelTime;
	/**
	 * orderNo and payOrderNo are separate numbers; the class comment puts only payOrderNo on the
	 * quote side, so one must not stand in for the other.
	 */
	private String orderNo;
	private String payOrderNo;
	/**
	 * firstStatus is a status separate from status and goes with firstPrice. Both are raw strings.
	 */
	private String firstStatus;
	private String firstPrice;
	/**
	 * Prices are text; parse them with new BigDecimal before doing arithmetic, for example
	 * "1200.50" plus "300" gives 1500.50.
	 */
	private String totalPrice;
	/**
	 * Money type of the quote, a string code like moneyType in Orderlistentity.
	 */
	private String realMoneyType;
	/**
	 * realQuantity is the quoted count and quantity the requested one. Both are text, and
	 * Integer.parseInt throws NumberFormatException on empty or non-numeric input.
	 */
	private String realQuantity;
	private String quantity;
	private String remark;
	private String destination;
	private String contactTel;
	private String email;
	/**
	 * Free-text special requirements, kept apart from remark.
	 */
	private String specialRequire;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getTravelTime() {
		return travelTime;
	}

	public void setTravelTime(String travelTime) {
		this.travelTime = travelTime;
	}

	public String getRealTravelTime() {
		return realTravelTime;
	}

	public void setRealTravelTime(String realTravelTime) {
		this.realTravelTime = realTravelTime;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getPayOrderNo() {
		return payOrderNo;
	}

	public void setPayOrderNo(String payOrderNo) {
		this.payOrderNo = payOrderNo;
	}

	public String getFirstStatus() {
		return firstStatus;
	}

	public void setFirstStatus(String firstStatus) {
		this.firstStatus = firstStatus;
	}

	public String getFirstPrice() {
		return firstPrice;
	}

	public void setFirstPrice(String firstPrice) {
		this.firstPrice = firstPrice;
	}

	public String getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(String totalPrice) {
		this.totalPrice = totalPrice;
	}

	public String getRealMoneyType() {
		return realMoneyType;
	}

	public void setRealMoneyType(String realMoneyType) {
		this.realMoneyType = realMoneyType;
	}

	public String getRealQuantity() {
		return realQuantity;
	}

	public void setRealQuantity(String realQuantity) {
		this.realQuantity = realQuantity;
	}

	public String getQuantity() {
		return quantity;
	}

	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getDestination() {
		return destination;
	}

	public void setDestination(String destination) {
		this.destination = destination;
	}

	public String getContactTel() {
		return contactTel;
	}

	public void setContactTel(String contactTel) {
		this.contactTel = contactTel;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getSpecialRequire() {
		return specialRequire;
	}

	public void setSpecialRequire(String specialRequire) {
		this.specialRequire = specialRequire;
	}
}
