/*
 * Lets a signed-in user choose a new four-digit PIN and save it to the server. onCreate binds the
 * views, wires the buttons and the keyboard's Done key, and shows a banner when there is no
 * network. The Done button validates the entry, and setPin sends it with the device id and access
 * token. A successful reply stores a local flag, shows the server's message, then opens the home
 * screen in a fresh task. etPin and the PIN helpers such as showPin are inherited, and the
 * Show/Hide button's label records which state is active.
 */
package com.norvirex.norvirex.login;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvirex.android.util.AppPreferences;
import com.norvirex.android.util.AppUtils;
import com.norvirex.android.util.PrefKeys;
import com.norvirex.android.view.Button;
import com.norvirex.norvirex.BaseActivity2;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.MainActivity;
import com.norvirex.norvirex.api.ApiCallManager;
import com.norvirex.norvirex.api.CallbackAdapter;
import com.norvirex.norvirex.api.request.SigninPinRequest;
import com.norvirex.norvirex.api.response.BaseResponse;
import com.norvirex.norvirex.api.response.ErrorResponse;
import com.norvirex.norvirex.newsfeed.NewsFeedActivity;
import com.norvirex.jcc.R;

import com.orhanobut.logger.Logger;
import org.json.JSONException;
import org.json.JSONObject;

public class ResetPinActivity extends BaseActivity2 implements View.OnClickListener {
    @BindView(R.id.btnCancel)
    Button btnCancel;
    @BindView(R.id.btnDone)
    Button btnDone;
    @BindView(R.id.btnShowPin)
    Button btnShowPin;
    @BindView(R.id.layoutNoInternet)
    LinearLayout layoutNoInternet;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(com.norvirex.jcc.R.id.scrollView)
    ScrollView scrollView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_pin);
        // ButterKnife.bind must follow setContentView, because it looks up views in the layout
        // just set; the listener setup and initPin calls below rely on those bound fields.
        ButterKnife.bind(this);
        layoutNoInternet.setVisibility(View.GONE);

        btnDone.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        btnShowPin.setOnClickListener(this);
        initPinViews();
        initPinListeners();
        showPin(false);

        // Treats the keyboard's Done action as a tap on Done, so both paths run the same
        // validation; returning true consumes the action, and any other action falls through to
        // default handling.
        etPin.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    btnDone.performClick();
                    return true;
                }
                return false;
            }
        });
        // Connectivity is checked only here, once at creation.
        if (!AppUtils.isNetworkConnected(this)) {
            showNoInternet(R.id.layoutNoInternet, R.id.layoutSignUp);
        }

        ivBack.setVisibility(View.VISIBLE);

        // Waits one second before scrolling to the bottom of the form, because a scroll issued at
        // once in onCreate would run before the views are laid out; the Runnable runs on the
        // thread that created the Handler, here the main thread.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }
        }, 1000);
    }

    @OnClick(R.id.ivBack)
    void ivBack(View v) {
        finish();
    }

    @Override
    public void onStop() {
        // Cancels any pending call tagged "sign_in" before the activity stops; the request made in
        // setPin is tagged "set_pin".
        ApiCallManager.cancelCall("sign_in");
        super.onStop();
    }

    /**
     * After the base handling runs, shows the Show/Hide button only while the PIN field holds at
     * least one character, e.g. hidden again once the last digit is deleted.
     */
    public void afterTextChanged(Editable editable) {
        super.afterTextChanged(editable);
        if (etPin.getText().toString().length() > 0) {
            btnShowPin.setVisibility(View.VISIBLE);
        } else {
            btnShowPin.setVisibility(View.GONE);
        }
    }

    /**
     * Logs a fixed message rather than the digits, so this method never writes the PIN itself to
     * the log.
     */
    public void logPin(String pin) {
        super.logPin(pin);
        Logger.d("PIN entered");
    }

    /**
     * The request body carries only the PIN, with its other two fields null, while the device id
     * and access token go as separate arguments. The callback dismisses the progress dialog first,
     * so it closes on both error and success.
     */
    private void setPin(String pin) {
        Dialog progressDialog = AppUtils.showProgressDialog(this, true);
        ApiCallManager.enqueue("set_pin", NorviRex.apiWithHeaders.setUserPin(AppUtils.getDeviceId(this), NorviRex.getInstance().getAccessToken2(), new SigninPinRequest(null, null, pin)), new CallbackAdapter() {
            public void onApiResponse(ErrorResponse errorResponse, BaseResponse baseResponse) {
                AppUtils.dismissProgressDialog(progressDialog);
                // On error the server's message is shown and the local flag stays unset, so the
                // user stays on this screen and can try again.
                if (errorResponse != null) {
                    Logger.d("error: %s", errorResponse);
                    AppUtils.showMessage(ResetPinActivity.this, errorResponse.getMessage(), 1, false);
                    return;
                }
                Logger.d("SET PIN RESPONSE: %s", baseResponse);
                // The flag is stored before the reply data is parsed, so it stays set even if
                // parsing then throws.
                AppPreferences.getInstance(ResetPinActivity.this, PrefKeys.PREF_NAME).putBoolean("pref_is_set_pin", true);
                try {
                    JSONObject optJSONObject = new JSONObject(baseResponse.getData().toString());
                    if (optJSONObject != null) {
                        // Navigation waits for the positive button, so the user reads the server's
                        // success message before this screen closes.
                        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialogInterface, int i) {
                                if (i == DialogInterface.BUTTON_POSITIVE) {
                                    dialogInterface.dismiss();
                                    ResetPinActivity.this.goToHome();
                                }
                            }
                        };
                        AppUtils.showAlertDialog(ResetPinActivity.this, ResetPinActivity.this.getString(R.string.title_success), optJSONObject.optString("message"), "OK", "", dialogClickListener, false);
                        return;
                    }
                    ResetPinActivity.this.goToHome();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.btnCancel:
                finish();
                return;
            case R.id.btnDone:
                // The keyboard is hidden whatever the outcome; an invalid PIN only shows the
                // reset_pin_msg text and sends nothing.
                AppUtils.hideKeyboard(this, etPin);
                if (isPinValid()) {
                    setPin(etPin.getText().toString());
                    return;
                } else {
                    AppUtils.showMessage(this, getString(R.string.reset_pin_msg), 1, false);
                    return;
                }
            case R.id.btnForgot:
                if ("1".equalsIgnoreCase("1")) {
                    intent = new Intent(this, MainActivity.class);
                } else {
                    intent = new Intent(this, NewsFeedActivity.class);
                }
                startActivity(intent);
                return;
            case R.id.btnShowPin:
                // The button's label doubles as its state. If it reads the show text, the PIN is
                // revealed and the label flips to the hide text; otherwise the PIN is masked and
                // the label goes back to the show text.
                if (btnShowPin.getText().toString().equalsIgnoreCase(getString(R.string.show_pin))) {
                    showPin(true);
                    btnShowPin.setText(getString(R.string.hide_pin));
                    return;
                }
                showPin(false);
                btnShowPin.setText(getString(R.string.show_pin));
                return;
            default:
                return;
        }
    }

    /**
     * The weak-PIN check runs first, then the length check. "12345" fails on length, and a
     * four-digit entry passes only if AppUtils.isWeakPin returns false for it.
     */
    private boolean isPinValid() {
        return !AppUtils.isWeakPin(etPin.getText().toString()) && etPin.getText().toString().length() == 4;
    }

    /**
     * Reached only from the success path of setPin; finish() also ends this activity explicitly
     * after the new task starts.
     */
    private void goToHome() {
        Intent intent;
        if ("1".equalsIgnoreCase("1")) {
            intent = new Intent(this, MainActivity.class);
        } else {
            intent = new Intent(this, NewsFeedActivity.class);
        }
        // Clears the back stack so Back does not come back to PIN entry.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
