// Stand-in for the Weibo SDK's sign-in handler. Weibo is not there: authorize answers onCancel,
// unless a test has set the next result with setTestResult.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

public class SsoHandler {
    private static Bundle nextResult;

    /** Test hook: the next authorize completes with these values (e.g. "uid", "access_token"). */
    public static synchronized void setTestResult(Bundle values) {
        nextResult = values == null ? null : new Bundle(values);
    }

    public SsoHandler(Activity activity, AuthInfo authInfo) {
    }

    public void authorize(final WeiboAuthListener listener) {
        final Bundle values;
        synchronized (SsoHandler.class) {
            values = nextResult;
            nextResult = null;
        }
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (values != null) {
                    listener.onComplete(values);
                } else {
                    listener.onCancel();
                }
            }
        });
    }

    /** No Weibo screen is ever started, so there is nothing to hand back. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
