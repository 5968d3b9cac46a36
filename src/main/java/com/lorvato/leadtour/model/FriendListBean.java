/*
 * Response wrapper adding an ArrayList of SortModel entries to the JsonResult status fields; the
 * list is null until set.
 */
package com.lorvato.leadtour.model;

import com.lorvato.leadtour.views.customviews.sortlistview.SortModel;

import java.util.ArrayList;

public class FriendListBean extends JsonResult{
	private ArrayList<SortModel> data;

	public ArrayList<SortModel> getData() {
		return data;
	}

	public void setData(ArrayList<SortModel> data) {
		this.data = data;
	}

}
