/*
 * Wraps the PayPal SDK around one static configuration in production mode. startPayPalService runs
 * PayPalService with that configuration. doPayPalPay opens PaymentActivity with the same
 * configuration and a payment from getThingToBuy. confirmPayResult turns the activity result into
 * a DoResult callback. The request code links doPayPalPay to confirmPayResult, so the host
 * activity must pass its onActivityResult arguments through unchanged.
 */
package com.lorvato.common.views;

import android.app.Activity;
import android.content.Intent;

import com.paypal.android.sdk.payments.PayPalConfiguration;
import com.paypal.android.sdk.payments.PayPalPayment;
import com.paypal.android.sdk.payments.PayPalService;
import com.paypal.android.sdk.payments.PaymentActivity;
import com.paypal.android.sdk.payments.PaymentConfirmation;

import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigDecimal;

/**
 * PayPal支付：启动PayPal服务，生成付款（美元金额和商品说明），打开PayPal付款页，并把付款结果交给回调
 */
public class PayPalHelper {

    /**
     * Request code shared by doPayPalPay and confirmPayResult; any other flow in the same activity
     * that uses 1 would be routed here too.
     */
    private static final int REQUEST_CODE_PAYMENT = 1;
    private static final String CONFIG_CLIENT_ID = "YOUR_PAYPAL_CLIENT_ID";
    private static final PayPalConfiguration config = new PayPalConfiguration()
            .environment(PayPalConfiguration.ENVIRONMENT_PRODUCTION)
            .clientId(CONFIG_CLIENT_ID);
    /**
     * A single instance created eagerly; the helper keeps no state between calls beyond static
     * constants.
     */
    private static final PayPalHelper payPalHelper = new PayPalHelper();

    public static PayPalHelper getInstance() {
        return payPalHelper;
    }

    public void startPayPalService(Activity activity) {
        Intent intent = new Intent(activity, PayPalService.class);
        intent.putExtra(PayPalService.EXTRA_PAYPAL_CONFIGURATION, config);
        activity.startService(intent);
    }

    public void stopPayPalService(Activity activity) {
        activity.stopService(new Intent(activity, PayPalService.class));
    }

    /**
     * 付款金额（美元）和商品说明
     */
    public PayPalPayment getThingToBuy(String amount, String shortDesc) {
        // new BigDecimal throws NumberFormatException on non-numeric text. For example, "12.50"
        // becomes an immediate sale of 12.50 USD.
        return new PayPalPayment(new BigDecimal(amount), "USD", shortDesc, PayPalPayment.PAYMENT_INTENT_SALE);
    }

    public void doPayPalPay(Activity activity, PayPalPayment thingToBuy) {
        Intent intent = new Intent(activity, PaymentActivity.class);
        intent.putExtra(PayPalService.EXTRA_PAYPAL_CONFIGURATION, config);
        intent.putExtra(PaymentActivity.EXTRA_PAYMENT, thingToBuy);
        // The result comes back to the caller activity's onActivityResult with this request code.
        activity.startActivityForResult(intent, REQUEST_CODE_PAYMENT);
    }

    /**
     * 在onActivityResult中调用：只处理PayPal付款页的结果，付款成功时把确认信息（含付款id）交给confirmSuccess
     */
    public void confirmPayResult(Activity activity, int requestCode, int resultCode, Intent data, DoResult doResult) {
        if (requestCode != REQUEST_CODE_PAYMENT) {
            return;
        }
        // Only a successful result carries a confirmation. If it is absent, or the result code
        // matches none of the three cases, no callback fires.
        if (resultCode == Activity.RESULT_OK) {
            PaymentConfirmation confirm = data.getParcelableExtra(PaymentActivity.EXTRA_RESULT_CONFIRMATION);
            if (confirm != null) {
                try {
                    // Passes on only the nested response object, not the whole confirmation.
                    doResult.confirmSuccess(confirm.toJSONObject().getJSONObject("response"));
                } catch (JSONException e) {
                    // A JSON error is only printed, and no DoResult method is called in that case.
                    e.printStackTrace();
                }
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            doResult.customerCanceled();
        } else if (resultCode == PaymentActivity.RESULT_EXTRAS_INVALID) {
            doResult.invalidPaymentConfiguration();
        }
    }

    /**
     * Receives the outcome that confirmPayResult maps from the payment page's result code.
     */
    public interface DoResult {
        void confirmSuccess(JSONObject response);

        void confirmNetWorkError();

        void invalidPaymentConfiguration();

        void confirmFuturePayment();

        void customerCanceled();
    }
}
