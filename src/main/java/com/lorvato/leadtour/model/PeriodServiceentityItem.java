/*
 * Holds one purchased service's period: id, name, purchase time and end date, all as text, plus
 * two completion flags.
 */
package com.lorvato.leadtour.model;

/**
 * 已购管家服务的有效期
 */
public class PeriodServiceentityItem {
	private String id;
	private String name;
	/**
	 * Both dates are raw strings, and this class compares or parses neither.
	 */
	private String purchase_time;
	private String end_date;
	/**
	 * isNeedComplete and isComplete are string flags, not booleans. ServiceListItem uses "1" for a
	 * true isNeedComplete, so compare the text instead of parsing it.
	 */
	private String isNeedComplete;
	private String isComplete;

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

	public String getIsNeedComplete() {
		return isNeedComplete;
	}

	public void setIsNeedComplete(String isNeedComplete) {
		this.isNeedComplete = isNeedComplete;
	}

	public String getIsComplete() {
		return isComplete;
	}

	public void setIsComplete(String isComplete) {
		this.isComplete = isComplete;
	}
}
