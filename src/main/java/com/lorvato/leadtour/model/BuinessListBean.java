/*
 * Same shape for BuinessBean entries: a string count and an ArrayList of items, with no link
 * enforced between the count and the list size.
 */
package com.lorvato.leadtour.model;

import java.util.ArrayList;

/**
 * @ClassName: BuinessListBean  
 * @description {这里拼多团商家公告的总的实体类}  
 *
 */
public class BuinessListBean extends JsonResult{
	private String count;
	private ArrayList<BuinessBean> data;
	public String getCount() {
		return count;
	}
	public void setCount(String count) {
		this.count = count;
	}
	public ArrayList<BuinessBean> getData() {
		return data;
	}
	public void setData(ArrayList<BuinessBean> data) {
		this.data = data;
	}

}
