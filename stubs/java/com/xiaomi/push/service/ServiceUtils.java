// Stand-in for the push service's helpers: the operator name from Android's TelephonyManager.
package com.xiaomi.push.service;

import android.content.Context;
import android.telephony.TelephonyManager;

public class ServiceUtils {
    public static String getOperator(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return manager == null ? null : manager.getNetworkOperatorName();
    }
}
