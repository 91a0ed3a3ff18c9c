// Stand-in for Razorpay Checkout (com.razorpay:checkout, not served here): the result callbacks that the
// activity opening the checkout implements.
package com.razorpay;

public interface PaymentResultWithDataListener {
    void onPaymentSuccess(String razorpayPaymentId, PaymentData paymentData);

    void onPaymentError(int code, String response, PaymentData paymentData);
}
