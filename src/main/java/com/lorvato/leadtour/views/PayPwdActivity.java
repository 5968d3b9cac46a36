/*
 * Sets or resets the payment password through a two-step entry. The first grid's input-finished
 * event switches to the second grid and the confirm button. On confirm, the two entries are
 * compared: a match sends the MD5 of the password to one of two endpoints, chosen by the "type"
 * extra, and a mismatch returns to the first step with both grids cleared. The "code" extra is
 * sent as the verification code only on the forget path. A successful server reply finishes the
 * activity; a "Failure" result or a failed request shows a toast and keeps the screen open.
 */
package com.lorvato.leadtour.views;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.jungly.gridpasswordview.GridPasswordView;
import com.loopj.android.http.RequestParams;
import com.lorvato.leadtour.R;
import com.lorvato.leadtour.http.HttpGetDate;
import com.lorvato.leadtour.model.JsonResult;
import com.lorvato.leadtour.utils.MD5Utils;
import com.lorvato.leadtour.utils.ToastUtil;
import com.lorvato.leadtour.views.base.SoftBaseActivity;

/**
 * 设置支付密码界面
 */

public class PayPwdActivity extends SoftBaseActivity {

    /**
     * Bound to the title bar's right_layout view.
     */
    @BindView(R.id.right_layout)
    RelativeLayout mNext;
    @BindView(R.id.pswViewone)
    GridPasswordView pswViewone;
    @BindView(R.id.pswViewtwo)
    GridPasswordView pswViewtwo;
    @BindView(R.id.btn_qr)
    Button btn_qr;
    @BindView(R.id.tv_pwd)
    TextView tv_pwd;

    /**
     * Obtained when the activity is constructed, so both request methods share this one instance.
     */
    HttpGetDate mHttpGetDate = HttpGetDate.getInstance();
    private String type = "set";  //set设置密码   forget忘记密码
    private String code = "";   //验证码

    @Override
    public void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activitypaypwd);
        ButterKnife.bind(this);
        setTitle(getString(R.string.butler_setPayPassword_SetPayPassword));
        try {
            // getStringExtra returns null when the extra is absent, which overwrites the "set"
            // default. For example, with no "type" extra, "forget".equals(null) is false, so
            // confirm goes to setPayPassword.
            type = getIntent().getStringExtra("type");
            code = getIntent().getStringExtra("code");
        } catch (Exception e) {
            e.printStackTrace();
        }
          //输入完成时的监听
        pswViewone.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String psw) {

            }

            @Override
            public void onInputFinish(String psw) {
                page2();
            }
        });
    }

    @Override
    public void initDate() {

    }

    @OnClick({R.id.left_layout, R.id.btn_qr})
    public void viewClick(View v) {
        switch (v.getId()) {
            case R.id.btn_qr:
                // For example, entering 123456 and then 123457 shows the mismatch toast and calls
                // page1, which clears both grids.
                if (pswViewone.getPassWord().equals(pswViewtwo.getPassWord())) {
                    if ("forget".equals(type)) {
                        forgetPayPassword();
                    } else {
                        setPayPassword();
                    }

                } else {
                    ToastUtil.showMessage("两次输入密码不相同");
                    page1();
                }
                break;
            case R.id.left_layout:
                finish();
                break;
        }
    }

    @Override
    public void initUI() {
        //隐藏标题下一步
        mNext.setVisibility(View.GONE);
    }

    @Override
    public void initEvent() {

    }

    /**
     * 第二次输入密码
     */
    private void page2() {
        // Hides the first grid instead of clearing it, because its value is what gets sent after
        // the match check.
        pswViewone.setVisibility(View.GONE);
        pswViewtwo.setVisibility(View.VISIBLE);
        btn_qr.setVisibility(View.VISIBLE);
        tv_pwd.setText(getString(R.string.butler_setPayPassword_PleaseEnterThePasswordAgain));
        // Moves focus so the second entry goes into pswViewtwo.
        pswViewtwo.requestFocus();
    }

    /**
     * 第一次输入密码
     */
    private void page1() {
        pswViewone.setVisibility(View.VISIBLE);
        pswViewtwo.setVisibility(View.GONE);
        btn_qr.setVisibility(View.GONE);
        // Both grids are cleared so the next attempt starts from an empty first entry.
        pswViewone.clearPassword();
        pswViewtwo.clearPassword();
        tv_pwd.setText(getString(R.string.butler_setPayPassword_PleaseSetPaymentPassword));
    }

    /**
     * 设置支付密码
     */
    private void setPayPassword() {
        RequestParams params1 = new RequestParams();
        // Only pswViewone is read, because viewClick has already checked that it equals
        // pswViewtwo; the password is sent as its MD5 value.
        params1.put("payPassword", MD5Utils.getMd5Value(pswViewone.getPassWord()));
        showDialog(this);
        mHttpGetDate.setpaypwd(params1, new HttpGetDate.OnHttpDataListener() {
            @Override
            public void getHttpData(int state, Object myobObject, String method) {
                dismissDialog();
                if (state == HttpGetDate.HTTP_CODE_SUCCESSFUL) {
                    // A successful HTTP state can still carry a "Failure" result, whose server
                    // message is shown while the screen stays open.
                    JsonResult jsonResult = JSON.parseObject(myobObject.toString(), JsonResult.class);
                    if ("Failure".equals(jsonResult.getResult())) {
                        ToastUtil.showMessage(jsonResult.getMessage());
                    } else {
                        ToastUtil.showMessage(getString(R.string.butler_setPayPassword_SetPasswordSuccessfully));
                        getActivity().finish();
                    }
                } else {
                    ToastUtil.showMessage(getString(R.string.th_error_get_oper));
                }
            }
        });
    }

    /**
     * 忘记支付密码
     */
    private void forgetPayPassword() {
        RequestParams params1 = new RequestParams();
        // The forget endpoint takes the hash under "updatePassword", plus the verification code
        // received from the intent.
        params1.put("updatePassword", MD5Utils.getMd5Value(pswViewone.getPassWord()));
        params1.put("verifyCode", code);
        showDialog(this);
        mHttpGetDate.forgetpaypwd(params1, new HttpGetDate.OnHttpDataListener() {
            @Override
            public void getHttpData(int state, Object myobObject, String method) {
                dismissDialog();
                // Same reply handling as setPayPassword: "Failure" shows the server message, any
                // other result finishes the screen, and a failed request shows a generic error.
                if (state == HttpGetDate.HTTP_CODE_SUCCESSFUL) {
                    JsonResult jsonResult = JSON.parseObject(myobObject.toString(), JsonResult.class);
                    if ("Failure".equals(jsonResult.getResult())) {
                        ToastUtil.showMessage(jsonResult.getMessage());
                    } else {
                        ToastUtil.showMessage(getString(R.string.butler_setPayPassword_SetPasswordSuccessfully));
                        getActivity().finish();
                    }
                } else {
                    ToastUtil.showMessage(getString(R.string.th_error_get_oper));
                }
            }
        });
    }

}
