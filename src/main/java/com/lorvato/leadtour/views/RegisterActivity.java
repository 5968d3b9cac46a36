/*
 * Runs the phone-number registration screen. The user picks a country in a popup, which sets the
 * dialing code, then requests an SMS code; the button counts down from 60 while the request is
 * pending. Finally the user submits phone, code and an MD5-hashed password. Both requests go
 * through one HttpGetDate, and the replies come back to getHttpData, which tells them apart by a
 * method tag. mPhoneType feeds both validations, and mTimer is shared between the countdown and
 * the reply handler. The phone and password captured at submit time are what get stored in the
 * "config" preferences on success, before moving to MyInfoSettingActivity.
 */
package com.lorvato.leadtour.views;

import android.content.SharedPreferences;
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
import com.lorvato.leadtour.SoftApplication;
import com.lorvato.leadtour.http.HttpGetDate;
import com.lorvato.leadtour.model.JsonResult;
import com.lorvato.leadtour.model.Logininfo;
import com.lorvato.leadtour.utils.ActivityUtil;
import com.lorvato.leadtour.utils.LogUtil;
import com.lorvato.leadtour.utils.MD5Utils;
import com.lorvato.leadtour.utils.SoftManager;
import com.lorvato.leadtour.utils.StringUtils;
import com.lorvato.leadtour.utils.ToastUtil;
import com.lorvato.leadtour.views.base.SoftBaseActivity;
import com.lorvato.leadtour.views.customviews.TakeCountryPopWin;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 注册
 */
public class RegisterActivity extends SoftBaseActivity implements HttpGetDate.OnHttpDataListener {

    /**
     * Phone number read when a verification code is requested; it is kept apart from phone, which
     * is read at submit time.
     */
    String etphone = null;
    @BindView(R.id.rig_next)
    Button btnRig;
    /**
     * Captured in nextSetting and read again in getHttpData on a successful registration, so the
     * saved values are the ones submitted even if the inputs change meanwhile.
     */
    String phone = null;
    String pwd = null;
    @BindView(R.id.etMobi)
    EditText mEtPwd;
    @BindView(R.id.et_rgphone)
    EditText mEtPhone;
    @BindView(R.id.getCode)
    Button mGetCode;
    @BindView(R.id.et_checkcode)
    EditText mEtCode;
    @BindView(R.id.imv_next)
    ImageView mImNext;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.left_layout)
    RelativeLayout mLeftBack;
    @BindView(R.id.tx_country)
    TextView mTvCountry;
    /**
     * The preferences and editor are created here, before any request can be sent, because
     * getHttpData writes through editor on success.
     */
    @Override
    public void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_register);
        sp = getSharedPreferences("config", MODE_PRIVATE);
        editor = sp.edit();
        ButterKnife.bind(this);
        setTitle(getString(R.string.login_register_title));
    }

    /**
     * Replaces the title bar's right-hand text with the "next" image, which onViewClick treats
     * like the register button.
     */
    @Override
    public void initUI() {
        mTvRight.setVisibility(View.GONE);
        mImNext.setVisibility(View.VISIBLE);
        mImNext.setImageResource(R.drawable.lead_next);
    }

    @Override
    public void initDate() {

    }

    @Override
    public void initEvent() {

    }

    /**
     * 点击事件
     */
    @OnClick({R.id.left_layout,R.id.tx_country,R.id.getCode, R.id.rig_next, R.id.imv_next})
    public void onViewClick(View view) {
        // Dispatches every bound click by id; rig_next and imv_next both lead to nextSetting.
        switch (view.getId()) {
            case R.id.left_layout:
                finish();
                break;
            case R.id.tx_country:
                showPopFormBottom(view);
                break;
            case R.id.getCode:
                getVerfCode();
                break;
            case R.id.rig_next:
                nextSetting();
                break;
            case R.id.imv_next:
                nextSetting();
                break;
        }
    }
    /**
     * mTimer being non-null means a code countdown is running, and getVerfCode uses that as its
     * guard. mTime is the seconds left on the button.
     */
    int mTime;
    Timer mTimer;
    /**
     * Validates in a fixed order and stops at the first failure with a toast: phone empty, phone
     * format for the chosen country, code empty, password empty, password shorter than 6. Only if
     * all pass does it send the registration request.
     */
    public void nextSetting() {
        phone = mEtPhone.getText().toString().trim();
        pwd = mEtPwd.getText().toString().trim();
        String etcode = mEtCode.getText().toString().trim();
        if (StringUtils.isEmpty(phone)) {
            LogUtil.showToast(getString(R.string.login_Phone_number_is_empty), getActivity());
            return;
        } else if(mPhoneType.equals("86")) {
            if (!StringUtils.isPhone(phone)) {
                LogUtil.showToast(getString(R.string.phone_number), getActivity());
                return;
            }
        }else if(mPhoneType.equals("1")){
            if(phone.length()!=10){
                LogUtil.showToast( getString(R.string.phone_number), getActivity());
                return;
            }
        }
        if (StringUtils.isEmpty(etcode)) {
            LogUtil.showToast(getString(R.string.login_Input_verification_code), getActivity());
            return;
        } else if (StringUtils.isEmpty(pwd)) {
            LogUtil.showToast(getString(R.string.login_input_pwd_less_sex_title), getActivity());
            return;
        } else if (pwd.length() < 6) {
            LogUtil.showToast(getString(R.string.login_input_pwd_less_sex_title), getActivity());
            return;
        } else {
            RequestParams p = new RequestParams();
            p.put("mobile", phone);
            p.put("verifyCode", etcode);
            // The server receives only the MD5 of the trimmed password, and the same hash is later
            // stored locally.
            p.put("password", MD5Utils.getMd5Value(pwd));
            // The progress dialog opened here is closed at the start of getHttpData, whatever the
            // outcome.
            showDialog(this);
            mHttpGetDate.getReg(p, this);
        }

    }

    HttpGetDate mHttpGetDate = new HttpGetDate();

    /**
     * Changed only by the country popup's listener.
     */
    private String mPhoneType = "86";   //86 中国    1 美国、加拿大
    /**
     * Validates the phone with the same country rules as nextSetting, checks connectivity, then
     * starts the countdown and sends the code request together.
     */
    public void getVerfCode() {
        etphone = mEtPhone.getText().toString().trim();
        if(StringUtils.isEmpty(etphone)){
            LogUtil.showToast( getString(R.string.login_Phone_number_is_empty), getActivity());
            return;
        }else  if(mPhoneType.equals("86")) {
            if (!StringUtils.isPhone(etphone)) {
                LogUtil.showToast( getString(R.string.phone_number), getActivity());
                return;
            }
        }else if(mPhoneType.equals("1")){
            if(etphone.length()!=10){
                LogUtil.showToast( getString(R.string.phone_number), getActivity());
                return;
            }
        }


        boolean isnet = mHttpGetDate.isNetworkConnected(RegisterActivity.this);
        if (isnet) {
            // While a countdown runs, further taps do nothing, so no second SMS request is sent
            // until it ends or a failure cancels it.
            if (mTimer == null) {
                mTimer = new Timer();
                mTime = 60;
                mGetCode.setText("" + mTime);
                mGetCode.setBackgroundResource(R.drawable.btn_selector_gren);
                // With delay 0 and period 1000 ms, the first tick fires at once: the button shows
                // 60, then 59 almost immediately, and reaches 0 at about 59 seconds, when the
                // timer stops itself.
                mTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // Timer ticks run on a background thread, so the decrement and button
                        // updates are posted to the UI thread. mTime is therefore only changed
                        // there.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mTime--;
                                mGetCode.setText("" + mTime);
                                // At zero it clears mTimer, which lets the next tap request a code
                                // again, and restores the button's text and background.
                                if (mTime == 0) {
                                    mTimer.cancel();
                                    mTimer = null;
                                    mGetCode.setAlpha(255);
                                    mGetCode.setText(getString(R.string.friends_sendverify_Sending_again));
                                    mGetCode.setBackgroundResource(R.drawable.btn_selector);
                                }

                            }
                        });

                    }
                }, 0, 1000);
                // The request is sent only when a new countdown starts. It carries the selected
                // country code, the "SmsRegist" SMS type and role type 1.
                RequestParams p = new RequestParams();
                p.put("mobile", etphone);
                p.put("smsType", "SmsRegist");
                p.put("countryCode",mPhoneType);
                p.put("roleType", 1);
                mHttpGetDate.sendcode(p, this);
            }
        } else {
            ToastUtil.fastToast("当前无网络连接", Toast.LENGTH_LONG);
        }


    }

    @Override
    public void getHttpData(int httpCode, Object myobObject, String method) {
        dismissDialog();
        if ("send_verif".equals(method)) {
            switch (httpCode) {
                case HttpGetDate.HTTP_CODE_SUCCESSFUL:

                    try {

                        JsonResult jsonResult = JSON.parseObject(
                                myobObject.toString(), JsonResult.class);
                        // A successful send changes nothing, and the countdown keeps running.
                        // Every failure path below cancels the timer and restores the button, so
                        // the user can ask again at once.
                        if (!jsonResult.isSuccessful()) {

                            if (!StringUtils.isEmpty(jsonResult.getCause())) {
                                String cause = jsonResult.getCause();
                                // The "duplicate" cause shows a fixed message. Other causes, and a
                                // reply without a cause, show the server's message.
                                if (cause.equals("duplicate")) {
                                    LogUtil.showToast("用户已注册", getActivity());
                                    if (mTimer != null) {
                                        mTimer.cancel();
                                        mTimer = null;
                                    }
                                    mGetCode.setBackgroundResource(R.drawable.btn_selector);
                                    mGetCode.setText(R.string.friends_sendverify_Sending_again);
                                } else {
                                    LogUtil.showToast(jsonResult.getMessage(), getActivity());
                                    if (mTimer != null) {
                                        mTimer.cancel();
                                        mTimer = null;
                                    }
                                    mGetCode.setBackgroundResource(R.drawable.btn_selector);
                                    mGetCode.setText(getString(R.string.friends_sendverify_Sending_again));
                                }

                            } else {
                                LogUtil.showToast(jsonResult.getMessage(), getActivity());
                                if (mTimer != null) {
                                    mTimer.cancel();
                                    mTimer = null;
                                }
                                mGetCode.setBackgroundResource(R.drawable.btn_selector);
                                mGetCode.setText(getString(R.string.friends_sendverify_Sending_again));
                            }

                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtil.showToast(getString(R.string.friends_sendverify_failed_title), getActivity());
                        if (mTimer != null) {
                            mTimer.cancel();
                            mTimer = null;
                        }
                        mGetCode.setBackgroundResource(R.drawable.btn_selector);
                        mGetCode.setText(getString(R.string.friends_sendverify_Sending_again));
                    }

                    break;
                // Any HTTP code other than success is reported as a network error and also resets
                // the countdown.
                default:
                    LogUtil.showToast("网络异常", getActivity());
                    if (mTimer != null) {
                        mTimer.cancel();
                        mTimer = null;
                    }
                    mGetCode.setBackgroundResource(R.drawable.btn_selector);
                    mGetCode.setText(getString(R.string.friends_sendverify_Sending_again));
                    break;
            }


        } else if ("RIGISTR_USER".equals(method)) {
            switch (httpCode) {

                case HttpGetDate.HTTP_CODE_SUCCESSFUL:
                    try {
                        Logininfo jsonResult = JSON.parseObject(myobObject.toString(), Logininfo.class);

                        // On success it stores the token, the submitted phone and the hashed
                        // password, and removes the "openid" and "authtype" keys. It then saves
                        // the account with SoftManager, sets the login result on the application
                        // and opens the profile-settings screen.
                        if (jsonResult.isSuccessful()) {
                            editor.putString("loginToken", jsonResult.getToken());
                            editor.putString("loginphone", phone);
                            editor.putString("loginpassword", MD5Utils.getMd5Value(pwd));
                            editor.remove("openid").remove("authtype");
                            // apply writes the preferences in the background without blocking the
                            // UI thread.
                            editor.apply();
                            SoftManager.getAppManager().saveAccount(phone, MD5Utils.getMd5Value(pwd));
                            SoftApplication.getInstance().setJsonLogin(jsonResult);
                            ActivityUtil.next(getActivity(), MyInfoSettingActivity.class);
                        } else {
                            // A distinct message is used only for "duplicate", and only when both
                            // cause and message are present. Every other case, including a missing
                            // cause or message, shows the generic failure text.
                            if (!StringUtils.isEmpty(jsonResult.getCause()) && !StringUtils.isEmpty(jsonResult.getMessage())) {
                                String cause = jsonResult.getCause();
                                if (cause.equals("mobile_is_null")) {
                                    LogUtil.showToast(getString(R.string.register_filar), getActivity());
                                } else if (cause.equals("duplicate")) {
                                    LogUtil.showToast(getString(R.string.user_aler), getActivity());
                                } else if (cause.equals("add_user_fail")) {
                                    LogUtil.showToast(getString(R.string.register_filar), getActivity());
                                } else {
                                    LogUtil.showToast(getString(R.string.register_filar), getActivity());
                                }
                            } else {
                                LogUtil.showToast(getString(R.string.register_filar), getActivity());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtil.showToast(getString(R.string.register_filar), getActivity());
                    }
                    break;
                // A non-success HTTP code for registration only shows a toast. The dialog has
                // already been dismissed above.
                default:
                    LogUtil.showToast("网络、服务器连接异常", getActivity());
                    break;
            }

        }
    }

    private SharedPreferences sp;
    private SharedPreferences.Editor editor;

    /**
     * Holds the most recently shown country popup, so the shared click listener can dismiss it.
     */
    TakeCountryPopWin takeChosePopWin;

    /**
     * A new popup is built on every tap and shown centred on the window, with the listener below
     * for its choices.
     */
    public void showPopFormBottom(View view) {
        takeChosePopWin = new TakeCountryPopWin(getActivity(), onClickListener);
        takeChosePopWin.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    /**
     * Dismisses the popup first, then sets the country label and dialing code. America and Canada
     * both map to "1", and unknown ids leave both unchanged. A running countdown and the typed
     * inputs are left as they are.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            takeChosePopWin.dismiss();
            switch (v.getId()) {
                case R.id.phone: //中国
                    mTvCountry.setText(getString(R.string.me_China));
                    mPhoneType = "86";
                    break;
                case R.id.ll_voice:  //美国
                    mTvCountry.setText(getString(R.string.me_America));
                    mPhoneType = "1";
                    break;
                case R.id.lly_arecanada:  //加拿大
                    mTvCountry.setText(getString(R.string.me_Canada));
                    mPhoneType = "1";
                    break;
                default:
                    break;
            }
        }
    };

}
