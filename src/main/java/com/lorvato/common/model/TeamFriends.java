/*
 * Plain holder for one team member's profile, stored as eight strings: nickName, gender, auserId,
 * auid, headImage, trueName, join_time and uid. It does not extend JsonResult, so it carries no
 * response status.
 */
package com.lorvato.common.model;

public class TeamFriends {
    String nickName;
    String gender;
    String auserId;
    String auid;
    String headImage;
    String trueName;
    String join_time;
    String uid;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getJoin_time() {
        return join_time;
    }

    public void setJoin_time(String join_time) {
        this.join_time = join_time;
    }

    public String getTrueName() {
        return trueName;
    }

    public void setTrueName(String trueName) {
        this.trueName = trueName;
    }

    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public String getAuid() {
        return auid;
    }

    public void setAuid(String auid) {
        this.auid = auid;
    }

    public String getAuserId() {
        return auserId;
    }

    public void setAuserId(String auserId) {
        this.auserId = auserId;
    }

    /**
     * Sets only nickName and gender. The other six fields stay null until their setters are
     * called.
     */
    public TeamFriends(String nickName, String gender) {
        this.nickName = nickName;
        this.gender = gender;
    }

    /**
     * Leaves every field null, for code that fills the object through the setters.
     */
    public TeamFriends() {
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }
}
