/*
 * Response wrapper whose data holds the team number and tour id returned for a created team.
 * TeamInfo is a non-static inner class, so Java code can only construct it through an enclosing
 * CreateTeam instance.
 */
package com.lorvato.leadtour.model;

/**
 * @ClassName: CreateTeam  
 * @description {自己组团创建团队成功时返回的实体类}  
 *
 */
public class CreateTeam extends JsonResult{
	private TeamInfo data;
	public TeamInfo getData() {
		return data;
	}
	
	public void setData(TeamInfo data) {
		this.data = data;
	}



	public class TeamInfo{
		private String teamNo;
		private String tourId;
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
