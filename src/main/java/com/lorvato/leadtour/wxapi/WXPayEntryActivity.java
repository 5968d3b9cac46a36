/*
 * Receives the WeChat payment result. The intent that started or re-delivered this activity goes
 * to IWXAPI, which calls onResp. Success is announced by a local broadcast, any other result shows
 * a failure toast, and the activity closes in both cases.
 */
package com.lorvato.leadtour.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Toast;

import com.lorvato.leadtour.utils.ToastUtil;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信支付结果：支付成功（errCode 0）时发送 PAY_COMPL_BROADCAST，由等待的支付页向后台确认订单状态
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	private IWXAPI api;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		// If the API handles nothing in the intent, no onResp will follow, so the activity closes
		// at once.
		if (!api.handleIntent(getIntent(), this)) {
			finish();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onResp(BaseResp resp) {
		if (resp.errCode == 0) {
			LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("android.intent.action.PAY_COMPL_BROADCAST"));
		} else {
			ToastUtil.fastToast("支付失败", Toast.LENGTH_LONG);
		}
		finish();
	}
}
