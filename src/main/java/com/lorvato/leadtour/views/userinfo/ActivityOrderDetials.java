/*
 * Shows one order's details and lets the user pay for it. The name, number, time, count and price
 * come from the launch intent, and a server call adds the validity period and status. The pay
 * button opens a popup chosen by currency: RMB offers WeChat, Alipay or balance, and DOR offers
 * PayPal or balance. Clicks in the popup set the static PAY_TYPE, and its buy button sends the
 * order to the matching flow. Alipay results come back through mHandler and are confirmed by
 * checkPayState, and PayPal results come back through onActivityResult.
 */
package com.lorvato.leadtour.views.userinfo;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.loopj.android.http.RequestParams;
import com.lorvato.common.model.OrderDatabean;
import com.lorvato.common.model.OrderDetailstBean;
import com.lorvato.common.views.PayPalHelper;
import com.lorvato.leadtour.R;
import com.lorvato.leadtour.http.HttpGetDate;
import com.lorvato.leadtour.model.BuyServiceMember;
import com.lorvato.leadtour.model.JsonResult;
import com.lorvato.leadtour.model.OrderPreMentResult;
import com.lorvato.leadtour.model.OrderPreMentResultWechat;
import com.lorvato.leadtour.model.WechatPayInfo;
import com.lorvato.leadtour.patment.alipay.PayResult;
import com.lorvato.leadtour.utils.ActivityUtil;
import com.lorvato.leadtour.utils.ToastUtil;
import com.lorvato.leadtour.views.BindMesActivity;
import com.lorvato.leadtour.views.ForgetPayPwdActivity;
import com.lorvato.leadtour.views.HomeActivity;
import com.lorvato.leadtour.views.PayPwdActivity;
import com.lorvato.leadtour.views.base.SoftBaseActivity;
import com.lorvato.leadtour.views.customviews.PayDorPopWIn;
import com.lorvato.leadtour.views.customviews.PopPayPwd;
import com.lorvato.leadtour.views.customviews.TakePayTypePopWin;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Order detail and payment screen. Fields set in setContentView (price, moneytype, mOrderString,
 * msgApi) must be in place before any popup or payment call, because every handler below reads
 * them.
 */
public class ActivityOrderDetials extends SoftBaseActivity {
    @BindView(R.id.right_layout)
    RelativeLayout right_layout;
    @BindView(R.id.tv_orderdetails_name)
    TextView tv_orderdetails_name;
    @BindView(R.id.tv_orderdetails_id)
    TextView tv_orderdetails_id;
    @BindView(R.id.tv_orderdetails_starttime)
    TextView tv_orderdetails_starttime;
    @BindView(R.id.tv_orderdetails_endtime)
    TextView tv_orderdetails_endtime;
    @BindView(R.id.tv_orderdetails_num)
    TextView tv_orderdetails_num;
    @BindView(R.id.tv_order_money)
    TextView tv_order_money;
    @BindView(R.id.btn_order_pay)
    Button btn_order_pay;
    @BindView(R.id.tv_orderdetails_status)
    TextView tv_orderdetails_status;
    @BindView(R.id.lly_pay)
    LinearLayout lly_pay;
    TakePayTypePopWin takeChosePopWin;
    /**
     * The what code that payV2's worker thread puts on its Message; mHandler only acts on messages
     * carrying this code.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Holds the "orderno" extra once setContentView runs. Both buy handlers refuse to pay while it
     * equals "".
     */
    private String mOrderString = "";
    HttpGetDate mHttpGetDate = HttpGetDate.getInstance();
    /**
     * Static, so it is shared by every instance and kept between launches: the last method picked
     * is preselected next time, after showPopFormBottom adjusts it. It is also sent as "payType"
     * by payMent and checkPayState.
     */
    public static int PAY_TYPE = 1; // 1微信支付  2支付宝支付  3余额支付  4PayPal支付
    PayDorPopWIn paydorpopWin;
    private String price;
    /**
     * Either "RMB" or "DOR", set from the "moneytype" extra; showPopFormBottom uses it to choose
     * which popup to show.
     */
    private String moneytype;
    /**
     * Read only after a PayPal confirmation, where it chooses between BindMesActivity and
     * HomeActivity.
     */
    private String isNeedComplete = "0";//是否需要完善认证信息  0是不需要   1是需要
    /**
     * Handed to PopPayPwd and, as the "paylist" extra, to BindMesActivity.
     */
    ArrayList<BuyServiceMember> mBuyServices;

    private String serviced = "";

    @Override
    public void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activityorderdetails);
        ButterKnife.bind(this);
        setTitle("订单详情");
        right_layout.setVisibility(View.GONE);
        Intent intent = getIntent();
        tv_orderdetails_name.setText(intent.getStringExtra("name"));
        tv_orderdetails_id.setText(intent.getStringExtra("orderno"));
        tv_orderdetails_starttime.setText(intent.getStringExtra("ordertime"));
        tv_orderdetails_num.setText(intent.getStringExtra("count"));

        if ("0".equals(intent.getStringExtra("moneytype"))) {
            tv_order_money.setText("¥" + intent.getStringExtra("price"));
            moneytype = "RMB";
        } else {
            tv_order_money.setText("$" + intent.getStringExtra("price"));
            moneytype = "DOR";
        }
        price = intent.getStringExtra("price");
        mOrderString = intent.getStringExtra("orderno");
        // The WeChat client must be created and registered before isWXAppInstalledAndSupported or
        // wechatPay use msgApi.
        msgApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        msgApi.registerApp("YOUR_WECHAT_APP_ID");

        String id = intent.getStringExtra("id");


        // The server supplies the purchase period and status, which the intent does not carry.
        gethttp(id);
    }


    @Override
    public void initDate() {

    }

    /**
     * Back closes the screen. Pay opens the currency popup anchored to lly_orderdetail, with the
     * price text from the intent.
     */
    @OnClick({R.id.left_layout, R.id.btn_order_pay})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.left_layout:
                finish();
                break;
            case R.id.btn_order_pay:
                showPopFormBottom(getActivity().findViewById(R.id.lly_orderdetail), "" + price);
                break;
            default:
                break;
        }
    }

    @Override
    public void initUI() {

    }

    @Override
    public void initEvent() {

    }

    /**
     * Shows a loading dialog and closes it on any reply. Only a success code updates the views;
     * other codes leave the end time and status blank.
     */
    private void gethttp(String id) {
        showDialog(this);

        HttpGetDate mHttpGetDate = HttpGetDate.getInstance();
        RequestParams params = new RequestParams();
        params.put("id", id);
        mHttpGetDate.queryOrdersDetails(params, new HttpGetDate.OnHttpDataListener() {
            @Override
            public void getHttpData(int httpCode, Object myobObject, String method) {
                dismissDialog();
                switch (httpCode) {
                    case HttpGetDate.HTTP_CODE_SUCCESSFUL:
                        OrderDetailstBean listbean = JSON.parseObject(myobObject.toString(),
                                OrderDetailstBean.class);
                        if (listbean.getData() != null) {
                            // Only the first record of the returned list is shown.
                            OrderDatabean bean = listbean.getData().get(0);

                            // Shows the period as "purchase time - end date".
                            tv_orderdetails_endtime.setText(bean.getPurchase_time() + " - " + bean.getEnd_date());
                            // Status "1" shows 有效 (valid); any other value shows 无效 (invalid).
                            if (bean.getStatus().equals("1")) {
                                tv_orderdetails_status.setText("有效");
                            } else {
                                tv_orderdetails_status.setText("无效");
                            }
                        }

                        break;
                }
            }
        });
    }

    /**
     * 支付
     */
    public void payMent(String orderNo) {
        // Sends the order number and the current PAY_TYPE. The reply shape depends on that type: 2
        // expects an Alipay order string, and any other value is parsed as WeChat pay info. Only
        // the WeChat (1) and Alipay (2) buy paths call this.
        HttpGetDate mHttpGetDate = HttpGetDate.getInstance();
        RequestParams params1 = new RequestParams();

        params1.put("orderNo", orderNo);
        params1.put("payType", PAY_TYPE);
        showDialog(this);
        mHttpGetDate.payMent(params1, new HttpGetDate.OnHttpDataListener() {
            @Override
            public void getHttpData(int httpCode, Object myobObject, String method) {
                dismissDialog();
                switch (httpCode) {
                    case HttpGetDate.HTTP_CODE_SUCCESSFUL:
                        try {
                            if (PAY_TYPE == 2) {
                                OrderPreMentResult jsonResult = JSON.parseObject(myobObject.toString(),
                                        OrderPreMentResult.class);
                                if (jsonResult.isSuccessful()) {
                                    if (!jsonResult.getData().equals("")) {
                                        // Every double quote is removed from the returned order
                                        // string before it goes to the Alipay SDK. An empty string
                                        // starts no payment.
                                        payV2(jsonResult.getData().replaceAll("\"", ""));
                                    }
                                } else {
                                    ToastUtil.fastToast(jsonResult.getMessage(), Toast.LENGTH_LONG);
                                }
                            } else {
                                OrderPreMentResultWechat jsonResultWechat = JSON.parseObject(
                                        myobObject.toString(), OrderPreMentResultWechat.class);
                                if (jsonResultWechat.isSuccessful()) {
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
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Picks the popup by currency. If moneytype were neither "RMB" nor "DOR", nothing would be
     * shown. A PAY_TYPE the popup does not offer becomes the balance (3).
     */
    public void showPopFormBottom(View view, String price) {
        if (moneytype.equals("RMB")) {
            // PayPal is not offered in the RMB popup. For example, a last choice of 4 becomes 3
            // (balance), while 1 or 2 is kept.
            if (PAY_TYPE == 4) PAY_TYPE = 3;
            takeChosePopWin = new TakePayTypePopWin(this, onClickListener, price);
            takeChosePopWin.showAtLocation(view, Gravity.CENTER, 0, 0);
            // Called after the popup is shown so the current PAY_TYPE row is highlighted.
            takeChosePopWin.viewType(PAY_TYPE);
        } else if (moneytype.equals("DOR")) {
            // The DOR popup only offers 4 and 3. For example, a last choice of 1 (WeChat) becomes
            // 3, and 4 is kept.
            if (PAY_TYPE != 4) PAY_TYPE = 3;
            paydorpopWin = new PayDorPopWIn(this, dpronClickListener, price);
            paydorpopWin.showAtLocation(view, Gravity.CENTER, 0, 0);
            paydorpopWin.viewType(PAY_TYPE);
        }

    }

    /**
     * 监听微信支付点击
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {

        // Option rows only record the choice and re-highlight it; bt_buy dispatches on whatever
        // PAY_TYPE holds at that moment.
        @Override
        public void onClick(View view) {

            switch (view.getId()) {
                case R.id.ll_wechat_pay:
                    PAY_TYPE = 1;
                    takeChosePopWin.viewType(PAY_TYPE);
                    break;
                case R.id.tx_zfb_pay:
                    PAY_TYPE = 2;
                    takeChosePopWin.viewType(PAY_TYPE);
                    break;
                case R.id.ll_yepay:
                    PAY_TYPE = 3;
                    takeChosePopWin.viewType(PAY_TYPE);
                    break;
                case R.id.bt_buy:
                    if (!mOrderString.equals("")) {
                        // WeChat needs the app installed and a supported API level, so the server
                        // order is not created otherwise.
                        if (PAY_TYPE == 1) {
                            if (!isWXAppInstalledAndSupported()) {
                                ToastUtil.fastToast("您的手机未安装微信或者微信版本不支持", Toast.LENGTH_LONG);
                                return;
                            }
                            payMent(mOrderString);
                        } else if (PAY_TYPE == 2) {
                            payMent(mOrderString);
                        } else if (PAY_TYPE == 3) {
                            // Balance payment skips payMent and goes through the pay-password
                            // check.
                            checkpaypwd();

                        }
                    } else {
                        ToastUtil.fastToast("订单号错误", Toast.LENGTH_LONG);
                    }
                    break;
            }
        }
    };

    private View.OnClickListener pwdClickListener = new View.OnClickListener() {

        // Handles the password popup: the clear icon wipes the typed password and closes it, and
        // the forgot link opens ForgetPayPwdActivity.
        @Override
        public void onClick(View view) {

            switch (view.getId()) {
                case R.id.iv_clear:
                    poppaypwd.clearpwd();
                    poppaypwd.dismiss();
                    break;
                case R.id.tv_forgetpwd:
                    ActivityUtil.next(getActivity(), ForgetPayPwdActivity.class);
                    break;
            }
        }
    };

    /**
     * 监听DOR支付点击
     */
    private View.OnClickListener dpronClickListener = new View.OnClickListener() {

        // The DOR popup handler: PayPal and balance rows set PAY_TYPE to 4 or 3, and bt_dorbuy
        // dispatches on it.
        @Override
        public void onClick(View view) {

            switch (view.getId()) {
                case R.id.paypal_pay:
                    PAY_TYPE = 4;
                    paydorpopWin.viewType(PAY_TYPE);
                    break;
                case R.id.tx_ye_pay:
                    PAY_TYPE = 3;
                    paydorpopWin.viewType(PAY_TYPE);
                    break;
                case R.id.bt_dorbuy:
                    if (!mOrderString.equals("")) {
                        if (PAY_TYPE == 3) {
                            checkpaypwd();

                        } else if (PAY_TYPE == 4) {//PayPal支付
                            // Starts the PayPal payment for the intent price, described as
                            // "order:" plus the order number; the outcome arrives in
                            // onActivityResult.
                            PayPalHelper.getInstance().doPayPalPay(getActivity(),
                                    PayPalHelper.getInstance().getThingToBuy(
                                            price, "order:" + mOrderString));
                        }
                    } else {
                        ToastUtil.fastToast("订单号错误", Toast.LENGTH_LONG);
                    }
                    break;
            }
        }
    };

    /**
     * Created again each time checkpaypwd learns a pay password exists.
     */
    PopPayPwd poppaypwd;

    /**
     * Asks the server whether a pay password is set, with no loading dialog. The reply is used
     * only when its method is "PAY_PWD" and the code is success. Data "true" shows the password
     * popup over lly_pay and closes whichever selection popup exists. Any other value opens
     * PayPwdActivity, and a parse failure shows 支付失败 (payment failed).
     */
    private void checkpaypwd() {
        RequestParams params1 = new RequestParams();
        mHttpGetDate.checkpaypwd(params1, new HttpGetDate.OnHttpDataListener() {
            @Override
            public void getHttpData(int httpCode, Object myobObject, String method) {
                if (method.equals("PAY_PWD")) {
                    switch (httpCode) {
                        case HttpGetDate.HTTP_CODE_SUCCESSFUL:
                            try {

                                JSONObject jsonobj = new JSONObject(myobObject.toString());
                                String checked = jsonobj.getString("data");
                                if ("true".equals(checked)) {
                                    poppaypwd = new PopPayPwd(getActivity(), pwdClickListener, mOrderString, mBuyServices, null, null);
                                    poppaypwd.showAtLocation(lly_pay, Gravity.CENTER, 0, 0);
                                    if (takeChosePopWin != null) {
                                        takeChosePopWin.dismiss();
                                    }
                                    if (paydorpopWin != null) {
                                        paydorpopWin.dismiss();
                                    }
                                } else {
                                    ActivityUtil.next(getActivity(), PayPwdActivity.class);
                                }
                            } catch (Exception e) {
                                ToastUtil.fastToast("支付失败", Toast.LENGTH_LONG);
                            }
                            break;
                    }
                }
            }
        });


    }

    /**
     * 微信API，用于发起支付
     */
    IWXAPI msgApi;

    /**
     * Copies the server's prepay fields into a PayReq and sends it through the registered msgApi.
     * A null info shows 支付失败 instead.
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
            msgApi.sendReq(req);
        } else {
            ToastUtil.fastToast("支付失败", Toast.LENGTH_LONG);
        }

    }

    /**
     * 判断手机是否安装微信版本
     */
    private boolean isWXAppInstalledAndSupported() {
        // Both conditions must hold, so an installed but too-old app also counts as unsupported.
        return msgApi.isWXAppInstalled()
                && msgApi.isWXAppSupportAPI();
    }

    /**
     * 检测支付状态
     */
    public void checkPayState() {
        // Asks the server to confirm the order was paid with the current PAY_TYPE. On success it
        // toasts 支付成功 (payment succeeded) and closes the screen; otherwise it shows the server's
        // message, and a parse failure shows 支付失败.
        HttpGetDate mHttpGetDate = HttpGetDate.getInstance();
        RequestParams params1 = new RequestParams();

        params1.put("orderNo", mOrderString);
        params1.put("payType", PAY_TYPE);
        showDialog(this);
        mHttpGetDate.checkPayState(params1, new HttpGetDate.OnHttpDataListener() {
            @Override
            public void getHttpData(int httpCode, Object myobObject, String method) {
                dismissDialog();
                switch (httpCode) {
                    case HttpGetDate.HTTP_CODE_SUCCESSFUL:
                        try {
                            JsonResult jsonResult = JSON.parseObject(myobObject.toString(),
                                    OrderPreMentResult.class);
                            if (jsonResult.isSuccessful()) {
                                ToastUtil.fastToast("支付成功", Toast.LENGTH_LONG);
                                ActivityOrderDetials.this.finish();
                            } else {
                                ToastUtil.fastToast(jsonResult.getMessage(), Toast.LENGTH_LONG);
                            }
                        } catch (Exception e) {
                            ToastUtil.fastToast("支付失败", Toast.LENGTH_LONG);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }


    /**
     * 支付宝支付
     */
    public void payV2(final String mentNo) {
        // PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread. The result
        // map is posted to mHandler, because views and toasts must be touched on the main thread.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(ActivityOrderDetials.this);
                Map<String, String> result = alipay.payV2(mentNo, true);
                Log.i("msp", result.toString());

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 在子线程中调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // A success status from the SDK is followed by a server check before the
                        // screen closes; any other status only shows 支付失败.
                        checkPayState();
                    } else {
                        Toast.makeText(ActivityOrderDetials.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
            }
        }
    };

    /**
     * PayPal支付结果返回
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is passed to PayPalHelper, which decides whether it belongs to PayPal and
        // calls the matching callback below.
        super.onActivityResult(requestCode, resultCode, data);
        PayPalHelper.getInstance().confirmPayResult(this, requestCode, resultCode, data, new PayPalHelper.DoResult() {
            @Override
            public void confirmSuccess(JSONObject response) {
                // If the response lacks "id", the empty string is sent to the server.
                String id = "";
                try {
                    id = response.getString("id");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                RequestParams params1 = new RequestParams();
                params1.put("id", id);
                showDialog(getActivity());
                mHttpGetDate.paypalid(params1, new HttpGetDate.OnHttpDataListener() {
                    @Override
                    public void getHttpData(int httpCode, Object myobObject, String method) {
                        dismissDialog();
                        // Success needs both the success code and the method "paypal"; anything
                        // else shows 支付失败.
                        if (httpCode == HttpGetDate.HTTP_CODE_SUCCESSFUL && method.equals("paypal")) {
                            ToastUtil.showMessage("支付成功");
                            // "1" sends the user to BindMesActivity with the purchased services
                            // and the serviced text. Otherwise a local update broadcast goes out
                            // and HomeActivity opens; either way this screen finishes.
                            if ("1".equals(isNeedComplete)) {
                                Intent mIntent = new Intent(getActivity(), BindMesActivity.class);
                                mIntent.putExtra("paylist", mBuyServices);
                                mIntent.putExtra("serviced", serviced);
                                getActivity().startActivity(mIntent);
                                getActivity().finish();
                            } else {
                                Intent intent = new Intent("android.intent.action.UPDATE_BROADCAST");
                                // Uses LocalBroadcastManager, so only receivers registered in this
                                // app process for this action hear it.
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

            // Network errors, cancellation, future-payment and configuration callbacks do nothing,
            // so the user sees no message in those cases.
            @Override
            public void confirmNetWorkError() {
            }

            @Override
            public void customerCanceled() {
            }

            @Override
            public void confirmFuturePayment() {

            }

            @Override
            public void invalidPaymentConfiguration() {

            }
        });
    }
}
