/*
 * Holds the user's profile: nickname, avatar, gender code and a completion flag. It is
 * Serializable so it can be nested inside LoginData.
 */
package com.lorvato.leadtour.model;

import java.io.Serializable;

/**
 * 用户资料
 */
public class UserInfo implements Serializable {

	private String nickName;
	private String headImage;
	/**
	 * Gender is a string code, so compare it with equals("1") and not ==.
	 */
	private String gender;// 1男 2女
	/**
	 * Primitive boolean, so an unset value reads false and the profile counts as not yet complete.
	 */
	private boolean userInfoState;// 资料是否已完善

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getHeadImage() {
		return headImage;
	}

	public void setHeadImage(String headImage) {
		this.headImage = headImage;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public boolean isUserInfoState() {
		return userInfoState;
	}

	public void setUserInfoState(boolean userInfoState) {
		this.userInfoState = userInfoState;
	}
}
