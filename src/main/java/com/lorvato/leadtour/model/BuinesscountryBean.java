/*
 * Top node of the merchant region tree. It has no id or name of its own, only the list of province
 * nodes under it.
 */
package com.lorvato.leadtour.model;

import java.util.List;

/**
 * 商家地区：国家，其下为省份
 */
public class BuinesscountryBean {
	private List<BuinessprovinceBean> innerData;

	public List<BuinessprovinceBean> getInnerData() {
		return innerData;
	}

	public void setInnerData(List<BuinessprovinceBean> innerData) {
		this.innerData = innerData;
	}
}
