// Stand-in for Razorpay Checkout (com.razorpay:checkout, not served here): the data a payment result carries.
package com.razorpay;

import org.json.JSONObject;

public class PaymentData {
    private final JSONObject data;
    private final String paymentId;
    private final String orderId;

    PaymentData(JSONObject data, String paymentId, String orderId) {
        this.data = data;
        this.paymentId = paymentId;
        this.orderId = orderId;
    }

    public JSONObject getData() {
        return data;
    }

    public String getPaymentId() {
        return paymentId;
    }

    public String getOrderId() {
        return orderId;
    }
}
