package com.lorvato.leadtour.http.entity;

/**
 * Http请求参数实体类
 * 
 */
public class HttpEntity {
	public int status;// 执行的状态
	public String method;// 请求的API方法
	public String result;// 返回参数
	/**
	 * Carries the session value alongside the method and its result for one request.
	 */
	public String session;
}
