// Stand-in for the Paytm payment SDK (com.paytm:pgplussdk, not served here): the optional client
// certificate passed to PaytmPGService.initialize.
package com.paytm.pgsdk;

public class PaytmClientCertificate {
    private final String password;
    private final String fileName;

    public PaytmClientCertificate(String password, String fileName) {
        this.password = password;
        this.fileName = fileName;
    }
}
