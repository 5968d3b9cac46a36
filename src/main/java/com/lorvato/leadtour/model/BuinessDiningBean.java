/*
 * Holds one merchant list entry: id, name, address, phone, a coordinate pair, category, photo and
 * distance. Every field is a String that nothing here converts, and any field never set reads
 * null.
 */
package com.lorvato.leadtour.model;

/**
 * 餐饮/购物/娱乐商家列表的一项
 */
public class BuinessDiningBean {
	private String id;
	private String name;
	private String addr;
	private String tel;
	/**
	 * Latitude and longitude are text; parse them, for example with Double.parseDouble, before
	 * doing any maths. Null text throws there.
	 */
	private String latitude;
	private String longitude;
	/**
	 * Categories stay as one raw string; this class never splits them.
	 */
	private String categories;
	private String store_photo;
	/**
	 * Distance comes already as text; no unit or rounding is added here.
	 */
	private String storeDistance;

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

	public String getCategories() {
		return categories;
	}

	public void setCategories(String categories) {
		this.categories = categories;
	}

	public String getStore_photo() {
		return store_photo;
	}

	public void setStore_photo(String store_photo) {
		this.store_photo = store_photo;
	}

	public String getStoreDistance() {
		return storeDistance;
	}

	public void setStoreDistance(String storeDistance) {
		this.storeDistance = storeDistance;
	}
}
