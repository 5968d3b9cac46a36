// Stand-in for the PayPal SDK's payment confirmation: its JSON holds the approved payment under
// "response" (id and state).
package com.paypal.android.sdk.payments;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentConfirmation implements Parcelable {
    private final String paymentId;

    PaymentConfirmation(String paymentId) {
        this.paymentId = paymentId;
    }

    /**
     * Only id and state are filled; the SDK's JSON also has a client object, create_time and
     * intent.
     */
    public JSONObject toJSONObject() {
        try {
            JSONObject response = new JSONObject();
            response.put("id", paymentId);
            response.put("state", "approved");
            JSONObject confirmation = new JSONObject();
            confirmation.put("response", response);
            confirmation.put("response_type", "payment");
            return confirmation;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(paymentId);
    }
}
