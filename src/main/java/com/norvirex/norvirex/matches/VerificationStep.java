package com.norvirex.norvirex.matches;

/**
 * The screens of VerificationDialogFragment: enter the code, send the code to a new number, why verify.
 */
public enum VerificationStep {
    VERIFICATIONCODE,
    CODETONEWNUMBER,
    WHYVERIFY
}
