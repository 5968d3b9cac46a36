/*
 * Common base for server responses. It holds result, cause, message, login status and lock state
 * as strings, and three helpers turn those strings into booleans.
 */
package com.lorvato.leadtour.model;

import com.lorvato.leadtour.utils.StringUtils;

import java.io.Serializable;

/**
 * JSON返回值实体类
 */
public class JsonResult  implements Serializable{
	private String result;// 请求成功Success 失败为：Failure
	private String cause;// 原因 主要是服务异常和userId为空
	private String message;//消息主要是正则验证失败或者参数某个key值缺失
	private String loginStatus;
	private String userLockState;//是否是锁定状态

	/**
	 * Only Lock, in any case, yields true. UnLock, an empty value, null or any other text yields
	 * false.
	 */
	public boolean isLock(){
		boolean isLock=false;
		if (!StringUtils.isEmpty(userLockState)) {
			if (userLockState.equalsIgnoreCase("Lock")) {
				isLock = true;
			} else if (userLockState.equalsIgnoreCase("UnLock")) {
				isLock=false;
			}
		}
		return isLock;
	}
	/**
	 * 是否登录
	 * @return
	 */
	public boolean isLogin(){
		boolean isLogin=false;
		if(loginStatus!=null){

			if(loginStatus.equalsIgnoreCase("Login")){
				isLogin=true;
			}else if(loginStatus.equalsIgnoreCase("NotLogin")){
				isLogin=false;
			}else {
				isLogin=true;
			}
		}
		return isLogin;
	}

	/**
	 * 判断是否获取数据成功
	 * 
	 * @return 成功返回true，失败返回false
	 */
	public boolean isSuccessful() {
		return !(StringUtils.isEmpty(result) || result
				.equalsIgnoreCase("Failure")) ? (result.equalsIgnoreCase("Success") ? true
				: true)
				: false;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getCause() {
		return cause;
	}

	public void setCause(String cause) {
		this.cause = cause;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
	public String getLoginStatus() {
		return loginStatus;
	}
	public void setLoginStatus(String loginStatus) {
		this.loginStatus = loginStatus;
	}

	public String getUserLockState() {
		return userLockState;
	}

	public void setUserLockState(String userLockState) {
		this.userLockState = userLockState;
	}
}
