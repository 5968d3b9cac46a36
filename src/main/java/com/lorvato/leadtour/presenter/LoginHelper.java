/*
 * Presenter that holds a context and either a LoginListener or a LogoutListener, depending on
 * which constructor is used, and registers itself as an HTTP data listener.
 */
package com.lorvato.leadtour.presenter;

import android.content.Context;

import com.lorvato.leadtour.http.HttpGetDate;
import com.lorvato.leadtour.logicinterface.LoginListener;
import com.lorvato.leadtour.logicinterface.LogoutListener;

public class LoginHelper extends Presenter implements HttpGetDate.OnHttpDataListener {
    private static final String TAG = LoginHelper.class.getSimpleName();
    private LoginListener mLoginListener;
    private LogoutListener mLogoutView;
    private Context mContext;
    public LoginHelper(Context context) {
        this.mContext = context;
    }

    public LoginHelper(Context context, LoginListener view) {
        this.mContext = context;
        this.mLoginListener = view;
    }

    public LoginHelper(Context context, LogoutListener logoutView) {
        this.mContext = context;
        this.mLogoutView = logoutView;
    }

    public void login() {

    }

    @Override
    public void getHttpData(int httpCode, Object myobObject, String method) {

    }

    @Override
    public void onDestory() {
        // Clearing all three references lets the caller's context and listeners be released once
        // the helper is done with, so nothing may use them after this call.
        mLoginListener = null;
        mLogoutView = null;
        mContext = null;
    }
}
