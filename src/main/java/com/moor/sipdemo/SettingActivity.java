/*
 * Screen that collects SIP registration values and starts a call screen. onCreate inflates the
 * layout, binds the views and creates one SipParams object. The call button runs checkInputText,
 * which copies each trimmed field into that SipParams before M7CallActivity.actionStart receives
 * it. If no network is connected, a dialog offers to open the Wi-Fi settings instead of starting
 * the call.
 */
package com.moor.sipdemo;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

/**
 * 设置登录凭证的界面
 */

public class SettingActivity extends AppCompatActivity {

    /**
     * Created once in onCreate and then filled in place by checkInputText. Values stored by an
     * earlier attempt stay set when a later attempt stops early on an empty field.
     */
    private SipParams mSipParams;
    private RelativeLayout mActivitySetting;
    private EditText mEtAddAs;
    private EditText mEtPortAs;
    private EditText mEtSipnameAs;
    private EditText mEtSipscretAs;
    private EditText mEtPhoneAs;
    private Button mBtnCallAs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.m7call_activity_setting);
        bindViews();
        // bindViews runs before this object exists. That works because the click listener reads
        // mSipParams only when the button is pressed.
        mSipParams = new SipParams();
    }


    private void bindViews() {
        mActivitySetting = (RelativeLayout) findViewById(R.id.activity_setting);
        mEtAddAs = (EditText) findViewById(R.id.et_add_as);
        mEtPortAs = (EditText) findViewById(R.id.et_port_as);
        mEtSipnameAs = (EditText) findViewById(R.id.et_sipname_as);
        mEtSipscretAs = (EditText) findViewById(R.id.et_sipscret_as);
        mEtPhoneAs = (EditText) findViewById(R.id.et_phone_as);
        mBtnCallAs = (Button) findViewById(R.id.btn_call_as);

        mBtnCallAs.setOnClickListener(callOnClickListener);
    }

    /**
     * Starts the call only when every field is filled and the network is connected. Otherwise
     * checkInputText has already moved focus to the empty field or shown the network dialog.
     */
    private View.OnClickListener callOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (checkInputText()) {
                M7CallActivity.actionStart(SettingActivity.this, mSipParams);
            }
        }
    };

    /**
     * 检测输入参数是否为空
     *
     * @return false  为空,true 反之
     */
    private boolean checkInputText() {
        // Fields are checked in screen order, and the first empty one takes focus and ends the
        // check. For example, if the address is filled but the port is blank, focus goes to the
        // port box and mSipParams receives only the new address.
        String address = mEtAddAs.getText().toString().trim();
        if (TextUtils.isEmpty(address)) {
            mEtAddAs.requestFocus();
            return false;
        } else {
            mSipParams.setAddr(address);
        }

        String port = mEtPortAs.getText().toString().trim();
        if (TextUtils.isEmpty(port)) {
            mEtPortAs.requestFocus();
            return false;
        } else {
            // Only emptiness is checked before this call. Integer.valueOf throws
            // NumberFormatException on text that is not a number, such as "50a", or on a value
            // outside the int range, such as "99999999999".
            mSipParams.setPort(Integer.valueOf(port));
        }

        String sipName = mEtSipnameAs.getText().toString().trim();
        if (TextUtils.isEmpty(sipName)) {
            mEtSipnameAs.requestFocus();
            return false;
        } else {
            mSipParams.setSipName(sipName);
        }
        String sipScret = mEtSipscretAs.getText().toString().trim();
        if (TextUtils.isEmpty(sipScret)) {
            mEtSipscretAs.requestFocus();
            return false;
        } else {
            mSipParams.setSipScret(sipScret);
        }
        String phone = mEtPhoneAs.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            mEtPhoneAs.requestFocus();
            return false;
        } else {
            mSipParams.setPhoneNum(phone);
        }

        // The network check comes last, so all five values are already stored in mSipParams even
        // when the dialog stops the call.
        if (!NetWorkUtils.isNetWorkConnected(this)) {
            showNetWorkDialog();
            return false;
        }

        return true;
    }

    /**
     * 显示网络未连接对话框 是否去设置网络
     */
    private void showNetWorkDialog() {
        // The positive button opens the Wi-Fi settings and then closes the dialog, and the
        // negative button only closes it. Neither button retries the call, so the user must press
        // the call button again.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("网络有异常，请检查网络设置！");
        builder.setTitle("提示");
        builder.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                openWiFiSettingActivity();
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    private void openWiFiSettingActivity() {
        Intent intent;
        // Above GINGERBREAD_MR1 (API 10), the public ACTION_WIFI_SETTINGS action is used. Older
        // versions instead name the Settings app component directly by package and class name.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
            intent = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
        } else {
            intent = new Intent();
            intent.setClassName("com.android.settings", "com.android.settings.WIFI_SETTINGS");
        }
        // startActivity throws ActivityNotFoundException if no activity matches the intent, and
        // this method does not catch it.
        startActivity(intent);
    }
}
