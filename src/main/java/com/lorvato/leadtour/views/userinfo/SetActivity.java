/*
 * Settings screen: it shows the bound phone number in masked form and opens the phone binding,
 * payment, about and feedback screens. It also clears the app's folder on external storage and
 * logs the user in or out. Login state comes from SoftApplication's login data, which decides both
 * the phone label and what the exit button does. logout calls the server and, on success, clears
 * the login, deletes the saved head image and sends two broadcasts before closing the screen.
 */
package com.lorvato.leadtour.views.userinfo;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Button;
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
import com.lorvato.leadtour.server.broadcast.BroadcastManager;
import com.lorvato.leadtour.utils.Constants;
import com.lorvato.leadtour.utils.ToastUtil;
import com.lorvato.leadtour.views.BindTelActvity;
import com.lorvato.leadtour.views.LoginActivity;
import com.lorvato.leadtour.views.PayMangerActivity;
import com.lorvato.leadtour.views.base.SoftBaseActivity;

import java.io.File;

/**
 * 设置界面 Activity
 *
 */
public class SetActivity extends SoftBaseActivity {

    private SharedPreferences sp;
    private SharedPreferences.Editor editor;
 
    @BindView(R.id.right_layout)
    RelativeLayout right_layout;
    // 退出按钮
    @BindView(R.id.set_btn_exit)
    Button mButtonExit;
 
    @BindView(R.id.tv_banfdingtel)
    TextView tv_banfdingtel;

    /**
     * Binds the views, sets the title and fills the phone label here, so the labels are set when
     * the screen is first built.
     */
    @Override
    public void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_set);
        ButterKnife.bind(this);
        setTitle(getString(R.string.me_setting_title));
        sp = getActivity().getSharedPreferences("config", getActivity().MODE_PRIVATE);
        // 判断是否为登录状态
        if (SoftApplication.getInstance().getJsonLogin() != null) {
            try {
                // A null mobile or the value "0" both count as unbound.
                if (SoftApplication.getInstance().getJsonLogin().getData().getMobile() != null
                        && !"0".equals(SoftApplication.getInstance().getJsonLogin().getData().getMobile())) {
                    String mobile = SoftApplication.getInstance().getJsonLogin().getData().getMobile();
                    // Keeps the first three and last four digits of an 11-digit run. For example,
                    // 13812345678 becomes 138****5678. A number with no run of 11 digits is shown
                    // unchanged.
                    tv_banfdingtel.setText(mobile.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
                } else {
                    tv_banfdingtel.setText(getString(R.string.me_setting_Unbound));
                }
            } catch (Exception e) {
                tv_banfdingtel.setText(getString(R.string.me_setting_Unbound));
            }
        } else {
            // When logged out the button reads as login, and its click opens the login screen.
            mButtonExit.setText(getString(R.string.me_persondetail_login_no));
        }
    }

    @Override
    public void initDate() {
    }

    @Override
    public void initUI() {
        right_layout.setVisibility(View.GONE);
    }

    @Override
    public void initEvent() {
    } 

    /**
     * One handler covers all seven controls and branches on the clicked view's id.
     */
    @OnClick({R.id.tv_clearchat, R.id.tv_aboutus, R.id.tv_Feedback, R.id.set_btn_exit, R.id.left_layout, R.id.tv_tel, R.id.tv_setpay})
    public void onViewClick(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.left_layout: {
                finish();
            }
            break;
            case R.id.tv_tel: {
                // 绑定手机
                intent = new Intent(getActivity(), BindTelActvity.class);
                startActivity(intent);
            }
            break;
            case R.id.tv_setpay: {
                // 支付设置
                intent = new Intent(getActivity(), PayMangerActivity.class);
                startActivity(intent);
            }
            break;
            case R.id.tv_clearchat: {
                // Removes the folder named after the package under external storage, together with
                // everything in it.
                File file = new File(Environment.getExternalStorageDirectory().getPath() + "/" + getPackageName());
                deleteFile(file);
                // The success toast is shown whether or not any file was deleted.
                ToastUtil.fastToast(getString(R.string.hud_commit_success), Toast.LENGTH_LONG);
            }
            break;
            case R.id.tv_aboutus: {
                intent = new Intent(getActivity(), AboutUsActivity.class);
                startActivity(intent);
            }
            break;
            case R.id.tv_Feedback: {

                intent = new Intent(getActivity(), FeedbackActivitu.class);
                startActivity(intent);
            }
            break;
            case R.id.set_btn_exit: {
                // The login state is checked again at click time, so the button's action matches
                // the current login rather than the label set at startup.
                if (SoftApplication.getInstance().getJsonLogin() == null) {
                    intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    logout();
                }
            }
            break;
        }
    }

    // 退出登录
    private void logout() { 
        // The dialog is dismissed at the start of the reply callback, before the reply is checked.
        showDialog(this);
        HttpGetDate mHttpGetDate = HttpGetDate.getInstance();
        RequestParams params = new RequestParams();
        mHttpGetDate.logout(params, new HttpGetDate.OnHttpDataListener() {
            @Override
            public void getHttpData(int httpCode, Object myobObject, String method) {
                try {
                    dismissDialog();
                    if (httpCode == HttpGetDate.HTTP_CODE_SUCCESSFUL) {
                        JsonResult mJsonResult = JSON.parseObject(myobObject.toString(),
                                JsonResult.class);
                        // If the server reports failure, or parsing throws, the login is kept, no
                        // message is shown and the screen stays open.
                        if (mJsonResult.isSuccessful()) {
                            // The login is cleared before the broadcasts go out, so receivers that
                            // read it see the user as logged out.
                            SoftApplication.getInstance().setJsonLogin(null);
                            File file = new File(Constants.headSavePath);
                            deleteFile(file);
                            // Two separate notifications are sent: "TOUR_EXIT" through the app's
                            // BroadcastManager, and the initMyInfo action through the local
                            // broadcast manager.
                            BroadcastManager.getInstance(SetActivity.this).sendBroadcast("TOUR_EXIT");//通知消息列表 登出
                            Intent intent = new Intent("android.intent.action.initMyInfo_BROADCAST");
                            LocalBroadcastManager.getInstance(SoftApplication.getInstance()).sendBroadcast(intent);
                            finish();
                        }

                    }
                } catch (Exception e) {
                }
            }
        });

    } 

    /**
     * Deletes depth first, because File.delete fails on a directory that still has entries. For
     * example, dir with a.txt and sub/b.txt removes a.txt, b.txt, sub and then dir. A path that
     * does not exist is neither a file nor a directory, so nothing happens.
     */
    public void deleteFile(File file) {
        if (file.isFile()) {
            file.delete();
        } else if (file.isDirectory()) {
            File[] childFile = file.listFiles();
            // listFiles returns null when the directory cannot be read, and then only deleting the
            // directory itself is tried.
            if (childFile == null || childFile.length == 0) {
                file.delete();
            } else {
                for (File f : childFile) {
                    deleteFile(f);
                }
                file.delete();
            }

        }
    }

}
