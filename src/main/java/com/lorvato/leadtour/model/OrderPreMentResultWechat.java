/*
 * Response wrapper that adds one typed data object to the JsonResult status fields.
 */
package com.lorvato.leadtour.model;

public class OrderPreMentResultWechat  extends JsonResult {
	WechatPayInfo data;

	public WechatPayInfo getData() {
		return data;
	}

	public void setData(WechatPayInfo data) {
		this.data = data;
	}
}
