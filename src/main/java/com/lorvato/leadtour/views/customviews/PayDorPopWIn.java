/*
 * Full-screen bottom popup for choosing how to pay a dollar order. The two payment rows and the
 * buy button all call the caller's listener. The popup itself never moves the check mark; the
 * caller does that through viewType.
 */
package com.lorvato.leadtour.views.customviews;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorvato.leadtour.R;

/**
 * 美元订单的支付方式：余额（3）或 PayPal（4）；各行与支付按钮共用传入的监听
 */
public class PayDorPopWIn extends PopupWindow {

	/**
	 * Check marks of the balance and PayPal rows; viewType shows one and hides the other.
	 */
	private final View mYeCheck;
	private final View mPaypalCheck;

	public PayDorPopWIn(Context context, View.OnClickListener onClick, String price) {
		super(context);
		View view = LayoutInflater.from(context).inflate(R.layout.buttom_layout_pay_dorpop, null);
		view.findViewById(R.id.tx_ye_pay).setOnClickListener(onClick);
		view.findViewById(R.id.paypal_pay).setOnClickListener(onClick);
		view.findViewById(R.id.bt_dorbuy).setOnClickListener(onClick);
		((TextView) view.findViewById(R.id.tx_count_pri)).setText(price);
		mYeCheck = view.findViewById(R.id.ll_yecheckpay);
		mPaypalCheck = view.findViewById(R.id.ll_paypalcheck);
		setContentView(view);
		setWidth(WindowManager.LayoutParams.MATCH_PARENT);
		setHeight(WindowManager.LayoutParams.MATCH_PARENT);
		setFocusable(true);
		// Semi-transparent black behind the content dims the screen underneath.
		setBackgroundDrawable(new ColorDrawable(0xb0000000));
		setAnimationStyle(R.style.take_photo_anim);
	}

	/** 3 余额，4 PayPal；其他值不改变勾选 */
	public void viewType(int type) {
		if (type == 3) {
			mYeCheck.setVisibility(View.VISIBLE);
			mPaypalCheck.setVisibility(View.GONE);
		} else if (type == 4) {
			mYeCheck.setVisibility(View.GONE);
			mPaypalCheck.setVisibility(View.VISIBLE);
		}
	}
}
