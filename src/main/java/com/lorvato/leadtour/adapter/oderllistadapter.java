/*
 * Lists the user's orders and drives payment for the unsettled ones. Each row shows an order's
 * name, its amount with a currency sign picked by money type, its status and, for unsettled
 * orders, a pay button. Tapping pay stores the order number and opens a chooser: WeChat, Alipay or
 * balance for money type "0", and balance or PayPal otherwise. WeChat and Alipay first ask the
 * server for a prepay result through payMent and then hand it to the matching SDK. Balance goes
 * through a server check for a pay password, and PayPal goes to PayPalHelper. The handlers share
 * mOrderString, price and the static PAY_TYPE, and read them when they run rather than when a
 * request is sent.
 */
package com.lorvato.leadtour.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.loopj.android.http.RequestParams;
import com.lorvato.common.views.PayPalHelper;
import com.lorvato.leadtour.R;
import com.lorvato.leadtour.http.HttpGetDate;
import com.lorvato.leadtour.model.BuyServiceMember;
import com.lorvato.leadtour.model.JsonResult;
import com.lorvato.leadtour.model.OrderPreMentResult;
import com.lorvato.leadtour.model.OrderPreMentResultWechat;
import com.lorvato.leadtour.model.Orderentity;
import com.lorvato.leadtour.model.Orderlistentity;
import com.lorvato.leadtour.model.WechatPayInfo;
import com.lorvato.leadtour.patment.alipay.PayResult;
import com.lorvato.leadtour.utils.ActivityUtil;
import com.lorvato.leadtour.utils.ToastUtil;
import com.lorvato.leadtour.views.ForgetPayPwdActivity;
import com.lorvato.leadtour.views.PayPwdActivity;
import com.lorvato.leadtour.views.customviews.PayDorPopWIn;
import com.lorvato.leadtour.views.customviews.PopPayPwd;
import com.lorvato.leadtour.views.customviews.TakePayTypePopWin;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

/**
 * 我的 界面 二级界面adapter
 */
public class oderllistadapter extends BaseAdapter {
    /**
     * Backing data; every row and every pay action reads order.getData().get(position).
     */
    private Orderentity order;
    /**
     * Used to inflate rows, read strings, find R.id.lv_ordert as the popup anchor, and start the
     * payment SDKs.
     */
    private Activity conext;
    /**
     * Each row bind overwrites this. showPopFormBottom then sets it to the tapped row's total, and
     * that is the value the PayPal branch sends.
     */
    String price;
    /**
     * Static, so the last chosen method carries over to every adapter instance and to the next
     * time a chooser opens. The chooser is first shown with this value highlighted; a method it
     * does not offer becomes the balance (3), which both choosers offer.
     */
    public static int PAY_TYPE = 1;//支付方式 1：微信支付 2：支付宝支付 3：余额支付 4：PayPal
    /**
     * Created once in the constructor; used for the WeChat install check and to send PayReq.
     */
    IWXAPI msgApi;//微信支付
    /**
     * Order number of the last tapped row. It stays empty until a pay button is tapped, and both
     * buy buttons refuse an empty value with a toast.
     */
    private String mOrderString = "";
    ArrayList<BuyServiceMember> mBuyServices;
    /**
     * Only created in checkpaypwd when the server reports a pay password is set; pwdClickListener
     * relies on it existing.
     */
    PopPayPwd poppaypwd;
    /**
     * Message tag that links the Alipay worker thread in payV2 to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;//支付宝支付
    /**
     * A new chooser is built on each pay tap for money type "0"; onClickListener always updates
     * the most recent one.
     */
    TakePayTypePopWin takeChosePopWin;
    /**
     * Chooser for the other money types, rebuilt the same way and driven by dpronClickListener.
     */
    PayDorPopWIn paydorpopWin;

    public oderllistadapter(Orderentity order, Activity context) {
        this.order = order;
        this.conext = context;
        msgApi = WXAPIFactory.createWXAPI(conext, "YOUR_WECHAT_APP_ID");
        msgApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    @Override
    public int getCount() {
        // One row per entry in order.getData().
        return order.getData().size();
    }

    @Override
    public Orderlistentity getItem(int position) {
        return order.getData().get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id because entries carry no separate numeric id here.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(conext).inflate(
                    R.layout.item_orderall, null);

            viewHolder.tv_order_name = (TextView) convertView
                    .findViewById(R.id.tv_order_name);
            viewHolder.order_ordernum = (TextView) convertView
                    .findViewById(R.id.order_ordernum);
            viewHolder.tv_order_date = (TextView) convertView
                    .findViewById(R.id.order_time);
            viewHolder.order_count = (TextView) convertView
                    .findViewById(R.id.tv_order_allnum);
            viewHolder.tv_order_money = (TextView) convertView
                    .findViewById(R.id.tv_order_price);
            viewHolder.tv_order_status = (TextView) convertView
                    .findViewById(R.id.tv_order_status);
            viewHolder.btn_order_pay = (Button) convertView
                    .findViewById(R.id.btn_order_pay);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tv_order_name.setText(order.getData().get(position).getName());

        price = order.getData().get(position).getTotal_price();
        // "0".equals(...) is false for null, so any other or missing money type shows a dollar
        // sign.
        if("0".equals(order.getData().get(position).getMoneyType())){
            viewHolder.tv_order_money.setText("¥"+order.getData().get(position).getTotal_price());
        }else{
            viewHolder.tv_order_money.setText("$"+order.getData().get(position).getTotal_price());
        }

        // Status "0" means unsettled and shows the pay button; "1" (settled) and "2" (canceled)
        // hide it.
        if (order.getData().get(position).getStatus().equals("0")) {
            viewHolder.tv_order_status.setText(conext.getString(R.string.me_order_Unsettled));
            viewHolder.btn_order_pay.setVisibility(View.VISIBLE);
        }
        if (order.getData().get(position).getStatus().equals("1")) {
            viewHolder.tv_order_status.setText(conext.getString(R.string.me_order_settled));
            viewHolder.btn_order_pay.setVisibility(View.GONE);
        }
        if (order.getData().get(position).getStatus().equals("2")) {
            viewHolder.tv_order_status.setText(conext.getString(R.string.me_order_Canceled));
            viewHolder.btn_order_pay.setVisibility(View.GONE);
        }
        viewHolder.tv_order_date.setText(order.getData().get(position).getOrder_time());
        viewHolder.order_ordernum.setText(order.getData().get(position).getOrder_no());
        // For a count of 3 this shows "共3份".
        viewHolder.order_count.setText("共" + order.getData().get(position).getCount() + "份");
        //绑定点击事件
        viewHolder.btn_order_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stored before the chooser opens so the buy handlers, payMent and checkPayState
                // all use this order.
                mOrderString = order.getData().get(position).getOrder_no();
                showPopFormBottom(conext.findViewById(R.id.lv_ordert), order.getData().get(position).getTotal_price(), order.getData().get(position).getMoneyType());

            }
        });

        return convertView;
    }

    static final class ViewHolder {
        TextView tv_order_name;
        TextView order_count;
        TextView tv_order_status;
        TextView tv_order_date;
        TextView order_ordernum;
        TextView tv_order_money;
        Button btn_order_pay;
    }


    // 显示pop
    public void showPopFormBottom(View view, String price, String moneytype) {
        this.price = price;
        if (moneytype.equals("0")) {
            if (PAY_TYPE == 4) PAY_TYPE = 3;
            takeChosePopWin = new TakePayTypePopWin(conext, onClickListener, price);
            takeChosePopWin.showAtLocation(view, Gravity.CENTER, 0, 0);
            // The highlight is set after the popup is shown.
            takeChosePopWin.viewType(PAY_TYPE);
        } else {
            if (PAY_TYPE != 4) PAY_TYPE = 3;
            paydorpopWin = new PayDorPopWIn(conext, dpronClickListener, price);
            paydorpopWin.showAtLocation(view, Gravity.CENTER, 0, 0);
            paydorpopWin.viewType(PAY_TYPE);
        }
    }


    //选择支付方式

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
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
                case R.id.bt_buy://跳转到立即购买
                    if (!mOrderString.equals("")) {

                        if (PAY_TYPE == 1) {
                            // Checked before any server call, so no prepay order is requested when
                            // WeChat is missing or too old.
                            if (!isWXAppInstalledAndSupported()) {
                                ToastUtil.fastToast("您的手机未安装微信或者微信版本不支持", Toast.LENGTH_LONG);
                                return;
                            }
                            // WeChat and Alipay share payMent; it picks the SDK from PAY_TYPE when
                            // the server replies.
                            payMent(mOrderString);

                        } else if (PAY_TYPE == 2) {

                            payMent(mOrderString);

                        } else if (PAY_TYPE == 3) {
                            // Balance payment never calls payMent here; it first has to pass the
                            // pay password flow.
                            checkpaypwd();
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
     * Handles clicks in the chooser for non-"0" money types, which offers balance (3) and PayPal
     * (4).
     */
    private View.OnClickListener dpronClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tx_ye_pay:
                    PAY_TYPE = 3;
                    paydorpopWin.viewType(PAY_TYPE);
                    break;
                case R.id.paypal_pay:
                    PAY_TYPE = 4;

                    paydorpopWin.viewType(PAY_TYPE);
                    break;
                case R.id.bt_dorbuy://跳转到立即购买
                    if (!mOrderString.equals("")) {
                        if (PAY_TYPE == 3) {
                            checkpaypwd();
                        } else if (PAY_TYPE == 4) {
                            PayPalHelper mPayPalHelper = PayPalHelper.getInstance();
                            // PayPal uses the price last set by showPopFormBottom and the text
                            // "order:" plus the order number, for example "order:1001" for order
                            // 1001.
                            mPayPalHelper.doPayPalPay(conext, mPayPalHelper.getThingToBuy(price, "order:" + mOrderString));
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

    private boolean isWXAppInstalledAndSupported() {
        // Both checks must pass: the app must be installed and its version must support the pay
        // API.
        return msgApi.isWXAppInstalled() && msgApi.isWXAppSupportAPI();
    }

    /**
     * Called after the Alipay SDK reports success. It asks the server for the order's state with
     * the current PAY_TYPE and shows either a success toast or the server's message. A parse
     * failure shows the generic pay error, and a non-success HTTP code shows nothing.
     */
    public void checkPayState() {
        HttpGetDate mHttpGetDate = HttpGetDate.getInstance();
        RequestParams params1 = new RequestParams();
        params1.put("orderNo", mOrderString);
        params1.put("payType", PAY_TYPE);
        mHttpGetDate.checkPayState(params1, new HttpGetDate.OnHttpDataListener() {
            @Override
            public void getHttpData(int code, Object myobObject, String flag) {
                switch (code) {
                    case HttpGetDate.HTTP_CODE_SUCCESSFUL:
                        try {

                            JsonResult jsonResult = JSON.parseObject(myobObject.toString(), OrderPreMentResult.class);
                            if (jsonResult.isSuccessful()) {
                                ToastUtil.fastToast(conext.getString(R.string.butler_buyInfomation_PayForSuccess), Toast.LENGTH_LONG);
                            } else {
                                ToastUtil.fastToast(jsonResult.getMessage(), Toast.LENGTH_LONG);
                            }

                        } catch (Exception e) {
                            ToastUtil.fastToast(conext.getString(R.string.butler_pay_error), Toast.LENGTH_LONG);
                        }

                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Asks the server whether a pay password is set. The reply is only handled when its flag is
     * "PAY_PWD". A "data" value of "true" opens the password popup and closes the choosers. Any
     * other value opens PayPwdActivity and leaves the chooser open.
     */
    private void checkpaypwd() {
        HttpGetDate mHttpGetDate = HttpGetDate.getInstance();
        RequestParams params1 = new RequestParams();
        mHttpGetDate.checkpaypwd(params1, new HttpGetDate.OnHttpDataListener() {
            @Override
            public void getHttpData(int code, Object myobObject, String flag) {
                if (flag.equals("PAY_PWD")) {
                    switch (code) {
                        case HttpGetDate.HTTP_CODE_SUCCESSFUL:

                            try {
                                JSONObject jsonobj = new JSONObject(myobObject.toString());
                                String checked = jsonobj.getString("data");
                                if ("true".equals(checked)) {
                                    // The password popup receives the current order number;
                                    // pwdClickListener handles its cancel and forgot-password
                                    // actions.
                                    poppaypwd = new PopPayPwd(conext, pwdClickListener, mOrderString, mBuyServices, null, null);
                                    poppaypwd.showAtLocation((View) conext.findViewById(R.id.lv_ordert), Gravity.CENTER, 0, 0);

                                    // Only one of the two choosers may have been built so far, so
                                    // each is null-checked before dismissing.
                                    if (takeChosePopWin!=null) takeChosePopWin.dismiss();
                                    if (paydorpopWin!=null) paydorpopWin.dismiss();
                                } else {
                                    ActivityUtil.next(conext, PayPwdActivity.class);
                                }

                            } catch (Exception e) {
                                ToastUtil.fastToast(conext.getString(R.string.butler_pay_error), Toast.LENGTH_LONG);
                            }

                            break;
                        default:
                            break;
                    }
                }
            }
        });
    }

    /**
     * Cancel clears the entered digits before dismissing. Forgot-password opens
     * ForgetPayPwdActivity and leaves the popup up.
     */
    private View.OnClickListener pwdClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case  R.id.iv_clear://取消按钮
                    poppaypwd.clearpwd();
                    poppaypwd.dismiss();
                    break;
                case R.id.tv_forgetpwd:
                    ActivityUtil.next(conext, ForgetPayPwdActivity.class);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Copies the server's prepay fields one-to-one into a PayReq and sends it through msgApi; with
     * no data it only shows the pay error toast.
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
            // Fixed extra data attached to every request.
            req.extData = "app data";//默认数据
            msgApi.sendReq(req);
        } else {
            ToastUtil.fastToast(conext.getString(R.string.butler_pay_error), Toast.LENGTH_LONG);
        }

    }

    /**
     * 支付宝支付业务
     */
    public void payV2(final String mentNo) {

        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(conext);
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
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    // Any status other than "9000" only shows a short pay error toast.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        checkPayState();
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。

                        Toast.makeText(conext, conext.getString(R.string.butler_pay_error),
                                Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Requests a prepay result for orderNo, sending the current PAY_TYPE. PAY_TYPE is read again
     * when the reply arrives: 2 parses an Alipay order string, and every other value parses WeChat
     * pay info. Parse errors show the generic pay error, and a non-success HTTP code is ignored.
     */
    public void payMent(String orderNo) {
        HttpGetDate mHttpGetDate = HttpGetDate.getInstance();
        RequestParams params = new RequestParams();
        params.put("orderNo", orderNo);
        params.put("payType", PAY_TYPE);
        mHttpGetDate.payMent(params, new HttpGetDate.OnHttpDataListener() {
            @Override
            public void getHttpData(int code, Object myobObject, String flag) {
                switch (code) {
                    case HttpGetDate.HTTP_CODE_SUCCESSFUL:
                        try {
                            if (PAY_TYPE == 2) {
                                OrderPreMentResult jsonResult = JSON.parseObject(myobObject.toString(), OrderPreMentResult.class);
                                if (jsonResult.isSuccessful()) {
                                    // An empty order string does nothing and shows no toast.
                                    if (!jsonResult.getData().equals("")) {
                                        String data = jsonResult.getData();
                                        // All double quotes are stripped before the string goes to
                                        // Alipay; for example a"b"c becomes abc.
                                        final String malipay = data.replaceAll("\"", "");

                                        payV2(malipay);
                                    }
                                } else {
                                    ToastUtil.fastToast(jsonResult.getMessage(), Toast.LENGTH_LONG);
                                }

                            } else {
                                OrderPreMentResultWechat jsonResultWechat = JSON.parseObject(myobObject.toString(), OrderPreMentResultWechat.class);
                                if (jsonResultWechat.isSuccessful()) {
                                    // A successful reply with null data is ignored silently.
                                    if (jsonResultWechat.getData() != null) {
                                        wechatPay(jsonResultWechat.getData());
                                    }
                                } else {
                                    ToastUtil.fastToast(jsonResultWechat.getMessage(), Toast.LENGTH_LONG);
                                }

                            }

                        } catch (Exception e) {
                            ToastUtil.fastToast(conext.getString(R.string.butler_pay_error), Toast.LENGTH_LONG);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

}
