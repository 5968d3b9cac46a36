// Stand-in for the Alipay SDK's payment task. Nothing is charged here: payV2 answers "6001" (the user
// left the payment), unless a test has set the next payments paid with setTestPaid, then "9000".
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static volatile boolean paid;

    /** Test hook: whether payV2 reports the payments that follow as paid (false until a test sets it). */
    public static void setTestPaid(boolean isPaid) {
        paid = isPaid;
    }

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", paid ? "9000" : "6001");
        result.put("result", paid ? orderInfo : "");
        result.put("memo", paid ? "" : "用户中途取消");
        return result;
    }
}
