/*
 * Shows a launch screen, waits 1.5 seconds on a background thread, then sends the user on. A first
 * launch goes to the guide screen. With no network the user goes to the login screen. Otherwise
 * the credentials saved in the "config" preferences drive an automatic phone or third-party login.
 * setContentView reads the preferences and starts the timer thread, autoLogin picks the login
 * route, and thirdLogin and mobileLogin send the request through the shared HttpGetDate with this
 * activity as listener. getHttpData then opens the home, profile-setup or login screen, and every
 * branch that opens another screen also finishes this one.
 */
package com.lorvato.leadtour.views;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.RequestParams;
import com.lorvato.leadtour.R;
import com.lorvato.leadtour.SoftApplication;
import com.lorvato.leadtour.http.HttpGetDate;
import com.lorvato.leadtour.model.Logininfo;
import com.lorvato.leadtour.utils.ActivityUtil;
import com.lorvato.leadtour.utils.LogUtil;
import com.lorvato.leadtour.utils.SoftManager;
import com.lorvato.leadtour.utils.UUIDUtils;
import com.lorvato.leadtour.views.base.SoftBaseActivity;

public class LauncherActivity extends SoftBaseActivity implements HttpGetDate.OnHttpDataListener {

    private static final String TAG = "LauncherActivity";
    public static LauncherActivity mLauncherUI;
    /**
     * Set in setContentView; mobileLogin writes through editor, so it depends on setContentView
     * having run first.
     */
    private SharedPreferences sp;
    private SharedPreferences.Editor editor;
    /**
     * One shared instance serves both the network check and the login requests, and calls back
     * into getHttpData.
     */
    HttpGetDate mHttpGetDate = HttpGetDate.getInstance();

    @Override
    public void initDate() {

    }

    @Override
    public void initUI() {

    }

    @Override
    public void initEvent() {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_launcher);
        // Same "config" file that autoLogin reads the saved phone, password, openid and auth type
        // from.
        sp = getSharedPreferences("config", Context.MODE_PRIVATE);
        editor = sp.edit();
        // The delay runs on its own thread so the launch layout stays on screen for 1.5 seconds
        // without blocking the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1500);
                    // Defaults to true, so an install with no stored value counts as a first
                    // launch; the flag is set to false right after opening the guide, so later
                    // launches skip it.
                    boolean pagestatz = sp.getBoolean("initpage", true);
                    //判断第一次启动，是的话进入引导页
                    if (pagestatz) {
                        ActivityUtil.next(LauncherActivity.this, GuidanceActivity.class);
                        editor.putBoolean("initpage", false);
                        editor.apply();
                        finish();
                    } else {
                        // The network check and autoLogin are posted back to the UI thread, while
                        // the first-launch branch above starts the guide straight from the
                        // background thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (mHttpGetDate.isNetworkConnected(getActivity())) {
                                    autoLogin();
                                } else {
                                    ActivityUtil.next(getActivity(), LoginActivity.class);
                                    finish();
                                }
                            }
                        });
                    }
                } catch (Exception e) {

                }
            }
        }).start();
    }

    //自动登陆
    public void autoLogin() {
        try {
            SharedPreferences sp = getSharedPreferences("config", Context.MODE_PRIVATE);
            String username = sp.getString("loginphone", "");
            String userpwd = sp.getString("loginpassword", "");

            String uid = sp.getString("openid", "");
            String thirdType = sp.getString("authtype", "");

            // No saved phone and no openid opens home without logging in; a phone with no openid
            // uses phone login; any saved openid uses third-party login, even when a phone is also
            // saved.
            if (username.equals("") && uid.equals("")) {
                ActivityUtil.next(this, HomeActivity.class);
                finish();
            } else if (uid.equals("")) {
                mobileLogin(username, userpwd);
            } else {
                thirdLogin(uid, thirdType);
            }
        } catch (Exception e) {
            ActivityUtil.next(this, HomeActivity.class);
            finish();
        }

    }

    //三方登陆
    public void thirdLogin(String uid, String loginType) {
        // Builds the automatic third-party login request; the reply comes back through
        // getHttpData.
        RequestParams params = new RequestParams();
        params.put("uid", uid);
        //登陆类型
        params.put("loginType", loginType);
        //deviceId  设备ID
        String deviceId = UUIDUtils.getUUID();
        params.put("deviceId", deviceId);
        //自动登陆状态
        params.put("autoLoginStatus", true);

        mHttpGetDate.ThirdpartUserAuth(params, this);
    }

    //手机登陆
    //mobile手机号
    //password 保存的密码 MD5（登录时发送的值，不存明文）
    public void mobileLogin(String username, String userpwd) {
        RequestParams params = new RequestParams();
        params.put("mobile", username);
        params.put("password", userpwd);

        // Clears the "exit" flag in config before the phone login request is sent.
        editor.putBoolean("exit", false);
        editor.apply();
        mHttpGetDate.phoneLogin(params, this);
    }

    /**
     * 数据返回
     *
     * @param httpCode
     * @param myobObject
     * @param method
     */
    @Override
    public void getHttpData(int httpCode, Object myobObject, String method) {
        try {
            // Only the two login replies are handled; replies tagged with any other method are
            // ignored.
            if (method.equals("user_mobile") || method.equals("user_auth")) {
                switch (httpCode) {
                    case HttpGetDate.HTTP_CODE_SUCCESSFUL:
                        // A body that fails to parse, or a null status, data or user info, throws
                        // into the catch below, which shows a failure toast and opens login.
                        Logininfo loginResult = JSON.parseObject(myobObject.toString(), Logininfo.class);
                        // Both checks must pass: loginStatus "Login" and isSuccessful; failing
                        // either shows the server message and opens login. The "" + prefix turns a
                        // null message into the text "null" instead of throwing.
                        if (loginResult.getLoginStatus().equals("Login")) {
                            //登录成功

                            if (loginResult.isSuccessful()) {
                                // The login result is stored in the application before leaving, so
                                // later screens can read it.
                                SoftManager.getAppManager().reconnect();
                                SoftApplication.getInstance().setJsonLogin(loginResult);

                                // The user-info state flag chooses between the home screen and the
                                // profile-setup screen.
                                if (loginResult.getData().getUserInfo().isUserInfoState()) {
                                    ActivityUtil.next(this, HomeActivity.class);
                                    finish();
                                } else {
                                    ActivityUtil.next(this, MyInfoSettingActivity.class);
                                    finish();
                                }
                            } else {
                                LogUtil.showToast("" + loginResult.getMessage(), getActivity());
                                ActivityUtil.next(this, LoginActivity.class);
                                finish();
                            }
                        } else {
                            LogUtil.showToast("" + loginResult.getMessage(), getActivity());
                            ActivityUtil.next(this, LoginActivity.class);
                            finish();
                        }
                        break;
                    // Any HTTP code other than success shows a generic login-failed toast and
                    // opens login.
                    default:

                        LogUtil.showToast("登录失败", getActivity());
                        ActivityUtil.next(this, LoginActivity.class);
                        finish();
                        break;
                }
            }
        } catch (Exception e) {
            LogUtil.showToast("登录失败", getActivity());
            ActivityUtil.next(this, LoginActivity.class);
            finish();
        }
    }

}
