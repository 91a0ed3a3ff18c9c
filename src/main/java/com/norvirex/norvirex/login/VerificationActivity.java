package com.norvirex.norvirex.login;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.norvirex.android.util.AppPreferences;
import com.norvirex.android.util.AppUtils;
import com.norvirex.android.util.PrefKeys;
import com.norvirex.android.view.Button;
import com.norvirex.android.view.EditText;
import com.norvirex.android.view.GifView;
import com.norvirex.android.view.TextView;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.api.ApiCallManager;
import com.norvirex.norvirex.api.CallbackAdapter;
import com.norvirex.norvirex.api.request.ResendOtpRequest;
import com.norvirex.norvirex.api.request.VerifyOtpRequest;
import com.norvirex.norvirex.api.response.BaseResponse;
import com.norvirex.norvirex.api.response.ErrorResponse;
import com.norvirex.norvirex.tournament.AssociationMainActivity;
import com.norvirex.jcc.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * OTP screen (extras phone_no, country_code, is_pin_set). The code is typed or filled from the SMS
 * that IncomingSms hands over while this screen is active. Once the server accepts it, a new user
 * picks a country and city (CitySelectionFragment) and goes on to profile setup, a user who has a
 * PIN goes on to sign in with it, and "login via OTP" signs in with the code alone and goes on to
 * choose a new PIN. "Later" lets the user in as a guest after choosing a city.
 */
public class VerificationActivity extends AppCompatActivity {

    public static final int OTP_LENGTH = 4;
    private static final Pattern OTP_IN_SMS = Pattern.compile("\\b(\\d{" + OTP_LENGTH + "})\\b");

    private static VerificationActivity activeInstance;

    TextInputLayout ilayoutEnterCode;
    EditText etCode;
    TextView tvPhoneNumber;
    TextView tvSmsAcknoledge;
    TextView tvActivationCode;
    TextView tvDontReceiveCode;
    Button btnVerifyOtp;
    Button btnResend;
    Button btnLoginViaOTP;
    Button btnLater;
    LinearLayout layOr;
    LinearLayout layoutNoInternet;
    GifView gifImageView;
    ImageView ivBack;
    ScrollView scrollView;

    private String phoneNo;
    private String countryCode;
    /**
     * Set when the server has verified a user who has no profile yet.
     */
    private boolean isNewUser;

    /**
     * The screen on top while it is started, or null: IncomingSms gives it the SMS it receives.
     */
    public static VerificationActivity getActiveInstance() {
        return activeInstance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verification);
        ButterKnife.bind(this);
        layoutNoInternet.setVisibility(View.GONE);

        phoneNo = getIntent().getStringExtra("phone_no");
        countryCode = getIntent().getStringExtra("country_code");
        tvPhoneNumber.setText(String.format("%s %s", countryCode, phoneNo));

        // Signing in by OTP alone is offered to users who already have a PIN (they may have
        // forgotten it).
        boolean isPinSet = getIntent().getBooleanExtra("is_pin_set", false);
        layOr.setVisibility(isPinSet ? View.VISIBLE : View.GONE);
        btnLoginViaOTP.setVisibility(isPinSet ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        activeInstance = this;
    }

    @Override
    protected void onStop() {
        activeInstance = null;
        ApiCallManager.cancelCall("verify_otp");
        super.onStop();
    }

    /**
     * Fills the code from an SMS that carries one.
     */
    public void onSmsReceived(String message) {
        if (message == null) {
            return;
        }
        Matcher matcher = OTP_IN_SMS.matcher(message);
        if (matcher.find()) {
            etCode.setText(matcher.group(1));
            etCode.setSelection(etCode.getText().length());
            tvSmsAcknoledge.setText(getString(R.string.msg_code_received_by_sms));
        }
    }

    void btnVerifyOtp(View view) {
        String code = readCode();
        if (code != null) {
            verifyOtp(code, false);
        }
    }

    void btnLoginViaOTP(View view) {
        String code = readCode();
        if (code != null) {
            verifyOtp(code, true);
        }
    }

    void btnResend(View view) {
        final ProgressDialog dialog = AppUtils.showProgress(this, getString(R.string.msg_sending_code, String.format("%s %s", countryCode, phoneNo)), false);
        ApiCallManager.enqueue("resend_otp", NorviRex.apiWithHeaders.resendOtp(AppUtils.getDeviceId(this), new ResendOtpRequest(phoneNo, countryCode)), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse errorResponse, BaseResponse baseResponse) {
                AppUtils.dismissProgress(dialog);
                if (errorResponse != null) {
                    AppUtils.showToast(VerificationActivity.this, errorResponse.getMessage(), 1, false);
                    return;
                }
                AppUtils.showToast(VerificationActivity.this, getString(R.string.msg_code_sent_again), 2, false);
            }
        });
    }

    void btnLater(View view) {
        CitySelectionFragment.newInstance().show(getSupportFragmentManager(), "city_selection");
    }

    void ivBack(View view) {
        finish();
    }

    /**
     * The code must be filled and be OTP_LENGTH digits; otherwise the field shows why and null is
     * returned.
     */
    private String readCode() {
        AppUtils.hideKeyboard(this);
        String code = etCode.getText().toString().trim();
        if (AppUtils.isEmptyString(code)) {
            ilayoutEnterCode.setError(getString(R.string.error_enter_code));
            etCode.requestFocus();
            return null;
        }
        if (code.length() != OTP_LENGTH || !code.matches("[0-9]+")) {
            ilayoutEnterCode.setError(getString(R.string.error_valid_code, OTP_LENGTH));
            etCode.requestFocus();
            return null;
        }
        ilayoutEnterCode.setErrorEnabled(false);
        return code;
    }

    private void verifyOtp(String code, final boolean loginViaOtp) {
        final ProgressDialog dialog = AppUtils.showProgress(this, getString(R.string.msg_verifying_code), false);
        ApiCallManager.enqueue("verify_otp", NorviRex.apiWithHeaders.verifyOtp(AppUtils.getDeviceId(this), new VerifyOtpRequest(phoneNo, countryCode, code)), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse errorResponse, BaseResponse baseResponse) {
                AppUtils.dismissProgress(dialog);
                if (errorResponse != null) {
                    ilayoutEnterCode.setError(errorResponse.getMessage());
                    return;
                }
                JsonObject data = (JsonObject) baseResponse.getData();
                isNewUser = data.has("is_new_user") && data.get("is_new_user").getAsInt() == 1;
                if (isNewUser || loginViaOtp) {
                    // Signed in by the code: the user and token are kept as sign-in with PIN
                    // keeps them.
                    data.addProperty("access_token", baseResponse.getAccessToken());
                    NorviRex.getInstance().saveCurrentUser(data);
                }
                if (isNewUser) {
                    // Signed in without a profile yet: if the user leaves before the profile set-up
                    // is done, the launcher opens it again (ProfileActivity clears the flag).
                    AppPreferences.getInstance(VerificationActivity.this, PrefKeys.PREF_NAME).putBoolean("profile_flow_started", true);
                    CitySelectionFragment.newInstance().show(getSupportFragmentManager(), "city_selection");
                } else if (loginViaOtp) {
                    Intent intent = new Intent(VerificationActivity.this, ResetPinActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                } else {
                    Intent intent = new Intent(VerificationActivity.this, SignInWithPinActivity.class);
                    intent.putExtra("phone_no", phoneNo);
                    intent.putExtra("country_code", countryCode);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * After the city is chosen: a new user picks a photo and sets up the profile; a guest goes home, as
     * SignInWithPinActivity.goToHome opens it.
     */
    public void openHome() {
        Intent intent;
        if (isNewUser) {
            intent = new Intent(this, ChoosePhotoActivity.class);
            intent.putExtra("phone_no", phoneNo);
        } else {
            intent = new Intent(this, AssociationMainActivity.class);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
