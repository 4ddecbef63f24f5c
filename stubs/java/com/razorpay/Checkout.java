// Stand-in for Razorpay's Checkout (billing service): every payment is cancelled unless a test called payNextWith first.
package com.razorpay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public class Checkout {

    private static String nextPaymentId;

    // Test-only: the next open() succeeds with this payment id, later ones are cancelled again.
    public static void payNextWith(String paymentId) {
        nextPaymentId = paymentId;
    }

    /**
     * No payment screen opens, unlike Razorpay. The result is posted at once.
     */
    public void open(Activity activity, JSONObject options) {
        final PaymentResultListener listener = (PaymentResultListener) activity;
        final String paymentId = nextPaymentId;
        nextPaymentId = null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (paymentId != null) {
                    listener.onPaymentSuccess(paymentId);
                } else {
                    listener.onPaymentError(0, "Payment cancelled");
                }
            }
        });
    }
}
