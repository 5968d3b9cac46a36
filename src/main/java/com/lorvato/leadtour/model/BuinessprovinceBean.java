/*
 * One node of the merchant region tree. innerData uses this same type, so provinces hold cities
 * with the same id and name fields, one level down.
 */
package com.lorvato.leadtour.model;

import java.util.List;

/**
 * 商家地区：省份（其下为城市，同样的 id 与 name）
 */
public class BuinessprovinceBean {
	private String id;
	private String name;
	/**
	 * Refers to its own type; a node with no children may leave it null, so check before
	 * iterating.
	 */
	private List<BuinessprovinceBean> innerData;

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

	public List<BuinessprovinceBean> getInnerData() {
		return innerData;
	}

	public void setInnerData(List<BuinessprovinceBean> innerData) {
		this.innerData = innerData;
	}
}
