// Stand-in for the app's PayPal helper and the PayPal SDK behind it. No PayPal service runs here: a
// payment opens a stand-in PayPal screen that returns at once, cancelled, unless a test has set the
// next payments paid with setTestPaid; then it returns a confirmation whose id confirmPayResult hands on.
// The stand-in's payment id is "PAY-" and the item text after "order:", so the backend stand-in can
// tell which order PayPal was paid for, as a lookup of the real payment would.
package com.lorvato.common.views;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public class PayPalHelper {

    public interface DoResult {
        void confirmSuccess(JSONObject response);

        void confirmNetWorkError();

        void invalidPaymentConfiguration();

        void confirmFuturePayment();

        void customerCanceled();
    }

    /** What is to be paid: the amount and the item text. */
    public static class ThingToBuy {
        final String amount;
        final String shortDesc;

        ThingToBuy(String amount, String shortDesc) {
            this.amount = amount;
            this.shortDesc = shortDesc;
        }
    }

    /** The stand-in PayPal screen: answers at once with the payment's result. */
    public static class PayScreen extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (paid) {
                Intent data = new Intent();
                String desc = getIntent().getStringExtra("shortDesc");
                data.putExtra(CONFIRM, "PAY-" + (desc == null ? "" : desc.replaceFirst("^order:", "")));
                setResult(RESULT_OK, data);
            } else {
                setResult(RESULT_CANCELED);
            }
            finish();
        }
    }

    public static final int REQUEST_CODE_PAYMENT = 1;
    private static final String CONFIRM = "paypal_confirmation_id";
    private static final PayPalHelper INSTANCE = new PayPalHelper();
    private static volatile boolean paid;

    /** Test hook: whether the PayPal screen reports the payments that follow as paid (false until set). */
    public static void setTestPaid(boolean isPaid) {
        paid = isPaid;
    }

    public static PayPalHelper getInstance() {
        return INSTANCE;
    }

    public void startPayPalService(Activity activity) {
    }

    public void stopPayPalService(Activity activity) {
    }

    public ThingToBuy getThingToBuy(String amount, String shortDesc) {
        return new ThingToBuy(amount, shortDesc);
    }

    public void doPayPalPay(Activity activity, ThingToBuy thing) {
        Intent intent = new Intent(activity, PayScreen.class);
        intent.putExtra("amount", thing.amount);
        intent.putExtra("shortDesc", thing.shortDesc);
        activity.startActivityForResult(intent, REQUEST_CODE_PAYMENT);
    }

    public void confirmPayResult(Activity activity, int requestCode, int resultCode, Intent data, DoResult result) {
        if (requestCode != REQUEST_CODE_PAYMENT) {
            return;
        }
        if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra(CONFIRM)) {
            try {
                JSONObject response = new JSONObject();
                response.put("id", data.getStringExtra(CONFIRM));
                response.put("state", "approved");
                result.confirmSuccess(response);
            } catch (JSONException e) {
                result.invalidPaymentConfiguration();
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            result.customerCanceled();
        } else {
            result.invalidPaymentConfiguration();
        }
    }
}
