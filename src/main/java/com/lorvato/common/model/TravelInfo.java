package com.lorvato.common.model;

/**
 * 一条行程：所属团队、领队、本人的入团状态（0 为申请中）、天数和出发日期
 */
public class TravelInfo {
    private String id;
    private String name;
    private String team_no;
    private String team_id;
    private String leader_id;
    private int member_state;
    private String count_days;
    private String start_date;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTeam_no() {
        return team_no;
    }

    public void setTeam_no(String team_no) {
        this.team_no = team_no;
    }

    public String getTeam_id() {
        return team_id;
    }

    public void setTeam_id(String team_id) {
        this.team_id = team_id;
    }

    public String getLeader_id() {
        return leader_id;
    }

    public void setLeader_id(String leader_id) {
        this.leader_id = leader_id;
    }

    public int getMember_state() {
        return member_state;
    }

    public void setMember_state(int member_state) {
        this.member_state = member_state;
    }

    public String getCount_days() {
        return count_days;
    }

    public void setCount_days(String count_days) {
        this.count_days = count_days;
    }

    public String getStart_date() {
        return start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }
}
