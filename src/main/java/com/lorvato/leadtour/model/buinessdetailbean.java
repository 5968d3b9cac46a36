/*
 * Holds one merchant's detail: contact data, a text description, a coordinate pair, one photo and
 * a list of coupon pictures. All fields are plain values with no checks.
 */
package com.lorvato.leadtour.model;

import java.util.List;

/**
 * 商家详情
 */
public class buinessdetailbean {
	private String name;
	private String addr;
	private String tel;
	private String description;
	/**
	 * Coordinates are text; parse them with Double.parseDouble before using them on a map.
	 */
	private String latitude;
	private String longitude;
	/**
	 * A single photo string, unlike the list-entry class, which names its photo field store_photo.
	 */
	private String business_photo;
	/**
	 * The element type coupons has the same name as this field. The list reads null when it was
	 * never set, so check before counting.
	 */
	private List<coupons> coupons;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAddr() {
		return addr;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getBusiness_photo() {
		return business_photo;
	}

	public void setBusiness_photo(String business_photo) {
		this.business_photo = business_photo;
	}

	public List<coupons> getCoupons() {
		return coupons;
	}

	public void setCoupons(List<coupons> coupons) {
		this.coupons = coupons;
	}
}
