/*
 * Response wrapper whose data is a plain string rather than an object. A server_exception string
 * sits beside it, in addition to the JsonResult status fields.
 */
package com.lorvato.leadtour.model;

/**
 * @ClassName: Pictureinfo  
 * @description {接口返回地址}  
 *
 */
public class Pictureinfo extends JsonResult {
	private String server_exception;//服务器异常
	public String getServer_exception() {
		return server_exception;
	}

	public void setServer_exception(String server_exception) {
		this.server_exception = server_exception;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	private String data;//这里拿到的是一个拍照里面的图片的地址

}
