/*
 * A single url field for one coupon picture. An entry with no url set returns null.
 */
package com.lorvato.leadtour.model;

/**
 * 商家优惠券：图片地址
 */
public class coupons {
	private String url;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
