package com.norvirex.norvirex.api.request;

/**
 * Checks the OTP sent to the given mobile and country code.
 */
public class VerifyOtpRequest {

    /**
     mobile:
     countryCode:
     otp:
     */
    private String mobile;
    private String countryCode;
    private String otp;

    public VerifyOtpRequest(String mobile, String countryCode, String otp) {
        this.mobile = mobile;
        this.countryCode = countryCode;
        this.otp = otp;
    }
}
