/*
 * Full-screen popup that pays an order from the account balance. Filling in the six-cell password
 * triggers payyue, which shows a loading dialog and sends the order number and the MD5 of the
 * password through HttpGetDate. getHttpData then closes the dialog. On a successful reply it
 * dismisses the popup, opens the follow-up screen and finishes the host activity. A rejected
 * payment clears the cells so the user can type again.
 */
package com.lorvato.leadtour.views.customviews;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.jungly.gridpasswordview.GridPasswordView;
import com.loopj.android.http.RequestParams;
import com.lorvato.leadtour.R;
import com.lorvato.leadtour.http.HttpGetDate;
import com.lorvato.leadtour.model.BuyServiceMember;
import com.lorvato.leadtour.model.JsonResult;
import com.lorvato.leadtour.utils.MD5Utils;
import com.lorvato.leadtour.utils.ToastUtil;
import com.lorvato.leadtour.views.BindMesActivity;
import com.lorvato.leadtour.views.HomeActivity;

import java.util.ArrayList;

/**
 * 余额支付：输入六位支付密码后调用 pay/balancePay；成功后需完善信息的订单去 BindMesActivity，
 * 其余回到首页并发送 UPDATE_BROADCAST。iv_clear、tv_forgetpwd 交给传入的监听。
 */
public class PopPayPwd extends PopupWindow implements HttpGetDate.OnHttpDataListener {

	private final Activity mActivity;
	private final String mOrderNo;
	/**
	 * Order data used only after success, to choose the follow-up screen and fill its extras; it
	 * may be null.
	 */
	private final ArrayList<BuyServiceMember> mBuyServices;
	private final String mIsNeedComplete;
	private final String mServiced;
	private final GridPasswordView mPwd;
	/**
	 * Created once and reused for every payment attempt.
	 */
	private final LoadingDialog mLoading;

	public PopPayPwd(Activity activity, View.OnClickListener onClick, String orderNo,
			ArrayList<BuyServiceMember> buyServices, String isNeedComplete, String serviced) {
		super(activity);
		mActivity = activity;
		mOrderNo = orderNo;
		mBuyServices = buyServices;
		mIsNeedComplete = isNeedComplete;
		mServiced = serviced;
		mLoading = new LoadingDialog(activity);
		View view = LayoutInflater.from(activity).inflate(R.layout.pop_pay_pwd, null);
		view.findViewById(R.id.iv_clear).setOnClickListener(onClick);
		view.findViewById(R.id.tv_forgetpwd).setOnClickListener(onClick);
		mPwd = (GridPasswordView) view.findViewById(R.id.gpv_paypwd);
		mPwd.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
			@Override
			public void onTextChanged(String psw) {
			}

			@Override
			public void onInputFinish(String psw) {
				// Fires once all cells are filled, so each completed entry sends one payment
				// request.
				payyue(psw);
			}
		});
		setContentView(view);
		setWidth(WindowManager.LayoutParams.MATCH_PARENT);
		setHeight(WindowManager.LayoutParams.MATCH_PARENT);
		setFocusable(true);
		setBackgroundDrawable(new ColorDrawable(0xb0000000));
	}

	public void clearpwd() {
		mPwd.clearPassword();
	}

	private void payyue(String psw) {
		RequestParams params = new RequestParams();
		params.put("orderNo", mOrderNo);
		params.put("payPassword", MD5Utils.getMd5Value(psw));
		mLoading.show();
		HttpGetDate.getInstance().payyue(params, this);
	}

	@Override
	public void getHttpData(int httpCode, Object myobObject, String method) {
		mLoading.dismiss();
		// Transport failures and replies for other methods end silently here, with the password
		// still entered and the popup still open.
		if (!"PAY_YUE".equals(method) || httpCode != HttpGetDate.HTTP_CODE_SUCCESSFUL) {
			return;
		}
		try {
			JsonResult jsonResult = JSON.parseObject(myobObject.toString(), JsonResult.class);
			if (!jsonResult.isSuccessful()) {
				// Clearing the cells lets the user retype, and entering a full password again
				// sends a new request.
				clearpwd();
				ToastUtil.fastToast(jsonResult.getMessage(), Toast.LENGTH_LONG);
				return;
			}
			dismiss();
			ToastUtil.fastToast("支付成功", Toast.LENGTH_LONG);
			// With "1", the bought services and the service go to BindMesActivity. Null or any
			// other value broadcasts UPDATE_BROADCAST through LocalBroadcastManager, so only local
			// receivers see it, and then returns home.
			if ("1".equals(mIsNeedComplete)) {
				Intent intent = new Intent(mActivity, BindMesActivity.class);
				intent.putExtra("paylist", mBuyServices);
				intent.putExtra("serviced", mServiced);
				mActivity.startActivity(intent);
			} else {
				LocalBroadcastManager.getInstance(mActivity).sendBroadcast(new Intent("android.intent.action.UPDATE_BROADCAST"));
				mActivity.startActivity(new Intent(mActivity, HomeActivity.class));
			}
			// The host activity is finished in both branches, so pressing back does not return to
			// the paid order.
			mActivity.finish();
		} catch (Exception e) {
			// Any exception from parsing or from the follow-up steps lands here.
			ToastUtil.fastToast("支付失败", Toast.LENGTH_LONG);
		}
	}
}
