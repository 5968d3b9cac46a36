/*
 * Lets the user bind a mobile number: it checks the typed number against the chosen country, asks
 * the server to send a code, and then submits the number with that code. Clicks arrive through
 * onViewClick, which either finishes, calls getVerfCode or bindingMobile, or opens a country
 * popup. The popup's listener sets mPhoneType, which both request paths read for validation and
 * the send path also posts as countryCode. mTimer and mTime hold a 60-second resend countdown
 * shared by the timer task and the send-code response handler; a non-null mTimer blocks another
 * send until the countdown ends or a failure clears it.
 */
package com.lorvato.leadtour.views;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import com.lorvato.leadtour.utils.LogUtil;
import com.lorvato.leadtour.utils.StringUtils;
import com.lorvato.leadtour.utils.ToastUtil;
import com.lorvato.leadtour.views.base.SoftBaseActivity;
import com.lorvato.leadtour.views.customviews.TakeCountryPopWin;

import java.util.Timer;
import java.util.TimerTask;

public class BindTelActvity extends SoftBaseActivity {
    @BindView(R.id.et_rgphone)
    EditText et_rgphone;//电话
    private String etphone;
    @BindView(R.id.et_checkcode)
    EditText et_checkcode;//验证码
    @BindView(R.id.getCode)
    Button getCode;//获取验证码
    @BindView(R.id.tx_country)
    TextView tx_country;
    @BindView(R.id.right_layout)
    RelativeLayout right_layout;
    HttpGetDate mHttpGetDate = HttpGetDate.getInstance();
    /**
     * Country calling code; "86" matches the default China choice, and "1" switches validation to
     * a plain 10-character length check.
     */
    private String mPhoneType = "86";
    TakeCountryPopWin takeChosePopWin;
    /**
     * Non-null while a countdown runs, null once it ends or a send fails; getVerfCode sends only
     * when it is null.
     */
    Timer mTimer;
    int mTime;

    @Override
    public void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activitybindtel);
        // Binding must follow setContentView so the ids resolve in the inflated layout.
        ButterKnife.bind(this);
        setTitle(getString(R.string.me_Bind_Moblie_Phone_No));
    }

    /**
     * Single entry point for the four ids wired by the view binder; left_layout just finishes
     * without any request.
     */
    @OnClick({R.id.left_layout,R.id.getCode,R.id.rig_next,R.id.lly_country})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.left_layout:
                finish();
                break;
            case R.id.getCode:
                //发送验证码
                getVerfCode();
                break;
            case R.id.rig_next:
                bindingMobile();
                //绑定手机
                break;

            case R.id.lly_country:
                showPopFormBottom(view);
                break;
        }
    }

    @Override
    public void initDate() {

    }

    @Override
    public void initUI() {
        // Hides right_layout, which this screen never shows.
        right_layout.setVisibility(View.GONE);
    }

    @Override
    public void initEvent() {

    }


    public void showPopFormBottom(View view) {
        // A new popup is built on each tap, wired to onClickListener below, and shown centred with
        // no offset.
        takeChosePopWin = new TakeCountryPopWin(getActivity(), onClickListener);
        //showAtLocation(View parent, int gravity, int x, int y)
        //相对于父控件的位置（例如正中央Gravity.CENTER，下方Gravity.BOTTOM等），可以设置偏移或无偏移
        takeChosePopWin.showAtLocation(view, Gravity.CENTER, 0, 0);
    }


    public void getVerfCode() {
        // Same checks as in bindingMobile: an empty number stops with a toast; with code "1" only
        // exactly 10 characters pass, e.g. "5551234567" passes but "555123456" fails; every other
        // code defers to StringUtils.isPhone.
        etphone = et_rgphone.getText().toString().trim();
        if (StringUtils.isEmpty(etphone)) {
            LogUtil.showToast(getString(R.string.login_Phone_number_is_empty), getActivity());
            return;
        } else {
            if (mPhoneType.equals("1")) {
                if (etphone.length() != 10) {
                    LogUtil.showToast(getString(R.string.phone_number), getActivity());
                    return;
                }
            } else {
                if (!StringUtils.isPhone(etphone)) {
                    LogUtil.showToast(getString(R.string.phone_number), getActivity());
                    return;
                }
            }

        }
        // A second tap during the countdown does nothing, not even a new request, because the
        // whole send sits inside this null check.
        if (mTimer == null) {
            mTimer = new Timer();
            mTime = 60;
            getCode.setText("" + mTime);
            getCode.setBackgroundResource(R.color.contextbg);
            // The task runs at once and then every second, and each tick is posted to the UI
            // thread because it changes the button. Starting at 60, the first tick shows 59 and
            // the tick at about 59 seconds reaches 0, which stops the timer and restores the
            // resend text and green background.
            mTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mTime--;
                            getCode.setText("" + mTime);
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

            RequestParams params = new RequestParams();
            params.put("mobile", etphone);
            params.put("countryCode", mPhoneType);
            // The request goes out right after the countdown starts, so every failure branch below
            // cancels and nulls mTimer to let the user retry at once.
            mHttpGetDate.sendcodetwo(params, new HttpGetDate.OnHttpDataListener() {
                @Override
                public void getHttpData(int httpCode, Object myobObject, String method) {
                    // The listener ignores callbacks whose method tag is not "send_veriftwo".
                    if ("send_veriftwo".equals(method)) {
                        switch (httpCode) {
                            case HttpGetDate.HTTP_CODE_SUCCESSFUL:
                                JsonResult jsonResult = null;
                                // A null body or unparsable JSON lands in the catch and is handled
                                // like a failed reply.
                                try {
                                    jsonResult = JSON.parseObject(myobObject.toString(), JsonResult.class);
                                    // Only an unsuccessful reply is acted on; on success the
                                    // countdown keeps running until it ends.
                                    if (!jsonResult.isSuccessful()) {
                                        LogUtil.showToast(jsonResult.getMessage(), getActivity());
                                        if (mTimer != null) {
                                            mTimer.cancel();
                                            mTimer = null;
                                        }
                                        getCode.setBackgroundResource(R.color.contextbg);
                                        getCode.setText(getString(R.string.friends_sendverify_Sending_again));
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    LogUtil.showToast(getString(R.string.friends_sendverify_failed_title), getActivity());
                                    if (mTimer != null) {
                                        mTimer.cancel();
                                        mTimer = null;
                                    }
                                    getCode.setBackgroundResource(R.color.contextbg);
                                    getCode.setText(getString(R.string.friends_sendverify_Sending_again));
                                }
                                break;

                            // Any HTTP code other than success resets the button the same way,
                            // after a generic error toast.
                            default:
                                LogUtil.showToast(getString(R.string.th_error_get), getActivity());
                                if (mTimer != null) {
                                    mTimer.cancel();
                                    mTimer = null;
                                }
                                getCode.setBackgroundResource(R.color.contextbg);
                                getCode.setText(R.string.friends_sendverify_Sending_again);
                                break;
                        }
                    }
                }
            });
        }
    }

    /**
     * 绑定手机号
     */
    private void bindingMobile() {
        etphone = et_rgphone.getText().toString().trim();
        if (StringUtils.isEmpty(etphone)) {
            LogUtil.showToast(getString(R.string.phone_number), getActivity());
            return;
        } else {
            if (mPhoneType.equals("1")) {
                if (etphone.length() != 10) {
                    LogUtil.showToast(getString(R.string.phone_number), getActivity());
                    return;
                }
            } else {
                if (!StringUtils.isPhone(etphone)) {
                    LogUtil.showToast(getString(R.string.phone_number), getActivity());
                    return;
                }
            }
        }
        // At least four characters of code are required before any request is made; fewer shows
        // the enter-code prompt.
        if (et_checkcode.getText().length() >= 4 && !"".equals(et_checkcode.getText())) {
            RequestParams requestParams = new RequestParams();
            requestParams.put("mobile", etphone);
            // Only number and code are posted; mPhoneType affects just the validation above.
            requestParams.put("verifyCode", et_checkcode.getText().toString().trim());

            mHttpGetDate.bindtel(requestParams, new HttpGetDate.OnHttpDataListener() {
                @Override
                public void getHttpData(int httpCode, Object myobObject, String method) {
                    if ("bindtel".equals(method)) {
                        switch (httpCode) {
                            case HttpGetDate.HTTP_CODE_SUCCESSFUL:
                                // As on the send path, a body that is not a reply (unparsable or
                                // null) is an error and leaves the screen open.
                                try {
                                    JsonResult jsonResult = JSON.parseObject(myobObject.toString(), JsonResult.class);

                                    // Any result other than "Failure" counts as success: the
                                    // cached login data gets the new mobile and the screen closes;
                                    // a failure keeps the screen open with the server message.
                                    if ("Failure".equals(jsonResult.getResult())) {
                                        ToastUtil.showMessage(jsonResult.getMessage());

                                    } else {
                                        SoftApplication.getInstance().getJsonLogin().getData().setMobile(etphone);
                                        LogUtil.showToast(getString(R.string.me_Binding_success), getActivity());
                                        getActivity().finish();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    LogUtil.showToast(getString(R.string.th_error_get_oper), getActivity());
                                }
                                break;

                            default:
                                LogUtil.showToast(getString(R.string.th_error_get_oper), getActivity());
                                break;
                        }
                    }
                }
            });
        } else {
            LogUtil.showToast(getString(R.string.login_Input_verification_code), getActivity());
        }
    }

    /**
     * Popup choices: phone selects China with "86", ll_voice selects America with "1"; any other
     * id just dismisses the popup. takeChosePopWin is assigned before the popup is shown, so it is
     * non-null here.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            takeChosePopWin.dismiss();
            switch (v.getId()) {
                case R.id.phone:
                    tx_country.setText(getString(R.string.me_China));
                    mPhoneType = "86";
                    break;
                case R.id.ll_voice:
                    tx_country.setText(getString(R.string.me_America));
                    mPhoneType = "1";
                    break;
            }

        }
    };
}
