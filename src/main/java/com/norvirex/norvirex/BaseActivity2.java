package com.norvirex.norvirex;

import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

import com.norvirex.android.util.AppUtils;
import com.norvirex.jcc.R;
import com.orhanobut.logger.Logger;

/**
 * Base of the PIN screens (sign in with PIN, reset PIN, profile setup). It owns the 4-digit PIN
 * field (R.id.etPin): finds it, watches what is typed, masks or shows the digits, and shows the
 * no-internet view in place of the content. The three screens call the same steps by different
 * names, so each step has one body and the other names lead to it.
 */
public class BaseActivity2 extends AppCompatActivity implements TextWatcher {

    public static final int PIN_LENGTH = 4;

    protected EditText etPin;

    /**
     * Finds the PIN field of the screen's layout.
     */
    public void initPinViews() {
        etPin = (EditText) findViewById(R.id.etPin);
    }

    /**
     * Watches the PIN field, so afterTextChanged sees every change.
     */
    public void initPinListeners() {
        etPin.addTextChangedListener(this);
    }

    /**
     * Shows the digits when true, masks them when false; the cursor stays at the end.
     */
    public void showPin(boolean visible) {
        etPin.setTransformationMethod(visible ? null : PasswordTransformationMethod.getInstance());
        etPin.setSelection(etPin.getText().length());
    }

    public void initControls() {
        initPinViews();
    }

    public void setListeners() {
        initPinListeners();
    }

    public void setPinVisibility(boolean visible) {
        showPin(visible);
    }

    public void initPinView() {
        initPinViews();
        initPinListeners();
    }

    public void setPinVisible(boolean visible) {
        showPin(visible);
    }

    /**
     * The screens that call this have the theme's action bar: it gets the up arrow, which
     * onOptionsItemSelected(android.R.id.home) answers.
     */
    public void initToolbar() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    public void showNoInternet(int noInternetViewId, int contentViewId) {
        showNoInternetView(noInternetViewId, contentViewId, null);
    }

    /**
     * Shows the no-internet view (which holds a btnRetry) instead of the content. Retry brings the
     * content back once a network is available, then calls the listener, which may be null.
     */
    public void showNoInternetView(int noInternetViewId, int contentViewId, final View.OnClickListener listener) {
        final View noInternetView = findViewById(noInternetViewId);
        final View contentView = findViewById(contentViewId);
        noInternetView.findViewById(R.id.btnRetry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.isNetworkAvailable(v.getContext())) {
                    noInternetView.setVisibility(View.GONE);
                    contentView.setVisibility(View.VISIBLE);
                    if (listener != null) {
                        listener.onClick(v);
                    }
                }
            }
        });
        noInternetView.setVisibility(View.VISIBLE);
        contentView.setVisibility(View.GONE);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * A complete PIN is reported to logPin; the screens add their own handling after calling
     * super.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        if (editable.length() == PIN_LENGTH) {
            logPin(editable.toString());
        }
    }

    /**
     * Called once the PIN holds all its digits. The digits are never logged.
     */
    public void logPin(String pin) {
        Logger.d("PIN complete, %d digits", pin.length());
    }
}
