// Stand-in for the PayPal SDK's payment (amount, currency, item text, intent); the stand-in
// payment screen reads it.
package com.paypal.android.sdk.payments;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

public class PayPalPayment implements Parcelable {
    public static final String PAYMENT_INTENT_SALE = "sale";
    final BigDecimal amount;
    final String currency, shortDescription, intent;

    /**
     * Stores the values unchecked; the SDK's class offers processableByPayPal to validate them.
     */
    public PayPalPayment(BigDecimal amount, String currency, String shortDescription, String intent) {
        this.amount = amount;
        this.currency = currency;
        this.shortDescription = shortDescription;
        this.intent = intent;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(amount.toPlainString());
        dest.writeString(currency);
        dest.writeString(shortDescription);
        dest.writeString(intent);
    }
}
