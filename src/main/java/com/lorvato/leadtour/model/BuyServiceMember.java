/*
 * Records one traveller for a service purchase. It is Serializable, so it can be put into an
 * Intent or Bundle as an extra.
 */
package com.lorvato.leadtour.model;

import java.io.Serializable;

/**
 * 购买管家服务的出行人：所购服务的 id、姓名、身份证号、护照号
 */
public class BuyServiceMember implements Serializable {
	private String serviceId;
	private String fullName;
	private String idNo;
	private String passportNo;

	/**
	 * Only the service id is needed at creation. Full name, ID number and passport number start as
	 * null and are filled in through the setters.
	 */
	public BuyServiceMember(String serviceId) {
		this.serviceId = serviceId;
	}

	public String getServiceId() {
		return serviceId;
	}

	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}

	public String getFullName() {
		return fullName;
	}

	public void setFullName(String fullName) {
		this.fullName = fullName;
	}

	public String getIdNo() {
		return idNo;
	}

	public void setIdNo(String idNo) {
		this.idNo = idNo;
	}

	public String getPassportNo() {
		return passportNo;
	}

	public void setPassportNo(String passportNo) {
		this.passportNo = passportNo;
	}
}
