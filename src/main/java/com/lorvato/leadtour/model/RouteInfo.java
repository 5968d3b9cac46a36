/*
 * Holds one route product's name, introduction and two prices, all as strings.
 */
package com.lorvato.leadtour.model;

/**
 * 一条线路产品
 */
public class RouteInfo {

	private String name;
	private String introduction;
	/**
	 * Either price may be null on its own. Parse the text before formatting or adding; for example
	 * "2999" would be read as 2999.
	 */
	private String price;// 人民币价格
	private String dollarPrice;// 美元价格

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIntroduction() {
		return introduction;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getDollarPrice() {
		return dollarPrice;
	}

	public void setDollarPrice(String dollarPrice) {
		this.dollarPrice = dollarPrice;
	}
}
