/*
 * Sends the app's requests to the backend as POSTs through HttpClientTool and hands each reply
 * back to the listener that was registered for it under a request key. Each endpoint method first
 * registers its listener with setHttpDataListener and then calls VisitHttp. VisitHttp takes the
 * newest entry for that key as the request's own entry and posts; the callback passes the reply,
 * the key and that entry to httpCode. httpCode parses the reply as a JsonResult. If the server
 * reports a lost session, it queues a repeat of the request and starts one re-login from stored
 * credentials for the whole batch, then replays the queue when the login answer arrives. Otherwise
 * it delivers the reply to the request's own listener and drops that entry. The instance is
 * normally shared through getInstance, so the listener list and the re-login flags are common to
 * all callers.
 */
package com.lorvato.leadtour.http;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.util.ArrayMap;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.RequestParams;
import com.lorvato.leadtour.SoftApplication;
import com.lorvato.leadtour.model.JsonResult;
import com.lorvato.leadtour.utils.Constants;
import com.lorvato.leadtour.utils.StringUtils;
import com.lorvato.leadtour.utils.ToastUtil;
import com.lorvato.leadtour.utils.UUIDUtils;

import java.util.Map;
import java.util.Vector;

public class HttpGetDate {
	// Requests refused for a lost session, each repeated after the automatic re-login
	private Vector<Runnable> mRequestsAgain = new Vector<Runnable>();
	// One single-entry map (request key -> listener) per pending request
	Vector<Map<String, OnHttpDataListener>> mHttpMap = new Vector<Map<String, OnHttpDataListener>>();
	/**
	 * Set while a re-login started by a refused request is in flight. It keeps later refusals from
	 * starting a second re-login, and it marks the next login answer as the one that replays the
	 * queue.
	 */
	private Boolean Requestagain = false;
	/**
	 * Set once a lost session has been reported, and it stays set after the queue is replayed. It
	 * is cleared by the next answer with login status Login that arrives when no re-login is in
	 * flight, or when loginagain finds no stored credentials.
	 */
	private Boolean Loginagain = false;
	private OnHttpDataListener mhttpDataListener = null;

	/**
	 * These three codes are what listeners receive as the first argument of getHttpData.
	 */
	public static final int HTTP_CODE_SUCCESSFUL = 0;

	public static final int HTTP_CODE_NETWORKERROR = 1;

	public static final int HTTP_CODE_SERVERERROR = 2;

	/**
	 * The single client used for every post; SetTimeOut and getonProgress configure it.
	 */
	HttpClientTool mHttpClientTool;

	/**
	 * Created lazily by getInstance. The constructor is public, so other instances with their own
	 * listener lists and flags can still be made.
	 */
	private static HttpGetDate httpGetDate = null;

	/**
	 * Read once from the package info and sent as versionNumber by the registration and login
	 * calls.
	 */
	String versionName;

	/**
	 * SoftApplication must already be initialised, because the version name is read from its
	 * package info here.
	 */
	public HttpGetDate() {

		mHttpMap.clear();
		mHttpClientTool = new HttpClientTool();
		versionName = SoftApplication.getInstance().getPackageInfo().versionName;
	}

	// 用户注册
	public void getReg(RequestParams params, OnHttpDataListener httpDataListener) {
		setHttpDataListener(httpDataListener, "RIGISTR_USER");
		params.put("phoneModel", "123456");
		params.put("versionNumber", versionName);
		params.put("appFlag", 2);
		params.put("deviceId", UUIDUtils.getUUID());
		params.put("roleType", 1);
		VisitHttp("https://app.tourservice.example/leadtour/user/userReg", params,
				"RIGISTR_USER");
	}

	public void setAccountSetting(RequestParams params,
			OnHttpDataListener httpDataListener) {
		// As in every endpoint method here, the listener is registered under the key before
		// VisitHttp runs. VisitHttp relies on that entry being the newest one for the key;
		// reversing the two calls would bind the reply to an older entry for the key, or to none.
		setHttpDataListener(httpDataListener, "SETTING_USER_INFO");
		VisitHttp("https://app.tourservice.example/leadtour/user/setUser",
				params, "SETTING_USER_INFO");
	}

	// 余额查询
	public void queryBanlance(RequestParams params,
			OnHttpDataListener httpDataListener) {
		// The key is also the method argument the listener receives, so one listener can serve
		// several requests and tell their replies apart.
		setHttpDataListener(httpDataListener, "余额查询");
		VisitHttp("https://app.tourservice.example/leadtour/user/selectUserAccount?", params, "余额查询");
	}

	// 商家详情
	public void storedetail(RequestParams params,
			OnHttpDataListener httpDataListener) {
		setHttpDataListener(httpDataListener, "商家详情");
		VisitHttp("https://app.tourservice.example/leadtour/store", params, "商家详情");
	}

	// 完善信息
	public void completeInfo(RequestParams params,
			OnHttpDataListener httpDataListener) {
		setHttpDataListener(httpDataListener, "完善信息");
		VisitHttp("https://app.tourservice.example/leadtour/housekeeper/completeInfo", params, "完善信息");
	}

	// 设置支付密码
	public void setpaypwd(RequestParams params,
			OnHttpDataListener httpDataListener) {
		setHttpDataListener(httpDataListener, "设置支付密码");
		VisitHttp("https://app.tourservice.example/leadtour/user/setPayPassword?", params, "设置支付密码");
	}

	// 忘记支付密码
	public void forgetpaypwd(RequestParams params,
			OnHttpDataListener httpDataListener) {
		setHttpDataListener(httpDataListener, "忘记支付密码");
		VisitHttp("https://app.tourservice.example/leadtour/user/updatePayPassword", params,
				"忘记支付密码");
	}

	// 检验验证码
	public void QUERYCODE(RequestParams params,
			OnHttpDataListener httpDataListener) {
		setHttpDataListener(httpDataListener, "检验验证码");
		VisitHttp("https://app.tourservice.example/leadtour/user/queryIfCode", params, "检验验证码");
	}

	// 设置密码确认手机号并发短信
	public void sendcodetwo(RequestParams params,
			OnHttpDataListener httpDataListener) {
		setHttpDataListener(httpDataListener, "send_veriftwo");
		VisitHttp("https://app.tourservice.example/leadtour/user/sendPasswordCode", params,
				"send_veriftwo");
	}

	// 绑定手机号
	public void bindtel(RequestParams params,
			OnHttpDataListener httpDataListener) {
		setHttpDataListener(httpDataListener, "bindtel");
		VisitHttp("https://app.tourservice.example/leadtour/user/bindingMobile", params,
				"bindtel");
	}

	// 检查是否有支付密码
	public void checkpaypwd(RequestParams params,
			OnHttpDataListener httpDataListener) {
		setHttpDataListener(httpDataListener, "PAY_PWD");
		VisitHttp("https://app.tourservice.example/leadtour/user/selectIfPayPassword?", params,
				"PAY_PWD");
	}

	/**
	 * Sets the client timeout to 11000, calls HttpUtil.removeAll and then replaces the listener
	 * list with an empty one. A reply that arrives later finds no entry for its key and reaches no
	 * listener. Each step has its own try, so a failure in the first still clears the list.
	 */
	public void removeAll() {
		try {
			this.SetTimeOut(11000);
			HttpUtil.removeAll();
		} catch (Exception e) {
		}
		try {
			mHttpMap.clear();
			mHttpMap = new Vector<Map<String, HttpGetDate.OnHttpDataListener>>(
					0);
		} catch (Exception e) {

		}

	}

	// 余额支付
	public void payyue(RequestParams params,
			OnHttpDataListener httpDataListener) {
		setHttpDataListener(httpDataListener, "PAY_YUE");
		VisitHttp("https://app.tourservice.example/leadtour/pay/balancePay?",
				params, "PAY_YUE");
	}

	/**
	 * The value goes straight to the underlying client's setTimeout; removeAll calls this with
	 * 11000.
	 */
	public void SetTimeOut(int TimeOut) {
		mHttpClientTool.getClient().setTimeout(TimeOut);
	}

	public void getAllSchedule(RequestParams params,
			OnHttpDataListener httpDataListener, String uniqueId) {
		// The key comes from the caller, so two schedule requests in flight at once can use
		// different keys and be told apart in the reply's method argument.
		setHttpDataListener(httpDataListener, uniqueId);
		VisitHttp("https://app.tourservice.example/leadtour/tour/selectAllTravel", params,
				uniqueId);
	}

	// paypal支付
	public void paypalid(RequestParams params,
			OnHttpDataListener httpDataListener) {
		setHttpDataListener(httpDataListener, "paypal");
		VisitHttp("https://app.tourservice.example/leadtour/housekeeper/paypalPay",
				params, "paypal");
	}

	public void doApplyJoinTeam(RequestParams params,
			OnHttpDataListener httpDataListener, String uniqueId) {
		setHttpDataListener(httpDataListener, uniqueId);
		VisitHttp("https://app.tourservice.example/leadtour/tour/joinTeam", params,
				uniqueId);
	}

	public void ThirdpartUserAuth(RequestParams params,
			OnHttpDataListener httpDataListener) {
		// Uses key user_auth, the same key as the automatic third-party re-login, so httpCode also
		// treats this answer as a login answer.
		setHttpDataListener(httpDataListener, "user_auth");
		params.put("appFlag", 2);
		params.put("phoneModel", "123456");
		params.put("versionNumber", versionName);
		params.put("pushToken", "");
		VisitHttp("https://app.tourservice.example/leadtour/user/thirdpartUserAuth",
				params, "user_auth");
	}

	public void getTeamInfo(RequestParams params,
			OnHttpDataListener httpDataListener) {
		setHttpDataListener(httpDataListener, "GET_TEAM_INFO");
		VisitHttp("https://app.tourservice.example/leadtour/tour/selectTeamInfo", params,
				"GET_TEAM_INFO");
	}

	public void getScheduleDetail(RequestParams params,
			OnHttpDataListener httpDataListener) {
		setHttpDataListener(httpDataListener, "GET_SCHEDULE_DETAIL");
		VisitHttp("https://app.tourservice.example/leadtour/tour/selectTravelInnerInfo", params,
				"GET_SCHEDULE_DETAIL");
	}

	public void getSchedulephoto(RequestParams params,
			OnHttpDataListener httpDataListener) {
		setHttpDataListener(httpDataListener, "GET_SCHEDULE_PHOTO");
		VisitHttp("https://app.tourservice.example/leadtour/tour/queryTravelPhoto?", params,
				"GET_SCHEDULE_PHOTO");
	}

	public void sendcode(RequestParams params,
			OnHttpDataListener httpDataListener) {
		setHttpDataListener(httpDataListener, "send_verif");
		VisitHttp("https://app.tourservice.example/leadtour/user/sendVerifyCode", params,
				"send_verif");
	}

	public void phoneLogin(RequestParams params,
			OnHttpDataListener httpDataListener) {
		// Key user_mobile is shared with the automatic phone re-login. During a re-login cycle, a
		// Login answer here replays the queued requests instead of reaching this listener.
		setHttpDataListener(httpDataListener, "user_mobile");
		params.put("appFlag", 2);
		params.put("deviceId", UUIDUtils.getUUID());
		params.put("phoneModel", "123456");
		params.put("versionNumber", versionName);
		params.put("pushToken", "");
		params.put("autoLoginStatus", false);
		params.put("roleType", 1);
		VisitHttp("https://app.tourservice.example/leadtour/user/userLogin", params,
				"user_mobile");
	}

	public void getAllFriends(RequestParams params,
			OnHttpDataListener httpDataListener) {
		setHttpDataListener(httpDataListener, "GET_ALL_FRIENSA");
		VisitHttp("https://app.tourservice.example/leadtour/tour/selectTeamMemberList", params,
				"GET_ALL_FRIENSA");
	}

	public void modifyTeamInfo(RequestParams params,
			OnHttpDataListener httpDataListener) {
		setHttpDataListener(httpDataListener, "MODIFY_TEAM_INFO");
		VisitHttp("https://app.tourservice.example/leadtour/tour/updateTour", params,
				"MODIFY_TEAM_INFO");
	}

	public void quitTeam(RequestParams params,
			OnHttpDataListener httpDataListener, String uniqueId) {
		setHttpDataListener(httpDataListener, uniqueId);
		VisitHttp("https://app.tourservice.example/leadtour/tour/leaveTeam", params, uniqueId);
	}

	public void getQRCode(RequestParams params,
			OnHttpDataListener httpDataListener, String uniqueId) {
		setHttpDataListener(httpDataListener, uniqueId);
		VisitHttp("https://app.tourservice.example/leadtour/user/qrcode", params, uniqueId);
	}

	public void upUserLocation(RequestParams params,
			OnHttpDataListener httpDataListener) {
		// When the flag is off, nothing is registered or sent and the listener is never called.
		// httpCode turns the flag on when a Login answer arrives after a re-login cycle has
		// replayed its queue.
		if(Constants.isuplocation){
			setHttpDataListener(httpDataListener, "UP_LOCATION");
			VisitHttp("https://app.tourservice.example/leadtour/system/updateLocation", params,
					"UP_LOCATION");
		}
	}

	public void upAllUserLocation(RequestParams params,
			OnHttpDataListener httpDataListener) {
		setHttpDataListener(httpDataListener, "UP_ALLLOCATION");
		VisitHttp("https://app.tourservice.example/leadtour/tour/queryTeamUserLocation", params,
				"UP_ALLLOCATION");
	}

	public void getAllBoradInfo(RequestParams params,
			OnHttpDataListener httpDataListener) {
		setHttpDataListener(httpDataListener, "GET_ALL_BORAD");
		VisitHttp("https://app.tourservice.example/leadtour/tour/queryTeamMessage", params,
				"GET_ALL_BORAD");
	}

	public void getBannerMain(RequestParams params,
			OnHttpDataListener httpDataListener) {
		setHttpDataListener(httpDataListener, "GET_BANNER_MAIN");
		VisitHttp("https://app.tourservice.example/leadtour/file/storeRegionBanner", params,
				"GET_BANNER_MAIN");
	}

	public void getServicreList(RequestParams params,
			OnHttpDataListener httpDataListener) {
		setHttpDataListener(httpDataListener, "SERVICE_LIST");
		VisitHttp(
				"https://app.tourservice.example/leadtour/housekeeper/queryHourseKeeperProductList",
				params, "SERVICE_LIST");
	}

	public void getServicreBanner(RequestParams params,
			OnHttpDataListener httpDataListener) {
		setHttpDataListener(httpDataListener, "SERVICE_BANNER");
		VisitHttp("https://app.tourservice.example/leadtour/housekeeper/queryHouseKeeperCarousel",
				params, "SERVICE_BANNER");
	}

	public void getForgetPwd(RequestParams params,
			OnHttpDataListener httpDataListener) {
		setHttpDataListener(httpDataListener, "FORGET_PASS");
		VisitHttp("https://app.tourservice.example/leadtour/user/forgetPwd", params,
				"FORGET_PASS");
	}
	public void useAgent(RequestParams params,
			OnHttpDataListener httpDataListener) {
		setHttpDataListener(httpDataListener, "USEAGENT");
		VisitHttp("https://app.tourservice.example/leadtour/housekeeper/useAgent", params,
				"USEAGENT");
	}

	public void purChase(RequestParams params,
			OnHttpDataListener httpDataListener) {
		setHttpDataListener(httpDataListener, "PURCHASE_ORDER");
		VisitHttp("https://app.tourservice.example/leadtour/housekeeper/purchase", params,
				"PURCHASE_ORDER");
	}

	public void getGroupMemberList(RequestParams params,
			OnHttpDataListener httpDataListener) {
		setHttpDataListener(httpDataListener, "GET_GROUP_MEMBER_LIST");
		VisitHttp("https://app.tourservice.example/leadtour/tour/queryTeamInfo", params,
				"GET_GROUP_MEMBER_LIST");
	}

	public void modifyGroupName(RequestParams params,
			OnHttpDataListener httpDataListener) {
		setHttpDataListener(httpDataListener, "MODIFY_GROUP");
		VisitHttp("https://app.tourservice.example/leadtour/tour/updateTeamName",
				params, "MODIFY_GROUP");
	}

	public void deleteGroup(RequestParams params,
			OnHttpDataListener httpDataListener) {
		setHttpDataListener(httpDataListener, "DELETE_GROUP");
		VisitHttp("https://app.tourservice.example/leadtour/tour/delTeam", params,
				"DELETE_GROUP");
	}

	public void getPermission(RequestParams params,
			OnHttpDataListener httpDataListener) {
		setHttpDataListener(httpDataListener, "GET_PERMISSION");
		VisitHttp("https://app.tourservice.example/leadtour/housekeeper/queryHouseKeeperStatus", params,
				"GET_PERMISSION");
	}

	public void getByUidInfo(RequestParams params,
			OnHttpDataListener httpDataListener) {
		setHttpDataListener(httpDataListener, "GETUINFO_BYUID");
		VisitHttp("https://app.tourservice.example/leadtour/tour/selectUserInfoByUid", params,
				"GETUINFO_BYUID");
	}

	public void customQuest(RequestParams params,
			OnHttpDataListener httpDataListener) {
		setHttpDataListener(httpDataListener, "CUSTOM_REQUEST");
		VisitHttp("https://app.tourservice.example/leadtour/privateCustom/createPrivateCustom", params,
				"CUSTOM_REQUEST");
	}

	public void checkPayState(RequestParams params,
			OnHttpDataListener httpDataListener) {
		setHttpDataListener(httpDataListener, "CHECK_PAYSTATE");
		VisitHttp("https://app.tourservice.example/leadtour/pay/pay", params,
				"CHECK_PAYSTATE");
	}

	public void cancelCustomRe(RequestParams params,
			OnHttpDataListener httpDataListener) {
		setHttpDataListener(httpDataListener, "取消定制");
		VisitHttp("https://app.tourservice.example/leadtour/privateCustom/cancelPrivateCustom", params,
				"取消定制");
	}

	public void payMent(RequestParams params,
			OnHttpDataListener httpDataListener) {
		setHttpDataListener(httpDataListener, "PAT_MENT");
		VisitHttp("https://app.tourservice.example/leadtour/pay/prePay", params,
				"PAT_MENT");
	}

	public void activateService(RequestParams params,
			OnHttpDataListener httpDataListener) {
		setHttpDataListener(httpDataListener, "BIND_SERVICE");
		VisitHttp("https://app.tourservice.example/leadtour/user/setIdcardNo", params,
				"BIND_SERVICE");
	}

	public void getGroupChatList(RequestParams params,
			OnHttpDataListener httpDataListener) {
		setHttpDataListener(httpDataListener, "GET_GROUP_LIST");
		VisitHttp("https://app.tourservice.example/leadtour/tour/queryTeamList", params,
				"GET_GROUP_LIST");
	}

	public void getImagePhoto(RequestParams params,
			OnHttpDataListener httpDataListener) {
		setHttpDataListener(httpDataListener, "GET_PHOTO_IMA");
		VisitHttp("https://app.tourservice.example/leadtour/housekeeper/queryHourseKeeperExp",
				params, "GET_PHOTO_IMA");
	}

	public void getChoseMemberToGroup(RequestParams params,
			OnHttpDataListener httpDataListener) {
		setHttpDataListener(httpDataListener, "ADD_MEMBER_TO_GROUP");
		VisitHttp("https://app.tourservice.example/leadtour/tour/joinTeamOth", params,
				"ADD_MEMBER_TO_GROUP");
	}

	public void deleteGroupMember(RequestParams params,
			OnHttpDataListener httpDataListener) {
		setHttpDataListener(httpDataListener, "DELETE_MEMBER_TO_GROUP");
		VisitHttp("https://app.tourservice.example/leadtour/tour/deleteTeamMembers", params,
				"DELETE_MEMBER_TO_GROUP");
	}

	public void createNewGroup(RequestParams params,
			OnHttpDataListener httpDataListener) {
		setHttpDataListener(httpDataListener, "CREATE_NEW_GROUP");
		VisitHttp("https://app.tourservice.example/leadtour/tour/createTeam", params,
				"CREATE_NEW_GROUP");
	}

	public void mPerviceService(RequestParams params,
			OnHttpDataListener httpDataListener) {
		setHttpDataListener(httpDataListener, "PERIOD_SERVICE");
		VisitHttp("https://app.tourservice.example/leadtour/housekeeper/queryOwnHourseKeeper",
				params, "PERIOD_SERVICE");
	}

	public void uploadpicture(RequestParams params,
			OnHttpDataListener httpDataListener) {
		setHttpDataListener(httpDataListener, "头像上传");
		VisitHttp("https://app.tourservice.example/leadtour/user/multiUploadPhoto?", params, "头像上传");
	}

	public void queryAllOrders(RequestParams params,
			OnHttpDataListener httpDataListener) {
		setHttpDataListener(httpDataListener, "所有订单查询");
		VisitHttp("https://app.tourservice.example/leadtour/housekeeper/queryAllOrders?", params,
				"所有订单查询");
	}

	public void queryAllCustom(RequestParams params,
			OnHttpDataListener httpDataListener) {
		setHttpDataListener(httpDataListener, "全部定制");
		VisitHttp("https://app.tourservice.example/leadtour/privateCustom/queryPrivateCustoms", params,
				"全部定制");
	}

	public void queryNotPayOrders(RequestParams params,
			OnHttpDataListener httpDataListener) {
		setHttpDataListener(httpDataListener, "订单查询");
		VisitHttp("https://app.tourservice.example/leadtour/housekeeper/queryAllOrdersNoPayment?", params,
				"订单查询");
	}

	public void queryOrdersDetails(RequestParams params,
			OnHttpDataListener httpDataListener) {
		// Posts to the same endpoint as queryAllOrders but under another key, so the two replies
		// reach separate listeners.
		setHttpDataListener(httpDataListener, "订单详情查询");
		VisitHttp("https://app.tourservice.example/leadtour/housekeeper/queryAllOrders?", params,
				"订单详情查询");
	}

	public void queryBuiness(RequestParams params,
			OnHttpDataListener httpDataListener) {
		setHttpDataListener(httpDataListener, "商家列表查询");
		VisitHttp("https://app.tourservice.example/leadtour/store/selectStoreList?", params,
				"商家列表查询");
	}

	public void queryBuinessAdress(RequestParams params,
			OnHttpDataListener httpDataListener) {
		setHttpDataListener(httpDataListener, "商家地区");
		VisitHttp("https://app.tourservice.example/leadtour/store/selectCityList?", params,
				"商家地区");
	}

	public void queryweather(RequestParams params,
			OnHttpDataListener httpDataListener) {
		setHttpDataListener(httpDataListener, "天气查询");
		// Goes to a third-party weather host instead of the app backend, but follows the same
		// listener and session path as the other calls.
		VisitHttp("https://api.heweather.com/v5/now?", params, "天气查询");
	}

	public void queryComment(RequestParams params,
			OnHttpDataListener httpDataListener) {
		setHttpDataListener(httpDataListener, "协议地址");
		// Chooses the document by the device locale's country: CN gets the first endpoint and any
		// other country gets the English one. Both reply under the same key.
		String name = SoftApplication.getInstance().getResources()
				.getConfiguration().locale.getCountry();
		if (name.equals("CN")) {
			VisitHttp("https://app.tourservice.example/leadtour/system/getUserPrivacy",
					params, "协议地址");
		} else {
			VisitHttp(
					"https://app.tourservice.example/leadtour/system/getUserPrivacyEnglish", params,
					"协议地址");
		}

	}

	public void postfeed(RequestParams params,
			OnHttpDataListener httpDataListener) {
		setHttpDataListener(httpDataListener, "意见反馈");
		VisitHttp("https://app.tourservice.example/leadtour/system/feedback?", params,
				"意见反馈");
	}

	public void queryrelationList(RequestParams params,
			OnHttpDataListener httpDataListener) {
		setHttpDataListener(httpDataListener, "好友列表");
		VisitHttp("https://app.tourservice.example/leadtour/friend/queryFriendList", params,
				"好友列表");
	}

	public void deletefriends(RequestParams params,
			OnHttpDataListener httpDataListener) {
		setHttpDataListener(httpDataListener, "删除好友");
		VisitHttp("https://app.tourservice.example/leadtour/friend/deleteFriend", params,
				"删除好友");
	}

	public void logout(RequestParams params,
			OnHttpDataListener httpDataListener) {
		setHttpDataListener(httpDataListener, "LOGOUT_SYSTEM");
		VisitHttp("https://app.tourservice.example/leadtour/user/userLogout", params,
				"LOGOUT_SYSTEM");
	}

	public void addfriends(RequestParams params,
			OnHttpDataListener httpDataListener) {
		setHttpDataListener(httpDataListener, "添加好友");
		VisitHttp("https://app.tourservice.example/leadtour/friend/agreeRefuseFriend", params,
				"添加好友");
	}

	public void applyFriend(RequestParams params,OnHttpDataListener httpDataListener) {
setHttpDataListener(httpDataListener, "申请好友");
VisitHttp("https://app.tourservice.example/leadtour/friend/applyFriend", params, "申请好友");
	}
	//线路购买
	public void routeBuy(RequestParams params,OnHttpDataListener httpDataListener) {
		setHttpDataListener(httpDataListener, "线路购买");
		VisitHttp("https://app.tourservice.example/leadtour/tour/queryTravelProducts", params, "线路购买");
			}
	
	public void querynewfriends(RequestParams params,
			OnHttpDataListener httpDataListener) {
		setHttpDataListener(httpDataListener, "申请好友列表");
		VisitHttp("https://app.tourservice.example/leadtour/friend/queryApplyFriend", params,
				"申请好友列表");
	}
	
	public void setNote(RequestParams params,
			OnHttpDataListener httpDataListener) {
		setHttpDataListener(httpDataListener, "设置备注");
		VisitHttp("https://app.tourservice.example/leadtour/friend/setNote", params,
				"设置备注");
	}
	
	/**
	 * Appends a one-entry map instead of writing into one shared map, so several listeners can
	 * wait on the same key at once. The entry is removed when its reply is delivered or when no
	 * network is found. A null listener is stored but never matched, because lookups test get(key)
	 * != null.
	 */
	public void setHttpDataListener(OnHttpDataListener httpDataListener,
			String UniqueId) {

		Map<String, OnHttpDataListener> map = new ArrayMap<String, OnHttpDataListener>();
		map.put(UniqueId, httpDataListener);

		mHttpMap.add(map);

	}

	/**
	 * Synchronized so that concurrent first calls still create only one shared instance.
	 */
	public synchronized static HttpGetDate getInstance() {

		if (httpGetDate == null) {
			httpGetDate = new HttpGetDate();
		}
		return httpGetDate;

	}

	/**
	 * Binds the request to its own listener entry before posting, and passes a Runnable that
	 * reposts with the same URL, params and key; httpCode queues that Runnable when the session
	 * was lost. Example: calling getTeamInfo twice, with listeners L1 and then L2, gives own
	 * {GET_TEAM_INFO: L1} for the first post and {GET_TEAM_INFO: L2} for the second, whichever
	 * reply comes back first.
	 */
	private void VisitHttp(final String Url, final RequestParams params, final String uniqueId) {
		if (!Loginagain) {
			for (int i = 0; i < mHttpMap.size(); i++) {
				Map<String, OnHttpDataListener> Item = mHttpMap.get(i);
				if (Item.get(uniqueId) != null) {

					mhttpDataListener = Item.get(uniqueId);

				}
			}
		}
		// This request's own listener: the one set last for its key
		Map<String, OnHttpDataListener> last = null;
		// Scanning to the end keeps the last match, which is the entry setHttpDataListener added
		// just before this call. own is null when nothing is registered under the key, as for the
		// automatic re-login when no login of the user's is pending.
		for (int i = 0; i < mHttpMap.size(); i++) {
			if (mHttpMap.get(i).get(uniqueId) != null) {
				last = mHttpMap.get(i);
			}
		}
		final Map<String, OnHttpDataListener> own = last;
		// Without a connection nothing is posted and no callback follows.
		if (isNetworkConnected(SoftApplication.getInstance())) {

			// httpCode matches listeners by the method string that this callback reports.
			mHttpClientTool.doPost(Url, params, new HttpClientTool.onCallBack() {
				@Override
				public void callback(String result, int status, String session,
						String method) {
					httpCode(result, status, session, method, own, new Runnable() {
						@Override
						public void run() {
							// sent again, its listener is again the last one set for its key
							if (mHttpMap.remove(own)) {
								mHttpMap.add(own);
							}
							VisitHttp(Url, params, uniqueId);
						}
					});
				}
			}, uniqueId);
		} else {
			ToastUtil.showMessage("当前无网络连接");
			// no reply will come: this request's listener is dropped
			mHttpMap.remove(own);
		}
	}

	/**
	 * Decides for each reply whether to hold it for a re-login or deliver it. Example: requests A,
	 * B and C are each refused with SingleLogin. A sets both flags and starts loginagain, while B
	 * and C only join mRequestsAgain. When the re-login answers with status Login, A, B and C are
	 * each reposted, and the login answer itself reaches no listener. A later Login answer then
	 * clears Loginagain and turns location upload on.
	 */
	private void httpCode(String result, int status, String session,
			String method, Map<String, OnHttpDataListener> own, Runnable again) {
		// the answer of a login, the automatic re-login's among them
		boolean loginAnswer = method.equals("user_mobile") || method.equals("user_auth");
		// A body that fastjson cannot parse throws here. So does a JsonResult without a
		// loginStatus whose message is neither session string. The exception is printed and the
		// reply is delivered as usual below.
		try {
			if (!StringUtils.isEmpty(result)) {

				JsonResult jsonResult = JSON.parseObject(result,
						JsonResult.class);

				// The two message strings are checked before loginStatus, so a reply with either
				// message is held even when it has no loginStatus.
				if ("用户未登录".equals(jsonResult.getMessage()) || "用户未登陆".equals(jsonResult.getMessage())||  jsonResult.getLoginStatus().equalsIgnoreCase("SingleLogin") )
				{
					// 需要在次返回重登录操作
					Loginagain = true;
					// The refused reply is not delivered, and the request's listener entry stays
					// in the list for the queued Runnable to use when it reposts.
					mRequestsAgain.add(again);
					// one re-login for all the requests refused meanwhile
					if (!Requestagain) {
						Requestagain = true;
						loginagain();
					}
					return;
				} else {

					// Answers whose status is not Login, or that arrive outside a re-login cycle,
					// fall through to normal delivery.
					if (jsonResult.getLoginStatus().equals("Login")) {
						if (Loginagain) {
							if (Requestagain) {
								// the re-login's own answer repeats the refused requests; another
								// request's answer meanwhile goes to its listener
								if (loginAnswer) {
									// Each Runnable reposts at once, and its answer comes back
									// through httpCode again.
									for (Runnable request : mRequestsAgain) {
										request.run();
									}
									// Clearing the queue and Requestagain here lets a later
									// refusal start a fresh re-login.
									mRequestsAgain.clear();
									Requestagain = false;
									return;
								}
							} else {
								// Reached on the first Login answer after a replay, because
								// Requestagain was cleared then.
								Constants.isuplocation =true;
								Loginagain = false;
							}
						}

					}
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (Requestagain && loginAnswer) {
			// the re-login was not answered with a login: the next refused request tries again
			Requestagain = false;
		}
		// the reply goes to its own request's listener, ahead of others waiting on the same key
		if (mHttpMap.remove(own)) {
			mHttpMap.add(0, own);
		}
		// Delivers to the first entry holding the reply's key and then removes it, so each reply
		// reaches one listener. With no entry for the key, the reply is dropped.
		for (int i = 0; i < mHttpMap.size(); i++) {
			Map<String, OnHttpDataListener> Item = mHttpMap.get(i);
			if (Item.get(method) != null) {
				OnHttpDataListener mhttpDataListener = Item.get(method);
				if (mhttpDataListener == null) {

					return;
				}
				if (mhttpDataListener != null) {
					if (status != HTTP_CODE_SUCCESSFUL) {
						if (!StringUtils.isEmpty(result)) {
							mhttpDataListener.getHttpData(
									HTTP_CODE_SUCCESSFUL, result, method);

						} else {
							mhttpDataListener.getHttpData(
									HTTP_CODE_NETWORKERROR, "网络访问出错",
									method);

						}

					} else {
						mhttpDataListener.getHttpData(HTTP_CODE_SERVERERROR,
								"连接服务器失败", method);
					}
					// 请求到数据后将此实例删除
					mHttpMap.remove(Item);
					return;
				}
			}
		}

	}

	/***
	 * 重新登录操作
	 */
	private void loginagain() {
		// Reads the credentials saved in the config preferences. An empty openid means the phone
		// login is repeated; otherwise the third-party login is repeated with the saved auth type.
		SharedPreferences sp = SoftApplication.getInstance()
				.getSharedPreferences("config", Context.MODE_PRIVATE);
		String mobile = sp.getString("loginphone", "");
		String pass = sp.getString("loginpassword", "");

		String opid = sp.getString("openid", "");
		String authtype = sp.getString("authtype", "");
		// With neither a phone number nor an openid stored, no login can be made, so the flags are
		// reset and the queued requests are dropped without a reply.
		if (!mobile.equals("") || !opid.equals("")) {
			if (opid.equals("")) {
				RequestParams params = new RequestParams();
				params.put("mobile", mobile);
				params.put("password", pass);
				params.put("appFlag", 2);
				params.put("deviceId", UUIDUtils.getUUID());
				params.put("phoneModel", "123456");
				params.put("versionNumber", versionName);
				params.put("pushToken", "");
				params.put("autoLoginStatus", false);
				params.put("roleType", 1);

				// Posted under user_mobile, a key httpCode treats as a login answer, so this reply
				// can end the re-login cycle.
				VisitHttp("https://app.tourservice.example/leadtour/user/userLogin", params, "user_mobile");

			} else {
				RequestParams params = new RequestParams();
				params.put("uid", opid);
				params.put("loginType", authtype);
				params.put("deviceId", UUIDUtils.getUUID());
				params.put("autoLoginStatus", true);
				params.put("appFlag", 2);
				params.put("phoneModel", "123456");
				params.put("versionNumber", versionName);
				params.put("pushToken", "");
				// Posted under user_auth for the same reason: its Login answer replays the queued
				// requests.
				VisitHttp("https://app.tourservice.example/leadtour/user/thirdpartUserAuth", params, "user_auth");
			}
		} else {
			Loginagain = false;
			Requestagain = false;
			mRequestsAgain.clear();
		}
	}

	public void getonProgress(HttpClientTool.onProgressCallBack progressCallBack) {
		// Hands the progress callback to the shared HttpClientTool, which every request here uses.
		mHttpClientTool.setonProgressCallBack(progressCallBack);
	}

	/**
	 * Returns true only when an active network exists, is available and is connected. No active
	 * network gives false.
	 */
	public boolean isNetworkConnected(Context context) {
		ConnectivityManager mConnectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();

		if (mNetworkInfo != null && mNetworkInfo.isAvailable()) {
			return mNetworkInfo.isConnected();
		}
		return false;

	}

	/**
	 * httpcode is one of the three HTTP_CODE constants, object is the reply body or a message
	 * string, and method is the key the delivered entry was registered under.
	 */
	public interface OnHttpDataListener {
		void getHttpData(int httpcode, Object object, String method);
	}

}
