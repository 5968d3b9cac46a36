/*
 * Pairs a count, kept as a string, with an ArrayList of BuinessDiningBean entries. The count is
 * stored apart from the list, and nothing here ties it to the list's size.
 */
package com.lorvato.leadtour.model;

import java.util.ArrayList;

/**
 * @ClassName: BuinessDiningListBean  
 * @description {这里餐饮商家公告的总的实体类}  
 *
 */
public class BuinessDiningListBean extends JsonResult{
	private String count;
	private ArrayList<BuinessDiningBean> data;
	public String getCount() {
		return count;
	}
	public void setCount(String count) {
		this.count = count;
	}
	public ArrayList<BuinessDiningBean> getData() {
		return data;
	}
	public void setData(ArrayList<BuinessDiningBean> data) {
		this.data = data;
	}

}
