/*
 * Runs the phone sign-in flow: the country list that fills the spinner comes from the local cache,
 * and the server is asked for it only when the cache holds none. The entry at a given spinner
 * position and the entry at the same index in countries are always the same country, so signIn
 * reads the chosen country by position. signIn checks the number against that country's digit
 * limits and only then sends it. The reply decides what VerificationActivity is told about an
 * existing PIN. The sign-in request is tagged "sign_up" so that onStop can cancel it by that tag.
 */
package com.norvirex.norvirex.login;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatSpinner;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.norvirex.android.util.AppUtils;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.api.ApiCallManager;
import com.norvirex.norvirex.api.CallbackAdapter;
import com.norvirex.norvirex.api.request.SigninRequest;
import com.norvirex.norvirex.api.response.BaseResponse;
import com.norvirex.norvirex.api.response.ErrorResponse;
import com.norvirex.norvirex.database.DatabaseContract;
import com.norvirex.norvirex.model.Country;
import com.norvirex.norvirex.tournament.AssociationMainActivity;
import com.norvirex.jcc.R;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;

/**
 * Sign up / sign in by phone: the user picks a country code and types a mobile number, which is
 * sent to the server (user-signin) so that it texts an OTP; then VerificationActivity takes the
 * code. "Later" lets the user in as a guest after choosing a city (CitySelectionFragment, which
 * calls openHome()).
 */
public class SignUpActivity extends AppCompatActivity implements View.OnClickListener {

    AppCompatSpinner spCountryCode;
    TextInputLayout ilMobile;
    EditText etMobile;

    /**
     * Backs the spinner in the same order. It is replaced each time the cache is read again, and
     * an empty list means the country data is still missing.
     */
    private ArrayList<Country> countries = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        spCountryCode = (AppCompatSpinner) findViewById(R.id.spCountryCode);
        ilMobile = (TextInputLayout) findViewById(R.id.ilMobile);
        etMobile = (EditText) findViewById(R.id.etMobile);
        findViewById(R.id.btnNext).setOnClickListener(this);
        findViewById(R.id.btnLater).setOnClickListener(this);

        // An empty cache means nothing was stored yet, so the list is fetched first and the
        // spinner is filled when the reply arrives.
        countries = NorviRex.getInstance().getCache().getCountries();
        if (countries.isEmpty()) {
            loadCountries();
        } else {
            setupCountries();
        }
    }

    @Override
    public void onStop() {
        // Cancels only the call enqueued under "sign_up". The "get_countries" call uses its own
        // tag.
        ApiCallManager.cancelCall("sign_up");
        super.onStop();
    }

    /**
     * The country codes come from the server on the first run (nothing is cached yet) and are
     * kept in the country table.
     */
    private void loadCountries() {
        final ProgressDialog dialog = AppUtils.showProgress(this, getString(R.string.loadin_country_data), false);
        ApiCallManager.enqueue("get_countries", NorviRex.apiWithHeaders.metadataCountry(AppUtils.getDeviceId(this)), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse errorResponse, BaseResponse baseResponse) {
                // The dialog is dismissed before anything else, so it closes on an error, on an
                // empty reply and on success alike.
                AppUtils.dismissProgress(dialog);
                if (errorResponse != null) {
                    AppUtils.showToast(SignUpActivity.this, errorResponse.getMessage(), 1, false);
                    return;
                }
                try {
                    JSONArray jsonArray = baseResponse.getJsonArray();
                    // A null or empty array stores nothing, but the list is still read again
                    // below. The spinner may then stay empty, and the next Next press fetches
                    // again.
                    if (jsonArray != null && jsonArray.length() > 0) {
                        ContentValues[] cv = new ContentValues[jsonArray.length()];
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // The insert sits after the loop inside the try, so one bad element
                            // throws JSONException and no row from this reply is stored.
                            cv[i] = new Country(jsonArray.getJSONObject(i)).getContentValue();
                        }
                        NorviRex.getInstance().getCache().bulkInsert(DatabaseContract.CountryMaster.tableName, cv);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The list is read back from the cache, not built from the reply, so it matches
                // the stored rows and their order.
                countries = NorviRex.getInstance().getCache().getCountries();
                setupCountries();
            }
        });
    }

    private void setupCountries() {
        String[] codes = new String[countries.size()];
        for (int i = 0; i < countries.size(); i++) {
            // Each label is the code, a space, then the name. Label i describes countries.get(i),
            // which signIn relies on.
            codes[i] = countries.get(i).getCountryCode() + " " + countries.get(i).getCountryName();
        }
        spCountryCode.setAdapter(new SpinnerAdapter(this, codes));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnNext:
                AppUtils.hideKeyboard(this);
                signIn();
                break;
            case R.id.btnLater:
                CitySelectionFragment.newInstance().show(getSupportFragmentManager(), "city_selection");
                break;
        }
    }

    /**
     * The number must be filled and have as many digits as the chosen country allows.
     */
    private void signIn() {
        // With no countries no spinner position can be mapped, so the press only starts a fetch,
        // and the user must press Next again afterwards.
        if (countries.isEmpty()) {
            loadCountries();
            return;
        }
        final Country country = countries.get(spCountryCode.getSelectedItemPosition());
        final String mobile = etMobile.getText().toString().trim();
        if (AppUtils.isEmptyString(mobile)) {
            ilMobile.setError(getString(R.string.error_enter_mobile));
            etMobile.requestFocus();
            return;
        }
        // Digits only, and length within the country's inclusive limits. With a minimum of 8 and a
        // maximum of 10, "123456789" passes, while "1234567" (too short) and "12345a789" (not all
        // digits) fail.
        if (!mobile.matches("[0-9]+") || mobile.length() < country.getMobileMinLength() || mobile.length() > country.getMobileMaxLength()) {
            ilMobile.setError(getString(R.string.error_valid_mobile));
            etMobile.requestFocus();
            return;
        }
        // Removes the error left by an earlier failed attempt.
        ilMobile.setErrorEnabled(false);

        final ProgressDialog dialog = AppUtils.showProgress(this, getString(R.string.msg_sending_code, String.format("%s %s", country.getCountryCode(), mobile)), false);
        ApiCallManager.enqueue("sign_up", NorviRex.apiWithHeaders.signin(AppUtils.getDeviceId(this), new SigninRequest(mobile, country.getCountryCode())), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse errorResponse, BaseResponse baseResponse) {
                AppUtils.dismissProgress(dialog);
                if (errorResponse != null) {
                    AppUtils.showToast(SignUpActivity.this, errorResponse.getMessage(), 1, false);
                    return;
                }
                // Any data that is not a JSON object is treated as an empty object, so is_pin_set
                // then reads as false.
                JsonObject data = baseResponse.getData() instanceof JsonObject ? (JsonObject) baseResponse.getData() : new JsonObject();
                Intent intent = new Intent(SignUpActivity.this, VerificationActivity.class);
                intent.putExtra("phone_no", mobile);
                intent.putExtra("country_code", country.getCountryCode());
                // Only the integer 1 counts as a set PIN. Both 0 and a missing key give false.
                intent.putExtra("is_pin_set", data.has("is_pin_set") && data.get("is_pin_set").getAsInt() == 1);
                startActivity(intent);
            }
        });
    }

    /**
     * After the guest's city is chosen: home, as SignInWithPinActivity.goToHome opens it.
     */
    public void openHome() {
        Intent intent = new Intent(this, AssociationMainActivity.class);
        // Clearing the task removes this screen and the ones below it, so Back from home does not
        // return to sign-up.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
