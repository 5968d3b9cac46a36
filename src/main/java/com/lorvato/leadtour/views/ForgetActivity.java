/*
 * Password-reset screen: the user picks a country, enters a phone number, requests an SMS code,
 * then submits phone, code and a new password. The picker sets mPhoneType, which decides how both
 * getVerfCode and modifyPass check the phone number and which country code the code request sends.
 * getVerfCode starts a 60-second countdown on mGetCode and sends at most one request per
 * countdown, since mTimer stays non-null until the countdown ends or the send fails. Both requests
 * answer through getHttpData, which tells them apart by the method string. It finishes the screen
 * on a successful reset and re-enables code requests on a failed send.
 */
package com.lorvato.leadtour.views;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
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
import com.loopj.android.http.RequestParams;
import com.lorvato.leadtour.R;
import com.lorvato.leadtour.http.HttpGetDate;
import com.lorvato.leadtour.model.JsonResult;
import com.lorvato.leadtour.utils.LogUtil;
import com.lorvato.leadtour.utils.MD5Utils;
import com.lorvato.leadtour.utils.StringUtils;
import com.lorvato.leadtour.utils.ToastUtil;
import com.lorvato.leadtour.views.base.SoftBaseActivity;
import com.lorvato.leadtour.views.customviews.TakeCountryPopWin;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 该类的功能：
 * 个人中心-忘记密码
 */

public class ForgetActivity extends SoftBaseActivity implements HttpGetDate.OnHttpDataListener {

    @BindView(R.id.imv_next)
    ImageView mImNext;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.et_rgphone)
    EditText mEtPhone; //手机号
    @BindView(R.id.getCode)
    Button mGetCode; // 获取验证码按钮
    @BindView(R.id.etMobi)
    EditText mEtPwd;// 密码
    @BindView(R.id.et_checkcode)
    EditText mEtCode; // 验证码
    @BindView(R.id.rig_next)
    Button btnRig;
    @BindView(R.id.tx_country)
    TextView mTvCountry;
    @BindView(R.id.left_layout)
    RelativeLayout mLeftBack;


    /**
     * Shared request helper; both requests pass this activity as the listener, so replies arrive
     * in getHttpData.
     */
    HttpGetDate mHttpGetDate = HttpGetDate.getInstance();
    /**
     * Non-null while a countdown runs; getVerfCode uses that to block a second request, and both
     * the final tick and a failed send reset it to null.
     */
    private Timer mTimer;
    private int mTime; //验证码重发倒计时（秒）
    private String etphone;
    TakeCountryPopWin takeChosePopWin;
    /**
     * Starts as "86", matching the picker's China choice; the value "1" switches phone checks to a
     * plain length test.
     */
    private String mPhoneType = "86"; // 国家码

    @Override
    public void setContentView(Bundle savedInstanceState) {
        super.setContentView(R.layout.activity_forget);
        ButterKnife.bind(this);
        setTitle(getString(R.string.butler_setPayPassword_ForgotPassword));
    }

    @Override
    public void initDate() {

    }

    @Override
    public void initUI() {
        mTvRight.setVisibility(View.GONE);
        mImNext.setVisibility(View.GONE);
        mLeftBack.setVisibility(View.VISIBLE);
    }

    @Override
    public void initEvent() {

    }

    @OnClick({R.id.left_layout, R.id.getCode, R.id.rig_next, R.id.tx_country})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.left_layout:
                finish();
                break;
            case R.id.tx_country:
                showPopFormBottom(view);
                break;
            case R.id.getCode: // 获取动态码
                getVerfCode();
                break;
            case R.id.rig_next: // 修改密码
                modifyPass();
                break;
            default:
                break;
        }
    }

    /**
     * Checks run in the order phone, code, password; the first failure shows a toast and stops, so
     * at most one message appears per tap.
     */
    public void modifyPass() {
        final String phone = mEtPhone.getText().toString().trim();
        final String pwd = mEtPwd.getText().toString().trim();
        final String etcode = mEtCode.getText().toString().trim();


        if (StringUtils.isEmpty(phone)) {
            LogUtil.showToast(getString(R.string.login_Phone_number_is_empty), getActivity());
            return;
        } else {
            // For code "1" only the length is checked: a 10-character entry passes and 11
            // characters fail. Other codes go through StringUtils.isPhone.
            if (mPhoneType.equals("1")) {
                if (phone.length() != 10) {
                    LogUtil.showToast(getString(R.string.phone_number), getActivity());
                    return;
                }
            } else {
                if (!StringUtils.isPhone(phone)) {
                    LogUtil.showToast(getString(R.string.phone_number), getActivity());
                    return;
                }
            }
        }
        //验证验证码
        if (StringUtils.isEmpty(etcode)) {
            LogUtil.showToast(getString(R.string.login_Input_verification_code), getActivity());
            return;
        }
        if (StringUtils.isEmpty(pwd)) {
            LogUtil.showToast(getString(R.string.login_input_pwd_less_sex_title), getActivity());
            return;
        }
        // An empty password and a short one share the same message; "12345" is rejected and
        // "123456" is accepted.
        if (pwd.length() < 6) {
            LogUtil.showToast(getString(R.string.login_input_pwd_less_sex_title), getActivity());
            return;
        }
        RequestParams params = new RequestParams();
        params.put("mobile", phone); // 手机号
        params.put("verifyCode", etcode); // 验证码
        // The password is sent through MD5Utils.getMd5Value instead of as typed.
        params.put("password", MD5Utils.getMd5Value(pwd)); // 密码
        params.put("roleType", 1);
        // The progress dialog shown here is dismissed at the start of getHttpData.
        showDialog(this);
        mHttpGetDate.getForgetPwd(params, ForgetActivity.this);
    }

    // 获取验证码
    public void getVerfCode() {
        etphone = mEtPhone.getText().toString().trim();
        if (StringUtils.isEmpty(etphone)) {
            // 给出提示
            LogUtil.showToast(getString(R.string.login_Phone_number_is_empty), getActivity());
            return;
        }
        // 美国、加拿大手机号只校验长度，与修改密码时一致
        if (mPhoneType.equals("1") ? etphone.length() != 10 : !StringUtils.isPhone(etphone)) {
            LogUtil.showToast(getString(R.string.login_Phone_number_is_empty), getActivity());
            return;
        }
        // With a countdown running, the tap does nothing after validation, so no second SMS
        // request is sent until the timer ends or a failed send clears it.
        if (mTimer == null) {
            mTimer = new Timer();
            mTime = 60; //设置发送验证码的间隔
            // 设置按钮文字必须刷新UI 故作如下操作
            mGetCode.setText("" + mTime);
            mGetCode.setBackgroundResource(R.drawable.btn_selector_gren);
            // Delay 0 and period 1000 ms: the first tick fires at once and shows 59, so 0 is
            // reached on the 60th tick, about 59 seconds after the tap.
            mTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Ticks run on the Timer's background thread, so the countdown and the button
                    // changes are posted to the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mTime--;
                            mGetCode.setText("" + mTime);
                            if (mTime == 0) {
                                // Cancelling and nulling mTimer at 0 is what lets the next tap
                                // start a new countdown and request.
                                mTimer.cancel();
                                mTimer = null;
                                mGetCode.setAlpha(255);
                                mGetCode.setText(getString(R.string.friends_sendverify_Sending_again));
                                mGetCode.setBackgroundResource(R.drawable.btn_selector);
                            }
                        }
                    });
                }
            }, 0, 1000); //从当前时间开始每隔1000毫秒执行一次

            // The request is sent only when a new countdown starts, and it includes mPhoneType as
            // the country code.
            RequestParams params = new RequestParams();
            params.put("mobile", etphone);
            params.put("smsType", "SmsResetPassword"); // 重置
            params.put("countryCode", mPhoneType);
            params.put("roleType", 1);
            mHttpGetDate.sendcode(params, this);
        }
    }


    @Override
    public void getHttpData(int httpCode, Object myobObject, String method) {
        dismissDialog();
        // FORGET_PASS is matched exactly, while send_verif below ignores case; a reply matching
        // neither is ignored apart from closing the dialog.
        if (method.equals("FORGET_PASS")) {
            try {
                JsonResult jsonResult = JSON.parseObject(myobObject.toString(), JsonResult.class);
                // On success the screen closes; otherwise the server's message is shown and the
                // form stays as typed. A reply that fails to parse is only logged.
                if (jsonResult.isSuccessful()) {
                    finish();
                } else
                    ToastUtil.fastToast(jsonResult.getMessage(), Toast.LENGTH_LONG);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (method.equalsIgnoreCase("send_verif")) {
            try {
                JsonResult jsonResult = JSON.parseObject(myobObject.toString(), JsonResult.class);
                if (jsonResult.isSuccessful()) {
                    ToastUtil.fastToast(getString(R.string.friends_sendverify_success_title), Toast.LENGTH_LONG);
                } else {
                    ToastUtil.fastToast(jsonResult.getMessage(), Toast.LENGTH_LONG);
                    mGetCode.setBackgroundResource(R.drawable.btn_selector);
                    mGetCode.setText(getString(R.string.login_Sending_Code));
                    if (mTimer != null) {
                        mTimer.cancel();
                        mTimer = null;
                    }
                }
            } catch (Exception e) {
                // An unparseable reply is handled like a rejected send, but with a generic failure
                // toast.
                ToastUtil.fastToast(getString(R.string.friends_sendverify_failed_title), Toast.LENGTH_LONG);
                e.printStackTrace();
                mGetCode.setBackgroundResource(R.drawable.btn_selector);
                mGetCode.setText(getString(R.string.login_Sending_Code));
                if (mTimer != null) {
                    mTimer.cancel();
                    mTimer = null;
                }
            }
        }
    }

    /**
     * 弹出国家选择窗口
     */
    public void showPopFormBottom(View view) {
        // A new picker is built for each tap and kept in takeChosePopWin so the click listener can
        // dismiss it.
        takeChosePopWin = new TakeCountryPopWin(getActivity(), onClickListener);
        takeChosePopWin.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The picker closes on any click; ids other than the three below leave the country
            // unchanged.
            takeChosePopWin.dismiss();
            switch (v.getId()) {
                case R.id.phone:
                    mTvCountry.setText(getString(R.string.me_China));
                    mPhoneType = "86";
                    break;
                // Canada and America both map to "1", so they share the 10-character length rule.
                case R.id.lly_arecanada:
                    mTvCountry.setText(getString(R.string.me_Canada));
                    mPhoneType = "1";
                    break;
                case R.id.ll_voice:
                    mTvCountry.setText(getString(R.string.me_America));
                    mPhoneType = "1";
                    break;
                default:
                    break;
            }

        }
    };
}
