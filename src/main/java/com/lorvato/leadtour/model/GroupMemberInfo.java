/*
 * Holds one group member. It is Serializable, so members can travel in an Intent or Bundle.
 */
package com.lorvato.leadtour.model;

import java.io.Serializable;

/**
 * 群成员：成员记录 id、用户 uid、昵称、真实姓名、性别、头像
 */
public class GroupMemberInfo implements Serializable {
    /**
     * auserId and auid are two separate identifiers, per the class comment a member record id and
     * a user uid; match members on the right one and don't swap them.
     */
    private String auserId;
    private String auid;
    private String nickName;
    private String trueName;
    /**
     * Gender is text. UserInfo lists "1" for male and "2" for female, but this class checks no
     * value.
     */
    private String gender;
    private String headImage;

    public String getAuserId() {
        return auserId;
    }

    public void setAuserId(String auserId) {
        this.auserId = auserId;
    }

    public String getAuid() {
        return auid;
    }

    public void setAuid(String auid) {
        this.auid = auid;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getTrueName() {
        return trueName;
    }

    public void setTrueName(String trueName) {
        this.trueName = trueName;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }
}
