/*
 * Shows an order confirmation screen and runs its payment. It reads the order number, price,
 * currency and member list from the launching intent, lets the user apply a discount code, and
 * pays through WeChat, Alipay, account balance or PayPal, depending on the currency. Each step
 * sends a request through the shared HttpGetDate instance, and the replies come back to
 * getHttpData, which branches on the method string. WeChat results arrive as a local broadcast and
 * Alipay results through mHandler; both lead to checkPayState, whose server answer decides where
 * to navigate. The static PAY_TYPE holds the chosen channel from the payment sheet through the
 * request parameters to the reply handling.
 */
package com.lorvato.leadtour.views;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.loopj.android.http.RequestParams;
import com.lorvato.common.views.PayPalHelper;
import com.lorvato.leadtour.R;
import com.lorvato.leadtour.adapter.QrIrderAdapter;
import com.lorvato.leadtour.http.HttpGetDate;
import com.lorvato.leadtour.model.BuyServiceMember;
import com.lorvato.leadtour.model.JsonResult;
import com.lorvato.leadtour.model.OrderPreMentResult;
import com.lorvato.leadtour.model.OrderPreMentResultWechat;
import com.lorvato.leadtour.model.WechatPayInfo;
import com.lorvato.leadtour.patment.alipay.PayResult;
import com.lorvato.leadtour.utils.ActivityUtil;
import com.lorvato.leadtour.utils.ToastUtil;
import com.lorvato.leadtour.views.base.SoftBaseActivity;
import com.lorvato.leadtour.views.customviews.OneTwoBtnDialog;
import com.lorvato.leadtour.views.customviews.PayDorPopWIn;
import com.lorvato.leadtour.views.customviews.PopPayPwd;
import com.lorvato.leadtour.views.customviews.TakePayTypePopWin;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.Map;

import jp.wasabeef.recyclerview.animators.SlideInLeftAnimator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Passes itself as the listener for every HttpGetDate request it issues except the PayPal
 * confirmation, so all those replies arrive in getHttpData.
 */
public class QrOrderActivity extends SoftBaseActivity implements HttpGetDate.OnHttpDataListener {

    /**
     * Value of Message.what that mHandler treats as an Alipay result; payV2 posts it with the
     * result map.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Channel code used throughout: 1 WeChat, 2 Alipay, 3 balance, 4 PayPal. It is static, so a
     * choice survives into later instances of this activity, and payMent and checkPayState send it
     * to the server as payType.
     */
    public static int PAY_TYPE = 3;
    @BindView(R.id.right_layout)
    RelativeLayout mNext;
    @BindView(R.id.rcly_member)
    RecyclerView mReclyView;
    QrIrderAdapter memberAdapter;
    PayDorPopWIn paydorpopWin;
    @BindView(R.id.tv_puyytpe)
    TextView tv_puyytpe;
    @BindView(R.id.tv_puymoney)
    TextView tv_puymoney;
    @BindView(R.id.iv_puymoney)
    TextView iv_puymoney;
    @BindView(R.id.chose_use_time)
    TextView chose_use_time;
    @BindView(R.id.iv_exactness)
    ImageView iv_exactness;
    ArrayList<BuyServiceMember> mBuyServices;
    TakePayTypePopWin takeChosePopWin;
    PopPayPwd poppaypwd;
    @BindView(R.id.edt_exactness)
    EditText edt_exactness;
    @BindView(R.id.btn_exactness)
    Button btn_exactness;
    /**
     * Static amount string shown in the payment sheets and given to PayPal; a successful discount
     * code overwrites it with the server's total_price.
     */
    private static String price;
    /**
     * Only the value "1" sends a successful payment on to BindMesActivity; any other value,
     * including null, goes to HomeActivity.
     */
    private String isNeedComplete;
    HttpGetDate mHttpGetDate = HttpGetDate.getInstance();
    IWXAPI msgApi;
    /**
     * Order number from the intent. Both buy buttons refuse to pay while it equals the empty
     * string, and it is the orderNo parameter of every payment, state check and discount request.
     */
    private String mOrderString = "";
    private String serviced = "";
    /**
     * Replaced in setContentView by the intent's value. "RMB" selects the WeChat/Alipay/balance
     * sheet, "DOR" selects the balance/PayPal sheet, and any other value opens no sheet.
     */
    private String puytype = "RMB";
    double mServisePri = 0;
    /**
     * Non-null exactly while the payment broadcast receiver is registered, which lets onStart
     * register only once and onDestroy unregister only when needed.
     */
    private BroadcastReceiver mReceiver;
    /**
     * Click handler for the balance/PayPal sheet. The balance and PayPal rows only record the
     * choice and redraw the sheet; the buy button acts on whichever choice is current.
     */
    private View.OnClickListener dpronClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.bt_dorbuy:
                    //支付订单
                    if (!mOrderString.equals("")) {
                        // Balance first asks the server whether a payment password exists (reply
                        // "PAY_PWD"); PayPal goes straight to the PayPal flow, whose result
                        // returns through onActivityResult.
                        if (PAY_TYPE == 3) {
                            checkpaypwd();
                        } else if (PAY_TYPE == 4) {
                            // The item description is the order number with an "order:" prefix,
                            // e.g. order "A1" becomes "order:A1", and the amount is the current
                            // price string.
                            PayPalHelper.getInstance().doPayPalPay(getActivity(), PayPalHelper.getInstance().getThingToBuy(price, "order:" + mOrderString));
                        }
                    } else {
                        ToastUtil.fastToast("订单号错误", Toast.LENGTH_LONG);
                    }
                    break;
                case R.id.tx_ye_pay:
                    PAY_TYPE = 3;
                    paydorpopWin.viewType(PAY_TYPE);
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
    /**
     * Click handler for the payment-password popup: the forgot link offers to open
     * ForgetPayPwdActivity, and the clear icon empties the entered password and closes the popup.
     */
    private View.OnClickListener pwdClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_forgetpwd:
                    OneTwoBtnDialog.Builder builder = new OneTwoBtnDialog.Builder(getActivity());
                    builder.setContent("是否去设置支付密码?");
                    builder.showbtnnum(2);
                    builder.setBtnlefttext("确定");
                    builder.setBtnrighttext("取消");
                    builder.setListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            // Index 0 opens ForgetPayPwdActivity; any other index only closes the
                            // dialog, which was already dismissed above.
                            switch (i) {
                                case 0:
                                    //确定
                                    ActivityUtil.next(getActivity(), ForgetPayPwdActivity.class);
                                    break;
                            }

                        }
                    });
                    OneTwoBtnDialog dialog = builder.create();
                    dialog.show();
                    break;
                case R.id.iv_clear:
                    poppaypwd.clearpwd();
                    poppaypwd.dismiss();
                    break;
            }
        }
    };


    /**
     * Reads the intent extras here, before initUI builds the list from mBuyServices. The intent
     * must carry a non-null puytype and a numeric price string, or the code below throws.
     */
    @Override
    public void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_qrorder);
        ButterKnife.bind(this);
        setTitle(getString(R.string.butler_buyInfomation_MakeSureTheOrder));
        puytype = getIntent().getStringExtra("puytype");
        mOrderString = getIntent().getStringExtra("mOrderString");
        price = getIntent().getStringExtra("mPri");
        mBuyServices = (ArrayList<BuyServiceMember>) getIntent().getSerializableExtra("mBuyServices");
        chose_use_time.setText(getIntent().getStringExtra("time"));
        isNeedComplete = getIntent().getStringExtra("isNeedComplete");
        serviced = getIntent().getStringExtra("serviced");

        // "RMB" shows a ¥ sign and any other currency a $ sign. With price "12.50" and RMB, the
        // header reads "(<order amount label>: ¥12.50)" and the amount field reads 12.50.
        if (puytype.equals("RMB")) {
            mServisePri = Double.parseDouble(price);
            tv_puyytpe.setText("(" + getString(R.string.butler_buyInfomation_TheOrderAmount) + ": ¥" + price + ")");
            tv_puymoney.setText(price);
            iv_puymoney.setText("¥");
        } else {
            mServisePri = Double.parseDouble(price);
            tv_puyytpe.setText("(" + getString(R.string.butler_buyInfomation_TheOrderAmount) + ": $" + price + ")");
            tv_puymoney.setText(price);
            iv_puymoney.setText("$");
        }
        // The WeChat API object is registered here so that isWXAppInstalledAndSupported and
        // wechatPay can use it later.
        msgApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        msgApi.registerApp("YOUR_WECHAT_APP_ID");
        // Starts the PayPal service up front so the DOR sheet can launch a PayPal payment at any
        // time.
        PayPalHelper.getInstance().startPayPalService(this);
    }

    @Override
    public void initDate() {

    }

    /**
     * The top-right action is hidden, and the member list is read-only and cannot scroll
     * vertically.
     */
    @Override
    public void initUI() {
        mNext.setVisibility(View.GONE);
        memberAdapter = new QrIrderAdapter(this, mBuyServices);
        mReclyView.setAdapter(memberAdapter);
        mReclyView.setLayoutManager(new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // New rows slide in from the left with an overshoot tension of 1.
        mReclyView.setItemAnimator(new SlideInLeftAnimator(new OvershootInterpolator(1f)));
    }

    @Override
    public void initEvent() {

    }

    /**
     * bt_buy opens the payment sheet for the current currency, left_layout closes the screen, and
     * btn_exactness submits the discount code.
     */
    @OnClick({R.id.bt_buy, R.id.left_layout, R.id.btn_exactness})
    public void viewClick(View view) {
        switch (view.getId()) {
            case R.id.bt_buy:
                showPopFormBottom(mReclyView, price);
                break;
            case R.id.left_layout:
                finish();
                break;
            case R.id.btn_exactness:
                useAgent();
                break;
        }
    }

    /**
     * 弹框
     */
    public void showPopFormBottom(View view, String price) {
        // "RMB" offers WeChat, Alipay and balance; "DOR" offers balance and PayPal. The sheet
        // opens with the current PAY_TYPE, which may carry over from an earlier order; a method
        // the sheet does not offer becomes the balance (3).
        if (puytype.equals("RMB")) {
            if (PAY_TYPE == 4) PAY_TYPE = 3;
            takeChosePopWin = new TakePayTypePopWin(this, onClickListener, price);
            takeChosePopWin.showAtLocation(view, Gravity.CENTER, 0, 0);
            takeChosePopWin.viewType(PAY_TYPE);
        } else if (puytype.equals("DOR")) {
            if (PAY_TYPE != 4) PAY_TYPE = 3;
            paydorpopWin = new PayDorPopWIn(this, dpronClickListener, price);
            paydorpopWin.showAtLocation(view, Gravity.CENTER, 0, 0);
            paydorpopWin.viewType(PAY_TYPE);
        }

    }

    /**
     * 微信支付
     *
     * @param wechatPayInfo
     */
    public void wechatPay(WechatPayInfo wechatPayInfo) {
        //调起微信支付
        if (wechatPayInfo != null) {
            // Copies the server's prepay fields one for one into the WeChat request. The outcome
            // is not returned here but arrives later as the payment broadcast handled in onStart.
            PayReq req = new PayReq();
            req.appId = wechatPayInfo.getAppid();
            req.partnerId = wechatPayInfo.getPartnerid();
            req.prepayId = wechatPayInfo.getPrepayid();
            req.nonceStr = wechatPayInfo.getNoncestr();
            req.timeStamp = wechatPayInfo.getTimestamp();
            req.packageValue = wechatPayInfo.getPackagevalue();
            req.sign = wechatPayInfo.getSign();
            req.extData = "app data";
            msgApi.sendReq(req);
        } else {
            ToastUtil.fastToast("支付失败", Toast.LENGTH_LONG);
        }

    }


    /**
     * Click handler for the WeChat/Alipay/balance sheet. The channel rows set PAY_TYPE and redraw
     * the selection; only the buy button starts a payment.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_wechat_pay: //微信支付
                    PAY_TYPE = 1;
                    takeChosePopWin.viewType(PAY_TYPE);
                    break;
                case R.id.tx_zfb_pay:   //支付宝支付
                    PAY_TYPE = 2;
                    takeChosePopWin.viewType(PAY_TYPE);
                    break;
                case R.id.ll_yepay: //余额支付
                    PAY_TYPE = 3;
                    takeChosePopWin.viewType(PAY_TYPE);
                    break;
                case R.id.bt_buy: //购买
                    //支付订单
                    if (!mOrderString.equals("")) {
                        // WeChat needs the app to be installed and to support the API before the
                        // prepay request is sent. WeChat and Alipay both call payMent, and
                        // getHttpData later splits the reply by PAY_TYPE; balance goes to the
                        // password check instead.
                        if (PAY_TYPE == 1) {
                            if (!isWXAppInstalledAndSupported()) {
                                ToastUtil.fastToast("您的手机未安装微信或者微信版本不支持", Toast.LENGTH_LONG);
                            } else {
                                //调起微信支付
                                payMent(mOrderString);
                            }
                        } else if (PAY_TYPE == 2) {
                            //调起支付宝支付
                            payMent(mOrderString);
                        } else if (PAY_TYPE == 3) {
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
     * 注册广播接收器
     */
    @Override
    protected void onStart() {
        // The receiver stays registered through onStop and is removed only in onDestroy, so a
        // payment broadcast that arrives while the screen is hidden still triggers checkPayState.
        super.onStart();
        // 只注册一次，避免每次回到页面都重复注册
        if (mReceiver != null) {
            return;
        }
        // Any local broadcast with the PAY_COMPL_BROADCAST action makes the app ask the server for
        // the order's payment state; the broadcast's extras are not read.
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.PAY_COMPL_BROADCAST");
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                checkPayState();
            }
        };
        broadcastManager.registerReceiver(mReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        // Unregisters from the same LocalBroadcastManager that onStart used and clears the field
        // so the receiver is never unregistered twice.
        if (mReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
            mReceiver = null;
        }
        super.onDestroy();
    }


    /**
     * 处理支付宝支付结果
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        // Created as a field while the activity is constructed, so it runs on the main thread;
        // that lets it show a toast and start the state check from a result produced on the
        // background pay thread.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    // The status string from the Alipay result map decides the path. Only success
                    // asks the server to confirm the payment; any other status, cancellation
                    // included, shows a failure toast.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        //支付完成根据后台判断支付状态
                        checkPayState();
                    } else {
                        Toast.makeText(getActivity(), "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * 支付完成根据后台判断支付状态
     */
    public void checkPayState() {
        // Sends the order number with the current PAY_TYPE so the server checks the matching
        // channel; the reply arrives as "CHECK_PAYSTATE".
        RequestParams params = new RequestParams();
        params.put("orderNo", mOrderString);
        params.put("payType", PAY_TYPE);
        showDialog(this);
        mHttpGetDate.checkPayState(params, this);
    }


    /**
     * 调起支付宝支付返回支付结果
     *
     * @param mentNo 后台返回的字符串
     */
    public void payV2(final String mentNo) {
        // PayTask.payV2 returns only when the Alipay flow ends, so it runs on a new thread. Its
        // result map travels back to mHandler inside a Message tagged SDK_PAY_FLAG.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(QrOrderActivity.this);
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

    /**
     * True only if WeChat is installed and also supports the API in use; either check failing
     * blocks WeChat payment.
     */
    private boolean isWXAppInstalledAndSupported() {

        return msgApi.isWXAppInstalled() && msgApi.isWXAppSupportAPI();
    }

    /**
     * Sends no parameters and opens no progress dialog; the reply "PAY_PWD" decides between the
     * password popup and PayPwdActivity.
     */
    private void checkpaypwd() {
        RequestParams params = new RequestParams();
        mHttpGetDate.checkpaypwd(params, this);
    }

    /**
     * 支付请求
     */
    public void payMent(String orderNo) {
        // The same request serves WeChat and Alipay; the reply "PAT_MENT" is parsed as the Alipay
        // or the WeChat form according to PAY_TYPE when it arrives.
        RequestParams params = new RequestParams();
        params.put("orderNo", orderNo);
        params.put("payType", PAY_TYPE);
        showDialog(this);
        mHttpGetDate.payMent(params, this);
    }

    /**
     * Submits the text in the code field together with the order number; on success the reply
     * "USEAGENT" replaces the displayed and payable amount.
     */
    public void useAgent() {
        RequestParams params = new RequestParams();
        params.put("orderNo", mOrderString);
        params.put("code", edt_exactness.getText());
        showDialog(this);
        mHttpGetDate.useAgent(params, this);
    }

    /**
     * Every activity result goes to PayPalHelper, which decides from the request and result codes
     * whether it is a PayPal result. Only confirmSuccess has any effect; cancel, network and
     * configuration callbacks leave the screen unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        PayPalHelper.getInstance().confirmPayResult(this, requestCode, resultCode, data, new PayPalHelper.DoResult() {
            @Override
            public void confirmSuccess(JSONObject response) {
                String id = "";
                try {
                    // If the response has no "id", the exception is printed and the empty id is
                    // still sent to the server.
                    id = response.getString("id");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                //支付成功 把支付结果id交给后台处理
                RequestParams params = new RequestParams();
                params.put("id", id);
                showDialog(getActivity());
                // Uses its own listener instead of getHttpData, so this reply bypasses the
                // method-string branching below.
                mHttpGetDate.paypalid(params, new HttpGetDate.OnHttpDataListener() {
                    @Override
                    public void getHttpData(int httpCode, Object myobObject, String method) {
                        dismissDialog();
                        // Success needs both the successful HTTP code and the method "paypal"; any
                        // other combination shows a failure toast.
                        if (httpCode == HttpGetDate.HTTP_CODE_SUCCESSFUL && method.equals("paypal")) {
                            ToastUtil.showMessage("支付成功");
                            //支付成功
                            if ("1".equals(isNeedComplete)) {
                                // Follows the same completion path as CHECK_PAYSTATE, except that
                                // the update broadcast is sent before HomeActivity starts.
                                Intent mIntent = new Intent(getActivity(), BindMesActivity.class);
                                mIntent.putExtra("paylist", mBuyServices);
                                mIntent.putExtra("serviced", serviced);
                                getActivity().startActivity(mIntent);
                                getActivity().finish();
                            } else {
                                Intent intent = new Intent("android.intent.action.UPDATE_BROADCAST");
                                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                                Intent mIntent = new Intent(getActivity(), HomeActivity.class);
                                getActivity().startActivity(mIntent);
                                getActivity().finish();
                            }

                        } else {
                            ToastUtil.showMessage("支付失败");
                        }
                    }

                });
            }


            @Override
            public void confirmNetWorkError() {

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

        });
    }

    /**
     * Closes the progress dialog first and then branches on the method string. Each branch reacts
     * only to HttpGetDate.HTTP_CODE_SUCCESSFUL, so any other code just closes the dialog.
     */
    @Override
    public void getHttpData(int httpCode, Object myobObject, String method) {
        dismissDialog();
        if (method.equals("PAY_PWD")) {
            switch (httpCode) {
                case HttpGetDate.HTTP_CODE_SUCCESSFUL:
                    try {
                        // The reply's "data" field must be the string "true" for the password
                        // popup to open; any other value, including "false", sends the user to
                        // PayPwdActivity.
                        JSONObject jobj = new JSONObject(myobObject.toString());
                        String checked = jobj.getString("data");
                        if ("true".equals(checked)) {
                            //已设置支付密码
                            poppaypwd = new PopPayPwd(getActivity(), pwdClickListener, mOrderString,
                                    mBuyServices, isNeedComplete, serviced);
                            // Whichever payment sheet is open is closed behind the password popup;
                            // the null checks allow for a sheet that was never created.
                            poppaypwd.showAtLocation(mReclyView, Gravity.CENTER, 0, 0);
                            if (takeChosePopWin != null) {
                                takeChosePopWin.dismiss();
                            }
                            if (paydorpopWin != null) {
                                paydorpopWin.dismiss();
                            }
                        } else {
                            //未设置支付密码
                            //跳到设置支付密码
                            ActivityUtil.next(getActivity(), PayPwdActivity.class);
                        }
                    } catch (Exception e) {
                        ToastUtil.fastToast("支付失败", Toast.LENGTH_LONG);
                    }
                    break;
            }
        } else if (method.equals("PAT_MENT")) {
            // The prepay reply's format depends on PAY_TYPE: a string for Alipay, a WeChatPayInfo
            // object for WeChat. For any other PAY_TYPE the reply is ignored.
            switch (httpCode) {
                case HttpGetDate.HTTP_CODE_SUCCESSFUL:
                    try {
                        if (PAY_TYPE == 2) {
                            OrderPreMentResult jsonResult = JSON.parseObject(myobObject.toString(), OrderPreMentResult.class);
                            if (jsonResult.isSuccessful()) {
                                if (!jsonResult.getData().equals("")) {
                                    // Strips every double quote from the order string before it
                                    // goes to Alipay, e.g. "\"abc\"" becomes abc; an empty data
                                    // string starts nothing.
                                    payV2(jsonResult.getData().replaceAll("\"", ""));
                                }
                            } else {
                                ToastUtil.fastToast(jsonResult.getMessage(), Toast.LENGTH_LONG);
                            }
                        } else if (PAY_TYPE == 1) {
                            OrderPreMentResultWechat jsonResultWechat = JSON.parseObject(myobObject.toString(), OrderPreMentResultWechat.class);
                            if (jsonResultWechat.isSuccessful()) {
                                // A successful reply with null data starts no WeChat payment and
                                // shows no message.
                                if (jsonResultWechat.getData() != null) {
                                    wechatPay(jsonResultWechat.getData());
                                }
                            } else {
                                ToastUtil.fastToast(jsonResultWechat.getMessage(), Toast.LENGTH_LONG);
                            }
                        }
                    } catch (Exception e) {
                        ToastUtil.fastToast("操作失败", Toast.LENGTH_LONG);
                    }
                    break;
            }

        } else if (method.equals("CHECK_PAYSTATE")) {
            // Only isSuccessful and getMessage are read, so parsing into OrderPreMentResult and
            // holding it as a JsonResult is enough.
            switch (httpCode) {
                case HttpGetDate.HTTP_CODE_SUCCESSFUL:
                    try {
                        JsonResult jsonResult = JSON.parseObject(myobObject.toString(), OrderPreMentResult.class);
                        if (jsonResult.isSuccessful()) {
                            ToastUtil.fastToast("支付成功", Toast.LENGTH_LONG);
                            //支付成功
                            if ("1".equals(isNeedComplete)) {
                                // A "1" in isNeedComplete sends the member list and serviced value
                                // on to BindMesActivity. Otherwise HomeActivity starts and the
                                // update broadcast goes out; both paths close this screen.
                                Intent mIntent = new Intent(getActivity(), BindMesActivity.class);
                                mIntent.putExtra("paylist", mBuyServices);
                                mIntent.putExtra("serviced", serviced);
                                getActivity().startActivity(mIntent);
                                getActivity().finish();
                            } else {
                                Intent mIntent = new Intent(getActivity(), HomeActivity.class);
                                getActivity().startActivity(mIntent);
                                Intent intent = new Intent("android.intent.action.UPDATE_BROADCAST");
                                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                                getActivity().finish();
                            }
                        } else {
                            ToastUtil.fastToast(jsonResult.getMessage(), Toast.LENGTH_LONG);
                        }
                    } catch (Exception e) {
                        ToastUtil.fastToast("支付失败", Toast.LENGTH_LONG);
                    }
                    break;
            }
        } else if (method.equals("USEAGENT")) {
            // Any parse failure, including a missing data object or total_price, shows the
            // coupon-not-usable toast and leaves the amount unchanged.
            switch (httpCode) {
                case HttpGetDate.HTTP_CODE_SUCCESSFUL:
                    try {
                        JsonResult jsonResult = JSON.parseObject(myobObject.toString(), JsonResult.class);
                        if (jsonResult.isSuccessful()) {
                            JSONObject jobj = new JSONObject(myobObject.toString());
                            JSONObject jobj1 = jobj.getJSONObject("data");
                            // The new total updates both the display and the static price used by
                            // the payment sheets and PayPal; the tick shows and the code button
                            // stops responding, so a code applies once per screen.
                            tv_puymoney.setText(jobj1.getString("total_price"));
                            iv_exactness.setVisibility(View.VISIBLE);
                            btn_exactness.setClickable(false);
                            price = jobj1.getString("total_price");
                        } else {
                            ToastUtil.fastToast(jsonResult.getMessage(), Toast.LENGTH_LONG);
                        }
                    } catch (Exception e) {
                        ToastUtil.fastToast("优惠券不可用", Toast.LENGTH_LONG);
                    }
                    break;
            }
        }
    }
}
