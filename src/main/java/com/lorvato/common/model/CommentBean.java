/*
 * Holds one string from the reply's data value, with a getter and a setter only.
 */
package com.lorvato.common.model;

/**
 * 用户协议地址（/system/getUserPrivacy 的回复）
 */
public class CommentBean {

	private String data;// 协议页面地址

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}
}
