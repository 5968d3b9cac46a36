/*
 * An Activity that places one outgoing SIP call through the native NativeInterface engine and
 * shows the in-call screen. onCreate reads SipParams from the launch Intent, starts the engine and
 * connects to the server, and the call is dialled once the connect event reports state 0. The
 * engine reports back by calling eventCallBack, which is registered by name and signature in
 * initEC; eventCallBack posts each report to mHandler, so callbackEvent and onCallEvent update
 * views on the main thread. Buttons hang up, toggle mute and speaker, and open a keypad whose taps
 * send DTMF. Each of these uses the callId currently held in mSipParams.
 */
package com.moor.sipdemo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Chronometer;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.CCP.phone.NativeInterface;

public class M7CallActivity extends Activity {

	// CallState
	private static final int CALL_STATE_CALL_INCOMING = 2;// 呼叫到来
	/**
	 * These values are matched against the state argument of call events in onCallEvent; none of
	 * them is used anywhere else.
	 */
	private static final int CALL_STATE_CALL_ANSWERED = 4;// 对方应答
	private static final int CALL_STATE_CALL_PAUSED = 5;// 本方挂起
	private static final int CALL_STATE_CALL_REMOTE_PAUSED = 6;// 对方挂起
	private static final int CALL_STATE_CALL_RELEASED = 7;// 呼叫终止
	private static final int CALL_STATE_CALL_TRANSFERRED = 8;// 呼叫已转移
	private static final int CALL_STATE_CALL_VIDEO = 9;// 进入视频通话
	private static final int CALL_STATE_CALL_PROCEEDING = 10;// 呼叫中
	private static final int CALL_STATE_CALL_VIDEO_UPDATE_REQUEST = 11;// 视频通话更新请求

	// EC Event
	public static final int EVENT_CONNECT = 1;
	/**
	 * Event codes are matched in callbackEvent against the event argument the engine passes to
	 * eventCallBack.
	 */
	private static final int EVENT_DISCONNECT = 2;
	private static final int EVENT_CALL = 3;
	private static final int EVENT_DTMF_RECEIVED = 4;

	// other
	private static final int EVENT_STATE_CALL_VIDEO_RATIO = 18;

	private static final String TAG = M7CallActivity.class.getSimpleName();

	private Chronometer mChronometer;// 时间计数器
	private RelativeLayout mActivityMain;
	private ImageView mIVHeader;// 顶部头像显示和按钮布局切换控制控件
	private TextView mTvPhone;// 电话号码显示控件
	private TextView mTvCallDurtionPhone;// 打电话时显示正在拨号或者通话时间
	private ImageButton mIbtnHangUpAm;// 挂断按钮
	private TextView mTvMuteAm;// 麦克风静音按钮
	private TextView mTvDailAm;// 键盘按钮
	private TextView mTvSpeakerAm;// 扬声器按钮
	private LinearLayout mLlDailLayout;// 键盘view，用于通话时拨号
	private TextView mTvHiddenDail;// 隐藏键盘
	private LinearLayout mLlOptionAm;// 顶部空间默认布局

	/**
	 * Filled from the Intent before initEC runs. Its callId is overwritten when call() dials or an
	 * incoming-call event arrives, and hang-up and DTMF both use whatever callId is current.
	 */
	private SipParams mSipParams;

	public static void actionStart(Context context, SipParams params) {
		Intent intent = new Intent(context, M7CallActivity.class);
		// The extra key is the SipParams class name, the same key resolveIntent reads back.
		intent.putExtra(SipParams.class.getName(), params);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// resolveIntent must come before initEC, because connectToCCP reads the address, port,
		// name and secret from mSipParams. Callbacks are posted to the main looper, so none is
		// handled until onCreate returns and bindViews has set the view fields.
		resolveIntent();
		initEC();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.m7call_activity_main);
		bindViews();

	}

	private void resolveIntent() {
		Intent intent = getIntent();
		// The launching Intent must carry this extra, as actionStart does; initEC dereferences
		// mSipParams right after this returns.
		mSipParams = intent.getParcelableExtra(SipParams.class.getName());
	}

	private void bindViews() {
		mActivityMain = (RelativeLayout) findViewById(R.id.activity_main);
		mIVHeader = (ImageView) findViewById(R.id.iv_am);
		mTvPhone = (TextView) findViewById(R.id.tv_contact_phone);
		mTvCallDurtionPhone = (TextView) findViewById(R.id.tv_call_durtion_phone);
		mIbtnHangUpAm = (ImageButton) findViewById(R.id.ibtn_hang_up_am);
		mTvMuteAm = (TextView) findViewById(R.id.tv_mute_am);
		mTvDailAm = (TextView) findViewById(R.id.tv_dail_am);
		mTvSpeakerAm = (TextView) findViewById(R.id.tv_speaker_am);
		mLlDailLayout = (LinearLayout) findViewById(R.id.ll_dail_layout);
		mTvHiddenDail = (TextView) findViewById(R.id.tv_hidden_dail);
		mLlOptionAm = (LinearLayout) findViewById(R.id.ll_option_am);
		mChronometer = (Chronometer) findViewById(R.id.chronometer_am);// 时间计数器

		mIbtnHangUpAm.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The call is released with the current callId and a reason of 0 before the
				// Activity finishes; onDestroy then uninitializes the engine.
				NativeInterface.releaseCall(mSipParams.getCallId(), 0);
				finish();
			}
		});

		mTvMuteAm.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The mute state is read back from the engine rather than kept in a field, so each
				// tap flips whatever the engine reports and the icon and colour follow it.
				boolean ismute = NativeInterface.getMuteStatus();
				if (ismute) {
					NativeInterface.setMute(false);// 开启麦克风
					setMuteTopDrawable(R.drawable.m7call_mute_unenable);
					mTvMuteAm.setTextColor(getResources().getColor(R.color.black));
				} else {
					NativeInterface.setMute(true);
					setMuteTopDrawable(R.drawable.m7call_mute_enable);// 关闭麦克风
					mTvMuteAm.setTextColor(getResources().getColor(R.color.solid_one));
				}
			}
		});
		mTvDailAm.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showDailView();
			}
		});

		mTvSpeakerAm.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Works like the mute toggle: the engine's loudspeaker state decides which way the
				// tap switches and which icon is shown.
				boolean isSpeaker = NativeInterface.getLoudsSpeakerStatus();
				if (isSpeaker) {
					NativeInterface.enableLoudsSpeaker(false);
					setSpeakerTopDrawable(R.drawable.m7call_speaker_unenable);
					mTvSpeakerAm.setTextColor(getResources().getColor(R.color.black));
				} else {

					NativeInterface.enableLoudsSpeaker(true);
					setSpeakerTopDrawable(R.drawable.m7call_speaker_enable);
					mTvSpeakerAm.setTextColor(getResources().getColor(R.color.solid_one));
				}
			}
		});

		mTvHiddenDail.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// This is the reverse of showDailView: the keypad and its hide control go, and the
				// header image and option row return.
				mLlDailLayout.setVisibility(View.GONE);
				mTvHiddenDail.setVisibility(View.GONE);

				mIVHeader.setVisibility(View.VISIBLE);
				mLlOptionAm.setVisibility(View.VISIBLE);
			}
		});

		// 麦克风
		NativeInterface.setMute(false);
	}

	private void initEC() {
		// Setup order is init, callback registration, audio context, initialize, then connect
		// last. The connect result arrives later as EVENT_CONNECT through eventCallBack.
		NativeInterface.init();
		NativeInterface.setTraceFlag(true);
		// The method name and JNI signature must match eventCallBack exactly: int, String, byte[],
		// int, returning Object. Renaming the method or changing its parameters breaks every
		// callback.
		NativeInterface.setCallBackParams(this, "eventCallBack", "(ILjava/lang/String;[BI)Ljava/lang/Object;");
		NativeInterface.setAudioContext(this.getApplicationContext());
		NativeInterface.initialize();
		NativeInterface.setLogLevel(2);
		NativeInterface.setAudioConfig(1, true, 2);
		NativeInterface.connectToCCP(mSipParams.getAddr(), mSipParams.getPort(), mSipParams.getSipName(),
				mSipParams.getSipScret(), "");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// This runs on every destroy, whether it follows a hang-up tap or a
		// CALL_STATE_CALL_RELEASED event.
		NativeInterface.unInitialize();
	}

	/**
	 * 设置扬声器显示样式
	 * 
	 * @param resId
	 *            图片资源ID
	 */
	private void setSpeakerTopDrawable(int resId) {
		Drawable drawable = getResources().getDrawable(resId);
		// 这一步必须要做,否则不会显示.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		// The drawable is placed in the top slot, above the button text.
		mTvSpeakerAm.setCompoundDrawables(null, drawable, null, null);
	}

	private void setMuteTopDrawable(int resId) {
		Drawable drawable = getResources().getDrawable(resId);
		// 这一步必须要做,否则不会显示.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		mTvMuteAm.setCompoundDrawables(null, drawable, null, null);
	}

	/**
	 * The chronometer is made visible only in the answered case of onCallEvent, so a call released
	 * before it was answered skips the stop.
	 */
	private void stopTimeCountDown() {
		if (mChronometer.getVisibility() == View.VISIBLE) {// 通话开始并且没有失败(timecount控件隐藏了表示失败)
			mChronometer.stop();
		}
	}

	/**
	 * 显示键盘
	 */
	private void showDailView() {
		Log.v(TAG, "showDailView called!");
		mLlDailLayout.setVisibility(View.VISIBLE);
		mTvHiddenDail.setVisibility(View.VISIBLE);

		mIVHeader.setVisibility(View.GONE);
		mLlOptionAm.setVisibility(View.GONE);

		// The keys are built only once. The first build adds four rows, so any later call returns
		// here after the visibility swap. The first call passes this check only if the layout
		// starts with two or fewer children.
		if (mLlDailLayout.getChildCount() > 2) {
			return;
		}

		LinearLayout ll_area = null;
		for (int i = 0; i < dailNumber.length; i++) {
			// With 12 keys, a new row starts at i = 0, 3, 6 and 9, giving rows 1-2-3, 4-5-6, 7-8-9
			// and *-0-#. Because i starts at 0, ll_area is set before the first addView.
			if (i % 3 == 0) {// 每3个创建一个线性布局
				ll_area = getLinearLayout(this);// 线性布局
				mLlDailLayout.addView(ll_area);// 将每个线性布局加入到垂直的线性布局中.
			}
			TextView view = getItemView(dailNumber[i]);// 获取文本条目
			ll_area.addView(view);// 将条目加入到线性布局中
		}
	}

	/**
	 * 获取一个水平的线性布局
	 *
	 */
	public static LinearLayout getLinearLayout(Activity activity) {
		LinearLayout ll_area;
		ll_area = new LinearLayout(activity);// 线性布局
		LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		ll_area.setLayoutParams(params);
		ll_area.setOrientation(LinearLayout.HORIZONTAL);
		return ll_area;
	}

	/**
	 * 获取文本条目
	 */
	private TextView getItemView(String textveiw) {
		TextView view = new TextView(this);
		DisplayMetrics outMetrics = DeviceUtils.getDisplay(this);
		int screenWidth = outMetrics.widthPixels;
		// Sizes scale with screen width. For a width of 1080, each key is 216 by 216 px, with side
		// margins of 36 and a top margin of 21 (1080/50 truncated). The text size is 27, read as
		// sp by setTextSize(float). A row then takes 3 × (216 + 72) = 864 px.
		LayoutParams params = new LinearLayout.LayoutParams(screenWidth / 5, screenWidth / 5);
		params.setMargins(screenWidth / 30, screenWidth / 50, screenWidth / 30, 0);
		view.setLayoutParams(params);
		view.setGravity(Gravity.CENTER);// 文本内容居中
		view.setTextSize(screenWidth / 40);
		view.setText(textveiw);
		view.setBackgroundResource(R.drawable.m7call_bg_circle_white);
		view.setTextColor(getResources().getColor(R.color.maincolor));
		// The tag holds the key's text so dialOnClickListener can read back which key was pressed.
		view.setTag(textveiw);
		view.setOnClickListener(dialOnClickListener);
		return view;
	}

	private void call() {
		// Call type 0 with the number from SipParams. The returned id is stored for later hang-up
		// and DTMF.
		String callId = NativeInterface.makeCall(0, mSipParams.getPhoneNum());
		mSipParams.setCallId(callId);
	}

	private OnClickListener dialOnClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			String tag = (String) v.getTag();
			Log.i(TAG, "tag=" + tag);
			// The digit is appended to the number shown on screen, and the same key is then sent
			// as DTMF to the current call.
			String temp = mTvPhone.getText().toString().trim();
			mTvPhone.setText(temp + tag);
			sendTMS(tag);

		}
	};

	// 键盘
	final String[] dailNumber = { "1", "2", "3", "4", "5", "6", "7", "8", "9", "*", "0", "#" };

	/**
	 * Carries the four eventCallBack arguments from the calling thread to mHandler in one object.
	 */
	class CallBackData {
		int state;
		int event;
		String id;
		byte[] message;
	}

	private Handler mHandler = new Handler() {// handler是在主线程中的，所以在handleMessage中可以直接对控件UI进行更改。
		@Override
		public void handleMessage(Message msg) {
			CallBackData data = (CallBackData) msg.obj;
			// A null payload stays null. Otherwise the bytes are decoded with the platform default
			// charset.
			if (data.message == null) {
				callbackEvent(data.event, data.id, null, data.state);
			} else {
				callbackEvent(data.event, data.id, new String(data.message), data.state);
			}
		};
	};

	public Object eventCallBack(int event, String id, byte[] message, int state) {
		CallBackData data = new CallBackData();
		data.event = event;
		data.id = id;
		data.message = message;
		data.state = state;
		Message msg = mHandler.obtainMessage();
		// what is set to the event code, but handleMessage reads only obj.
		msg.what = event;
		msg.obj = data;
		mHandler.sendMessage(msg);
		return null;
	}

	private void callbackEvent(int event, String id, String message, int state) {
		// Any exception from onCallEvent is printed and swallowed here, so a failing event does
		// not propagate out of the Handler.
		try {
			switch (event) {
			case EVENT_CONNECT:
				Log.i(TAG, "EVENT_CONNECT");
				// State 0 on connect triggers the outgoing call straight away. Any other state is
				// only logged, and no call is made.
				if (state == 0) {
					call();
				} else {
					Log.e("EC_TEST", "Not connected!");
				}
				break;
			case EVENT_DISCONNECT:
				Log.i(TAG, "EVENT_DISCONNECT");
				break;
			case EVENT_CALL:
				Log.i(TAG, "EVENT_CALL");
				onCallEvent(id, message, state);
				break;
			case EVENT_DTMF_RECEIVED:

				break;
			case EVENT_STATE_CALL_VIDEO_RATIO:
				Log.i(TAG, "EVENT_STATE_CALL_VIDEO_RATIO");
				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void onCallEvent(String callid, String message, int state) throws Exception {
		switch (state) {
		case CALL_STATE_CALL_INCOMING:
			// For an incoming call the engine's id replaces the stored callId, so hang-up and DTMF
			// target it.
			mSipParams.setCallId(callid);
			break;
		case CALL_STATE_CALL_ANSWERED:
			Log.i(TAG, "CALL_STATE_CALL_ANSWERED");
			Log.i(TAG, "callid=" + callid + " message=" + message);
			// On answer the dialing text is hidden and the chronometer shown and started from
			// zero; stopTimeCountDown later relies on that visibility to know the timer ran.
			mTvCallDurtionPhone.setVisibility(View.GONE);
			mChronometer.setVisibility(View.VISIBLE);
			mChronometer.setBase(SystemClock.elapsedRealtime());
			mChronometer.start();
			break;
		case CALL_STATE_CALL_PAUSED:
			Log.i(TAG, "CALL_STATE_CALL_PAUSED");
			break;
		case CALL_STATE_CALL_REMOTE_PAUSED:
			Log.i(TAG, "CALL_STATE_CALL_REMOTE_PAUSED");
			break;
		case CALL_STATE_CALL_RELEASED:
			Log.i(TAG, "CALL_STATE_CALL_RELEASED");
			// The timer is stopped before finish(), which leads to onDestroy and engine
			// uninitialization.
			stopTimeCountDown();
			finish();
			break;
		case CALL_STATE_CALL_TRANSFERRED:
			Log.i(TAG, "CALL_STATE_CALL_TRANSFERRED");
			break;
		case CALL_STATE_CALL_VIDEO:
			Log.i(TAG, "CALL_STATE_CALL_TRANSFERRED");
			break;
		case CALL_STATE_CALL_PROCEEDING:
			Log.i(TAG, "CALL_STATE_CALL_PROCEEDING");
			mTvCallDurtionPhone.setText("正在拨号...");
			break;
		case CALL_STATE_CALL_VIDEO_UPDATE_REQUEST:
			Log.i(TAG, "CALL_STATE_CALL_VIDEO_UPDATE_REQUEST");
			break;

		default:
			break;
		}
	}

	private void sendTMS(String tag) {
		// Only the first character is sent. Every keypad tag is a single character, so this is the
		// whole key.
		NativeInterface.sendDTMF(mSipParams.getCallId(), tag.charAt(0));
	}

}
