/*
 * Serializable wrapper around one page of custom records. The list reads null if it was never set,
 * so check before iterating.
 */
package com.lorvato.leadtour.model;

import java.io.Serializable;
import java.util.List;

/**
 * 定制记录的一页
 */
public class ListSpecialCustomModle implements Serializable {
	private List<ListSpecialCustomBean> data;

	public List<ListSpecialCustomBean> getData() {
		return data;
	}

	public void setData(List<ListSpecialCustomBean> data) {
		this.data = data;
	}
}
