/*
 * Collects the travellers for one purchased service, shows a running total, creates the order on
 * the server, and then takes payment. purChase posts the member list and date. getHttpData routes
 * every server reply by its method string, and stores the order number after a successful order.
 * The payment popups set the static PAY_TYPE and their buy buttons read it. Alipay results come
 * back through mHandler and WeChat results through the local broadcast. Both end in checkPayState,
 * while PayPal returns through onActivityResult. mOrderString, PAY_TYPE and mBuyServices are
 * shared by all these paths.
 */
package com.lorvato.leadtour.views;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.bigkoo.pickerview.TimePickerView;
import com.loopj.android.http.RequestParams;
import com.lorvato.common.views.PayPalHelper;
import com.lorvato.leadtour.R;
import com.lorvato.leadtour.adapter.MemberAdapter;
import com.lorvato.leadtour.http.HttpGetDate;
import com.lorvato.leadtour.model.BuyServiceMember;
import com.lorvato.leadtour.model.JsonResult;
import com.lorvato.leadtour.model.OrderPreMentResult;
import com.lorvato.leadtour.model.OrderPreMentResultWechat;
import com.lorvato.leadtour.model.OrderResult;
import com.lorvato.leadtour.model.ServiceListItem;
import com.lorvato.leadtour.model.WechatPayInfo;
import com.lorvato.leadtour.patment.alipay.PayResult;
import com.lorvato.leadtour.utils.ActivityUtil;
import com.lorvato.leadtour.utils.StringUtils;
import com.lorvato.leadtour.utils.ToastUtil;
import com.lorvato.leadtour.views.base.SoftBaseActivity;
import com.lorvato.leadtour.views.customviews.PayDorPopWIn;
import com.lorvato.leadtour.views.customviews.PopPayPwd;
import com.lorvato.leadtour.views.customviews.TakePayTypePopWin;
import com.lorvato.leadtour.views.customviews.recycleview.ItemClickListener;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

import jp.wasabeef.recyclerview.animators.SlideInLeftAnimator;

import org.json.JSONException;
import org.json.JSONObject;

public class PayServiceActivity extends SoftBaseActivity implements
		ItemClickListener, MemberAdapter.OnNameFillListener,
		MemberAdapter.OnCIDFillListener, MemberAdapter.OnPassportillListener,
		HttpGetDate.OnHttpDataListener {

	// '1'.微信支付。'2'.支付宝。'3'.余额支付。'4'.PayPal。
	public static int PAY_TYPE = 3;
	/**
	 * Unit price of one member in the chosen currency; every total is this times the member count,
	 * e.g. 33.3 × 3 is shown as "99.90".
	 */
	double mServisePri = 0;
	@BindView(R.id.chose_use_time)
	TextView mTime;
	@BindView(R.id.rcly_member)
	RecyclerView mReclyView;
	@BindView(R.id.tx_count_pri)
	TextView mPri;
	@BindView(R.id.right_layout)
	RelativeLayout mNext;
	HttpGetDate mHttpGetDate = HttpGetDate.getInstance();
	MemberAdapter memberAdapter;
	ArrayList<BuyServiceMember> mBuyServices;
	ServiceListItem serviceListItem;
	TimePickerView pvTime;
	/**
	 * Only the successful PURCHASE_ORDER reply sets this; until then both pay buttons stop at the
	 * order-number error toast.
	 */
	private String mOrderString = "";
	/**
	 * "RMB" selects the yuan price, the "¥" label, moneyType "0" and TakePayTypePopWin; "DOR"
	 * selects PayDorPopWIn; setContentView overwrites this default from the intent.
	 */
	private String puytype = "RMB";
	/**
	 * what value that tags Alipay results posted from the payment thread, so handleMessage can
	 * tell them from other messages.
	 */
	private static final int SDK_PAY_FLAG = 1;
	TakePayTypePopWin takeChosePopWin;
	PayDorPopWIn paydorpopWin;
	IWXAPI msgApi;
	PopPayPwd poppaypwd;
	@BindView(R.id.tv_puyytpe)
	TextView tv_puyytpe;
	/**
	 * Non-null means the completion receiver is already registered; onStart and onDestroy both
	 * test this.
	 */
	private BroadcastReceiver mReceiver;

	/**
	 * Receives the result map that payV2's worker thread posts, so the toast or status check runs
	 * on the thread that created the activity.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SDK_PAY_FLAG: {
				@SuppressWarnings("unchecked")
				PayResult payResult = new PayResult((Map<String, String>) msg.obj);
				payResult.getResult();// 同步返回需要验证的信息
				String resultStatus = payResult.getResultStatus();
				// Only this status string leads to checkPayState, which asks the server to confirm
				// the order; every other status just shows the pay error toast.
				if (TextUtils.equals(resultStatus, "9000")) {
					checkPayState();
				} else {
					Toast.makeText(PayServiceActivity.this,
							getString(R.string.butler_pay_error),
							Toast.LENGTH_SHORT).show();
				}
				break;
			}
			default:
				break;
			}
		};
	};

	/**
	 * Handles the dollar popup: the two options switch PAY_TYPE between 3 (balance) and 4 (PayPal)
	 * and refresh the highlight. The buy button acts only for those two values, so any other
	 * PAY_TYPE does nothing.
	 */
	private View.OnClickListener dpronClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tx_ye_pay:
				PAY_TYPE = 3;
				paydorpopWin.viewType(PAY_TYPE);
				break;
			case R.id.bt_dorbuy:
				if (!mOrderString.equals("")) {
					if (PAY_TYPE == 3) {
						// 调用支付密码验证
						checkpaypwd();

					} else if (PAY_TYPE == 4) {

						// The amount is the text of mPri, so PayPal is charged exactly the total
						// shown, as formatted by getDeValue; the description carries the server
						// order number.
						PayPalHelper.getInstance().doPayPalPay(getActivity(),
								PayPalHelper.getInstance().getThingToBuy(
										mPri.getText().toString(),
										"order:" + mOrderString));
					}
				} else {
					ToastUtil.fastToast("订单号错误", Toast.LENGTH_LONG);
				}

				break;
			case R.id.paypal_pay:
				PAY_TYPE = 4;
				paydorpopWin.viewType(PAY_TYPE);
				break;
			default:
				break;
			}
		}
	};

	private View.OnClickListener pwdClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {

			case R.id.iv_clear:
				poppaypwd.clearpwd();
				poppaypwd.dismiss();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Handles the yuan popup: three options set PAY_TYPE to 3, 1 or 2. The buy button sends WeChat
	 * (1) and Alipay (2) through payMent and balance (3) to the password check.
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			switch (v.getId()) {
			case R.id.ll_yepay:
				PAY_TYPE = 3;
				takeChosePopWin.viewType(PAY_TYPE);
				break;
			case R.id.ll_wechat_pay:
				PAY_TYPE = 1;
				takeChosePopWin.viewType(PAY_TYPE);
				break;
			case R.id.tx_zfb_pay:
				PAY_TYPE = 2;
				takeChosePopWin.viewType(PAY_TYPE);
				break;

			case R.id.bt_buy:
				if (!mOrderString.equals("")) {
					if (PAY_TYPE == 1) {
						// Returns before payMent, so no prepay request reaches the server when the
						// WeChat app is missing or too old.
						if (!isWXAppInstalledAndSupported()) {
							ToastUtil.fastToast("您的手机未安装微信或者微信版本不支持", Toast.LENGTH_LONG);
							return;
						}
						payMent(mOrderString);
					} else if (PAY_TYPE == 2) {
						payMent(mOrderString);
					} else if (PAY_TYPE == 3) {
						// 调用支付密码验证
						checkpaypwd();

					}
				} else {
					ToastUtil.fastToast("订单号错误", Toast.LENGTH_LONG);
				}
				break;
			}
		}
	};

	/**
	 * Must set serviceListItem, puytype and mServisePri, because initUI builds the first member
	 * and the total from them.
	 */
	@Override
	public void setContentView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_pay_service);
		ButterKnife.bind(this);
		setTitle(getString(R.string.butler_buyInfomation_PurchaseInformation));
		serviceListItem = (ServiceListItem) getIntent().getSerializableExtra(
				"type");
		puytype = getIntent().getStringExtra("puytype");

		// Any value other than "RMB" takes the dollar price; Double.parseDouble throws if the
		// price string is not numeric.
		if (puytype.equals("RMB")) {
			mServisePri = Double.parseDouble(serviceListItem.getPrice());
			tv_puyytpe.setText("¥");
		} else {
			mServisePri = Double.parseDouble(serviceListItem.getDollarPrice());
			tv_puyytpe.setText("$");
		}

		// Runs after ButterKnife.bind because initView writes into the bound mTime label.
		initView();
		msgApi = WXAPIFactory.createWXAPI(PayServiceActivity.this,
				"YOUR_WECHAT_APP_ID");
		msgApi.registerApp("YOUR_WECHAT_APP_ID");
		// The PayPal service is started here and stopped in onDestroy.
		PayPalHelper.getInstance().startPayPalService(this);
	}

	/**
	 * Builds a fresh popup on each call, centres it over the given view and highlights the current
	 * PAY_TYPE; a puytype other than "RMB" or "DOR" shows nothing.
	 */
	public void showPopFormBottom(View view, String price) {
		if (puytype.equals("RMB")) {
			takeChosePopWin = new TakePayTypePopWin(this, onClickListener,
					price);
			takeChosePopWin.showAtLocation(view, Gravity.CENTER, 0, 0);
			takeChosePopWin.viewType(PAY_TYPE);
		} else if (puytype.equals("DOR")) {
			paydorpopWin = new PayDorPopWIn(this, dpronClickListener, price);
			paydorpopWin.showAtLocation(view, Gravity.CENTER, 0, 0);
			paydorpopWin.viewType(PAY_TYPE);
		}
	}

	/**
	 * This bt_buy is the activity's own button: it only creates the order, and payment starts
	 * later from the popup's buttons.
	 */
	@OnClick({ R.id.bt_buy, R.id.left_layout, R.id.chose_use_time,
			R.id.add_member })
	public void viewClick(View view) {

		switch (view.getId()) {
		case R.id.bt_buy:
			purChase();
			break;
		case R.id.left_layout:
			finish();
			break;
		case R.id.chose_use_time:
			pvTime.show();
			break;
		case R.id.add_member:
			// A new member row carries the service id; the total is recomputed, e.g. unit 50 with
			// two members shows "100.00".
			mBuyServices.add(new BuyServiceMember(serviceListItem.getId()));

			memberAdapter.notifyItemInserted(mBuyServices.size() - 1);
			memberAdapter.notifyItemRangeChanged(mBuyServices.size(),
					mBuyServices.size());
			mPri.setText(getDeValue(mServisePri * mBuyServices.size()) + "");
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// PayPalHelper checks whether this result belongs to its own request; only a confirmed
		// payment reaches the server, and the other four outcomes leave the screen unchanged.
		PayPalHelper.getInstance().confirmPayResult(this, requestCode,
				resultCode, data, new PayPalHelper.DoResult() {
					@Override
					public void confirmSuccess(JSONObject confirm) {

						String id = "";
						try {
							// If the confirmation lacks "id", the exception is printed and the
							// empty id is still sent.
							id = confirm.getString("id");
						} catch (JSONException e) {
							e.printStackTrace();
						}
						RequestParams params = new RequestParams();
						params.put("id", id);
						showDialog(getActivity());
						mHttpGetDate.paypalid(params,
								new HttpGetDate.OnHttpDataListener() {
									@Override
									public void getHttpData(int httpCode,
											Object myobObject, String method) {
										dismissDialog();
										// Success needs both the HTTP success code and the
										// "paypal" method tag; the member list then goes to
										// AutoActivateServiceActivity and this screen closes.
										if (httpCode == HttpGetDate.HTTP_CODE_SUCCESSFUL
												&& method.equals("paypal")) {
											ToastUtil
													.showMessage(getString(R.string.butler_buyInfomation_PayForSuccess));
											Intent mIntent = new Intent(
													getActivity(),
													AutoActivateServiceActivity.class);
											mIntent.putExtra("paylist",
													mBuyServices);
											getActivity().startActivity(
													mIntent);
											finish();
										} else {
											ToastUtil
													.fastToast(
															getString(R.string.butler_pay_error),
															Toast.LENGTH_LONG);
										}
									}

								});

					}

					@Override
					public void invalidPaymentConfiguration() {
					}

					@Override
					public void confirmFuturePayment() {
					}

					@Override
					public void customerCanceled() {
					}

					@Override
					public void confirmNetWorkError() {
					}
				});
	}

	/**
	 * Sends no parameters; the reply arrives in getHttpData under "PAY_PWD".
	 */
	private void checkpaypwd() {
		RequestParams params = new RequestParams();
		mHttpGetDate.checkpaypwd(params, this);
	}

	// 购买接口
	public void purChase() {
		RequestParams params = new RequestParams();
		params.put("purchaseTime", mTime.getText().toString());
		// fastjson serializes the whole member list, then every double quote becomes a single
		// quote, e.g. {"a":1} is sent as {'a':1}.
		params.put("orderBeanString", JSON.toJSONString(mBuyServices)
				.replaceAll("\"", "'"));
		// moneyType is "0" for yuan and "1" for any other currency.
		if ("RMB".equals(puytype)) {
			params.put("moneyType", "0");
		} else {

			params.put("moneyType", "1");
		}

		showDialog(this);
		mHttpGetDate.purChase(params, this);
	}

	// 支付接口
	public void payMent(String orderNo) {
		RequestParams params = new RequestParams();
		params.put("orderNo", orderNo);
		// The reply is parsed according to PAY_TYPE at the time it arrives, so the type must not
		// change while the request is pending.
		params.put("payType", PAY_TYPE);
		showDialog(this);
		mHttpGetDate.payMent(params, this);
	}

	public void initView() {
		pvTime = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
		// 注：设置当前时间，默认为系统时间
		pvTime.setTime(new Date());
		// 是否循环滚动
		pvTime.setCyclic(true);
		// 设置是否可以点击取消
		pvTime.setCancelable(true);
		// 时间选择后回调
		pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {

			@Override
			public void onTimeSelect(Date date) {
				Date curDate = new Date(System.currentTimeMillis());
				// Compares millisecond timestamps with the current moment; a rejected pick leaves
				// the label at its previous date.
				if (curDate.getTime() > date.getTime()) {
					ToastUtil.fastToast("选择的日期不能早于今天", Toast.LENGTH_LONG);
				} else {
					mTime.setText(StringUtils.getTime(date));
				}
			}
		});

		// The label starts at today, so purChase always has a date to send.
		mTime.setText(StringUtils.getTime(new Date()));
	}

	@Override
	public void initDate() {

	}

	@Override
	public void initUI() {
		mNext.setVisibility(View.GONE);
		mBuyServices = new ArrayList<BuyServiceMember>();
		// The list starts with one member, so the first total equals one unit price.
		mBuyServices.add(new BuyServiceMember(serviceListItem.getId()));
		memberAdapter = new MemberAdapter(this, this, mBuyServices);
		memberAdapter.setOnNameFillListener(this);
		memberAdapter.setOnCIDFillListener(this);
		memberAdapter.setOnPassportFillListener(this);
		mReclyView.setAdapter(memberAdapter);
		// The member list itself never scrolls vertically.
		mReclyView.setLayoutManager(new LinearLayoutManager(getActivity()) {
			@Override
			public boolean canScrollVertically() {
				return false;
			}
		});
		mReclyView.setItemAnimator(new SlideInLeftAnimator(
				new OvershootInterpolator(1f)));
		mPri.setText(getDeValue(mServisePri * mBuyServices.size()) + "");

	}

	@Override
	public void initEvent() {
	}

	@Override
	public void inneritemClicked(int pos) {
		// pos must be a valid index or remove throws; after removing the only member the total
		// reads "0.00".
		mBuyServices.remove(pos);
		memberAdapter.notifyItemRemoved(pos);
		memberAdapter.notifyItemRangeChanged(pos, mBuyServices.size());
		mPri.setText(getDeValue(mServisePri * mBuyServices.size()) + "");
	}

	@Override
	public void itemClicked(int pos, boolean isCheck) {
	}

	@Override
	public void itemLongClick(int pos) {
	}

	@Override
	public void onCIDFill(int position, String sub) {
		// Positions at or past the end are ignored, so a callback for an index no longer in the
		// list does nothing.
		if (position < mBuyServices.size()) {
			mBuyServices.get(position).setIdNo(sub);
		}
	}

	@Override
	public void onNameFill(int position, String name) {
		if (position < mBuyServices.size()) {
			mBuyServices.get(position).setFullName(name);
		}
	}

	@Override
	public void onPassportFill(int position, String passport) {
		if (position < mBuyServices.size()) {
			mBuyServices.get(position).setPassportNo(passport);
		}
	}

	/**
	 * Only HTTP_CODE_SUCCESSFUL is handled for each method; any other code just dismisses the
	 * progress dialog.
	 */
	@Override
	public void getHttpData(int httpCode, Object myobObject, String method) {
		dismissDialog();
		if (method.equals("PURCHASE_ORDER")) {
			switch (httpCode) {
			case HttpGetDate.HTTP_CODE_SUCCESSFUL:
				// 到二维码页面
				try {
					OrderResult jsonResult = JSON.parseObject(
							myobObject.toString(), OrderResult.class);
					if (jsonResult.isSuccessful()) {
						// The order number is kept for the later pay and status calls; this
						// activity stays open under QrOrderActivity.
						mOrderString = jsonResult.getData().getOrderNo();
						Intent intent = new Intent(getActivity(),
								QrOrderActivity.class);
						intent.putExtra("mOrderString", mOrderString);
						intent.putExtra("mBuyServices", mBuyServices);
						intent.putExtra("puytype", puytype);
						intent.putExtra("mPri", mPri.getText());
						intent.putExtra("time", mTime.getText());
						intent.putExtra("isNeedComplete",
								serviceListItem.getIsNeedComplete());
						intent.putExtra("serviced",
								jsonResult.getData().getServiced());
						startActivity(intent);
					} else {

						ToastUtil.fastToast(jsonResult.getMessage(), Toast.LENGTH_LONG);
					}
				} catch (Exception e) {
					ToastUtil.fastToast("操作失败", Toast.LENGTH_LONG);
				}

				break;
			}
		} else if (method.equals("PAT_MENT")) {
			switch (httpCode) {
			case HttpGetDate.HTTP_CODE_SUCCESSFUL:
				try {
					// Alipay returns the order string as data, stripped of double quotes before
					// payV2; an empty string is skipped without a message. WeChat returns an
					// object for wechatPay.
					if (PAY_TYPE == 2) {
						OrderPreMentResult jsonResult = JSON.parseObject(
								myobObject.toString(), OrderPreMentResult.class);
						if (jsonResult.isSuccessful()) {
							if (!jsonResult.getData().equals("")) {
								payV2(jsonResult.getData()
										.replaceAll("\"", ""));
							}
						} else {
							ToastUtil.fastToast(jsonResult.getMessage(), Toast.LENGTH_LONG);
						}

					} else if (PAY_TYPE == 1) {
						OrderPreMentResultWechat jsonResultWechat = JSON
								.parseObject(myobObject.toString(),
										OrderPreMentResultWechat.class);
						if (jsonResultWechat.isSuccessful()) {
							if (jsonResultWechat.getData() != null) {
								wechatPay(jsonResultWechat.getData());
							}
						} else {
							ToastUtil.fastToast(jsonResultWechat.getMessage(),
									Toast.LENGTH_LONG);
						}
					}
				} catch (Exception e) {
					ToastUtil.fastToast(
							getString(R.string.th_error_get_oper), Toast.LENGTH_LONG);
				}
				break;
			}
		} else if (method.equals("CHECK_PAYSTATE")) {
			switch (httpCode) {
			case HttpGetDate.HTTP_CODE_SUCCESSFUL:
				try {
					// Parsed as OrderPreMentResult, but only the JsonResult success flag and
					// message are read.
					JsonResult jsonResult = JSON.parseObject(
							myobObject.toString(), OrderPreMentResult.class);
					if (jsonResult.isSuccessful()) {
						ToastUtil
								.fastToast(
										getString(R.string.butler_buyInfomation_PayForSuccess),
										Toast.LENGTH_LONG);
						Intent mIntent = new Intent(
								PayServiceActivity.this,
								AutoActivateServiceActivity.class);
						mIntent.putExtra("paylist", mBuyServices);
						startActivity(mIntent);
						finish();
					} else {
						ToastUtil.fastToast(jsonResult.getMessage(), Toast.LENGTH_LONG);
					}
				} catch (Exception e) {
					ToastUtil.fastToast(getString(R.string.butler_pay_error), Toast.LENGTH_LONG);
				}
				break;
			}
		} else if (method.equals("PAY_PWD")) {
			switch (httpCode) {
			case HttpGetDate.HTTP_CODE_SUCCESSFUL:
				try {
					String checked = new JSONObject(myobObject.toString())
							.getString("data");
					// Compares the data as a string, so any value other than "true", including a
					// missing one, opens PayPwdActivity.
					if (!"true".equals(checked)) {
						ActivityUtil.next(getActivity(), PayPwdActivity.class);
					}
				} catch (Exception e) {
					ToastUtil.fastToast(getString(R.string.butler_pay_error), Toast.LENGTH_LONG);
				}
				break;
			}
		}
	}

	/**
	 * Copies the prepay fields returned by the server into a PayReq; a null info shows the pay
	 * error instead.
	 */
	public void wechatPay(WechatPayInfo wechatPayInfo) {
		if (wechatPayInfo != null) {
			PayReq req = new PayReq();
			req.appId = wechatPayInfo.getAppid();
			req.partnerId = wechatPayInfo.getPartnerid();
			req.prepayId = wechatPayInfo.getPrepayid();
			req.nonceStr = wechatPayInfo.getNoncestr();
			req.timeStamp = wechatPayInfo.getTimestamp();
			req.packageValue = wechatPayInfo.getPackagevalue();
			req.sign = wechatPayInfo.getSign();
			req.extData = "app data"; // optional
			// sendReq hands the request to the WeChat app and returns without waiting for the
			// payment result.
			msgApi.sendReq(req);
		} else {
			ToastUtil.fastToast(getString(R.string.butler_pay_error), Toast.LENGTH_LONG);
		}
	}

	/**
	 * 支付宝支付业务
	 * 
	 * @param mentNo
	 */
	public void payV2(String mentNo) {
		// PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread and hands
		// its result map to mHandler.
		Runnable payRunnable = new Runnable() {

			@Override
			public void run() {
				PayTask alipay = new PayTask(PayServiceActivity.this);
				Map<String, String> result = alipay.payV2(mentNo, true);
				Log.i("msp", result.toString());

				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				mHandler.sendMessage(msg);
			}
		};

		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	// 查询订单支付状态
	public void checkPayState() {
		// Reads the stored order number and PAY_TYPE; on success the reply opens
		// AutoActivateServiceActivity and finishes this screen.
		RequestParams params = new RequestParams();
		params.put("orderNo", mOrderString);
		params.put("payType", PAY_TYPE);
		showDialog(this);
		mHttpGetDate.checkPayState(params, this);
	}

	// 判断微信是否安装且支持支付接口
	private boolean isWXAppInstalledAndSupported() {
		// 判断 微信是否安装
		return msgApi.isWXAppInstalled()
				&& msgApi.isWXAppSupportAPI();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// onStart runs on every return to the foreground; the early return keeps the receiver from
		// being registered twice.
		if (mReceiver != null) {
			return;
		}
		LocalBroadcastManager broadcastManager = LocalBroadcastManager
				.getInstance(getActivity());
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("android.intent.action.PAY_COMPL_BROADCAST");
		// Registered once; onDestroy unregisters it. The completion broadcast that WeChat payment
		// sends triggers the status check.
		mReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				checkPayState();
			}
		};
		broadcastManager.registerReceiver(mReceiver, intentFilter);
	}

	/**
	 * The "0.00" pattern always gives two decimals, e.g. 3 × 33.3 prints "99.90" and 0 prints
	 * "0.00".
	 */
	public String getDeValue(double devalue) {
		DecimalFormat df = new DecimalFormat("0.00");// 格式化小数
		return df.format(devalue);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters only if onStart registered the receiver.
		if (mReceiver != null) {
			LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
		}
		PayPalHelper.getInstance().stopPayPalService(this);
	}

}
