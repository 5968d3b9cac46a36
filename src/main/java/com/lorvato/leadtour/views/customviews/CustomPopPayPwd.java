/*
 * Pay-by-balance popup for custom orders that passes no service list, completion flag or service,
 * so a successful payment takes the return-home path.
 */
package com.lorvato.leadtour.views.customviews;

import android.app.Activity;
import android.view.View;

/**
 * 定制订单的余额支付：同 PopPayPwd，成功后回到首页
 */
public class CustomPopPayPwd extends PopPayPwd {

	public CustomPopPayPwd(Activity activity, View.OnClickListener onClick, String orderNo) {
		super(activity, onClick, orderNo, null, null, null);
	}
}
