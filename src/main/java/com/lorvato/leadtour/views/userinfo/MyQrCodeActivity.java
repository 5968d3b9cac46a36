/*
 * Shows the signed-in user's avatar, nickname and gender, and loads the user's QR code image from
 * the server. getQrCode sends the request, and getHttpData handles the reply, showing the image
 * and switching to the inactive background when the reply's type is "1". A local broadcast
 * registered in initEvent switches the background to the active image, and onDestroy unregisters
 * that receiver. All view access depends on ButterKnife.bind in setContentView having run.
 */
package com.lorvato.leadtour.views.userinfo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.lorvato.common.model.BaseMessage;
import com.lorvato.leadtour.R;
import com.lorvato.leadtour.SoftApplication;
import com.lorvato.leadtour.http.HttpGetDate;
import com.lorvato.leadtour.model.JsonResult;
import com.lorvato.leadtour.utils.ToastUtil;
import com.lorvato.leadtour.views.base.SoftBaseActivity;

import io.rong.imageloader.core.ImageLoader;

/**
 * 我的二维码名片
 *
 */
public class MyQrCodeActivity extends SoftBaseActivity implements HttpGetDate.OnHttpDataListener {
	@BindView(R.id.right_layout)
    RelativeLayout right_layout;
    @BindView(R.id.member_avatar)
    com.liji.circleimageview.CircleImageView avatarView;
    @BindView(R.id.imageView3)
    ImageView imageView3;
    @BindView(R.id.nick_lead)
    TextView txtViewNick;
    @BindView(R.id.sex_lead)
    TextView txtViewsex;
    @BindView(R.id.re_view_top)
    RelativeLayout WaveView2;
    /**
     * Filled from the activation broadcast's "basemess" extra.
     */
    BaseMessage baseMessage;
    LocalBroadcastManager broadcastManager;
    BroadcastReceiver mReceiver; 
    /**
     * Shared HTTP helper. Replies come back through getHttpData, with the method tag passed in the
     * request.
     */
    HttpGetDate mHttpGetDate = HttpGetDate.getInstance();
	
	@Override
	public void setContentView(Bundle savedInstanceState) {
		// The layout must be set before ButterKnife.bind, because binding looks up the views
		// inside it.
		setContentView(R.layout.activitysharetourist);
		ButterKnife.bind(this);
	}

	@Override
	public void initDate() {
		setTitle(getString(R.string.me_code_title));
		// Hides the title bar's right-hand control on this screen.
		right_layout.setVisibility(View.GONE);
		// Starts the request. The QR image and background are set later, when the reply arrives.
		getQrCode();
	}

	@Override
	public void initUI() {
		// With no login data, the avatar, nickname and gender are left at their layout defaults.
		if (SoftApplication.getInstance().getJsonLogin() != null) {
			ImageLoader.getInstance().displayImage(
					SoftApplication.getInstance().getJsonLogin().getData()
							.getUserInfo().getHeadImage(), avatarView,
					SoftApplication.getOptions());
			txtViewNick.setText(SoftApplication.getInstance()
					.getJsonLogin().getData().getUserInfo().getNickName());
			// Gender "1" shows one label and every other value, a null gender too, shows the
			// other.
			if ("1".equals(SoftApplication.getInstance().getJsonLogin().getData()
					.getUserInfo().getGender())) {
				txtViewsex.setText("男");
			} else {
				txtViewsex.setText("女");
			}
		}
		// Looks up the same view that ButterKnife already bound to this field.
		WaveView2 = (RelativeLayout) findViewById(R.id.re_view_top);
	}

	@OnClick({ R.id.left_layout })
	public void onViewClick(View view) {
		// Only the back control is bound to this handler, and it closes the screen.
		switch (view.getId()) {
		case R.id.left_layout:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void initEvent() { 
        //领队二维码状态有被移除变为激活状态时 会有广播
        broadcastManager = LocalBroadcastManager.getInstance(getActivity());
        // The filter and the check in onReceive use the same action string, so both must change
        // together.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.initUI_QR_ACTIVE_BROADCAST");
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (action.equals("android.intent.action.initUI_QR_ACTIVE_BROADCAST")) {
                    //领队二维码状态有被移除变为激活状态时 会有广播 要改背景图
                    baseMessage=(BaseMessage) intent.getSerializableExtra("basemess");
                    // The active background replaces the inactive one that getHttpData sets when
                    // type is "1".
                    WaveView2.setBackgroundResource(R.drawable.lead_my_qr);
                }
            }
        };
        // Registered with the local broadcast manager, so only broadcasts sent from inside this
        // app reach it.
        broadcastManager.registerReceiver(mReceiver, intentFilter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes the receiver registered in initEvent so that a later broadcast does not touch
		// the views of a destroyed activity.
		broadcastManager.unregisterReceiver(mReceiver);
	}
	
 	//获取自己的二维码
 	public void getQrCode() {
		RequestParams params = new RequestParams();
		// The loading dialog stays up until getHttpData calls dismissDialog.
		showDialog(this);
		// Sends no parameters. The tag "GET_QR_CODE" selects the reply branch in getHttpData.
		mHttpGetDate.getQRCode(params, this, "GET_QR_CODE"); 
	}
	
	@Override
	public void getHttpData(int httpCode, Object myobObject, String method) {
		// The dialog is dismissed for every reply, including failures and other tags, before any
		// parsing is done.
		dismissDialog();
		// Any status other than HTTP_CODE_SUCCESSFUL falls through without a message.
		if (method.equals("GET_QR_CODE")) {
			switch (httpCode) {
			case HttpGetDate.HTTP_CODE_SUCCESSFUL: { 
			        try {
							// The reply text is parsed twice: once into JsonResult for the success
							// flag and message, and once as a raw JSONObject to read the "data"
							// and "type" keys.
							JsonResult  jsonResult = JSON.parseObject(
							      myobObject.toString(), JsonResult.class);
							if (jsonResult.isSuccessful()) {
								JSONObject myObj = JSONObject
									.parseObject(myobObject.toString());
							String qrCodeAddr = myObj.getString("data");
							// When type is "1", the inactive background is shown. Any other value,
							// or a missing type, keeps the current background.
							String type = myObj.getString("type");//返回的状态 是否有激活
							if (type != null && type.equals("1")) {
								WaveView2.setBackgroundResource(R.drawable.lead_my_qr_unactive);
							}
							// "data" holds the image address. If it is null or empty, the QR view
							// keeps whatever it showed before.
							if (qrCodeAddr != null && !qrCodeAddr.equals("")) {
								ImageLoader.getInstance().displayImage(qrCodeAddr, imageView3,SoftApplication.getOptions());
							  }
							 } else {
							  // When the server reports failure, its own message is shown in a
							  // long toast.
							  ToastUtil.fastToast(jsonResult.getMessage(), Toast.LENGTH_LONG);
						    } 
						} catch (Exception e) {
						  // A parse error or a null reply lands here and shows the fixed failure
						  // toast.
						  e.printStackTrace();
						   ToastUtil.showCustomToast(getActivity(),"二维码获取失败", R.drawable.sg_work_failure);
						}
			 }
				break;
			default:
				break;
			}
		}
	}

}
