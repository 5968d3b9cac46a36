// Stand-in for WeChat's API factory. WeChat is not installed here: isWXAppInstalled answers false
// (a test may say otherwise with setTestWXAppInstalled), and sendReq never reaches WeChat, so no
// payment result ever arrives.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelpay.PayReq;

public class WXAPIFactory {
    private static volatile boolean installed;

    /** Test hook: whether the handles report WeChat as installed (false until a test sets it). */
    public static void setTestWXAppInstalled(boolean isInstalled) {
        installed = isInstalled;
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, true);
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return installed;
            }

            @Override
            public boolean isWXAppInstalled() {
                return installed;
            }

            @Override
            public boolean isWXAppSupportAPI() {
                return installed;
            }

            @Override
            public boolean sendReq(PayReq req) {
                return false;
            }
        };
    }

    private WXAPIFactory() {
    }
}
