/*
 * Signs a user in with a phone number, country code and four-digit PIN, then loads reference data
 * before leaving for the next screen. The phone number and country code arrive as intent extras,
 * and pressing Done checks the PIN and posts it under the "sign_in" call tag, which onStop
 * cancels. A successful reply stores the user along with its access token. syncMetadata then
 * fetches metadata page by page into the local cache, calling itself while the server reports a
 * next page, and all pages share one progressDialog. When paging ends or any page fails,
 * navigateAfterLogin dismisses that dialog and opens either the profile screen or the home screen,
 * clearing the task.
 */
package com.norvirex.norvirex.login;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.crashlytics.android.Crashlytics;
import com.norvirex.android.util.AppPreferences;
import com.norvirex.android.util.AppUtils;
import com.norvirex.android.util.PrefKeys;
import com.norvirex.android.view.Button;
import com.norvirex.norvirex.AnalyticsHelper;
import com.norvirex.norvirex.BaseActivity2;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.MainActivity;
import com.norvirex.norvirex.api.ApiCallManager;
import com.norvirex.norvirex.api.ApiConstant;
import com.norvirex.norvirex.api.CallbackAdapter;
import com.norvirex.norvirex.api.request.SigninPinRequest;
import com.norvirex.norvirex.api.response.BaseResponse;
import com.norvirex.norvirex.api.response.ErrorResponse;
import com.norvirex.norvirex.database.DatabaseContract;
import com.norvirex.norvirex.model.BowlingType;
import com.norvirex.norvirex.model.City;
import com.norvirex.norvirex.model.Country;
import com.norvirex.norvirex.model.DismissType;
import com.norvirex.norvirex.model.ExtraType;
import com.norvirex.norvirex.model.Ground;
import com.norvirex.norvirex.model.MatchNoteType;
import com.norvirex.norvirex.model.PlayingRole;
import com.norvirex.norvirex.model.State;
import com.norvirex.norvirex.model.User;
import com.norvirex.norvirex.newsfeed.NewsFeedActivity;
import com.norvirex.norvirex.tournament.AssociationMainActivity;
import com.norvirex.jcc.R;
import com.google.gson.JsonObject;
import com.orhanobut.logger.Logger;

import io.fabric.sdk.android.Fabric;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SignInWithPinActivity extends BaseActivity2 implements View.OnClickListener {
    @BindView(R.id.btnDone)
    Button btnDone;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.btnShowPin)
    Button btnShowPin;

    @BindView(R.id.btnCancel)
    Button btnCancel;
    @BindView(R.id.btnForgot)
    Button btnForgot;

    @BindView(R.id.layoutNoInternet)
    LinearLayout layoutNoInternet;
    @BindView(R.id.ivBack)
    ImageView ivBack;

    private String phoneNo;
    private String countryCode;
    /**
     * Read only by navigateAfterLogin: when true the profile screen opens, otherwise the home
     * screen.
     */
    boolean isNewUser;
    /**
     * Shared by every page of syncMetadata. It is created on the first page only, so later pages
     * reuse it, and navigateAfterLogin dismisses this same instance.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticsHelper.getInstance(this);
        Fabric.with(this, new Crashlytics());

        setContentView(R.layout.activity_sign_in_pin);
        ButterKnife.bind(this);
        layoutNoInternet.setVisibility(View.GONE);
        btnDone.setOnClickListener(this);
        btnShowPin.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        btnForgot.setOnClickListener(this);
        // getExtras() must not be null. The caller has to pass "phone_no" and "country_code",
        // which are reused for the sign-in request, the progress message and the profile screen
        // extras.
        phoneNo = getIntent().getExtras().getString("phone_no");
        countryCode = getIntent().getExtras().getString("country_code");

        initControls();
        setListeners();
        setPinVisibility(false);

        // The keyboard's Done action only hides the keyboard and does not submit, so sign-in still
        // needs the Done button.
        etPin.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    AppUtils.hideKeyboard(SignInWithPinActivity.this, etPin);
                    return true;
                }
                return false;
            }
        });

        if (!AppUtils.isNetworkAvailable(this))
            showNoInternet(R.id.layoutNoInternet, R.id.layoutSignUp);

        ivBack.setVisibility(View.VISIBLE);

        // Scrolls to the bottom one second after creation, once the first layout pass has had time
        // to run.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(View.FOCUS_DOWN);
            }
        }, 1000);
    }

    @OnClick(R.id.ivBack)
    void ivBack(View view) {
        finish();
    }

    @Override
    public void afterTextChanged(Editable editable) {
        super.afterTextChanged(editable);

        // The show/hide button is visible only while the PIN field holds at least one character.
        if (etPin.getText().toString().length() > 0)
            btnShowPin.setVisibility(View.VISIBLE);
        else
            btnShowPin.setVisibility(View.GONE);
    }

    @Override
    public void onStop() {
        // Cancels any pending call under the "sign_in" tag. Calls under "get_metadata" are left
        // running.
        ApiCallManager.cancelCall("sign_in");
        super.onStop();
    }

    @Override
    public void logPin(String pin) {
        super.logPin(pin);
        // Logs a fixed message rather than the PIN value.
        Logger.d("PIN entered");
    }

    private void signInWithPin(String pin) {
        // The message shows the code and number separated by a space, e.g. "+91 9876543210". The
        // dialog is dismissed first thing in the callback, whatever the outcome.
        final ProgressDialog dialog = AppUtils.showProgress(this, getString(R.string.msg_verify_phone, String.format("%s %s", countryCode, phoneNo)), false);

        final SigninPinRequest signInWithPinRequest = new SigninPinRequest(phoneNo, countryCode, pin);
        ApiCallManager.enqueue("sign_in", NorviRex.apiWithHeaders.signinWithPin(AppUtils.getDeviceId(this), signInWithPinRequest), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse errorResponse, BaseResponse baseResponse) {
                AppUtils.dismissProgress(dialog);
                // On failure the server message is shown and the user stays on this screen to try
                // again; no user is saved.
                if (errorResponse != null) {
                    Logger.d("signinWithPin: %s", errorResponse);
                    AppUtils.showToast(SignInWithPinActivity.this, errorResponse.getMessage(), 1, false);
                    return;
                }
                // An analytics failure is caught and printed so it cannot stop the login flow.
                try {
                    AnalyticsHelper.getInstance(SignInWithPinActivity.this).logEvent("login", "item_name", "OTP", "value", "true");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Logger.d("signinWithPin: %s", baseResponse);
                JsonObject jsonObj = (JsonObject) baseResponse.getData();
                // The access token sits on the response envelope, not inside data, so it is copied
                // into the user object before saving. saveCurrentUser must run before
                // getCurrentUser below reads the stored user.
                jsonObj.addProperty("access_token", baseResponse.getAccessToken());
                NorviRex.getInstance().saveCurrentUser(jsonObj);

                AppPreferences pref = AppPreferences.getInstance(SignInWithPinActivity.this, PrefKeys.PREF_NAME);
                pref.putBoolean("pref_is_set_pin", true);

                User currentUser = NorviRex.getInstance().getCurrentUser();
                // The filter is the user's country code without its plus sign, e.g. "+91" becomes
                // "91". The device id is the source, and page, datetime and server time start as
                // null for the first page.
                syncMetadata(AppUtils.getDeviceId(SignInWithPinActivity.this), null, null, null, currentUser.getCountryCode().replace("+", ""));
                // The teams service starts right away, alongside the metadata sync, without
                // waiting for it to finish.
                startService(new Intent(SignInWithPinActivity.this, com.norvirex.norvirex.sync.TeamsDataIntentService.class));
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnCancel:
                finish();
                break;
            case R.id.btnDone:
                AppUtils.hideKeyboard(SignInWithPinActivity.this, etPin);
                // The keyboard is hidden before validation, so the error toast is not covered by
                // it.
                if (!isPinValid()) {
                    AppUtils.showToast(SignInWithPinActivity.this, getString(R.string.error_set_pin_msg), 1, false);
                    return;
                }
                signInWithPin(etPin.getText().toString());
                break;
            case R.id.btnShowPin:
                // The current mode is read from the button label, compared case-insensitively with
                // the show_pin string, and the label is flipped together with the field's
                // visibility.
                if (btnShowPin.getText().toString().equalsIgnoreCase(getString(R.string.show_pin))) {
                    setPinVisibility(true);
                    btnShowPin.setText(getString(R.string.hide_pin));
                } else {
                    setPinVisibility(false);
                    btnShowPin.setText(getString(R.string.show_pin));
                }
                break;
            case R.id.btnForgot:
                Intent intent;
                if ("1".equalsIgnoreCase("1")) {
                    intent = new Intent(this, MainActivity.class);
                } else {
                    intent = new Intent(this, NewsFeedActivity.class);
                }

                startActivity(intent);
                break;
        }
    }

    private boolean isPinValid() {
        // True only for exactly four characters, e.g. "1234" passes while "123" and "12345" fail.
        // The characters themselves are not checked.
        return (!AppUtils.isEmptyString(etPin.getText().toString()) && etPin.getText().toString().length() == 4);
    }

    private void syncMetadata(String source, final Long page, final Long datetime, final Long serverDateTime, final String filter) {
        // On the first call progressDialog is null, so the dialog is shown and the cache is
        // prepared; calls for later pages skip this block. If showing the dialog throws, the error
        // is ignored and the sync goes on without a dialog.
        if (progressDialog == null && !isFinishing()) {
            try {
                progressDialog = AppUtils.showProgress(this, getString(R.string.loadin_country_data), false);
            } catch (Exception e) {

            }
            NorviRex.getInstance().cache.prepareSync();
        }
        // Asks for up to 1000 rows per page. The callback either recurses for the next page or
        // ends in navigateAfterLogin.
        ApiCallManager.enqueue("get_metadata", NorviRex.apiWithHeaders.metadata(source, page, datetime, serverDateTime, 1000, filter), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse errorResponse, BaseResponse response) {
                // A failed page ends the sync early but still moves on. Rows inserted by earlier
                // pages stay in the cache.
                if (errorResponse != null) {
                    navigateAfterLogin(progressDialog);
                    return;
                }
                Logger.d("SplashActivity", "response: " + response);
                try {
                    JsonObject dataJsonObject = (JsonObject) response.getData();
                    Logger.d("JSON " + dataJsonObject);
                    // The Gson object is turned into an org.json object through its string form,
                    // so the org.json array and object accessors can be used below.
                    JSONObject jsonObject = new JSONObject(dataJsonObject.toString());

                    // optJSONArray returns null for a missing key, so each table below is skipped
                    // when its key is absent or its array is empty.
                    JSONArray countries = jsonObject.optJSONArray(ApiConstant.Countries.NAME);
                    JSONArray states = jsonObject.optJSONArray(ApiConstant.States.NAME);
                    JSONArray cities = jsonObject.optJSONArray(ApiConstant.Cities.NAME);
                    JSONArray grounds = jsonObject.optJSONArray(ApiConstant.Grounds.NAME);
                    JSONArray extraTypes = jsonObject.optJSONArray(ApiConstant.ExtraTypes.NAME);
                    JSONArray bowlingTypes = jsonObject.optJSONArray(ApiConstant.BowlingTypes.NAME);
                    JSONArray playingRoles = jsonObject.optJSONArray(ApiConstant.PlayingRoles.NAME);
                    JSONArray dismissTypes = jsonObject.optJSONArray(ApiConstant.DismissTypes.NAME);
                    JSONArray skills = jsonObject.optJSONArray(ApiConstant.Skills.NAME);
                    JSONArray mathNoteTypes = jsonObject.optJSONArray(ApiConstant.MatchNoteTypes.NAME);

                    // Skills are kept as one raw JSON string in preferences instead of a cache
                    // table.
                    if (skills != null) {
                        AppPreferences pref = AppPreferences.getInstance(SignInWithPinActivity.this, PrefKeys.PREF_NAME);
                        pref.putString("skills", skills.toString());
                    }

                    if (countries != null && countries.length() > 0) {
                        // Each table follows the same pattern: every array element is parsed into
                        // its model, converted to ContentValues at the same index, and the whole
                        // array goes to one bulkInsert per page.
                        ContentValues[] cv = new ContentValues[countries.length()];
                        for (int i = 0; i < countries.length(); i++) {
                            Country c = new Country(countries.getJSONObject(i));
                            cv[i] = c.getContentValue();
                        }

                        NorviRex.getInstance().cache.bulkInsert(DatabaseContract.CountryMaster.tableName, cv);
                    }

                    if (states != null && states.length() > 0) {
                        ContentValues[] cv = new ContentValues[states.length()];
                        for (int i = 0; i < states.length(); i++) {
                            State c = new State(states.getJSONObject(i));
                            cv[i] = c.getContentValue();
                        }

                        NorviRex.getInstance().cache.bulkInsert(DatabaseContract.StateMaster.tableName, cv);
                    }

                    if (cities != null && cities.length() > 0) {
                        ContentValues[] cv = new ContentValues[cities.length()];
                        for (int i = 0; i < cities.length(); i++) {
                            City c = new City(cities.getJSONObject(i));
                            cv[i] = c.getContentValue();
                        }

                        NorviRex.getInstance().cache.bulkInsert(DatabaseContract.CityMaster.tableName, cv);
                    }

                    if (grounds != null && grounds.length() > 0) {

                        ContentValues[] cv = new ContentValues[grounds.length()];
                        for (int i = 0; i < grounds.length(); i++) {
                            Ground g = new Ground(grounds.getJSONObject(i));
                            cv[i] = g.getContentValue();
                        }

                        NorviRex.getInstance().cache.bulkInsert(DatabaseContract.GroundMaster.tableName, cv);
                    }

                    if (extraTypes != null && extraTypes.length() > 0) {

                        ContentValues[] cv = new ContentValues[extraTypes.length()];
                        for (int i = 0; i < extraTypes.length(); i++) {
                            ExtraType e = new ExtraType(extraTypes.getJSONObject(i));
                            cv[i] = e.getContentValue();
                        }

                        NorviRex.getInstance().cache.bulkInsert(DatabaseContract.ExtraType.tableName, cv);
                    }

                    if (bowlingTypes != null && bowlingTypes.length() > 0) {

                        ContentValues[] cv = new ContentValues[bowlingTypes.length()];
                        for (int i = 0; i < bowlingTypes.length(); i++) {
                            BowlingType bowlingType = new BowlingType(bowlingTypes.getJSONObject(i));
                            cv[i] = bowlingType.getContentValue();
                        }

                        NorviRex.getInstance().cache.bulkInsert(DatabaseContract.BowlingType.tableName, cv);
                    }

                    if (playingRoles != null && playingRoles.length() > 0) {

                        ContentValues[] cv = new ContentValues[playingRoles.length()];
                        for (int i = 0; i < playingRoles.length(); i++) {
                            PlayingRole playingRole = new PlayingRole(playingRoles.getJSONObject(i));
                            cv[i] = playingRole.getContentValue();
                        }

                        NorviRex.getInstance().cache.bulkInsert(DatabaseContract.PlayingRole.tableName, cv);
                    }

                    if (dismissTypes != null && dismissTypes.length() > 0) {

                        ContentValues[] cv = new ContentValues[dismissTypes.length()];
                        for (int i = 0; i < dismissTypes.length(); i++) {
                            DismissType dismissType = new DismissType(dismissTypes.getJSONObject(i));
                            cv[i] = dismissType.getContentValue();
                        }

                        NorviRex.getInstance().cache.bulkInsert(DatabaseContract.DismissType.tableName, cv);
                    }

                    if (mathNoteTypes != null && mathNoteTypes.length() > 0) {

                        ContentValues[] cv = new ContentValues[mathNoteTypes.length()];
                        for (int i = 0; i < mathNoteTypes.length(); i++) {
                            MatchNoteType matchNoteType = new MatchNoteType(mathNoteTypes.getJSONObject(i));
                            cv[i] = matchNoteType.getContentValue();
                        }

                        NorviRex.getInstance().cache.bulkInsert(DatabaseContract.MatchNoteType.tableName, cv);
                    }

                } catch (JSONException e) {
                    // A parse error skips the remaining tables of this page, yet paging below
                    // still continues from the same response.
                    e.printStackTrace();

                }
                if (response.hasPage() && response.getPage().hasNextPage()) {
                    // The next page number and the datetime come from this response, while
                    // serverDateTime is passed through unchanged from the first call.
                    syncMetadata(source, response.getPage().getNextPage(), response.getPage().getDatetime(), serverDateTime, filter);
                } else {
                    if (response.hasPage()) {
                        Logger.d("datetime " + response.getPage().getServerdatetime());
                        //save sync date time
                        AppPreferences pref = AppPreferences.getInstance(SignInWithPinActivity.this, PrefKeys.PREF_NAME);
                        // The final page's server time is saved as "sync_date_time". Nothing is
                        // saved when the response carries no page info.
                        pref.put("sync_date_time", response.getPage().getServerdatetime());
                    }


                    navigateAfterLogin(progressDialog);
                }
            }
        });
    }

    private void navigateAfterLogin(ProgressDialog progressDialog) {
        AppUtils.dismissProgress(progressDialog);
        // A new user goes to the profile screen with the same phone, country code and flag. Both
        // branches clear the task, so this screen does not stay in the back stack.
        if (isNewUser) {
            Intent intent = new Intent(this, ProfileActivity.class);
            intent.putExtra("phone_no", phoneNo);
            intent.putExtra("country_code", countryCode);
            intent.putExtra("new_user", isNewUser);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        } else {
            goToHome();

        }
    }

    private void goToHome() {
        Intent intent;
        if ("1".equalsIgnoreCase("1")) {
            if ("1".equalsIgnoreCase("1"))
                intent = new Intent(this, AssociationMainActivity.class);
            else
                intent = new Intent(this, MainActivity.class);
        } else {
            intent = new Intent(this, NewsFeedActivity.class);
        }
        // NEW_TASK with CLEAR_TASK drops every existing activity, so back from home does not
        // return to login.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * Compares the root view height with the visible frame plus the system bars to tell whether
     * something, such as the soft keyboard, is covering the window. The system bar heights are
     * looked up by resource name and count as 0 when the id is missing.
     */
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            int navigationId = getResources().getIdentifier("navigation_bar_height", "dimen", "android");
            int navigationBarHeight = 0;
            if (navigationId > 0) {
                navigationBarHeight = getResources().getDimensionPixelSize(navigationId);
            }

            int statusBarHeightId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            int statusBarHeight = 0;
            if (statusBarHeightId > 0) {
                statusBarHeight = getResources().getDimensionPixelSize(statusBarHeightId);
            }

            Rect r = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(r);

            // Example: with root 1920, status bar 72, navigation bar 144 and visible frame 1704,
            // the difference is 0, so the view scrolls to the top. If the frame shrinks to 900,
            // the difference is 804, so it scrolls to the bottom.
            int heightDiff = scrollView.getRootView().getHeight() - (statusBarHeight + navigationBarHeight + r.height());

            if (heightDiff <= 0) {
                scrollView.fullScroll(View.FOCUS_UP);
            } else {
                scrollView.fullScroll(View.FOCUS_DOWN);
            }
        }
    };

}
