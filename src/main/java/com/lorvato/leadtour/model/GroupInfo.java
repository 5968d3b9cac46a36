/*
 * Holds a group's team number, display name and leader id. All three are unchecked strings, so
 * comparing against other ids has to use string equality.
 */
package com.lorvato.leadtour.model;

/**
 * 群组（团队）：团号、名称、群主 id
 */
public class GroupInfo {
    private String team_no;
    private String name;
    private String leader_id;

    public String getTeam_no() {
        return team_no;
    }

    public void setTeam_no(String team_no) {
        this.team_no = team_no;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLeader_id() {
        return leader_id;
    }

    public void setLeader_id(String leader_id) {
        this.leader_id = leader_id;
    }
}
