/*
 * Holds one service product. It is Serializable, so it can be passed to a purchase screen in an
 * Intent.
 */
package com.lorvato.leadtour.model;

import java.io.Serializable;

/**
 * 管家服务产品：价格（人民币、美元）为数字文本，description 接在服务说明地址之后，isNeedComplete 为 "1" 时购买后需完善信息
 */
public class ServiceListItem implements Serializable {
	private String id;
	private String name;
	/**
	 * Numeric text; parse it, for example with new BigDecimal, before multiplying by a count:
	 * "199.00" times 2 gives 398.00.
	 */
	private String price;
	private String dollarPrice;
	/**
	 * Not a full address: it is a suffix joined onto the service description address.
	 */
	private String description;
	/**
	 * Compare with "1" using equals; any other value, including null, means no follow-up step.
	 */
	private String isNeedComplete;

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

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getIsNeedComplete() {
		return isNeedComplete;
	}

	public void setIsNeedComplete(String isNeedComplete) {
		this.isNeedComplete = isNeedComplete;
	}
}
