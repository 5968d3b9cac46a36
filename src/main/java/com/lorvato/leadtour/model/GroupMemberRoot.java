/*
 * Response wrapper: the JsonResult status fields plus a GroupMemberList holding the team summary
 * and its member list.
 */
package com.lorvato.leadtour.model;

/**
 * @ClassName: GroupMemberRoot
 * @description {我的组团界面的总的组团信息 介绍和名称，活动时间，目的地}
 *
 */
public class GroupMemberRoot extends JsonResult{
	GroupMemberList data;//返回的总的列表

	public GroupMemberList getData() {
		return data;
	}

	public void setData(GroupMemberList data) {
		this.data = data;
	}


}
