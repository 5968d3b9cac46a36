/*
 * Response wrapper whose data field holds a BuinessDiningListBean: a count string and a list of
 * BuinessDiningBean entries.
 */
package com.lorvato.leadtour.model;

/**
 * @ClassName: BuinessDiningCode  
 * @description {这里餐饮首页实体类}  
 *
 */
public class BuinessDiningCode extends JsonResult{
	private BuinessDiningListBean data;

	public BuinessDiningListBean getData() {
		return data;
	}

	public void setData(BuinessDiningListBean data) {
		this.data = data;
	}
}
