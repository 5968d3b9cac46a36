/*
 * Shows a custom tour order passed in the intent as "CustomObj", works out the amount due, and
 * takes the user through paying it by WeChat, Alipay, account balance or PayPal. The pay button
 * opens one of two channel pop-ups, chosen by the order's currency. Their listeners set the static
 * PAY_TYPE and start the chosen flow. WeChat and Alipay first ask the server to prepare the
 * payment in payMent and then hand off to each SDK. Balance payment goes through a pay-password
 * check, and PayPal goes through PayPalHelper and onActivityResult. An Alipay success code, a
 * confirmed PayPal payment and a local PAY_COMPL_BROADCAST each lead to checkPayState, which asks
 * the server for the order's state.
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
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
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
import com.lorvato.leadtour.http.HttpGetDate;
import com.lorvato.leadtour.model.JsonResult;
import com.lorvato.leadtour.model.ListSpecialCustomBean;
import com.lorvato.leadtour.model.OrderPreMentResult;
import com.lorvato.leadtour.model.OrderPreMentResultWechat;
import com.lorvato.leadtour.model.WechatPayInfo;
import com.lorvato.leadtour.patment.alipay.PayResult;
import com.lorvato.leadtour.utils.ActivityUtil;
import com.lorvato.leadtour.utils.ToastUtil;
import com.lorvato.leadtour.views.base.SoftBaseActivity;
import com.lorvato.leadtour.views.customviews.CustomPopPayPwd;
import com.lorvato.leadtour.views.customviews.PayDorPopWIn;
import com.lorvato.leadtour.views.customviews.TakePayTypePopWin;
import com.lorvato.leadtour.views.userinfo.CustomRecordActivity;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomPayActivity extends SoftBaseActivity {


    @BindView(R.id.right_layout)
    RelativeLayout right_layout;
    @BindView(R.id.tx_star_time)
    TextView mTxstar;

    @BindView(R.id.tx_count_person)
    TextView tx_count_person;

    @BindView(R.id.tx_order)
    TextView tx_order;

    @BindView(R.id.tx_pay_type)
    TextView tx_pay_type;
    @BindView(R.id.order_price)
    TextView order_price;
    @BindView(R.id.tx_req_time)
    TextView tx_req_time;
    @BindView(R.id.tx_dest)
    TextView tx_dest;
    @BindView(R.id.tx_count_req)
    TextView tx_count_req;
    @BindView(R.id.tx_cont)
    TextView tx_cont;
    @BindView(R.id.tx_email)
    TextView tx_email;
    @BindView(R.id.tx_type_cus)
    TextView tx_type_cus;
    @BindView(R.id.tx_price_y)
    TextView tx_price_y;
    @BindView(R.id.tx_special)
    TextView tx_special;
    @BindView(R.id.pay_tx_type)
    TextView pay_tx_type;
    @BindView(R.id.order_type_price)
    TextView order_type_price;
    /**
     * When the extra is missing, mCustom stays null and so does price; the pay button then only
     * shows an error toast, so onViewClick reads mCustom only after the price check has passed.
     */
    ListSpecialCustomBean mCustom;
    /**
     * Pay order number, sent as orderNo by payMent and checkPayState and added to the PayPal item
     * name; both buy buttons refuse to go on when it is null or empty.
     */
    String mOrderString;
    /**
     * Amount due as a decimal string set in setContentView; it gates the pay button and is the
     * amount handed to PayPal.
     */
    String price;
    TakePayTypePopWin takeChosePopWin;
    /**
     * Static, so the last chosen channel carries into the next instance of this screen; it is sent
     * as payType in both server calls and picks the branch in each buy handler.
     */
    public static int PAY_TYPE = 1; //  1,2代表微信和支付宝,3代表余额,4代表PayPal
    /**
     * Tags the message that carries the Alipay result from the pay thread to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    PayDorPopWIn paydorpopWin;
    CustomPopPayPwd poppaypwd;
    /**
     * Registered in initEvent and unregistered in onDestroy.
     */
    private BroadcastReceiver mReceiver;
    @Override
    public void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.custom_pay);
        ButterKnife.bind(this);
        // The order object must be Serializable to travel as this extra.
        mCustom = (ListSpecialCustomBean) getIntent().getSerializableExtra("CustomObj");
        if (mCustom != null) {
            setTitle(mCustom.getName());
            mOrderString = mCustom.getPayOrderNo();
            // The order has three price modes. An empty or null first status means one full
            // payment. "0" means the first instalment is due. "1" means the final instalment is
            // due: total minus first, for example 1000 - 300 = 700.0. Any other status leaves
            // price null, which later blocks the pay button.
            if(mCustom.getFirstStatus() != null && !mCustom.getFirstStatus().equals("")) {
                if (mCustom.getFirstStatus().equals("0")) {
                    price = mCustom.getFirstPrice();
                    pay_tx_type.setText(getString(R.string.first_pay));
                    order_type_price.setText(mCustom.getFirstPrice());
                } else if (mCustom.getFirstStatus().equals("1")) {
                    // Double.parseDouble throws NumberFormatException for a non-numeric total or
                    // first price, and nothing in this method catches it.
                    price = ""+(Double.parseDouble(mCustom.getTotalPrice()) - Double.parseDouble(mCustom.getFirstPrice()));
                    pay_tx_type.setText(getString(R.string.last_pay));
                    order_type_price.setText(""+(Double.parseDouble(mCustom.getTotalPrice()) - Double.parseDouble(mCustom.getFirstPrice())));
                }
            }else{
                price = mCustom.getTotalPrice();
                pay_tx_type.setText(getString(R.string.count_pay));
                order_type_price.setText( mCustom.getTotalPrice());
            }
            mTxstar.setText(mCustom.getRealTravelTime());
            tx_count_person.setText(mCustom.getRealQuantity());
            tx_order.setText(mCustom.getRemark());
            // The same "0" test in showPopFormBottom decides which channel pop-up opens, so the
            // label and the offered channels always agree.
            if(mCustom.getRealMoneyType().equals("0")){
                tx_pay_type.setText(getString(R.string.me_wallet_RMB));
            }else{
                tx_pay_type.setText(getString(R.string.me_wallet_dollar));
            }
            order_price.setText(mCustom.getTotalPrice());
            tx_req_time.setText(mCustom.getTravelTime());
            tx_dest.setText(mCustom.getDestination());
            tx_count_req.setText(mCustom.getQuantity());
            tx_cont.setText(mCustom.getContactTel());
            // A null email or special requirement shows a fixed word in place of an empty field.
            tx_email.setText(mCustom.getEmail() == null ? "无" : mCustom.getEmail());
            tx_price_y.setText(mCustom.getTotalPrice());
            tx_special.setText(mCustom.getSpecialRequire() == null ? "无" : mCustom.getSpecialRequire());
        }
        // msgApi is created only here, so wechatPay and isWXAppInstalledAndSupported depend on
        // setContentView having run first.
        msgApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        msgApi.registerApp("YOUR_WECHAT_APP_ID");
    }
    public void showPopFormBottom(View view, String price,String moneytype) {
        // Renminbi orders get the WeChat, Alipay and balance chooser. All other currencies get the
        // PayPal and balance chooser. Each pop-up is told the current PAY_TYPE so it can highlight
        // that channel; a channel the pop-up does not offer becomes the balance (3).
        if(moneytype.equals("0")) {
            if (PAY_TYPE == 4) PAY_TYPE = 3;
            // A new pop-up is built on every tap and replaces the stored one, so the channel
            // listeners always refresh the latest window.
            takeChosePopWin = new TakePayTypePopWin(this,onClickListener, price);

            takeChosePopWin.showAtLocation(view, Gravity.CENTER, 0, 0);
            takeChosePopWin.viewType(PAY_TYPE);
        }else{
            if (PAY_TYPE != 4) PAY_TYPE = 3;
            paydorpopWin = new PayDorPopWIn(this, dpronClickListener, price);
            paydorpopWin.showAtLocation(view, Gravity.CENTER, 0, 0);
            paydorpopWin.viewType(PAY_TYPE);
        }
    }

    /**
     * Only HTTP_CODE_SUCCESSFUL is handled; any other code ends silently. A parse failure, or a
     * null response body, shows the generic pay error toast instead of crashing.
     */
    public void checkPayState() {
        HttpGetDate mHttpGetDate = HttpGetDate.getInstance();
        RequestParams params1 = new RequestParams();
        params1.put("orderNo", mOrderString);
        params1.put("payType", PAY_TYPE);
        mHttpGetDate.checkPayState(params1, new HttpGetDate.OnHttpDataListener() {
            @Override
            public void getHttpData(int httpCode, Object myobObject, String method) {
                switch (httpCode) {
                    case HttpGetDate.HTTP_CODE_SUCCESSFUL:
                        try {
                            JsonResult jsonResult = JSON.parseObject(myobObject.toString(), OrderPreMentResult.class);
                            if (jsonResult.isSuccessful()) {
                                ToastUtil.fastToast(getString(R.string.butler_buyInfomation_PayForSuccess), Toast.LENGTH_LONG);
                                ActivityUtil.next(CustomPayActivity.this, CustomRecordActivity.class);

                                // FLAG_ACTIVITY_CLEAR_TOP removes any activities above an existing
                                // CustomRecordActivity in the task, and finish() closes this
                                // screen so Back does not return to a paid order.
                                Intent mInten = new Intent(CustomPayActivity.this, CustomRecordActivity.class);
                                mInten.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(mInten);
                                finish();
                            } else {
                                ToastUtil.fastToast(jsonResult.getMessage(), Toast.LENGTH_LONG);
                            }

                        } catch (Exception e) {
                            ToastUtil.fastToast(getString(R.string.butler_pay_error), Toast.LENGTH_LONG);
                        }

                        break;
                }
            }
        });
    }

    /**
     * Asks the server whether the user has set a pay password. If "data" is the string "true", the
     * password pop-up opens over tx_order and any channel pop-up is dismissed. Any other value
     * sends the user to PayPwdActivity to set one. Only responses tagged "PAY_PWD" are handled.
     */
    private void checkpaypwd() {
        HttpGetDate mHttpGetDate = HttpGetDate.getInstance();
        RequestParams params1 = new RequestParams();
        mHttpGetDate.checkpaypwd(params1, new HttpGetDate.OnHttpDataListener() {
            @Override
            public void getHttpData(int httpCode, Object myobObject, String method) {

                if (method.equals("PAY_PWD")) {
                    switch (httpCode) {
                        case HttpGetDate.HTTP_CODE_SUCCESSFUL:
                            try {
                                JSONObject object = new JSONObject(myobObject.toString());
                                String checked = object.getString("data");

                                if("true".equals(checked)){
                                    poppaypwd = new CustomPopPayPwd(CustomPayActivity.this,pwdClickListener,mOrderString);
                                    poppaypwd.showAtLocation(tx_order, Gravity.CENTER, 0, 0);
                                    if(takeChosePopWin!=null) takeChosePopWin.dismiss();
                                    if(paydorpopWin!=null)paydorpopWin.dismiss();
                                }else{
                                    ActivityUtil.next(CustomPayActivity.this,PayPwdActivity.class);
                                }
                            } catch (Exception e) {
                                ToastUtil.fastToast(getString(R.string.butler_pay_error), Toast.LENGTH_LONG);
                            }
                            break;
                    }
                }
            }
        });
    }

    /**
     * Asks the server to prepare a payment for orderNo on the current PAY_TYPE. Type 2 reads the
     * data as an Alipay order string for payV2. Every other type reads it as WeChat pay fields for
     * wechatPay; in the shown code that is only type 1. Success with empty Alipay data or null
     * WeChat data does nothing.
     */
    public void payMent(String orderNo) {
        HttpGetDate mHttpGetDate = HttpGetDate.getInstance();
        RequestParams params1 = new RequestParams();
        params1.put("orderNo", orderNo);
        params1.put("payType", PAY_TYPE);
        mHttpGetDate.payMent(params1, new HttpGetDate.OnHttpDataListener() {
            @Override
            public void getHttpData(int httpCode, Object myobObject, String method) {
                switch (httpCode) {
                    case HttpGetDate.HTTP_CODE_SUCCESSFUL:
                        try {
                            if (PAY_TYPE == 2) {
                                OrderPreMentResult jsonResult = JSON.parseObject(myobObject.toString(), OrderPreMentResult.class);
                                if (jsonResult.isSuccessful()) {

                                    if (!jsonResult.getData().equals("")) {
                                        // All double quotes are stripped, so data that arrives
                                        // wrapped as "a=1&b=2" with quote marks reaches payV2 as
                                        // a=1&b=2.
                                        payV2(jsonResult.getData().replaceAll("\"", ""));
                                    }
                                } else {
                                    ToastUtil.fastToast(jsonResult.getMessage(), Toast.LENGTH_LONG);
                                }
                            } else {
                                OrderPreMentResultWechat jsonResultWechat = JSON.parseObject(myobObject.toString(), OrderPreMentResultWechat.class);
                                if (jsonResultWechat.isSuccessful()) {

                                    if (jsonResultWechat.getData() != null) {
                                        wechatPay(jsonResultWechat.getData());
                                    }
                                } else {
                                    ToastUtil.fastToast(jsonResultWechat.getMessage(), Toast.LENGTH_LONG);
                                }
                            }
                        } catch (Exception e) {
                            ToastUtil.fastToast(getString(R.string.butler_pay_error), Toast.LENGTH_LONG);
                        }

                        break;
                }
            }
        });
    }

    /**
     * PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread; the result map
     * is posted to mHandler so the UI work happens on the main thread.
     */
    public void payV2(final String mentNo) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(CustomPayActivity.this);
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
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        checkPayState();
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        Toast.makeText(CustomPayActivity.this, getString(R.string.butler_pay_error), Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };
    IWXAPI msgApi;

    /**
     * Copies the server-signed fields into a PayReq and passes it to WeChat; sendReq only hands
     * the request over, and this method never receives the outcome.
     */
    public void wechatPay(WechatPayInfo wechatPayInfo) {
        PayReq req;
        if (wechatPayInfo != null) {
            req = new PayReq();
            req.appId = wechatPayInfo.getAppid();
            req.partnerId = wechatPayInfo.getPartnerid();
            req.prepayId = wechatPayInfo.getPrepayid();
            req.nonceStr = wechatPayInfo.getNoncestr();
            req.timeStamp = wechatPayInfo.getTimestamp();
            req.packageValue = wechatPayInfo.getPackagevalue();
            req.sign = wechatPayInfo.getSign();
            req.extData = "app data"; // optional

            // 在支付之前，如果应用没有注册到微信，应该先调用IWXMsg.registerApp将应用注册到微信
            msgApi.sendReq(req);
        } else {
            ToastUtil.fastToast(getString(R.string.butler_pay_error), Toast.LENGTH_LONG);
        }
    }

    /**
     * Checked before any server call, so no WeChat payment is prepared when the WeChat app is
     * absent or too old to take it.
     */
    private boolean isWXAppInstalledAndSupported() {
        return msgApi.isWXAppInstalled()
                && msgApi.isWXAppSupportAPI();
    }

    /**
     * Serves the password pop-up: the clear icon wipes the entry and closes the pop-up, and the
     * forgot link opens ForgetPayPwdActivity while the pop-up stays up.
     */
    private View.OnClickListener pwdClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_clear:
                    poppaypwd.clearpwd();
                    poppaypwd.dismiss();
                    break;
                case R.id.tv_forgetpwd:
                    ActivityUtil.next(CustomPayActivity.this,ForgetPayPwdActivity.class);
                    break;
            }
        }
    };

    /**
     * Serves the renminbi pop-up. The channel rows set PAY_TYPE and refresh its highlight, and
     * bt_buy starts the flow for the chosen channel.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.bt_buy:
                    // An empty order number stops every channel here, before any request is sent.
                    if (mOrderString != null && !mOrderString.equals("")) {
                        if (PAY_TYPE == 1) {
                            if (!isWXAppInstalledAndSupported()) {
                                ToastUtil.fastToast("您的手机未安装微信或者微信版本不支持", Toast.LENGTH_LONG);
                            } else {
                                payMent(mOrderString);
                            }
                        } else if (PAY_TYPE == 2) {
                            payMent(mOrderString);
                        } else if(PAY_TYPE == 3){
                            // PAY_TYPE 4 cannot be the current type here, because
                            // showPopFormBottom turns it into 3 before this pop-up opens.
                            checkpaypwd();
                        }
                    } else {
                        ToastUtil.fastToast("订单号错误", Toast.LENGTH_LONG);
                    }
                    break;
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
                default:
                    break;
            }
        }
    };
    /**
     * Serves the non-renminbi pop-up, which offers only PayPal (4) and balance (3).
     */
    private View.OnClickListener dpronClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {


                case R.id.paypal_pay:
                    PAY_TYPE = 4;

                    paydorpopWin.viewType(PAY_TYPE);
                    break;

                case R.id.tx_ye_pay:
                    PAY_TYPE = 3;
                    paydorpopWin.viewType(PAY_TYPE);
                    break;

                case R.id.bt_dorbuy:
                    if (mOrderString != null && !mOrderString.equals("")) {
                        if(PAY_TYPE == 3){
                            checkpaypwd();
                        }else if(PAY_TYPE == 4){
                            if (price != null && !price.equals("")) {
                                // The PayPal item pairs the amount due with "order:" plus the
                                // order number, for example "order:A123"; an empty price starts
                                // nothing.
                                PayPalHelper.getInstance().doPayPalPay(CustomPayActivity.this,PayPalHelper.getInstance().getThingToBuy(price,"order:"+mOrderString));
                            }
                        }
                    } else {
                        ToastUtil.fastToast("订单号错误", Toast.LENGTH_LONG);
                    }
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * PayPal支付结果返回：把支付结果id交给后台，成功后查询订单支付状态
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed payment does work: its PayPal id goes to the server through paypalid
        // and then checkPayState runs. If the response has no id, an empty id is sent. The other
        // outcomes do nothing.
        PayPalHelper.getInstance().confirmPayResult(this, requestCode, resultCode, data, new PayPalHelper.DoResult() {
            @Override
            public void confirmSuccess(JSONObject response) {
                String id = "";
                try {
                    id = response.getString("id");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                RequestParams params = new RequestParams();
                params.put("id", id);
                // The progress dialog opens before the request and is dismissed first in the
                // callback, whatever the result.
                showDialog(getActivity());
                HttpGetDate.getInstance().paypalid(params, new HttpGetDate.OnHttpDataListener() {
                    @Override
                    public void getHttpData(int httpCode, Object myobObject, String method) {
                        dismissDialog();
                        // Success needs both the success code and the "paypal" method tag;
                        // anything else shows the failure message.
                        if (httpCode == HttpGetDate.HTTP_CODE_SUCCESSFUL && method.equals("paypal")) {
                            checkPayState();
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

    @Override
    public void initDate() {

    }

    @Override
    public void initUI() {
        // right_layout stays hidden on this screen.
        right_layout.setVisibility(View.GONE);
    }

    /**
     * Both ids are also wired to this method by the view binder's debouncing listeners.
     */
    @OnClick({R.id.left_layout, R.id.btn_pay})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.left_layout:
                finish();
                break;
            case R.id.btn_pay:
                if (price != null&& !price.equals("")) {
                    // tx_special only supplies the window to attach to, since both pop-ups are
                    // centred by Gravity.CENTER.
                    showPopFormBottom(tx_special, price,mCustom.getRealMoneyType());
                } else {
                    ToastUtil.fastToast(getString(R.string.th_error_get_oper), Toast.LENGTH_LONG);
                }
                break;
        }
    }

    @Override
    public void initEvent() {
        // Any local broadcast with this action triggers checkPayState with the current PAY_TYPE,
        // whichever channel was used.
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
        super.onDestroy();
        // Pairs with the registration in initEvent.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
    }
}
