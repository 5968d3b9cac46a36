// Stand-in for the QQ connect SDK's Tencent entry point. QQ is not there: login answers onCancel,
// unless a test has set the next result with setTestLoginResult.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.connect.auth.QQToken;

import org.json.JSONObject;

public class Tencent {
    private static JSONObject nextLoginResult;

    private final String appId;
    private String accessToken;
    private String openId;

    /** Test hook: the next login completes with this response instead of being cancelled. */
    public static synchronized void setTestLoginResult(JSONObject response) {
        nextLoginResult = response;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    private Tencent(String appId) {
        this.appId = appId;
    }

    public boolean isSessionValid() {
        return !TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(openId);
    }

    public void login(Activity activity, String scope, final IUiListener listener) {
        final JSONObject response;
        synchronized (Tencent.class) {
            response = nextLoginResult;
            nextLoginResult = null;
        }
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (response != null) {
                    listener.onComplete(response);
                } else {
                    listener.onCancel();
                }
            }
        });
    }

    public void logout(Context context) {
        accessToken = null;
        openId = null;
    }

    /**
     * Unlike the QQ SDK, which keeps expiresIn as the token's expiry, this stub ignores it, so the
     * session never lapses.
     */
    public void setAccessToken(String token, String expiresIn) {
        accessToken = token;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public QQToken getQQToken() {
        return new QQToken(appId, accessToken, openId);
    }

    /** No QQ screen is ever started, so no result is handed on. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }
}
