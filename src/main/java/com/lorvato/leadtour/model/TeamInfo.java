/*
 * Response to a team lookup. Callers check data for null before reading the team's name.
 */
package com.lorvato.leadtour.model;

/**
 * 按团队号查询的团队，无此团队时 data 为 null
 */
public class TeamInfo extends JsonResult {
    private Team data;

    public Team getData() {
        return data;
    }

    public void setData(Team data) {
        this.data = data;
    }

    /**
     * Static nested class, so it can be built without an outer TeamInfo. It carries only the name.
     */
    public static class Team {
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
