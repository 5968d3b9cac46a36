/*
 * Response returned when a team is created. It holds the JsonResult status fields and a TeamInfo
 * payload with a teamNo string and a tourId string.
 */
package com.lorvato.common.model;

public class CreateTeam extends JsonResult {

    private TeamInfo data;

    public TeamInfo getData() {
        return data;
    }

    public void setData(TeamInfo data) {
        this.data = data;
    }
    /**
     * TeamInfo is a non-static inner class, so each instance is tied to an enclosing CreateTeam
     * instance.
     */
    public class  TeamInfo{

        private String  teamNo;
        private  String  tourId;

        public String getTourId() {
            return tourId;
        }

        public void setTourId(String tourId) {
            this.tourId = tourId;
        }

        public String getTeamNo() {
            return teamNo;
        }

        public void setTeamNo(String teamNo) {
            this.teamNo = teamNo;
        }
    }
}
