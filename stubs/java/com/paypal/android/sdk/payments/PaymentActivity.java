// Stand-in for the PayPal SDK's payment screen. Nothing is charged here: it answers at once,
// cancelled, unless a test has set the next payment paid with setTestPaid; then it answers with a
// confirmation. Without a payment or configuration it answers that the extras are invalid.
// The stand-in's payment id is "PAY-" and the item text after "order:", so the backend stand-in
// can tell which order PayPal was paid for, as a lookup of the real payment would.
package com.paypal.android.sdk.payments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PaymentActivity extends Activity {
    public static final String EXTRA_PAYMENT = "com.paypal.android.sdk.payment";
    public static final String EXTRA_RESULT_CONFIRMATION = "com.paypal.android.sdk.paymentConfirmation";
    public static final int RESULT_EXTRAS_INVALID = Activity.RESULT_FIRST_USER;
    private static volatile boolean paid;

    /** Test hook: whether the next payment is reported paid (false until a test sets it; used once). */
    public static void setTestPaid(boolean isPaid) {
        paid = isPaid;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PayPalPayment payment = getIntent().getParcelableExtra(EXTRA_PAYMENT);
        if (payment == null || getIntent().getParcelableExtra(PayPalService.EXTRA_PAYPAL_CONFIGURATION) == null) {
            setResult(RESULT_EXTRAS_INVALID);
        } else if (paid) {
            paid = false;
            Intent data = new Intent();
            String desc = payment.shortDescription == null ? "" : payment.shortDescription;
            data.putExtra(EXTRA_RESULT_CONFIRMATION, new PaymentConfirmation("PAY-" + desc.replaceFirst("^order:", "")));
            setResult(RESULT_OK, data);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
