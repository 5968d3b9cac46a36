/*
 * Holds one group as two strings, a team number and a display name, with no logic; GroupAdapter
 * shows only the name.
 */
package com.lorvato.common.model;

/**
 * 我的群组列表中的一个群组：团号、名称
 */
public class GroupInfo {
    private String team_no;
    private String name;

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
}
