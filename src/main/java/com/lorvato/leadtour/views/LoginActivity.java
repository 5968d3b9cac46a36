/*
 * Runs the login screen, which offers mobile-number-and-password login and third-party sign-in
 * through Weibo, QQ and WeChat (WeChat goes through the Umeng share API). Each third-party path
 * gets an id from its SDK callback, sets the static LoginType marker and sends the id with
 * HttpGetDate.ThirdpartUserAuth. The mobile path checks the input and calls phoneLogin. Every
 * server reply comes back through getHttpData, which branches on the method name, caches the login
 * in SoftApplication and writes tokens to the "config" SharedPreferences. It then opens
 * HomeActivity, or fetches the platform profile so that pushUserInfo can open
 * MyInfoSettingActivity.
 */
package com.lorvato.leadtour.views;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.AsyncWeiboRunner;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.net.WeiboParameters;
import com.lorvato.leadtour.R;
import com.lorvato.leadtour.SoftApplication;
import com.lorvato.leadtour.http.HttpGetDate;
import com.lorvato.leadtour.model.Logininfo;
import com.lorvato.leadtour.utils.ActivityUtil;
import com.lorvato.leadtour.utils.LogUtil;
import com.lorvato.leadtour.utils.MD5Utils;
import com.lorvato.leadtour.utils.SoftManager;
import com.lorvato.leadtour.utils.StringUtils;
import com.lorvato.leadtour.utils.ToastUtil;
import com.lorvato.leadtour.utils.UUIDUtils;
import com.lorvato.leadtour.views.base.SoftBaseActivity;
import com.lorvato.leadtour.views.customviews.TakeCountryPopWin;
import com.tencent.connect.UserInfo;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Calendar;
import java.util.Map;

/**
 * 登陆页
 */
public class LoginActivity extends SoftBaseActivity implements HttpGetDate.OnHttpDataListener {
	/**
	 * Shortest gap in milliseconds between two accepted login taps. For example, taps at 10000 and
	 * 11500 ms give a gap of 1500, which is not greater than 2000, so the second tap is ignored.
	 */
	public static final int MIN_CLICK_DELAY_TIME = 2000;
    private static final String TAG = LoginActivity.class.getSimpleName();
	@BindView(R.id.left_layout)
	RelativeLayout mExit;
	@BindView(R.id.right_layout)
	RelativeLayout mNext;
	@BindView(R.id.imv_next)
	ImageView mImageView;
	@BindView(R.id.tv_right)
	TextView mTvRight;
	@BindView(R.id.etMobile)
	EditText mEdtMobile;// 手机
	@BindView(R.id.et_pass)
	EditText mEdPass;// 密码
	@BindView(R.id.login)
	Button login;
	@BindView(R.id.forgret_pass)
	TextView mForget;
	@BindView(R.id.other_login)
	LinearLayout mLLViews;

	String mMobile, mPass;
	/**
	 * Static, so it is shared by every instance. It holds "SinaWeibo", "WeiXin" or "QQ" while a
	 * third-party login is pending, and getHttpData only acts on a successful auth reply while it
	 * is non-null.
	 */
	static String LoginType = null;
	/**
	 * Platform ids saved by the auth callbacks; getHttpData later writes the one matching
	 * LoginType under "openid".
	 */
	String WeiXinUid, QQUid, WeiboUid;

    private IWXAPI api;
    private Oauth2AccessToken mAccessToken;
    private SsoHandler mSsoHandler;
    /**
     * One editor is reused for every write in this screen; values reach the file only when apply
     * is called.
     */
    private SharedPreferences sp;
    private SharedPreferences.Editor editor;
    public Tencent mTencent;
    String access_token;
    TakeCountryPopWin takeChosePopWin;
    private long lastClickTime = 0;
    HttpGetDate mHttpGetDate = HttpGetDate.getInstance();
    private UMShareAPI mShareAPI = null;

	/**
	 * Calling code picked in the country popup. "1" makes mobileLogin check only the number's
	 * length, while "86" uses StringUtils.isPhone.
	 */
	private String mPhoneType = "86";//默认手机类型为中国

	@Override
	public void setContentView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_main);

		mShareAPI = UMShareAPI.get(getActivity());
		sp = getSharedPreferences("config", MODE_PRIVATE);
		editor = sp.edit();
		// Binding has to follow setContentView, because the @BindView fields stay null until the
		// layout is inflated.
		ButterKnife.bind(this);

		setTitle(getString(R.string.login_login_title));
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@OnClick({ R.id.left_layout, R.id.tx_country, R.id.forgret_pass, R.id.login, R.id.ib_sin, R.id.ib_qq, R.id.ib_wechat,
			R.id.right_layout })
	void viewClick(View view) {
		switch (view.getId()) {
		case R.id.left_layout:
			finish();
			break;

		case R.id.tx_country:
			showPopFormBottom(view);
			break;
		case R.id.forgret_pass:
			ActivityUtil.next(this, ForgetActivity.class); // 忘记密码
			break;
		case R.id.login:// 手机号登录
			// Double-tap guard: lastClickTime only moves forward when a tap is accepted.
			long currentTime = Calendar.getInstance().getTimeInMillis();
			if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
				lastClickTime = currentTime;
				String username = mEdtMobile.getText().toString().trim();
				String userpwd = mEdPass.getText().toString().trim();
				mobileLogin(username, userpwd);
			}
			break;

		case R.id.ib_sin:
			weiboLogin();
			break;

		case R.id.ib_qq:
			qqLoginStart();
			break;

		case R.id.ib_wechat:
			weixinLogin();
			break;

		case R.id.right_layout:
			ActivityUtil.next(this, RegisterActivity.class); // 注册
			break;
		default:
			break;
		}
	}

	/**
	 * Listener handed to the country popup. It dismisses the popup first, then updates the label
	 * and the code; the US and Canada both map to "1".
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			takeChosePopWin.dismiss();
			switch (v.getId()) {
				case R.id.phone:// 中国
					mTvCountry.setText(getString(R.string.me_China));
					mPhoneType = "86";
					break;
				case R.id.ll_voice:// 美国
					mTvCountry.setText(getString(R.string.me_America));
					mPhoneType = "1";
					break;
				case R.id.lly_arecanada:// 加拿大
					mTvCountry.setText(getString(R.string.me_Canada));
					mPhoneType = "1";
					break;
				default:
					break;
			}
		}
	};

	/**
	 * Builds a new popup on every call and keeps it in takeChosePopWin so that onClickListener can
	 * dismiss it.
	 */
	public void showPopFormBottom(View view) {
		takeChosePopWin = new TakeCountryPopWin(getActivity(), onClickListener);
		takeChosePopWin.showAtLocation(view, Gravity.CENTER, 0, 0);
	}


	@Override
	public void initDate() {
		// weixinLogin calls api.isWXAppInstalled, so it depends on this setup having run first.
		api = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WEIXIN_APP_ID", false);
		api.registerApp("YOUR_WEIXIN_APP_ID");
	}

	@Override
	public void initUI() {

		mExit.setVisibility(View.VISIBLE);// 退出活动
		mImageView.setVisibility(View.GONE);
		mTvRight.setVisibility(View.VISIBLE);
		mTvRight.setText(getString(R.string.login_register_title));
	}

	@Override
	public void initEvent() {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes every activity through SoftManager and consumes the key by returning false;
		// other keys go to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			SoftManager.getAppManager().finishAllActivity(false);
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return false;
	}

	/**
	 * 发动微信授权
	 */
	public void weixinLogin() {
		// Without the WeChat app the login stops here with a toast. Otherwise Umeng runs the OAuth
		// flow and reports to umAuthListener.
		if (!api.isWXAppInstalled()) {
			LogUtil.showToast(getString(R.string.uninstalled_wechat), getActivity());
			LoginType = null;
		} else {
			SHARE_MEDIA platform = SHARE_MEDIA.WEIXIN;
			mShareAPI.doOauthVerify(getActivity(), platform, umAuthListener);
		}
	}

	/**
	 * Called from getHttpData when the server says the profile is incomplete; the result goes to
	 * umUserInfoListener.
	 */
	public void getWeixinUserInfo() {
		SHARE_MEDIA platform = SHARE_MEDIA.WEIXIN;
		mShareAPI.getPlatformInfo(getActivity(), platform, umUserInfoListener);
	}

	/**
	 * 微博授权登录
	 */
	public void weiboLogin() {
		try {
			// The handler is kept in a field because onActivityResult must pass the SSO result to
			// it; AuthListener receives the outcome.
			mWeiboAuth = new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html",
					"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
			mSsoHandler = new SsoHandler(getActivity(), mWeiboAuth);
			mSsoHandler.authorize(new AuthListener());
		} catch (Exception e) {
			ToastUtil.showMessage("weiboLogin Exception");
			LoginType = null;
			e.printStackTrace();
		}
	}

	/**
	 * 获取用户信息
	 */
	public void getWeiboUserInfo() {
		String url = "https://api.weibo.com/2/users/show.json";
		WeiboParameters params = new WeiboParameters(url);
		// Uses mAccessToken and WeiboUid, which AuthListener.onComplete sets before the auth
		// request that leads here.
		params.put("access_token", mAccessToken.getToken());
		params.put("uid", WeiboUid);
		AsyncWeiboRunner asyncWeiboRunner = new AsyncWeiboRunner(getActivity());
		asyncWeiboRunner.requestAsync(url, params, "GET", new RequestListener() {
			@Override
			public void onWeiboException(WeiboException arg0) {
				arg0.printStackTrace();
				ToastUtil.showMessage(getString(R.string.weibo_error));
			}

			@Override
			public void onComplete(String arg0) {
				JSONObject jsonResponse = JSONObject.parseObject(arg0);
				if (jsonResponse != null && jsonResponse.size() != 0) {
					LogUtil.out("jsonResponse", jsonResponse.toJSONString());
					String gender = "";
					String nickname = "";
					String avatar_hd = "";
					try {
						gender = jsonResponse.getString("gender");
						nickname = jsonResponse.getString("name");
						avatar_hd = jsonResponse.getString("avatar_hd");
						// Falls back to cover_image_phone when avatar_hd is empty, and to
						// screen_name when name is empty.
						if (StringUtils.isEmpty(avatar_hd)) {
							avatar_hd = jsonResponse.getString("cover_image_phone");
						}
						if (StringUtils.isEmpty(nickname)) {
							nickname = jsonResponse.getString("screen_name");
						}
						// Maps gender to the codes sent on: "m" (any case) with a non-empty
						// nickname gives "1", and anything else, for example "f", gives "2".
						if (!StringUtils.isEmpty(nickname) && gender.equalsIgnoreCase("m"))
							gender = "1";
						else
							gender = "2";

					} catch (Exception e2) {
						ToastUtil.showMessage(getString(R.string.weibo_error));
					}
					// The settings screen opens only if at least one field is non-empty.
					if (nickname.equals("") && gender.equals("") && avatar_hd.equals(""))
						ToastUtil.showMessage(getString(R.string.weibo_error));
					else
						pushUserInfo(nickname, gender, avatar_hd);
				}
			}
		});
	}

	/**
	 * qq登入
	 */
	public void qqLoginStart() {
		try {
			// The Tencent instance is created once and reused. A still-valid session is logged out
			// first, so login always runs a fresh authorization that reports to loginListener.
			if (mTencent == null) {
				mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
			}
			if (!mTencent.isSessionValid()) {
				mTencent.login(this, "all", loginListener);
			} else {
				mTencent.logout(this);
				mTencent.login(this, "all", loginListener);
			}
		} catch (Exception e) {
			LoginType = null;
		}
	}

	/**
	 * 获取用户信息
	 */
	public void getQQUserInfo() {
		// Reads the token that loginListener stored on mTencent.
		UserInfo mInfo = new UserInfo(getActivity(), mTencent.getQQToken());
		LogUtil.out("jsonResponse", mTencent.getQQToken());
		mInfo.getUserInfo(new GetQQUserInfoListener());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes the result to the Weibo SSO handler and then to Umeng, each in its own try so one
		// failure cannot skip the other.
		try {
			if (mSsoHandler != null) {
				mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
			}
		} catch (Exception e) {
		}
		try {
			if (mShareAPI != null) {
				mShareAPI.onActivityResult(requestCode, resultCode, data);
			}
		} catch (Exception e) {
			// Only when Umeng's handling throws, and only for these two request codes, is the
			// result handed to the Tencent SDK with loginListener.
			if (requestCode == 11101 || requestCode == 10102) {
				try {
					Tencent.onActivityResultData(requestCode, resultCode, data, loginListener);
				} catch (Exception e1) {
				}
			}
		}
	}

	@Override
	public void getHttpData(int httpCode, Object myobObject, String method) {
		try {
			// Closes the progress dialog that was shown before each request.
			dismissDialog();
			if (method.equals("user_auth") || method.equals("user_login")) {
				switch (httpCode) { // 根据对应的返回码
				case HttpGetDate.HTTP_CODE_SUCCESSFUL:
					Logininfo login = JSON.parseObject(myobObject.toString(), Logininfo.class);
					if (login.getLoginStatus().equals("Login")) {
						// A successful third-party reply does nothing unless LoginType is set, and
						// LoginType also picks which platform profile is fetched.
						if (LoginType != null) {
							editor.putString("loginToken", login.getToken());
							SoftApplication.getInstance().setJsonLogin(login);// 缓存用户数据
							// An incomplete profile triggers a fetch of that platform's user info,
							// which later opens the settings screen; a complete one reconnects and
							// goes straight to HomeActivity.
							if (!login.getData().getUserInfo().isUserInfoState()) {
								if (LoginType.equals("SinaWeibo")) {
									getWeiboUserInfo();
								editor.putString("openid", WeiboUid);

								} else if (LoginType.equals("WeiXin")) {
									getWeixinUserInfo();
								editor.putString("openid", WeiXinUid);

								} else if (LoginType.equals("QQ")) {
									getQQUserInfo();
								editor.putString("openid", QQUid);
							}
							} else {
								SoftManager.getAppManager().reconnect();
								ActivityUtil.next(this, HomeActivity.class);
								finish();
							}
							// Records the platform together with the openid and commits both with
							// apply.
							editor.putString("authtype", LoginType);
							editor.apply();
						}
					} else {
						LogUtil.showToast(getString(R.string.login_failed_title) + ":" + login.getMessage(), getActivity());
					}
					break;
				default:
					LogUtil.showToast(getString(R.string.login_failed_title));
					break;
				}

			} else if (method.equals("user_mobile")) {
				switch (httpCode) { // 根据对应的返回码
				case HttpGetDate.HTTP_CODE_SUCCESSFUL:
					Logininfo loginResult = JSON.parseObject(myobObject.toString(), Logininfo.class);
					if (loginResult.getLoginStatus().equals("Login")) {
						// Stores the token, the phone number kept by mobileLogin and an MD5 digest
						// of the password, and clears the third-party openid and authtype keys.
						editor.putString("loginToken", loginResult.getToken());
						editor.putString("loginphone", mMobile);
						editor.putString("loginpassword", MD5Utils.getMd5Value(mPass));
						editor.remove("openid").remove("authtype");
						editor.apply();
						SoftManager.getAppManager().reconnect();
						SoftApplication.getInstance().setJsonLogin(loginResult);// 缓存用户数据
						// A complete profile also saves nickname and portrait and replaces this
						// screen with HomeActivity. An incomplete one opens MyInfoSettingActivity
						// and leaves this screen open.
						if (loginResult.getData().getUserInfo().isUserInfoState()) {
							editor.putString("loginnickname", loginResult.getData().getUserInfo().getNickName());
							editor.putString("loginPortrait", loginResult.getData().getUserInfo().getHeadImage());
							editor.apply();
							ActivityUtil.next(this, HomeActivity.class);
							finish();
						} else
							ActivityUtil.next(this, MyInfoSettingActivity.class);
					} else {
						LogUtil.showToast("" + loginResult.getMessage(), getActivity());
					}
					break;
				default:
					LogUtil.showToast(getString(R.string.login_failed_title));
					break;
				}
			} else if (method.equals("SETTING_USER_INFO")) {
				try {
					Log.i("super","httpcode----->>>>"+String.valueOf(httpCode));
					switch (httpCode) {
						case HttpGetDate.HTTP_CODE_SUCCESSFUL:
							Logininfo loginResult = JSON.parseObject(myobObject.toString(), Logininfo.class);
							if (loginResult.getLoginStatus().equals("Login")) {
								SoftManager.getAppManager().reconnect();
								SoftApplication.getInstance().setJsonLogin(loginResult);// 缓存用户数据
								ActivityUtil.next(this, HomeActivity.class);
								finish();
							} else {
								// Falls back to a fixed failure text when the server sends no
								// message.
								ToastUtil.fastToast(loginResult.getMessage() == null ? "操作失败" : loginResult.getMessage(), Toast.LENGTH_LONG);
							}
							break;
						default:
							LogUtil.showToast("用户信息设置失败");
							break;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Cleared after each handled reply so the next login starts without a pending
			// platform.
			LoginType = null;
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.showToast(getString(R.string.login_failed_title));
		}
	}


	/**
	 * 授权回调
	 */
	UMAuthListener umAuthListener = new UMAuthListener() {
		@Override
		public void onError(SHARE_MEDIA platform, int action, Throwable t) {
			LogUtil.showToast(getString(R.string.login_failed_title));
			LoginType = null;
		}

		@Override
		public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
			if (data != null) {
				try {
					RequestParams params = new RequestParams();
					params.put("uid", data.get("openid"));
					params.put("loginType", "WeiXin");
					params.put("deviceId", UUIDUtils.getUUID());
					params.put("autoLoginStatus", false);
					editor.putString("openid", data.get("openid"));
					editor.apply();
					showDialog(LoginActivity.this);
					mHttpGetDate.ThirdpartUserAuth(params, LoginActivity.this);
					LoginType = "WeiXin";
					WeiXinUid = data.get("openid");
				} catch (Exception e) {
					LoginType = null;
					LogUtil.showToast(getString(R.string.login_failed_title));
				}
			} else {
				LoginType = null;
				LogUtil.showToast(getString(R.string.login_failed_title));
			}
		}

		@Override
		public void onCancel(SHARE_MEDIA platform, int action) {
			LogUtil.showToast(getString(R.string.me_order_Canceled));
			LoginType = null;
		}
	};

	/**
	 * WeChat profile result. It opens the settings screen only when nickname, sex and headimgurl
	 * are all non-empty; otherwise it shows the WeChat error toast.
	 */
	UMAuthListener umUserInfoListener = new UMAuthListener() {

		@Override
		public void onError(SHARE_MEDIA arg0, int arg1, Throwable arg2) {
			ToastUtil.fastToast(getString(R.string.wechat_error), Toast.LENGTH_LONG);
		}

		@Override
		public void onComplete(SHARE_MEDIA arg0, int arg1, Map<String, String> data) {
			if (data != null) {
				try {
					for (String key : data.keySet()) {
						System.out.println("key:" + key);
						System.out.println("values:" + data.get(key));
					}
					String nickname = data.get("nickname");
					String sex = data.get("sex");
					Log.i("super","sex----->>>>"+sex);
					String headimgurl = data.get("headimgurl");
					if (!StringUtils.isEmpty(nickname) && !StringUtils.isEmpty(sex) && !StringUtils.isEmpty(headimgurl))
						pushUserInfo(nickname, sex, headimgurl);
					else
						ToastUtil.fastToast(getString(R.string.wechat_error), Toast.LENGTH_LONG);
				} catch (Exception e) {
					ToastUtil.fastToast(getString(R.string.wechat_error), Toast.LENGTH_LONG);
				}
			} else {
				ToastUtil.fastToast(getString(R.string.wechat_error), Toast.LENGTH_LONG);
			}
		}

		@Override
		public void onCancel(SHARE_MEDIA arg0, int arg1) {
			ToastUtil.fastToast(getString(R.string.wechat_error), Toast.LENGTH_LONG);
		}

	};

	/**
	 * qq登陆回调
	 */
	IUiListener loginListener = new BaseUiListener() {
		@Override
		public void onComplete(Object response) {
			try {
				JSONObject jsonResponse = JSONObject.parseObject(response.toString());
				if (jsonResponse == null || jsonResponse.size() == 0) {
					LogUtil.showToast(getString(R.string.qq_error));
					LoginType = null;
				} else {
					String openid = jsonResponse.getString("openid");
					String access_token = jsonResponse.getString("access_token");
					String expires = jsonResponse.getString("expires_in");
					if (StringUtils.isEmpty(access_token)) {
						LogUtil.showToast(getString(R.string.qq_error));
						LoginType = null;
					} else if (StringUtils.isEmpty(openid)) {
						LogUtil.showToast(getString(R.string.qq_error));
						LoginType = null;
					} else {
						if (!TextUtils.isEmpty(access_token) && !TextUtils.isEmpty(expires) && !TextUtils.isEmpty(openid)) {
							if (mTencent != null) {
								mTencent.setAccessToken(access_token, expires);
								mTencent.setOpenId(openid);
							} else {
								mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getActivity());
								mTencent.setAccessToken(access_token, expires);
								mTencent.setOpenId(openid);
							}
						}

						RequestParams params = new RequestParams();
						params.put("uid", openid);
						params.put("loginType", "QQ");
						params.put("deviceId", UUIDUtils.getUUID());
						params.put("autoLoginStatus", false);
						QQUid = openid;
						editor.putString("openid", openid);
						editor.apply();
						LoginType = "QQ";
						showDialog(LoginActivity.this);
						mHttpGetDate.ThirdpartUserAuth(params, LoginActivity.this);
					}
				}
			} catch (Exception e) {
				LogUtil.showToast(getString(R.string.qq_error));
			}
		}
	};

	/**
	 * QQ profile result. nickname, gender and figureurl_qq_2 are passed on; unlike the Weibo path,
	 * gender is not mapped to "1" or "2".
	 */
	public class GetQQUserInfoListener implements IUiListener {
		@Override
		public void onCancel() {

		}

		@Override
		public void onComplete(Object arg0) {
			JSONObject jsonResponse = JSONObject.parseObject(arg0.toString());
			if (jsonResponse != null && jsonResponse.size() != 0) {
				LogUtil.out("jsonResponse", jsonResponse.toJSONString());
				String gender = "";
				String nickname = "";
				String avatar_hd = "";
				try {
					gender = jsonResponse.getString("gender");
					nickname = jsonResponse.getString("nickname");
					avatar_hd = jsonResponse.getString("figureurl_qq_2");

				} catch (Exception e2) {
				}
				if (nickname.equals("") && gender.equals("") && avatar_hd.equals("")) {
					ToastUtil.fastToast(getString(R.string.qq_error_info), Toast.LENGTH_LONG);
				} else
					pushUserInfo(nickname.toString(), gender, avatar_hd);
			}
		}

		@Override
		public void onError(UiError uiError) {
			ToastUtil.fastToast(getString(R.string.qq_error_info), Toast.LENGTH_LONG);
		}
	}

	/**
	 * Shared cancel and error handling for the QQ login: both clear LoginType and show the QQ
	 * error toast.
	 */
	private abstract class BaseUiListener implements IUiListener {
		@Override
		public void onError(UiError e) {
			LoginType = null;
			LogUtil.showToast(getString(R.string.qq_error) + e.errorDetail);
		}

		@Override
		public void onCancel() {
			LoginType = null;
			LogUtil.showToast(getString(R.string.qq_error));
		}

	}

	/**
	 * Weibo SSO result. A valid token stores the uid through SoftManager and in the preferences,
	 * then sends the auth request with loginType "SinaWeibo".
	 */
	class AuthListener implements WeiboAuthListener {

		@Override
		public void onComplete(Bundle values) {
			mAccessToken = Oauth2AccessToken.parseAccessToken(values);
			if (mAccessToken.isSessionValid()) {
				String uid = values.getString("uid");
				access_token = values.getString("access_token");
				WeiboUid = uid;
				SoftManager.getAppManager().saveAuthOpenId(uid,"SinaWeibo");
				editor.putString("openid", uid);
				editor.apply();
				LoginType = "SinaWeibo";
				RequestParams params = new RequestParams();
				params.put("uid", uid);
				params.put("loginType", "SinaWeibo");
				params.put("deviceId", UUIDUtils.getUUID());
				params.put("autoLoginStatus", false);
				LogUtil.out("myobObjectlweibo", uid);
				showDialog(LoginActivity.this);
				mHttpGetDate.ThirdpartUserAuth(params, LoginActivity.this);
			} else {
				LoginType = null;
				LogUtil.showToast(getString(R.string.th_error), getActivity());
			}
		}

		@Override
		public void onCancel() {
			LoginType = null;
			LogUtil.showToast(getString(R.string.th_error), getActivity());
		}

		@Override
		public void onWeiboException(WeiboException e) {
			LoginType = null;
			LogUtil.showToast(getString(R.string.th_error), getActivity());

		}
	}

	/**
	 * 第三方登录成功后返回用户信息
	 */
	public void pushUserInfo(String nickname, String gender, String headImage) {
		Intent mIntent = new Intent(this, MyInfoSettingActivity.class);
		mIntent.putExtra("gender", gender);
		mIntent.putExtra("headImage", headImage);
		mIntent.putExtra("nickname", nickname);
		startActivity(mIntent);
	}

	private AuthInfo mWeiboAuth;

	/**
	 * Checks run in this order: empty number, then the format check for the chosen code, then a
	 * password that is empty or shorter than 6. With code "1", "555123456" (9 characters) is
	 * rejected and "5551234567" passes. With no network nothing is sent and no message appears.
	 */
	public void mobileLogin(String username, String userpwd) {

		if (StringUtils.isEmpty(username)) {
			LogUtil.showToast(getString(R.string.login_Phone_number_is_empty), getActivity());
		} else {
			if (mPhoneType.equals("1")) {// 美国、加拿大手机号只校验长度
				if(!(username.length() >= 10)){
					LogUtil.showToast(getString(R.string.phone_number), getActivity());
					return;
				}
			} else if (!StringUtils.isPhone(username)) {
				LogUtil.showToast(getString(R.string.phone_number), getActivity());
				return;
			}
			if (StringUtils.isEmpty(userpwd)) {
				LogUtil.showToast(getString(R.string.login_input_pwd_less_sex_title), getActivity());
			} else if (userpwd.length() < 6) {
				LogUtil.showToast(getString(R.string.login_input_pwd_less_sex_title), getActivity());
			} else {
				if (mHttpGetDate.isNetworkConnected(SoftApplication.getInstance()) == true) {
					RequestParams params = new RequestParams();
					// Kept for getHttpData, which saves them once the phone login succeeds.
					mMobile = username;
					mPass = userpwd;
					params.put("mobile", username);
					// The password is sent as its MD5 digest, not as typed.
					params.put("password", MD5Utils.getMd5Value(userpwd));
					editor.putBoolean("exit", false);
					editor.apply();
					showDialog(LoginActivity.this);
					mHttpGetDate.phoneLogin(params, LoginActivity.this);
				}
			}
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// LoginType is static, so it is cleared here to keep a pending platform from reaching the
		// next instance.
		LoginType = null;
	}

	/**
	 * Country label, bound by ButterKnife like the fields above and updated by onClickListener.
	 */
	@BindView(R.id.tx_country) TextView mTvCountry;
}
