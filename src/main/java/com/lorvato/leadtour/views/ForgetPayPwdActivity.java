/*
 * Screen for recovering a forgotten payment password by confirming an SMS code sent to the phone
 * number on the logged-in account. On creation it checks whether the account has a mobile number;
 * without one it shows only a prompt and a button that opens BindTelActvity. With a number,
 * tapping getCode requests an SMS and starts a 60-second countdown on the button. Tapping rig_next
 * sends the typed code for checking and, if it is accepted, opens PayPwdActivity. mTimer and mTime
 * are shared by getVerfCode, its timer ticks, its network callback and onDestroy.
 */
package com.lorvato.leadtour.views;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.RequestParams;
import com.lorvato.leadtour.R;
import com.lorvato.leadtour.SoftApplication;
import com.lorvato.leadtour.http.HttpGetDate;
import com.lorvato.leadtour.model.JsonResult;
import com.lorvato.leadtour.utils.ActivityUtil;
import com.lorvato.leadtour.utils.LogUtil;
import com.lorvato.leadtour.utils.StringUtils;
import com.lorvato.leadtour.utils.ToastUtil;
import com.lorvato.leadtour.views.base.SoftBaseActivity;

import java.util.Timer;
import java.util.TimerTask;

/*忘记支付密码*/
public class ForgetPayPwdActivity extends SoftBaseActivity {
    @BindView(R.id.right_layout)
    RelativeLayout mNext;
    /**
     * A single HTTP helper serves both the send-code request and the check-code request.
     */
    HttpGetDate mHttpGetDate = HttpGetDate.getInstance();
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.getCode)
    Button getCode;
    @BindView(R.id.et_checkcode)
    EditText et_checkcode;
    @BindView(R.id.lly_mobile)
    LinearLayout lly_mobile;
    @BindView(R.id.lly_code)
    LinearLayout lly_code;
    @BindView(R.id.tv_notbind)
    TextView tv_notbind;
    @BindView(R.id.btn_gobind)
    Button btn_gobind;
    @BindView(R.id.rig_next)
    Button rig_next;
    private String etphone;
    /**
     * Seconds left on the resend countdown, shown as the getCode label; it is only changed on the
     * UI thread.
     */
    int mTime;
    /**
     * Non-null only while a countdown runs. getVerfCode uses it as the guard against sending a
     * second code, so each path there that stops the countdown also sets it back to null.
     */
    Timer mTimer;
    @Override
    public void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activityforgetpaypwd);
        ButterKnife.bind(this);
        setTitle(getString(R.string.me_Payment_Setting_Forgot));

        try {
            // A null mobile and any exception while reading the login data both lead to the same
            // not-bound layout, so the code form is hidden whenever the number cannot be read.
            if (null == SoftApplication.getInstance().getJsonLogin().getData().getMobile()) {//1:判断判断账号是否绑定了手机号
                btn_gobind.setVisibility(View.VISIBLE);
                tv_notbind.setVisibility(View.VISIBLE);
                lly_code.setVisibility(View.GONE);
                lly_mobile.setVisibility(View.GONE);
                rig_next.setVisibility(View.GONE);
            } else {

                tv_phone.setText(getString(R.string.me_Security_Moblie_Phone) + "：" + SoftApplication.getInstance().getJsonLogin().getData().getMobile());
            }
        } catch (Exception e) {
            btn_gobind.setVisibility(View.VISIBLE);
            tv_notbind.setVisibility(View.VISIBLE);
            lly_code.setVisibility(View.GONE);
            lly_mobile.setVisibility(View.GONE);
            rig_next.setVisibility(View.GONE);
        }
    }
    @Override
    public void initDate() {

    }
    @OnClick({R.id.left_layout, R.id.getCode, R.id.rig_next, R.id.btn_gobind})
    public void viewClick(View view) {
        switch (view.getId()) {
            case R.id.left_layout:
                finish();
                break;
            case R.id.getCode:
                getVerfCode();
                break;
            case R.id.rig_next:
                // At least four characters are needed before the code is sent to the server;
                // shorter input only shows a prompt.
                if (et_checkcode.getText().length() >= 4 && !"".equals(et_checkcode.getText())) {
                    getverycode();
                } else {
                    ToastUtil.showMessage(getString(R.string.login_Input_verification_code));
                }
                break;
            case R.id.btn_gobind:
                ActivityUtil.next(this,BindTelActvity.class);
                break;
        }
    }
    @Override
    public void initUI() {
        // The right_layout view bound as mNext is hidden, because this screen moves forward
        // through rig_next instead.
        mNext.setVisibility(View.GONE);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown ends with the screen.
        if (mTimer != null) {
            mTimer.cancel();
        }
    }
    @Override
    public void initEvent() {

    }
    /*验证code码是否正确*/
    private void getverycode(){
        RequestParams params1 = new RequestParams();
        params1.put("verifyCode", et_checkcode.getText().toString().trim());
        // The progress dialog is dismissed first thing in the callback, whatever the outcome.
        this.showDialog(this);
        mHttpGetDate.QUERYCODE(params1, new HttpGetDate.OnHttpDataListener() {
            @Override
            public void getHttpData(int httpCode, Object myobObject, String method) {
                dismissDialog();
                if (httpCode == HttpGetDate.HTTP_CODE_SUCCESSFUL) {
                    JsonResult mJsonStart = JSON.parseObject(myobObject.toString(), JsonResult.class);
                    // Only a result of exactly "Failure" counts as a rejection; any other result
                    // value is taken as acceptance.
                    if ("Failure".equals(mJsonStart.getResult())){
                        ToastUtil.showMessage(mJsonStart.getMessage());
                    } else {
                        Intent intent = new Intent(getActivity(), PayPwdActivity.class);
                        intent.putExtra("type","forget");
                        // The accepted code and the type "forget" go along as extras. This screen
                        // then finishes, so Back from PayPwdActivity skips it.
                        intent.putExtra("code",et_checkcode.getText().toString().trim());
                        startActivity(intent);
                        getActivity().finish();
                    }
                } else {
                    ToastUtil.showMessage(getString(R.string.th_error_get_oper));
                }
            }
        });
    }
    //获取验证码     参数:countryCode, mobile
    public void getVerfCode() {
        // The number is read again from the login data, not from tv_phone; an empty number only
        // shows a toast.
        etphone = SoftApplication.getInstance().getJsonLogin().getData().getMobile();
        if (StringUtils.isEmpty(etphone)) {
            LogUtil.showToast(getString(R.string.phone_number), getActivity());
        } else {
            // While a countdown runs, mTimer is non-null, so further taps do nothing until the
            // countdown ends or a send fails.
            if (mTimer == null) {
                mTimer = new Timer();
                mTime = 60;
                getCode.setText(mTime + "");
                getCode.setBackgroundResource(R.color.contextbg);
                // With a delay of 0 the first tick runs at once, so the label moves from 60 to 59
                // immediately and reaches 0 on the tick about 59 seconds later. Timer runs its
                // task on a background thread, hence the hop to the UI thread before touching
                // mTime and the button.
                mTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {// UI thread
                            @Override
                            public void run() {
                                mTime--;
                                getCode.setText(mTime + "");
                                // At 0 the timer is stopped and cleared, which reopens the guard
                                // above, and the button is restored for resending.
                                if (mTime == 0) {
                                    mTimer.cancel();
                                    mTimer = null;
                                    getCode.setAlpha(1f);
                                    getCode.setText(getString(R.string.friends_sendverify_Sending_again));
                                    getCode.setBackgroundResource(R.drawable.btn_selector_gren);
                                }
                            }
                        });
                    }
                }, 0, 1000);
                RequestParams mRequestParams = new RequestParams();

                mRequestParams.put("mobile", etphone);

                // The country code is chosen by length: a 10-digit number gives "1" and an
                // 11-digit number gives "86". Any other length is sent without a countryCode.
                if (etphone.length() == 10) {
                    mRequestParams.put("countryCode", "1");
                } else if (etphone.length() == 11) {
                    mRequestParams.put("countryCode", "86");
                }
                mHttpGetDate.sendcodetwo(mRequestParams, new HttpGetDate.OnHttpDataListener() {
                    @Override
                    public void getHttpData(int httpCode, Object myobObject, String method) {
                        // Only responses tagged "send_veriftwo" are handled; others are ignored.
                        if ("send_veriftwo".equals(method)) {
                            switch (httpCode) {
                                case HttpGetDate.HTTP_CODE_SUCCESSFUL:
                                    try {
                                        JsonResult mJsonCode = JSON.parseObject(myobObject.toString(), JsonResult.class);
                                        // A successful send leaves the countdown running. Each
                                        // failure branch stops it, nulls mTimer and relabels the
                                        // button, so the user can request a code again at once.
                                        if (!mJsonCode.isSuccessful()) {
                                            LogUtil.showToast(mJsonCode.getMessage(), getActivity());
                                            if (mTimer != null) {
                                                mTimer.cancel();
                                                mTimer = null;
                                            }
                                            getCode.setBackgroundResource(R.color.contextbg);
                                            getCode.setText(getString(R.string.friends_sendverify_Sending_again));
                                        }
                                    } catch (Exception e) {
                                        // A response that cannot be parsed is treated like a
                                        // failed send.
                                        e.printStackTrace();
                                        LogUtil.showToast(getString(R.string.th_error_get_oper), getActivity());
                                        if (mTimer != null) {
                                            mTimer.cancel();
                                            mTimer = null;
                                        }
                                        getCode.setBackgroundResource(R.color.contextbg);
                                        getCode.setText(getString(R.string.friends_sendverify_Sending_again));
                                    }
                                    break;
                                // Any non-success HTTP code also ends the countdown early.
                                default:
                                    LogUtil.showToast(getString(R.string.th_error_get_data), getActivity());
                                    if (mTimer != null) {
                                        mTimer.cancel();
                                        mTimer = null;
                                    }
                                    getCode.setBackgroundResource(R.color.contextbg);
                                    getCode.setText(getString(R.string.friends_sendverify_Sending_again));
                                    break;
                            }
                        }
                    }
                });
            }
        }
    }
}
