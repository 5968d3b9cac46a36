/*
 * Response body that adds a list of TeamFriends to the inherited result status, with the list
 * reached through getData and setData.
 */
package com.lorvato.leadtour.model;

import com.lorvato.common.model.TeamFriends;

import java.util.List;

public class TeamMembers extends JsonResult{
    public List<TeamFriends> getData() {
        return data;
    }

    public void setData(List<TeamFriends> data) {
        this.data = data;
    }

    List<TeamFriends> data;
}
