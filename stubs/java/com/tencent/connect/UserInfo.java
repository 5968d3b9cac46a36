// Stand-in for the QQ connect SDK's profile request. There is no QQ server here: getUserInfo answers
// onCancel, unless a test has set the next profile with setTestUserInfo.
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;

import org.json.JSONObject;

public class UserInfo {
    private static JSONObject nextUserInfo;

    /** Test hook: the next getUserInfo completes with this profile instead of being cancelled. */
    public static synchronized void setTestUserInfo(JSONObject profile) {
        nextUserInfo = profile;
    }

    public UserInfo(Context context, QQToken token) {
    }

    public void getUserInfo(final IUiListener listener) {
        final JSONObject profile;
        synchronized (UserInfo.class) {
            profile = nextUserInfo;
            nextUserInfo = null;
        }
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (profile != null) {
                    listener.onComplete(profile);
                } else {
                    listener.onCancel();
                }
            }
        });
    }
}
