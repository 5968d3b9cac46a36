/*
 * Response wrapper whose data field holds a BuinessListBean, that is, a count plus a list of
 * business items.
 */
package com.lorvato.leadtour.model;

/**
 * @ClassName: BuinessCode  
 * @description {这里拼多团首页实体类}  
 *
 */
public class BuinessCode extends JsonResult{
	
	private BuinessListBean data;

	public BuinessListBean getData() {
		return data;
	}

	public void setData(BuinessListBean data) {
		this.data = data;
	}

}
