// Stand-in for WeChat's API factory. WeChat is not installed here: isWXAppInstalled answers false
// (a test may say otherwise with setTestWXAppInstalled). When it is, a pay request comes back at once
// to the app's wxapi.WXPayEntryActivity, as WeChat would return it: cancelled, unless a test has set
// the next payment paid with setTestPayResult.
package com.tencent.mm.sdk.openapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;

public class WXAPIFactory {
    private static final String ERR_CODE = "_wxapi_baseresp_errcode";
    private static volatile boolean installed;
    private static volatile boolean paid;

    /** Test hook: whether the handles report WeChat as installed (false until a test sets it). */
    public static void setTestWXAppInstalled(boolean isInstalled) {
        installed = isInstalled;
    }

    /** Test hook: whether WeChat reports the pay requests that follow as paid (false until a test sets it). */
    public static void setTestPayResult(boolean isPaid) {
        paid = isPaid;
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
                if (!installed) {
                    return false;
                }
                Intent result = new Intent();
                result.setComponent(new ComponentName(context.getPackageName(), context.getPackageName() + ".wxapi.WXPayEntryActivity"));
                result.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                result.putExtra(ERR_CODE, paid ? 0 : -2);
                context.startActivity(result);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || !intent.hasExtra(ERR_CODE)) {
                    return false;
                }
                handler.onResp(new BaseResp(intent.getIntExtra(ERR_CODE, -1)));
                return true;
            }
        };
    }

    private WXAPIFactory() {
    }
}
