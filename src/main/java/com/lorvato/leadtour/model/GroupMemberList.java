/*
 * Combines one GroupInfo summary with the ArrayList of GroupMemberInfo entries for its members.
 * Unlike the response classes here, it does not extend JsonResult; GroupMemberRoot uses it as its
 * data.
 */
package com.lorvato.leadtour.model;

import java.util.ArrayList;

/**
 * @ClassName: GroupMemberList
 * @description {我的组团界面的总的组团信息 介绍和名称，活动时间，目的地}
 *
 */
public class GroupMemberList {
	GroupInfo team;// 总的公告信息
	ArrayList<GroupMemberInfo> teamMember;// 设置团员的对象集合

	public ArrayList<GroupMemberInfo> getTeamMember() {
		return teamMember;
	}

	public void setTeamMember(ArrayList<GroupMemberInfo> teamMember) {
		this.teamMember = teamMember;
	}

	public GroupInfo getTeam() {
		return team;
	}

	public void setTeam(GroupInfo team) {
		this.team = team;
	}

}
