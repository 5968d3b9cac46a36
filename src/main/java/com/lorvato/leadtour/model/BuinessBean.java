/*
 * Holds one business listing as received: identity, address, description, opening hours, type,
 * rebate, status, city, photos, phone, coordinates and several flags. Each value is a String with
 * a plain getter and setter and no validation. Because it extends JsonResult, each item also
 * carries the result, cause, message, login and lock fields.
 */
package com.lorvato.leadtour.model;

/**
 * @ClassName: BuinessBean
 * @description {这里拼多团公告列表实体类}
 *
 */
public class BuinessBean extends JsonResult {
	/**
	 * Ids are strings, so compare them with equals rather than numerically; an id stays null until
	 * it is set.
	 */
	private String id;
	private String name;
	private String addr;
	private String description;
	private String user_id;
	/**
	 * Opening and closing times are stored as text exactly as delivered. No format is checked
	 * here, so any time arithmetic must parse them first.
	 */
	private String business_starttime;//商家开始营业时间
	private String business_endtime;//商家营业结束时间
	private String business_type;//商家类型
	/**
	 * Rebate is text too. Convert it before computing with it, and expect null until it is set.
	 */
	private String rebate;//返利
	private String status;//状态
	private String city_id;//城市id
	private String business_photo;//商铺图片
	private String tel;//电话
	/**
	 * Coordinates are strings. Parse them, for example with Double.parseDouble, before any map or
	 * distance use, and guard against null and malformed text.
	 */
	private String latitude;
	private String longitude;
	private String geocode;
	private String poi;
	private String categories;
	private String yelp_url;
	/**
	 * These two flags are strings, not booleans, so tests on them compare text and must handle
	 * null.
	 */
	private String isPreferential;
	private String is_exist_coupon;
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getBusiness_endtime() {
		return business_endtime;
	}
	public void setBusiness_endtime(String business_endtime) {
		this.business_endtime = business_endtime;
	}
	public String getBusiness_starttime() {
		return business_starttime;
	}
	public void setBusiness_starttime(String business_starttime) {
		this.business_starttime = business_starttime;
	}
	public String getBusiness_type() {
		return business_type;
	}
	public void setBusiness_type(String business_type) {
		this.business_type = business_type;
	}
	public String getRebate() {
		return rebate;
	}
	public void setRebate(String rebate) {
		this.rebate = rebate;
	}
	public String getUser_id() {
		return user_id;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getBusiness_photo() {
		return business_photo;
	}
	public void setBusiness_photo(String business_photo) {
		this.business_photo = business_photo;
	}
	public String getIsPreferential() {
		return isPreferential;
	}
	public void setIsPreferential(String isPreferential) {
		this.isPreferential = isPreferential;
	}
	public String getYelp_url() {
		return yelp_url;
	}
	public void setYelp_url(String yelp_url) {
		this.yelp_url = yelp_url;
	}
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
	public String getTel() {
		return tel;
	}
	public void setTel(String tel) {
		this.tel = tel;
	}
	public String getAddr() {
		return addr;
	}
	public void setAddr(String addr) {
		this.addr = addr;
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
	public String getGeocode() {
		return geocode;
	}
	public void setGeocode(String geocode) {
		this.geocode = geocode;
	}
	public String getPoi() {
		return poi;
	}
	public void setPoi(String poi) {
		this.poi = poi;
	}
	public String getCategories() {
		return categories;
	}
	public void setCategories(String categories) {
		this.categories = categories;
	}
	public String getCity_id() {
		return city_id;
	}
	public void setCity_id(String city_id) {
		this.city_id = city_id;
	}
	/**
	 * Unlike the fields above, store_photo and storeDistance are package-private, so classes in
	 * this package can reach them without the accessors.
	 */
	String store_photo;
	public String getStore_photo() {
		return store_photo;
	}
	public void setStore_photo(String store_photo) {
		this.store_photo = store_photo;
	}
	/**
	 * Distance is kept as text; nothing here computes or updates it.
	 */
	String storeDistance;

	public String getStoreDistance() {
		return storeDistance;
	}
	public void setStoreDistance(String storeDistance) {
		this.storeDistance = storeDistance;
	}
	public String getIs_exist_coupon() {
		return is_exist_coupon;
	}
	public void setIs_exist_coupon(String is_exist_coupon) {
		this.is_exist_coupon = is_exist_coupon;
	}

}
