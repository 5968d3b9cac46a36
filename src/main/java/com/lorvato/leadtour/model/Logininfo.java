/*
 * Login and registration both parse into this one shape: a token next to the result fields, plus a
 * nested LoginData with the account ids, mobile number and profile.
 */
package com.lorvato.leadtour.model;

import java.io.Serializable;

/**
 * 登录、注册返回
 */
public class Logininfo extends JsonResult {

	/**
	 * The token sits at the top level, not inside data, so read it from this object.
	 */
	private String token;
	private LoginData data;

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public LoginData getData() {
		return data;
	}

	public void setData(LoginData data) {
		this.data = data;
	}

	/**
	 * Static and Serializable, and its UserInfo is Serializable too, so the whole account block
	 * can be passed in an Intent.
	 */
	public static class LoginData implements Serializable {

		/**
		 * id and uid are two different identifiers; don't swap one for the other.
		 */
		private String id;
		private String uid;
		private String mobile;
		private UserInfo userInfo;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getUid() {
			return uid;
		}

		public void setUid(String uid) {
			this.uid = uid;
		}

		public String getMobile() {
			return mobile;
		}

		public void setMobile(String mobile) {
			this.mobile = mobile;
		}

		public UserInfo getUserInfo() {
			return userInfo;
		}

		public void setUserInfo(UserInfo userInfo) {
			this.userInfo = userInfo;
		}
	}
}
