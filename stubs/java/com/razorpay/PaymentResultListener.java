// Stand-in for Razorpay's PaymentResultListener (billing service).
package com.razorpay;

public interface PaymentResultListener {

    void onPaymentSuccess(String paymentId);

    void onPaymentError(int code, String description);
}
