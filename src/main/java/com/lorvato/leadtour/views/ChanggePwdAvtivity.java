/*
 * Changes the payment password in three steps on one screen. Filling the old password in
 * pswViewone shows pswViewtwo for the new one, and filling that shows pswViewthree and btn_qr to
 * confirm it. On btn_qr, a match sends MD5 hashes of the new and old passwords through the shared
 * HttpGetDate instance. A mismatch or a server rejection calls page1, which clears all three grids
 * and starts again at the old-password step. The page methods only switch visibility, prompt text
 * and focus.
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

public class ChanggePwdAvtivity extends SoftBaseActivity {
    @BindView(R.id.right_layout)
    RelativeLayout mNext;
    @BindView(R.id.pswViewone)
    GridPasswordView pswViewone;
    @BindView(R.id.pswViewtwo)
    GridPasswordView pswViewtwo;
    @BindView(R.id.pswViewthree)
    GridPasswordView pswViewthree;
    @BindView(R.id.tv_pwd)
    TextView tv_pwd;
    @BindView(R.id.btn_qr)
    Button btn_qr;

    HttpGetDate mHttpGetDate = HttpGetDate.getInstance();

    @Override
    public void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activitychangeacitivy);
        ButterKnife.bind(this);
        setTitle(getString(R.string.me_Payment_Setting_Edit));

        // Only onInputFinish moves on, so the next step appears once the grid is full, not after
        // each digit.
        pswViewone.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String psw) {

            }

            @Override
            public void onInputFinish(String psw) {
                page2();
            }
        });
        pswViewtwo.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String psw) {

            }

            @Override
            public void onInputFinish(String psw) {
                page3();

            }
        });
    }

    @Override
    public void initDate() {
    }

    @OnClick({R.id.left_layout, R.id.btn_qr})
    public void viewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_qr:
                // Example: a new password of 123456 and a confirmation of 123465 differ, so after
                // the toast page1 wipes all three grids, the old password included, and the user
                // starts again.
                if (!pswViewtwo.getPassWord().equals(pswViewthree.getPassWord())) {//两次输入不相等
                    ToastUtil.showMessage(getString(R.string.me_Passwords_Must_Match));
                    page1();
                } else {
                    changepwd();
                }
                break;
            case R.id.left_layout:
                finish();
                break;
        }
    }

    @Override
    public void initUI() {

        // Hides right_layout; nothing on this screen uses it.
        mNext.setVisibility(View.GONE);

    }

    @Override
    public void initEvent() {

    }

    private void changepwd() {
        RequestParams params = new RequestParams();
        // Both values are hashed with MD5Utils before sending. pswViewtwo supplies the new
        // password, which equals pswViewthree at this point, and pswViewone supplies the old one.
        params.put("payPassword", MD5Utils.getMd5Value(pswViewtwo.getPassWord()));
        params.put("oldPayPassword", MD5Utils.getMd5Value(pswViewone.getPassWord()));
        showDialog(ChanggePwdAvtivity.this);
        mHttpGetDate.setpaypwd(params, new HttpGetDate.OnHttpDataListener() {
            @Override
            public void getHttpData(int httpCode, Object myobObject, String method) {
                dismissDialog();
                try {
                    // A null response makes toString throw, and so does any parse failure; both
                    // land in the catch and show the generic error toast instead of crashing.
                    JsonResult loginResult = JSON.parseObject(myobObject.toString(), JsonResult.class);
                    if (loginResult.isSuccessful()) {
                        ToastUtil.showMessage(getString(R.string.me_Payment_Setting_Completed));
                        getActivity().finish();
                    } else {
                        // On rejection the grids go back to the first step before the server's
                        // message is shown.
                        page1();
                        ToastUtil.showMessage(loginResult.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showMessage(getString(R.string.th_error_get_oper));
                }
            }
        });
    }


    /**
     * Moves to the new-password step; requestFocus sends the next keystrokes to pswViewtwo without
     * a tap.
     */
    private void page2() {
        pswViewone.setVisibility(View.GONE);
        pswViewtwo.setVisibility(View.VISIBLE);
        btn_qr.setVisibility(View.GONE);
        pswViewthree.setVisibility(View.GONE);
        tv_pwd.setText(getString(R.string.me_Payment_Setting_new));
        pswViewtwo.requestFocus();
    }

    /**
     * Returns to the old-password step and clears every grid, so old digits cannot reach the next
     * comparison or request.
     */
    private void page1() {
        pswViewone.setVisibility(View.VISIBLE);
        pswViewtwo.setVisibility(View.GONE);
        btn_qr.setVisibility(View.GONE);
        pswViewthree.setVisibility(View.GONE);
        pswViewone.clearPassword();
        pswViewtwo.clearPassword();
        pswViewthree.clearPassword();
        tv_pwd.setText(getString(R.string.me_Payment_Setting_Previous));
    }

    /**
     * Confirmation step: btn_qr is made visible here, so the comparison in viewClick normally runs
     * after both new-password grids are filled.
     */
    private void page3() {
        pswViewone.setVisibility(View.GONE);
        pswViewtwo.setVisibility(View.GONE);
        btn_qr.setVisibility(View.VISIBLE);
        pswViewthree.setVisibility(View.VISIBLE);
        tv_pwd.setText(getString(R.string.me_Payment_Setting_again));
        pswViewthree.requestFocus();
    }

}
