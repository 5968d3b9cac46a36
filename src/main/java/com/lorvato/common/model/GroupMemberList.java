/*
 * Groups one GroupInfo with its list of GroupMemberInfo members. It does not extend JsonResult and
 * so has no status fields of its own. GroupMemberRoot carries it as its payload.
 */
package com.lorvato.common.model;

import java.util.ArrayList;

public class GroupMemberList {
    ArrayList<GroupMemberInfo> teamMember;
    GroupInfo team;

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
