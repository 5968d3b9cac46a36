// Stand-in for the Weibo SDK's asynchronous API runner. There is no network to Weibo here:
// requestAsync answers onWeiboException, unless a test has set the next response with setTestResponse.
package com.sina.weibo.sdk.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.exception.WeiboException;

public class AsyncWeiboRunner {
    private static String nextResponse;

    /** Test hook: the next requestAsync completes with this response body (JSON text). */
    public static synchronized void setTestResponse(String response) {
        nextResponse = response;
    }

    public AsyncWeiboRunner(Context context) {
    }

    /**
     * params and httpMethod go unused; the Weibo SDK sends them with its request.
     */
    public void requestAsync(final String url, WeiboParameters params, String httpMethod,
                             final RequestListener listener) {
        final String response;
        synchronized (AsyncWeiboRunner.class) {
            response = nextResponse;
            nextResponse = null;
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
                    listener.onWeiboException(new WeiboException("Weibo is not reachable: " + url));
                }
            }
        });
    }
}
