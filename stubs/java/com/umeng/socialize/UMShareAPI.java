// Stand-in for Umeng's UMShareAPI (third-party sign-in). Nobody is signed in here: every call answers
// onCancel, unless a test has set the next result with setTestResult / setTestPlatformInfo.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    private static final int AUTHORIZE = 0;
    private static final int PLATFORM_INFO = 2;

    private static UMShareAPI instance;
    private static Map<String, String> nextAuthResult;
    private static Map<String, String> nextPlatformInfo;

    /** Test hook: the next doOauthVerify completes with this data instead of being cancelled. */
    public static synchronized void setTestResult(Map<String, String> data) {
        nextAuthResult = data == null ? null : new HashMap<String, String>(data);
    }

    /** Test hook: the next getPlatformInfo completes with this profile instead of being cancelled. */
    public static synchronized void setTestPlatformInfo(Map<String, String> data) {
        nextPlatformInfo = data == null ? null : new HashMap<String, String>(data);
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    private UMShareAPI() {
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        Map<String, String> data;
        synchronized (UMShareAPI.class) {
            data = nextAuthResult;
            nextAuthResult = null;
        }
        answer(platform, AUTHORIZE, data, listener);
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        Map<String, String> data;
        synchronized (UMShareAPI.class) {
            data = nextPlatformInfo;
            nextPlatformInfo = null;
        }
        answer(platform, PLATFORM_INFO, data, listener);
    }

    /** No sign-in screen is ever started, so there is nothing to hand back. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private static void answer(final SHARE_MEDIA platform, final int action,
                               final Map<String, String> data, final UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (data != null) {
                    listener.onComplete(platform, action, data);
                } else {
                    listener.onCancel(platform, action);
                }
            }
        });
    }
}
