/*
 * Response wrapper carrying a list of BuinesscountryBean entries alongside the JsonResult status
 * fields; data stays null until set.
 */
package com.lorvato.leadtour.model;

import java.util.List;

/**
 * @ClassName: Buinessareajson  
 * @description {这里拿到商家城市及国家数据的集合}  
 *
 */

public class Buinessareajson extends JsonResult{
private	List<BuinesscountryBean> data;

public List<BuinesscountryBean> getData() {
	return data;
}

public void setData(List<BuinesscountryBean> data) {
	this.data = data;
}

}
