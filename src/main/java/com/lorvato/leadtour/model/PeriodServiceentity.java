/*
 * Response wrapper holding a list of PeriodServiceentityItem entries in data; the list stays null
 * until set.
 */
package com.lorvato.leadtour.model;

import java.util.List;

/**
 * @ClassName: PeriodServiceentity  
 * @description {这里的服务列表的总实体类}  
 *
 */
public class PeriodServiceentity extends JsonResult {
	 private	List<PeriodServiceentityItem> data;

		public List<PeriodServiceentityItem> getData() {
		return data;
	}

	public void setData(List<PeriodServiceentityItem> data) {
		this.data = data;
	}

	}
