// Stand-in for Razorpay Checkout (com.razorpay:checkout, not served here). Billing: no payment can be made
// on this machine, so open() answers the activity's PaymentResultWithDataListener with PAYMENT_CANCELED
// (as when the user closes the checkout). Only a test's own call to markNextPaymentPaidForTest makes the
// next checkout succeed; the app never calls it.
package com.razorpay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class Checkout {
    public static final int NETWORK_ERROR = 2;
    public static final int INVALID_OPTIONS = 3;
    public static final int PAYMENT_CANCELED = 0;

    private static String nextPaidPaymentId;

    public Checkout() {
    }

    /** Test hook: the next open() succeeds with this payment id. */
    public static synchronized void markNextPaymentPaidForTest(String razorpayPaymentId) {
        nextPaidPaymentId = razorpayPaymentId;
    }

    private static synchronized String takePaidPaymentId() {
        String id = nextPaidPaymentId;
        nextPaidPaymentId = null;
        return id;
    }

    public void open(final Activity activity, final JSONObject options) {
        if (!(activity instanceof PaymentResultWithDataListener)) {
            throw new IllegalArgumentException("The activity must implement PaymentResultWithDataListener");
        }
        final PaymentResultWithDataListener listener = (PaymentResultWithDataListener) activity;
        final String paidId = takePaidPaymentId();
        final String orderId = options == null ? null : options.optString("order_id", null);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                JSONObject data = new JSONObject();
                try {
                    if (paidId != null) {
                        data.put("razorpay_payment_id", paidId);
                        if (orderId != null) data.put("razorpay_order_id", orderId);
                        listener.onPaymentSuccess(paidId, new PaymentData(data, paidId, orderId));
                    } else {
                        JSONObject error = new JSONObject();
                        error.put("code", "BAD_REQUEST_ERROR");
                        error.put("description", "Payment processing cancelled by user");
                        data.put("error", error);
                        listener.onPaymentError(PAYMENT_CANCELED, data.toString(), new PaymentData(data, null, orderId));
                    }
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
    }
}
