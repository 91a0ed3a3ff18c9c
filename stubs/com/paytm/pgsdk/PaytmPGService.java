// Stand-in for the Paytm payment SDK (com.paytm:pgplussdk, not served here). Billing: no payment can be
// made on this machine, so startPaymentTransaction answers the callback with
// onBackPressedCancelTransaction (the user left the payment page). Only a test's own call to
// markNextPaymentPaidForTest makes the next transaction answer a TXN_SUCCESS response for the order;
// the app never calls it.
package com.paytm.pgsdk;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

public class PaytmPGService {
    private static String nextPaidTxnId;

    private final boolean production;
    private PaytmOrder order;

    private PaytmPGService(boolean production) {
        this.production = production;
    }

    public static PaytmPGService getProductionService() {
        return new PaytmPGService(true);
    }

    public static PaytmPGService getStagingService() {
        return new PaytmPGService(false);
    }

    /** Test hook: the next transaction succeeds with this transaction id. */
    public static synchronized void markNextPaymentPaidForTest(String txnId) {
        nextPaidTxnId = txnId;
    }

    private static synchronized String takePaidTxnId() {
        String id = nextPaidTxnId;
        nextPaidTxnId = null;
        return id;
    }

    public synchronized void initialize(PaytmOrder order, PaytmClientCertificate certificate) {
        this.order = order;
    }

    public synchronized void startPaymentTransaction(Context context, boolean hideHeader, boolean sendAllChecksumResponseParamsToPG,
                                                     final PaytmPaymentTransactionCallback callback) {
        if (order == null) {
            throw new IllegalStateException("PaytmPGService.initialize must be called first");
        }
        final String txnId = takePaidTxnId();
        final Map<String, String> params = order.getRequestParamMap();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (txnId == null) {
                    callback.onBackPressedCancelTransaction();
                    return;
                }
                Bundle response = new Bundle();
                response.putString("MID", params.get("MID"));
                response.putString("ORDERID", params.get("ORDER_ID"));
                response.putString("TXNAMOUNT", params.get("TXN_AMOUNT"));
                response.putString("CURRENCY", "INR");
                response.putString("TXNID", txnId);
                response.putString("STATUS", "TXN_SUCCESS");
                response.putString("RESPCODE", "01");
                response.putString("RESPMSG", "Txn Success");
                callback.onTransactionResponse(response);
            }
        });
    }
}
